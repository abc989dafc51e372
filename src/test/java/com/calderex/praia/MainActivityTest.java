/*
 * Drives MainActivity under Robolectric against a local ListServer whose root page text and
 * channel file each test picks, then checks what the screen shows. Each test calls serve before
 * StartApp.launch, because launch waits, up to 500 rounds of 20 ms, for the loading dialog to
 * close after the list request. Server log lines collect in the served buffer, so tests can check
 * which host was asked. stopServer closes any server a test left running, since each one binds
 * port 80. The playback tests hand a prepared MediaPlayer to the VideoView's prepared listener,
 * then check the volume buttons and the progress bar.
 */
package com.calderex.praia;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ProgressDialog;
import android.content.Context;
import android.media.MediaPlayer;
import android.view.View;
import android.view.WindowManager;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.VideoView;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import tvlist.ListServer;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

	/**
	 * The same channel file that StartApp's own run serves; with it the tests expect exactly
	 * INDIA_CHANNELS as rows, in this order.
	 */
	private static final Path CHANNELS = StartApp.CHANNELS;
	private static final String[] INDIA_CHANNELS = { "Zee News", "Star Gold", "Sony Max" };
	/**
	 * The views that the expand button hides and the first back press shows again.
	 */
	private static final int[] PANELS = { R.id.listing_holder, R.id.bottom_write_bar, R.id.adLayout, R.id.main_header };

	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	/**
	 * One buffer for the whole test, so the log lines of every server a test starts end up in it.
	 */
	private final ByteArrayOutputStream served = new ByteArrayOutputStream();
	private ListServer server;

	@After
	public void stopServer() {
		// Null when the test never started a server or cleared the field after stopping it itself.
		if (server != null) {
			server.stop();
		}
	}

	private void serve(String rootText, Path dataFile) throws IOException {
		// The PrintStream flushes on each println, so served() sees every request line as soon as
		// it is logged.
		server = new ListServer(rootText, dataFile, new PrintStream(served, true));
		server.start();
	}

	private String served() {
		return served.toString(StandardCharsets.UTF_8);
	}

	@Test
	public void startShowsLoadingThenTheIndiaChannelsFromTvlistA() throws Exception {
		// With "Access Denied" as the root text the app fetches the list from tvlist-a, as the
		// logged request checked below shows.
		serve("Access Denied", CHANNELS);
		MainActivity activity = StartApp.launch();
		ProgressDialog loading = (ProgressDialog) ShadowDialog.getLatestDialog();
		assertEquals("loading...", shadowOf(loading).getMessage());
		assertFalse(loading.isShowing());
		assertArrayEquals(INDIA_CHANNELS, StartApp.rowNames(activity));
		assertTrue(served().contains("tvlist-a.example POST /listtvindia.php -> 200"));
		// No other screen is opened when the list has channels to show.
		assertNull(shadowOf(activity).getNextStartedActivity());
	}

	@Test
	public void anotherAnswerLoadsTheListFromTvlistB() throws Exception {
		// Any other root text sends the list request to tvlist-b, and tvlist-a is then never asked
		// for the list.
		serve("Welcome", CHANNELS);
		MainActivity activity = StartApp.launch();
		assertArrayEquals(INDIA_CHANNELS, StartApp.rowNames(activity));
		assertTrue(served().contains("tvlist-b.example POST /listtvindia.php -> 200"));
		assertFalse(served().contains("tvlist-a.example POST"));
	}

	@Test
	public void onlyAListWithoutIndiaChannelsOpensFullScreenActivity() throws Exception {
		Path list = folder.newFile("list.json").toPath();
		// One channel with remark india and one with brasil; only the india one becomes a row.
		Files.write(list, ("[{\"namatv\":\"Zee News\",\"linktv\":\"rtsp://127.0.0.1/zee\",\"remark\":\"india\"},"
				+ "{\"namatv\":\"TV Brasil\",\"linktv\":\"rtsp://127.0.0.1/br\",\"remark\":\"brasil\"}]")
				.getBytes(StandardCharsets.UTF_8));
		serve("Access Denied", list);
		MainActivity activity = StartApp.launch();
		assertArrayEquals(new String[] { "Zee News" }, StartApp.rowNames(activity));
		assertNull(shadowOf(activity).getNextStartedActivity());

		// The server is restarted on the same port with an empty list and tvlist-b's path; with no
		// channel to show, the activity opens FullScreenActivity.
		server.stop();
		Files.write(list, "[]".getBytes(StandardCharsets.UTF_8));
		serve("Welcome", list);
		assertFullScreenActivityStarted(StartApp.launch());
	}

	@Test
	public void listServerErrorsSayServerNotResponding() throws Exception {
		// The data file doesn't exist, so the list request gets a 404, which the app reports as a
		// server that isn't responding.
		serve("Access Denied", folder.getRoot().toPath().resolve("missing.json"));
		MainActivity activity = StartApp.launch();
		assertTrue(ShadowToast.getTextOfLatestToast().startsWith("Server Not Responding"));
		assertEquals(View.GONE, activity.findViewById(R.id.player_play_logo).getVisibility());
		assertFullScreenActivityStarted(activity);

		// With no server at all the request can't connect, and the same toast still appears; reset
		// clears the earlier toast so the check sees a new one, and null keeps stopServer from
		// stopping the server again.
		server.stop();
		server = null;
		ShadowToast.reset();
		activity = StartApp.launch();
		assertTrue(ShadowToast.getTextOfLatestToast().startsWith("Server Not Responding"));
	}

	/**
	 * The started intent must name FullScreenActivity and the activity must be finishing, so it
	 * doesn't stay behind the new screen.
	 */
	private static void assertFullScreenActivityStarted(MainActivity activity) {
		assertEquals(FullScreenActivity.class.getName(),
				shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
		assertTrue(activity.isFinishing());
	}

	@Test
	public void expandGoesFullScreenAndBackTwiceExits() throws Exception {
		serve("Access Denied", CHANNELS);
		MainActivity activity = StartApp.launch();
		activity.findViewById(R.id.player_expand_collapse_btn).performClick();
		for (int panel : PANELS) {
			assertEquals(View.GONE, activity.findViewById(panel).getVisibility());
		}
		// The window's FLAG_FULLSCREEN bit is set while the player is expanded.
		assertNotEquals(0, activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN);

		// The first back press only leaves full screen, shows the panels again and warns; the
		// second one finishes the activity.
		activity.onBackPressed();
		assertEquals("Press back again to exit", ShadowToast.getTextOfLatestToast());
		for (int panel : PANELS) {
			assertEquals(View.VISIBLE, activity.findViewById(panel).getVisibility());
		}
		assertFalse(activity.isFinishing());
		activity.onBackPressed();
		assertTrue(activity.isFinishing());
	}

	// The address Session remembers for the stream being played.
	private static String sessionStream(Context context) {
		// Reads the same file and key that Session writes; null when nothing was stored.
		return context.getSharedPreferences(Session.PREFS_NAME, Context.MODE_PRIVATE).getString(Session.KEY_STREAM, null);
	}

	// A player for the stream, prepared as VideoView's own player is before onPrepared.
	private static MediaPlayer preparedPlayer(String uri) throws IOException {
		// Registers the URI with the shadow player: a duration of -1, as for a live stream with no
		// known length, and no preparation delay, so prepare succeeds.
		ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(uri), new ShadowMediaPlayer.MediaInfo(-1, 0));
		MediaPlayer mp = new MediaPlayer();
		mp.setDataSource(uri);
		mp.prepare();
		return mp;
	}

	// Prepares the stream set on videoView, then checks that it plays and that the volume
	// button mutes it and the mute button restores it.
	private static void playAndToggleVolume(MainActivity activity, VideoView videoView, String uri)
			throws IOException {
		MediaPlayer mp = preparedPlayer(uri);
		// Calls the activity's own prepared listener with mp, as the VideoView would once the
		// stream is ready.
		shadowOf(videoView).getOnPreparedListener().onPrepared(mp);
		// On a phone mp is the VideoView's own player; the shadow's isPlaying follows start() only.
		videoView.start();
		assertTrue(mp.isPlaying());
		View volume = activity.findViewById(R.id.player_volume_btn);
		View mute = activity.findViewById(R.id.player_volume_btn_mute);
		// The volume button sets the player's volume to 0 and swaps itself for the mute button;
		// mute sets the volume back to 1 and swaps back.
		volume.performClick();
		assertEquals(0f, shadowOf(mp).getLeftVolume(), 0f);
		assertEquals(View.VISIBLE, mute.getVisibility());
		assertEquals(View.GONE, volume.getVisibility());
		mute.performClick();
		assertEquals(1f, shadowOf(mp).getLeftVolume(), 0f);
		assertEquals(View.VISIBLE, volume.getVisibility());
		assertEquals(View.GONE, mute.getVisibility());
	}

	@Test
	public void pickingAChannelPlaysItWithVolumeButtonsAndProgress() throws Exception {
		serve("Access Denied", CHANNELS);
		MainActivity activity = StartApp.launch();
		ListView list = (ListView) activity.findViewById(android.R.id.list);
		SeekBar progress = (SeekBar) activity.findViewById(R.id.volume_seekbar);
		// A nonzero start value shows that the progress task really writes to the bar.
		progress.setProgress(40);
		// Row 1 is Star Gold; picking it stores its link in Session and sets it on the VideoView.
		shadowOf(list).performItemClick(1);

		String link = "rtsp://127.0.0.1:554/live/stargold.3gp";
		VideoView videoView = (VideoView) activity.findViewById(R.id.videoView);
		assertEquals(link, sessionStream(activity));
		assertEquals(link, shadowOf(videoView).getVideoURIString());
		// The preloader stays visible until the stream is prepared.
		assertEquals(View.VISIBLE, activity.findViewById(R.id.channels_preloader).getVisibility());
		assertEquals(View.GONE, activity.findViewById(R.id.player_play_logo).getVisibility());

		playAndToggleVolume(activity, videoView, link);
		// Runs the progress task that was posted to the main looper, so it updates the bar.
		shadowOf(getMainLooper()).idle();
		// A live stream has no duration, so the progress task sets the bar to 0.
		assertEquals(0, progress.getProgress());
	}

	@Test
	public void playLogoPlaysTheDefaultStream() throws Exception {
		serve("Access Denied", CHANNELS);
		MainActivity activity = StartApp.launch();
		View playLogo = activity.findViewById(R.id.player_play_logo);
		assertEquals(View.VISIBLE, playLogo.getVisibility());
		playLogo.performClick();

		// The stream played when the logo is clicked without picking a channel.
		String stream = "rtsp://203.0.113.10:554/playlists/9xm_hvga.hpl.3gp";
		VideoView videoView = (VideoView) activity.findViewById(R.id.videoView);
		assertEquals(View.GONE, playLogo.getVisibility());
		assertEquals(stream, sessionStream(activity));
		assertEquals(View.VISIBLE, activity.findViewById(R.id.channels_preloader).getVisibility());
		assertEquals(stream, shadowOf(videoView).getVideoURIString());

		// A stream that fails gives the play logo back, so the user can try again.
		shadowOf(videoView).getOnErrorListener().onError(new MediaPlayer(), MediaPlayer.MEDIA_ERROR_UNKNOWN, 0);
		assertEquals(View.VISIBLE, playLogo.getVisibility());
		assertEquals(View.GONE, activity.findViewById(R.id.channels_preloader).getVisibility());
		// A second click plays the same stream again, this time through to the prepared player.
		playLogo.performClick();
		assertEquals(View.GONE, playLogo.getVisibility());
		playAndToggleVolume(activity, videoView, stream);
	}

	@Test
	public void aFailingStreamSaysTheConnectionIsUnstable() throws Exception {
		serve("Access Denied", CHANNELS);
		MainActivity activity = StartApp.launch();
		shadowOf((ListView) activity.findViewById(android.R.id.list)).performItemClick(0);
		VideoView videoView = (VideoView) activity.findViewById(R.id.videoView);
		// The error listener returns true, so it handles the error itself: it hides the preloader
		// and shows a toast.
		assertTrue(shadowOf(videoView).getOnErrorListener().onError(new MediaPlayer(), MediaPlayer.MEDIA_ERROR_UNKNOWN, 0));
		assertEquals(View.GONE, activity.findViewById(R.id.channels_preloader).getVisibility());
		assertEquals("Your connection is unstable", ShadowToast.getTextOfLatestToast());
	}
}
