package com.calderex.praia;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.provider.Settings;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import java.nio.file.Path;
import java.nio.file.Paths;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import tvlist.ListServer;

// The start command's launcher (README). Robolectric stands in for the phone; this does the
// host's part and no more: it starts the list server replacement, opens MainActivity as the
// launcher would, lets LoadAllListTV finish and prints what the screen then shows.
@RunWith(RobolectricTestRunner.class)
public class StartApp {

	static final Path CHANNELS = Paths.get("stubs/listserver/channels.json");

	@Test
	public void start() throws Exception {
		ListServer server = new ListServer("Access Denied", CHANNELS, System.out);
		server.start();
		try {
			MainActivity activity = launch();
			System.out.println("Channels on the screen:");
			for (String name : rowNames(activity)) {
				System.out.println("  " + name);
			}
			System.out.println("Toast: " + ShadowToast.getTextOfLatestToast());
			Intent next = shadowOf(activity).getNextStartedActivity();
			System.out.println("Screen opened: " + (next == null ? null : next.getComponent().getShortClassName()));
		} finally {
			server.stop();
		}
	}

	// Opens MainActivity on a phone that has its ANDROID_ID, as every phone does, and runs its
	// main thread until the "loading..." dialog is gone, that is until fillData has run.
	static MainActivity launch() throws InterruptedException {
		Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(),
				Settings.Secure.ANDROID_ID, "5a1e0c3d9b7f2468");
		MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		Dialog loading = ShadowDialog.getLatestDialog();
		for (int i = 0; i < 500 && loading.isShowing(); i++) {
			Thread.sleep(20);
			shadowOf(getMainLooper()).idle();
		}
		return activity;
	}

	// The text of each row that the channel list shows.
	static String[] rowNames(MainActivity activity) {
		ListView list = (ListView) activity.findViewById(android.R.id.list);
		ListAdapter adapter = list.getAdapter();
		String[] names = new String[adapter == null ? 0 : adapter.getCount()];
		for (int i = 0; i < names.length; i++) {
			names[i] = ((TextView) adapter.getView(i, null, list).findViewById(R.id.namatv)).getText().toString();
		}
		return names;
	}
}
