/*
 * Plays a fixed RTSP stream in a fragment when its play button is tapped. onCreateView inflates
 * the layout and wires only the play button. The click handler builds a media controller, points
 * the video view at the stream and registers error and prepared listeners. The volume buttons get
 * their handlers only once the player is prepared, because they act on that prepared MediaPlayer
 * instance.
 */
package com.calderex.praia;

import android.annotation.SuppressLint;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.MediaController;
import android.widget.ProgressBar;
import android.widget.Toast;
import android.widget.VideoView;

@SuppressLint("NewApi")
public class FragmentPlay extends Fragment {
	
	/**
	 * Replaced with a new Session on every play tap, so it holds only the latest stream address.
	 */
	private Session session;
	@Override
	public View onCreateView(LayoutInflater inflater, final ViewGroup container,
			Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.video_player_layout, container, false);
		// These views are looked up in the parent container rather than in rootView, so the parent
		// must already contain them when this runs.
		final ImageButton play_tv_online = (ImageButton) container.findViewById(R.id.player_play_logo);
		
		final ProgressBar progressBar1 = (ProgressBar) container.findViewById(R.id.channels_preloader);
		play_tv_online.setVisibility(View.VISIBLE);
		play_tv_online.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(final View vi) {
				 
				 try{
					// Hiding the button blocks a second tap while the stream loads; the error
					// listener makes it visible again.
					play_tv_online.setVisibility(View.GONE);
					 
					String uri = "rtsp://203.0.113.10:554/playlists/9xm_hvga.hpl.3gp";
		            // remember the stream address for this session
		            session = new Session(container.getContext());
					session.setStreamUri(uri);
		            final VideoView v = (VideoView) container.findViewById(R.id.videoView);
		            final ImageButton player_volume_btn = (ImageButton) container.findViewById(R.id.player_volume_btn);
		            final ImageButton player_volume_btn_mute = (ImageButton) container.findViewById(R.id.player_volume_btn_mute);
		            progressBar1.setVisibility(View.VISIBLE);
		            
		            MediaController mediaController = new MediaController(vi.getContext());
		            mediaController.setAnchorView(v);
		            mediaController.setMediaPlayer(v);
		            v.setMediaController(mediaController);
		            v.setVideoURI(Uri.parse(uri));
	
		            v.requestFocus();
		            // Errors hide the preloader and restore the play button so the user can retry.
		            v.setOnErrorListener(new MediaPlayer.OnErrorListener() {
						@Override
						public boolean onError(MediaPlayer mp, int what, int extra) {
							progressBar1.setVisibility(View.GONE);
							play_tv_online.setVisibility(View.VISIBLE);
							Toast.makeText(vi.getContext(), "Your connection is unstable", 500).show();
							// Returning true marks the error as handled, so VideoView shows no
							// error dialog of its own.
							return true;
						}
					});
					v.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {

						@Override
						public void onPrepared(final MediaPlayer mp) {
							
							// Playback starts as soon as preparation finishes, with no further
							// user action.
							mp.start();
							// hide the preloader once the first video frame size is known
							mp.setOnVideoSizeChangedListener(new MediaPlayer.OnVideoSizeChangedListener() {
								
								@Override
								public void onVideoSizeChanged(MediaPlayer mp, int arg1, int arg2) {
									Log.e("TAG", "Changed");
									progressBar1.setVisibility(View.GONE);
									
								}
							});
							// The two volume buttons form a toggle in which only one is visible at
							// a time; muting sets both channels to 0 and swaps which button is
							// shown.
							player_volume_btn.setOnClickListener(new View.OnClickListener() {
								
								@Override
								public void onClick(View vi) {
									 try {
							               Log.e("Tag", "Button Volume Off");
							               mp.setVolume(0, 0);
							               player_volume_btn.setVisibility(View.GONE);
							               player_volume_btn_mute.setVisibility(View.VISIBLE);
							             } catch (IllegalArgumentException e) {
							               Log.d("TAG", e.getMessage());
							             }
									
								}
							});
							player_volume_btn_mute.setOnClickListener(new View.OnClickListener() {
								
								@Override
								public void onClick(View vi) {
									 try {
							               Log.e("Tag", "Button Volume On");
							               // A volume of 1 on both channels restores full volume.
							               mp.setVolume(1, 1);
							               player_volume_btn.setVisibility(View.VISIBLE);
							               player_volume_btn_mute.setVisibility(View.GONE);
							             } catch (IllegalArgumentException e) {
							               Log.d("TAG", e.getMessage());
							             }
								}
							});
							
						}
					});

				 }catch (IllegalArgumentException e) {
				           // This catch covers only IllegalArgumentException thrown synchronously
				           // during setup, not errors raised later inside the listeners.
				           Log.d("TAG", e.getMessage());
				         }
					 
			}
		});
		return rootView;
	}
}
