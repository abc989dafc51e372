/*
 * Shows a list of TV channels, plays the chosen stream in a VideoView, and runs a banner and an
 * interstitial ad. onCreate starts LoadAllListTV, whose background step only pauses about a second
 * before onPostExecute calls fillData on the UI thread. fillData fetches a probe page, then posts
 * to one of two list endpoints depending on whether that page's body reads "Access Denied", and
 * keeps the JSON rows whose remark is "india" in linkTv for TVLoadAdapter. Tapping a row runs
 * onItemClick, which stores the link in Session, starts playback and posts mUpdateTimeTask to move
 * the seek bar.
 */
package com.calderex.praia;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.StrictMode;
import android.provider.Settings;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.MediaController;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.Toast;
import android.widget.VideoView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.SocketTimeoutException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.Date;
import java.util.concurrent.TimeoutException;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;

/**
 * Listens for list taps itself; the seek bar callbacks further down are empty, so the bar only
 * displays playback progress and ignores dragging.
 */
public class MainActivity extends FragmentActivity implements
		AdapterView.OnItemClickListener, SeekBar.OnSeekBarChangeListener {
	private CountDownTimer waitTimer;
	/**
	 * Built while the activity is constructed on the main thread, so runnables it posts, such as
	 * mUpdateTimeTask, run there and may touch views.
	 */
	private Handler mHandler = new Handler();
	/**
	 * Shared with LoadAllListTV: shown in its onPreExecute and dismissed in its onPostExecute.
	 */
	private ProgressDialog pDialog;
	/**
	 * Compared in fillData against the request time measured in whole seconds.
	 */
	private static long TIME_OUT_IN_SECOND = 100;
	/**
	 * Response body stream set by the request step of fillData and read and closed by the read
	 * step after it; when the request step throws, it keeps whatever value it had before.
	 */
	private InputStream is;
	private JSONObject json_data;
	private Session session;
	float discrete = 0f;
	float start = 0f;
	float end = 100f;
	float start_pos = 0f;
	int start_position = 0;
	/**
	 * Set true only once a response entity has arrived, false before each request and when no
	 * entity came back.
	 */
	private boolean dnsOkay = false;

	/**
	 * Gets every parsed row whose remark is "india"; it is not cleared before filling, so rows
	 * from any earlier fillData call remain.
	 */
	private ArrayList<TblSetListTv> linkTv = new ArrayList<TblSetListTv>();

	/**
	 * Written by doInBackground on the worker thread and read in onPostExecute; true means the
	 * load step finished and the list should be fetched.
	 */
	private boolean checkError = false;
	/**
	 * 1 after a finished load step, 0 until then.
	 */
	private int responseCode = 0;

	/**
	 * Time in milliseconds of the last back press that showed the toast; starting at 0 makes the
	 * first press always take the toast branch, since any current clock value minus 0 exceeds
	 * 2000.
	 */
	private long backPressedTime = 0;

	private ImageButton player_expand_collapse_btn;

	private SeekBar streamProgressBar;

	/**
	 * Passed to setAdUnitId for the interstitial in onCreate.
	 */
	private static final String AD_UNIT_ID_INTERSTITIAL = "YOUR_INTERSTITIAL_AD_UNIT_ID";
	private static final String AD_UNIT_ID = "YOUR_BANNER_AD_UNIT_ID";

	private InterstitialAd interstitialAd;

	/**
	 * Other methods look the list up again by the same id instead of using this field.
	 */
	ListView list;

	@SuppressLint("NewApi")
	@Override
	public void onCreate(Bundle savedInstanceState) {

		// requestWindowFeature has to come before setContentView; calling it afterwards makes the
		// framework throw.
		super.onCreate(savedInstanceState);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_main);

		this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        //Get Data From Web using class Async Task
		LoadAllListTV get_list_tv = new LoadAllListTV();
		// execute runs onPreExecute (the loading dialog) right away, while onPostExecute, and thus
		// fillData, is queued on the main thread and runs only after onCreate returns.
		get_list_tv.execute();
		

		list = (ListView) findViewById(android.R.id.list);
		final ProgressBar progressBar1 = (ProgressBar) findViewById(R.id.channels_preloader);
		final VideoView videoView = (VideoView) findViewById(R.id.videoView);
		// The loader stays hidden until a channel is tapped.
		progressBar1.setVisibility(View.GONE);
		player_expand_collapse_btn = (ImageButton) findViewById(R.id.player_expand_collapse_btn);

		// get new session
		session = new Session(this);

		// The volume seek bar is used as the playback progress bar that mUpdateTimeTask updates.
		streamProgressBar = (SeekBar) findViewById(R.id.volume_seekbar);

		MediaController mediaController = new MediaController(
				MainActivity.this);
		mediaController.setAnchorView(videoView);
		mediaController.setMediaPlayer(videoView);

		// Listeners
		streamProgressBar.setOnSeekBarChangeListener(this); // Important

		// Puts a FragmentPlay into the window's root content container, the one setContentView
		// filled; commit is asynchronous, so the fragment attaches after onCreate.
		FragmentManager fragmentManager = getSupportFragmentManager();
		FragmentTransaction fragmentTransaction = fragmentManager
				.beginTransaction();
		FragmentPlay play_fragment = new FragmentPlay();
		fragmentTransaction.replace(android.R.id.content, play_fragment);
		fragmentTransaction.commit();

		ListView lv = (ListView) findViewById(android.R.id.list);
		// Row taps go to onItemClick below.
		lv.setOnItemClickListener(this);

		// Expands the player: goes full screen and hides the list, bottom bar, ad area and header;
		// onBackPressed shows those four views again.
		player_expand_collapse_btn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View vi) {
				try {
					LinearLayout listing_holder = (LinearLayout) findViewById(R.id.listing_holder);
					LinearLayout bottom_write_bar = (LinearLayout) findViewById(R.id.bottom_write_bar);
					FrameLayout adLayout = (FrameLayout) findViewById(R.id.adLayout);
					RelativeLayout main_header = (RelativeLayout) findViewById(R.id.main_header);

					Log.e("TAG", "Full Screen");
					
					// Passing FLAG_FULLSCREEN as both value and mask turns that flag on without
					// touching other window flags, hiding the status bar.
					getWindow().setFlags(
							WindowManager.LayoutParams.FLAG_FULLSCREEN,
							WindowManager.LayoutParams.FLAG_FULLSCREEN);
					
					getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

					listing_holder.setVisibility(View.GONE);
					bottom_write_bar.setVisibility(View.GONE);
					adLayout.setVisibility(View.GONE);
					main_header.setVisibility(View.GONE);
					
				} catch (IllegalArgumentException e) {
					Log.d("TAG", e.getMessage());
				} catch (SecurityException e) {
					Log.d("TAG", e.getMessage());
				} catch (IllegalStateException e) {
					Log.d("TAG", e.getMessage());
				}

			}

		});

		String android_id = Settings.Secure.getString(getContentResolver(),
				Settings.Secure.ANDROID_ID);

		md5(android_id).toUpperCase();

		// Banner from the layout; it and the interstitial are loaded with the same request below.
		AdView adView = (AdView) this.findViewById(R.id.adView);
		

	    // Prepare the Interstitial Ad
	    interstitialAd = new InterstitialAd(this);
	    // Insert the Ad Unit ID
	    interstitialAd.setAdUnitId(AD_UNIT_ID_INTERSTITIAL);
	    // addTestDevice with the emulator id makes emulators receive test ads rather than live
	    // ones.
	    AdRequest adRequest = new AdRequest.Builder()
        .addTestDevice(AdRequest.DEVICE_ID_EMULATOR)
        .build();
	    adView.loadAd(adRequest);
	    // Interstitial Ad
	    interstitialAd.loadAd(adRequest);

	    // Prepare an Interstitial Ad Listener
	    interstitialAd.setAdListener(new AdListener() {
	        @Override
	        public void onAdLoaded() {
	        	// Shows the interstitial as soon as it finishes loading, so it appears shortly
	        	// after launch.
	        	Log.d("LOG_TAG","onAdLoaded");
	            // Call displayInterstitial() function
	            displayInterstitial();
	        }

	        @Override
            public void onAdFailedToLoad(int errorCode) {
                String.format("onAdFailedToLoad (%s)", getErrorReason(errorCode));
                Log.d("LOG_TAG","onAdFailed");
            }

	    });

	}
	
	/**
	 * The isLoaded guard makes a call before loading completes do nothing instead of failing.
	 */
	public void displayInterstitial() {
	    // If Ads are loaded, show Interstitial else show nothing.
	    if (interstitialAd.isLoaded()) {
	    	
	        interstitialAd.show();
	    }
	}

	/**
	 * Hashes the bytes of s in the platform default charset and returns lowercase hex; each byte
	 * is masked with 0xFF so negative bytes map to 0 to 255, and short results are zero padded,
	 * e.g. byte -1 gives "ff" and byte 10 gives "a" then "0a", so MD5's 16 bytes give 32
	 * characters. Returns "" when MD5 is unavailable; a null s throws.
	 */
	public static final String md5(final String s) {
		try {
			// Create MD5 Hash
			MessageDigest digest = MessageDigest.getInstance("MD5");
			digest.update(s.getBytes());
			byte messageDigest[] = digest.digest();

			// Create Hex String
			StringBuffer hexString = new StringBuffer();
			for (int i = 0; i < messageDigest.length; i++) {
				String h = Integer.toHexString(0xFF & messageDigest[i]);
				while (h.length() < 2)
					h = "0" + h;
				hexString.append(h);
			}
			return hexString.toString();

		} catch (NoSuchAlgorithmException e) {
		}
		return "";
	}

	/**
	 * Runs on the main thread because onPostExecute calls it; the permit-all StrictMode policy is
	 * what lets its network calls run there, blocking the UI while they last.
	 */
	@SuppressLint("NewApi")
	private void fillData() {
		StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder()
				.permitAll().build();
		StrictMode.setThreadPolicy(policy);

		String result = "";

		ArrayList<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
		nameValuePairs.add(new BasicNameValuePair("year", "1980"));

		try {

			// The probe GET waits up to 90 seconds (90 * 1000 ms); only its body text is used, to
			// choose the list host.
			Document doc2 = Jsoup.connect("http://tvlist-a.example/")
					.timeout(90 * 1000).get();
			doc2.html();
			String bodyText = doc2.body().text();
			// Code panggil data India
			if (bodyText.equals("Access Denied")) {
				Log.e("TAG", "COCOK");
				DefaultHttpClient httpClient = null;

				try {
					dnsOkay = false;
					httpClient = new DefaultHttpClient();
					HttpPost httppost = new HttpPost(
							"http://tvlist-a.example/listtvindia.php");

					// Request time is truncated to whole seconds by integer division, e.g. 1,900
					// ms gives 1.
					long requestStartTime = new Date().getTime();

					HttpResponse httpResponse = httpClient.execute(httppost);

					long requestEndTime = new Date().getTime();

					long timeOfRequest = (requestEndTime - requestStartTime) / 1000;
					// Get hold of the response entity
					HttpEntity entity = httpResponse.getEntity();

					// With no entity the TimeoutException below only shows a toast, with no
					// redirect.
					if (entity != null) {
						dnsOkay = true;
						if ((httpResponse == null)
								&& (timeOfRequest > TIME_OUT_IN_SECOND)) {
							throw new TimeoutException();
						} else {

							int status_code;

							status_code = httpResponse.getStatusLine()
									.getStatusCode();

							// Only status 200 keeps the body stream; any other status becomes a
							// ParseException carrying the status as its offset, which the catch
							// below turns into a redirect.
							if (status_code == 200) {

								is = httpResponse.getEntity()
										.getContent();

							} else {

								throw new ParseException(result, status_code);
							}

						}
					} else {
						dnsOkay = false;
						throw new TimeoutException();
					}

				} catch (SocketTimeoutException e) {

					e.printStackTrace();

					Toast.makeText(this,
							"Server Not Responding " + e.toString(),
							Toast.LENGTH_SHORT).show();

					ImageButton play_tv_online = (ImageButton) findViewById(R.id.player_play_logo);
					play_tv_online.setVisibility(View.GONE);

					Intent f = new Intent(this, FullScreenActivity.class);
					startActivity(f);
					finish();

				} catch (TimeoutException e) {
					e.printStackTrace();

					Toast.makeText(this, "Jaringan anda lambat ",
							Toast.LENGTH_SHORT).show();

				}

				catch (ParseException e) {

					e.printStackTrace();

					Toast.makeText(this,
							"Server Not Responding " + e.toString(),
							Toast.LENGTH_SHORT).show();

					ImageButton play_tv_online = (ImageButton) findViewById(R.id.player_play_logo);
					play_tv_online.setVisibility(View.GONE);

					Intent f = new Intent(this, FullScreenActivity.class);
					startActivity(f);
					finish();

				} catch (IllegalStateException e) {

					e.printStackTrace();

					Toast.makeText(this,
							"Server Not Responding " + e.toString(),
							Toast.LENGTH_SHORT).show();

					ImageButton play_tv_online = (ImageButton) findViewById(R.id.player_play_logo);
					play_tv_online.setVisibility(View.GONE);

					Intent f = new Intent(this, FullScreenActivity.class);
					startActivity(f);
					finish();

				} catch (IOException e) {

					e.printStackTrace();

					Toast.makeText(this,
							"Server Not Responding " + e.toString(),
							Toast.LENGTH_SHORT).show();

					ImageButton play_tv_online = (ImageButton) findViewById(R.id.player_play_logo);
					play_tv_online.setVisibility(View.GONE);

					Intent f = new Intent(this, FullScreenActivity.class);
					startActivity(f);
					finish();

				}

				try {
					// Decodes the body as ISO-8859-1 with an 8-character buffer and appends a
					// newline to each line; if this throws, result stays "" and new JSONArray("")
					// throws JSONException, caught below, leaving the list without an adapter.
					BufferedReader reader = new BufferedReader(
							new InputStreamReader(is, "iso-8859-1"), 8);

					StringBuilder sb = new StringBuilder();

					String line = null;

					while ((line = reader.readLine()) != null) {

						sb.append(line + "\n");

					}
					is.close();

					result = sb.toString();

				} catch (Exception e) {
					e.printStackTrace();

				}

				try {
					// Each element must be an object with string keys namatv, linktv and remark; a
					// missing key throws JSONException, which ends the loop before the adapter is
					// set.
					JSONArray jArray = new JSONArray(result);

					for (int i = 0; i < jArray.length(); i++) {

						json_data = jArray.getJSONObject(i);
						
						String namatv = json_data.getString("namatv");
						String link = json_data.getString("linktv");
						String remark = json_data.getString("remark");
						
						// TV Link object
						TblSetListTv tblSetListTv = new TblSetListTv();
						tblSetListTv.setnamaTv(namatv);
						tblSetListTv.setlinkTv(link);
						tblSetListTv.setremark(remark);
						
						Log.d("Tag", json_data.getString("linktv"));
						
						// Rows are built for every element but kept only when remark is exactly
						// "india".
						if (json_data.getString("remark").equals("india")) {
							linkTv.add(tblSetListTv);
						}
		
					}
					
					// When no row matched, the user is sent to FullScreenActivity; the adapter is
					// still set on the empty list right after.
					if (linkTv.isEmpty()) {

						ImageButton play_tv_online = (ImageButton) findViewById(R.id.player_play_logo);
						play_tv_online.setVisibility(View.GONE);

						Intent f = new Intent(this, FullScreenActivity.class);
						startActivity(f);
						finish();

					}

					adapter = new TVLoadAdapter(this, linkTv);
					ListView lv = (ListView) findViewById(android.R.id.list);
					lv.setAdapter(adapter);

				} catch (JSONException e1) {
					e1.printStackTrace();
				}

			} else {

				// Same request, read and parse steps as the branch above, aimed at the second
				// host.
				Log.e("TAG", "TIDAK COCOK");
				DefaultHttpClient httpClient = null;

				try {
					dnsOkay = false;
					httpClient = new DefaultHttpClient();
					HttpPost httppost = new HttpPost(
							"http://tvlist-b.example/listtvindia.php");

					long requestStartTime = new Date().getTime();

					HttpResponse httpResponse = httpClient.execute(httppost);

					long requestEndTime = new Date().getTime();

					long timeOfRequest = (requestEndTime - requestStartTime) / 1000;
					// Get hold of the response entity
					HttpEntity entity = httpResponse.getEntity();

					if (entity != null) {
						dnsOkay = true;
						if ((httpResponse == null)
								&& (timeOfRequest > TIME_OUT_IN_SECOND)) {
							throw new TimeoutException();
						} else {

							int status_code;

							status_code = httpResponse.getStatusLine()
									.getStatusCode();

							if (status_code == 200) {

								is = httpResponse.getEntity()
										.getContent();

							} else {

								throw new ParseException(result, status_code);
							}

						}
					} else {
						dnsOkay = false;
						throw new TimeoutException();
					}

				} catch (SocketTimeoutException e) {

					e.printStackTrace();

					Toast.makeText(this,
							"Server Not Responding " + e.toString(),
							Toast.LENGTH_SHORT).show();

					ImageButton play_tv_online = (ImageButton) findViewById(R.id.player_play_logo);
					play_tv_online.setVisibility(View.GONE);

					Intent f = new Intent(this, FullScreenActivity.class);
					startActivity(f);
					finish();

				} catch (TimeoutException e) {
					e.printStackTrace();

					Toast.makeText(this, "Jaringan anda lambat ",
							Toast.LENGTH_SHORT).show();

				}

				catch (ParseException e) {

					e.printStackTrace();

					Toast.makeText(this,
							"Server Not Responding " + e.toString(),
							Toast.LENGTH_SHORT).show();

					ImageButton play_tv_online = (ImageButton) findViewById(R.id.player_play_logo);
					play_tv_online.setVisibility(View.GONE);

					Intent f = new Intent(this, FullScreenActivity.class);
					startActivity(f);
					finish();

				} catch (IllegalStateException e) {

					e.printStackTrace();

					Toast.makeText(this,
							"Server Not Responding " + e.toString(),
							Toast.LENGTH_SHORT).show();

					ImageButton play_tv_online = (ImageButton) findViewById(R.id.player_play_logo);
					play_tv_online.setVisibility(View.GONE);

					Intent f = new Intent(this, FullScreenActivity.class);
					startActivity(f);
					finish();

				} catch (IOException e) {

					e.printStackTrace();

					Toast.makeText(this,
							"Server Not Responding " + e.toString(),
							Toast.LENGTH_SHORT).show();

					ImageButton play_tv_online = (ImageButton) findViewById(R.id.player_play_logo);
					play_tv_online.setVisibility(View.GONE);

					Intent f = new Intent(this, FullScreenActivity.class);
					startActivity(f);
					finish();

				}

				try {
					BufferedReader reader = new BufferedReader(
							new InputStreamReader(is, "iso-8859-1"), 8);

					StringBuilder sb = new StringBuilder();

					String line = null;

					while ((line = reader.readLine()) != null) {

						sb.append(line + "\n");

					}
					is.close();

					result = sb.toString();

				} catch (Exception e) {
					e.printStackTrace();

				}

				try {
					JSONArray jArray = new JSONArray(result);

					for (int i = 0; i < jArray.length(); i++) {

						json_data = jArray.getJSONObject(i);
						
						String namatv = json_data.getString("namatv");
						String link = json_data.getString("linktv");
						String remark = json_data.getString("remark");
						
						// TV Link object
						TblSetListTv tblSetListTv = new TblSetListTv();
						tblSetListTv.setnamaTv(namatv);
						tblSetListTv.setlinkTv(link);
						tblSetListTv.setremark(remark);
						
						Log.d("Tag", json_data.getString("linktv"));
						
						if (json_data.getString("remark").equals("india")) {
							linkTv.add(tblSetListTv);
						}
						
					}
					
					if (linkTv.isEmpty()) {

						ImageButton play_tv_online = (ImageButton) findViewById(R.id.player_play_logo);
						play_tv_online.setVisibility(View.GONE);

						Intent f = new Intent(this, FullScreenActivity.class);
						startActivity(f);
						finish();

					}

					adapter = new TVLoadAdapter(this, linkTv);
					ListView lv = (ListView) findViewById(android.R.id.list);
					lv.setAdapter(adapter);

				} catch (JSONException e1) {
					e1.printStackTrace();
				}
			}

		}

		catch (SocketTimeoutException e) {
			e.printStackTrace();
			Toast.makeText(this, "Server Not Responding " + e.toString(),
					Toast.LENGTH_SHORT).show();

		} catch (IllegalStateException e) {
			e.printStackTrace();
			Toast.makeText(this, "Server Not Responding " + e.toString(),
					Toast.LENGTH_SHORT).show();

		} catch (IOException e) {
			e.printStackTrace();
			Toast.makeText(this, "Server Not Responding " + e.toString(),
					Toast.LENGTH_SHORT).show();

		}

	}
	
	TVLoadAdapter adapter;
	String title[];

	/**
	 * The tapped row comes from the adapter by position and must be a TblSetListTv; its link is
	 * saved in Session and handed to the VideoView, the loader is shown and the volume buttons
	 * reset to the unmuted state. A new MediaController is built on each tap.
	 */
	@Override
	public void onItemClick(AdapterView<?> parent, final View view, int pos,
			long id) {
		ListView lv = (ListView)findViewById(android.R.id.list);        
		final TblSetListTv channel = (TblSetListTv) lv.getAdapter().getItem(pos);
		final ProgressBar progressBar1 = (ProgressBar) findViewById(R.id.channels_preloader);
		final ImageButton player_volume_btn = (ImageButton) findViewById(R.id.player_volume_btn);
		final ImageButton player_volume_btn_mute = (ImageButton) findViewById(R.id.player_volume_btn_mute);
		final ImageButton player_play_logo = (ImageButton) findViewById(R.id.player_play_logo);
		session.setStreamUri(channel.getlinkTv());
		progressBar1.setVisibility(View.VISIBLE);
		player_play_logo.setVisibility(View.GONE);
		player_volume_btn_mute.setVisibility(View.GONE);
		player_volume_btn.setVisibility(View.VISIBLE);

		final VideoView v = (VideoView) findViewById(R.id.videoView);

		MediaController mediaController = new MediaController(MainActivity.this);
		mediaController.setAnchorView(v);
		mediaController.setMediaPlayer(v);
		v.setMediaController(mediaController);
		// setVideoURI starts preparing asynchronously; playback begins in onPrepared below.
		v.setVideoURI(Uri.parse(channel.getlinkTv()));
		v.requestFocus();

		v.setOnErrorListener(new MediaPlayer.OnErrorListener() {
			
			@Override
			public boolean onError(MediaPlayer mp, int what, int extra) {
				progressBar1.setVisibility(View.GONE);
				Toast.makeText(MainActivity.this,"Your connection is unstable",Toast.LENGTH_LONG).show();
				return true;
			}
		});

		v.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {

			@Override
			public void onPrepared(final MediaPlayer mp) {
				Log.e("TAG", "Changed");
				// Removing before posting keeps a single update loop running even after several
				// taps, since each prepared stream would otherwise add another 100 ms loop.
				mp.start();
				mHandler.removeCallbacks(mUpdateTimeTask);
				mHandler.post(mUpdateTimeTask);
				
				mp.setOnVideoSizeChangedListener(new MediaPlayer.OnVideoSizeChangedListener() {
					
					@Override
					public void onVideoSizeChanged(MediaPlayer mp, int arg1, int arg2) {
						Log.e("TAG", "Changed");
	
						progressBar1.setVisibility(View.GONE);
					}
				});

				// Button off voulume
				player_volume_btn.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View vi) {
						try {
							if (v.isPlaying()) {

								Log.e("Tag", "Button Volume Off");
								mp.setVolume(0, 0);
								player_volume_btn.setVisibility(View.GONE);
								player_volume_btn_mute.setVisibility(View.VISIBLE);

							} else {

								Log.e("Tag", "Error mute Audio");

							}

						} catch (IllegalArgumentException e) {
							Log.d("TAG", e.getMessage());
						}

					}

				});

				// Button on Volume
				player_volume_btn_mute.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View vi) {
						try {
							if (v.isPlaying()) {

								Log.e("Tag", "Button Volume On");
								// Restores full volume (1 on both channels) and swaps the buttons
								// back.
								mp.setVolume(1, 1);
								player_volume_btn.setVisibility(View.VISIBLE);
								player_volume_btn_mute.setVisibility(View.GONE);

							} else {

								Log.e("Tag", "Error mute Audio");

							}

						} catch (IllegalArgumentException e) {
							Log.d("TAG", e.getMessage());
						}

					}

				});

				mp.setOnErrorListener(new MediaPlayer.OnErrorListener() {
					
					@Override
					public boolean onError(MediaPlayer mp, int what, int extra) {
						progressBar1.setVisibility(View.GONE);
						Toast.makeText(MainActivity.this,"Your connection is unstable",500).show();
						return true;
					}
				});

			}

		});

	}

	// LOAD DATA JSON LIST TV
	class LoadAllListTV extends AsyncTask<String,  Void, Integer> {


		/**
		 * Text of the exception that stopped the background step, shown in the error dialog.
		 */
		String error_info = "";

		@Override
		protected void onPreExecute() {

			super.onPreExecute();
			pDialog = new ProgressDialog(MainActivity.this);
			pDialog.setMessage("loading...");
			pDialog.setIndeterminate(false);
			pDialog.setCancelable(false);
			pDialog.show();

		}

		@Override
		protected Integer doInBackground(String ... args) {
			try {
				synchronized (this) {
					wait(1000);
				}

			} catch (Exception e) {
				e.printStackTrace();
				checkError = false;
				error_info = e.toString();
				return responseCode;

			}

			checkError = true;
			responseCode = 1;

			return responseCode;

		}

		@Override
		protected void onPostExecute(Integer responseCode) {
			pDialog.dismiss();

			if (checkError) {

				pDialog.dismiss();
				fillData();				

			} else {

				pDialog.dismiss();
				AlertDialog.Builder builder1 = new AlertDialog.Builder(
						MainActivity.this);
				builder1.setTitle("Error Info");
				builder1.setMessage(error_info);
				builder1.setPositiveButton("OK", null);
				builder1.setCancelable(true);
				builder1.create().show();

			}
		}

	}

	// Bar Progress

	private Runnable mUpdateTimeTask = new Runnable() {
		@Override
		public void run() {

			// Reads duration and position from the VideoView, converts them through
			// Utilities.getProgressPercentage and shows the result on the seek bar.
			VideoView v = (VideoView) findViewById(R.id.videoView);
			long totalDuration = v.getDuration();
			long currentDuration = v.getCurrentPosition();

			// Updating progress bar
			Utilities utils = new Utilities();
			int progress = utils.getProgressPercentage(
					currentDuration, totalDuration);

			// The runnable then reposts itself 100 ms later, about ten updates a second, until
			// onPrepared removes it.
			streamProgressBar.setProgress(progress);

			// Running this thread after 100 milliseconds
			mHandler.postDelayed(this, 100);
		}
	};

	
	@Override
	public void onProgressChanged(SeekBar seekBar, int progress,
			boolean fromTouch) {

	}

	@Override
	public void onStartTrackingTouch(SeekBar seekBar) {

	}

	@Override
	public void onStopTrackingTouch(SeekBar seekBar) {

	}

	private Boolean exit = false;

	@Override
	public void onBackPressed() {
		long t = System.currentTimeMillis();
		if (t - backPressedTime > 2000) {    // 2 secs
		    backPressedTime = t;
		    Toast.makeText(MainActivity.this, "Press back again to exit", Toast.LENGTH_SHORT).show();
		    
		    LinearLayout listing_holder = (LinearLayout) findViewById(R.id.listing_holder);
			LinearLayout bottom_write_bar = (LinearLayout) findViewById(R.id.bottom_write_bar);
			FrameLayout adLayout = (FrameLayout) findViewById(R.id.adLayout);
			RelativeLayout main_header = (RelativeLayout) findViewById(R.id.main_header);

			Log.e("TAG", "Full Screen");

			

			listing_holder.setVisibility(View.VISIBLE);
			bottom_write_bar.setVisibility(View.VISIBLE);
			adLayout.setVisibility(View.VISIBLE);
			main_header.setVisibility(View.VISIBLE);
		    
		} else {
		    super.onBackPressed();

		}
	}
	
	/**
	 * Maps the four AdRequest error codes to short text; any other code gives "".
	 */
	private String getErrorReason(int errorCode) {
	    String errorReason = "";
	    switch(errorCode) {
	        case AdRequest.ERROR_CODE_INTERNAL_ERROR:
	            errorReason = "Internal error";
	            break;
	        case AdRequest.ERROR_CODE_INVALID_REQUEST:
	            errorReason = "Invalid request";
	            break;
	        case AdRequest.ERROR_CODE_NETWORK_ERROR:
	            errorReason = "Network Error";
	            break;
	        case AdRequest.ERROR_CODE_NO_FILL:
	            errorReason = "No fill";
	            break;
	    }
	    return errorReason;
	}

}
