/*
 * Checks the app end to end under Robolectric. Each test prepares the same fake device, stores
 * preferences, launches MainActivity and drives it by clicks, spinner picks and dialog buttons,
 * running the main looper by hand. Background work, such as loading the counters and starting the
 * FTP server, is awaited by polling static fields. An Apache Commons FTP client checks a real
 * login, listing, download and upload against the served folder. Tests that start the server stop
 * it again, so its port is free for later tests.
 */
package com.elrino.wififiletransfer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Environment;
import android.os.Looper;
import android.preference.CheckBoxPreference;
import android.preference.EditTextPreference;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Spinner;
import android.widget.TextView;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.net.ServerSocket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.apache.commons.net.ftp.FTPClient;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import dfix.android.ftp.FtpServerService;

/**
 * The app's jobs, each from MainActivity's start as AppStart runs it, on a device with Wi-Fi
 * address 127.0.0.1.
 */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

	/**
	 * Default shared preferences: user name, password, port and the advert counters the app reads.
	 */
	private SharedPreferences prefs;
	/**
	 * A separate named preference file; the rate-prompt counter is stored here.
	 */
	private SharedPreferences counters;

	@Before
	public void prepare() throws Exception {
		// Runs before every test, so each one sees the same Wi-Fi address and public folders.
		AppStart.prepareDevice();
		prefs = PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());
		counters = RuntimeEnvironment.getApplication().getSharedPreferences("com.elrino.wififiletransfer", Context.MODE_PRIVATE);
	}

	private MainActivity launch() {
		// LoadCountersTask sets advertCounter last, on its own thread
		MainActivity.advertCounter = -1;
		MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		// Polls until the loading thread replaces the -1; idling with zero time then runs whatever
		// that thread posted to the main looper.
		waitFor(() -> MainActivity.advertCounter != -1);
		idle(Duration.ZERO);
		return activity;
	}

	/**
	 * Runs only main-looper tasks due within time; Duration.ZERO runs just those already due.
	 */
	private static void idle(Duration time) {
		shadowOf(Looper.getMainLooper()).idleFor(time);
	}

	private static void click(MainActivity activity, int id) {
		activity.findViewById(id).performClick();
		// Idling right after the click lets work the click posted take effect before the asserts.
		idle(Duration.ZERO);
	}

	private static void waitFor(BooleanSupplier condition) {
		// Busy-waits up to 10 seconds, yielding, then fails with "timed out".
		for (long end = System.currentTimeMillis() + 10000; !condition.getAsBoolean(); ) {
			assertTrue("timed out", System.currentTimeMillis() < end);
			Thread.yield();
		}
	}

	private static String text(MainActivity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	private static int freePort() throws Exception {
		// Binding port 0 lets the system pick a free port; the socket is closed before the app
		// binds it.
		try (ServerSocket socket = new ServerSocket(0)) {
			return socket.getLocalPort();
		}
	}

	private static AlertDialog latestAlert() {
		// Null when no alert dialog has been shown in this test.
		return ShadowAlertDialog.getLatestAlertDialog();
	}

	private static void press(AlertDialog dialog, int button) {
		dialog.getButton(button).performClick();
		idle(Duration.ZERO);
	}

	@Test
	public void mainScreenOpensWithButtonsFoldersAndHiddenAddress() {
		// A dot-folder at the storage root, which the list must not show.
		new File(Environment.getExternalStorageDirectory(), ".hidden").mkdirs();
		MainActivity activity = launch();

		assertEquals("Start", text(activity, R.id.m_button_start));
		assertEquals("Close", text(activity, R.id.m_button_close));
		assertEquals("Settings", text(activity, R.id.m_button_settings));
		assertEquals("Help", text(activity, R.id.m_button_help));
		Spinner spinner = activity.findViewById(R.id.spinner_chdir);
		String[] fixed = {"All", "Photos", "Music", "Videos", "Camera", "Downloads", "Podcasts"};
		for (int i = 0; i < fixed.length; i++) {
			assertEquals(fixed[i], spinner.getItemAtPosition(i));
		}
		// then the storage's six public folders, without the hidden one
		assertEquals(13, spinner.getCount());
		assertEquals(View.INVISIBLE, activity.findViewById(R.id.m_txtview_url).getVisibility());
		assertEquals(View.INVISIBLE, activity.findViewById(R.id.m_txtview_info_url).getVisibility());
	}

	@Test
	public void startSharesPickedFolderWithFtpClientAndStopFreesPort() throws Exception {
		File photos = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
		// Written before launch, so the FTP listing below holds this one file.
		Files.write(new File(photos, "cat.txt").toPath(), "meow".getBytes(StandardCharsets.UTF_8));
		int port = freePort();
		// commit writes synchronously, so the launched activity reads these values.
		prefs.edit().putString("username", "joe").putString("password", "secret")
				.putString("port", String.valueOf(port)).commit();
		MainActivity activity = launch();
		Spinner spinner = activity.findViewById(R.id.spinner_chdir);
		// Position 1 is "Photos", the pictures folder; the toast names its absolute path.
		spinner.setSelection(1);
		idle(Duration.ZERO);
		assertEquals("\"" + photos.getAbsolutePath() + "\" selected", ShadowToast.getTextOfLatestToast());

		click(activity, R.id.m_button_start);
		assertEquals("ftp://127.0.0.1:" + port + "/", text(activity, R.id.m_txtview_url));
		assertEquals(View.VISIBLE, activity.findViewById(R.id.m_txtview_url).getVisibility());
		assertEquals("Stop", text(activity, R.id.m_button_start));
		assertTrue(activity.findViewById(R.id.m_button_start).isSelected());
		assertFalse(spinner.isEnabled());
		// The flag is set on the server's thread once the port is bound; the 500 ms idle then runs
		// delayed main-thread posts before serverRunning is checked.
		waitFor(() -> FtpServerService.listening);
		idle(Duration.ofMillis(500));
		assertTrue(MainActivity.serverRunning);

		FTPClient ftp = new FTPClient();
		ftp.connect("127.0.0.1", port);
		// A wrong password is refused before the right one succeeds on the same connection.
		assertFalse(ftp.login("joe", "wrong"));
		assertTrue(ftp.login("joe", "secret"));
		// Passive mode makes the client open the data connections to the server.
		ftp.enterLocalPassiveMode();
		assertEquals("cat.txt", String.join(",", ftp.listNames()));
		ByteArrayOutputStream download = new ByteArrayOutputStream();
		assertTrue(ftp.retrieveFile("cat.txt", download));
		assertEquals("meow", download.toString("UTF-8"));
		assertTrue(ftp.storeFile("dog.txt", new ByteArrayInputStream("woof".getBytes(StandardCharsets.UTF_8))));
		ftp.logout();
		ftp.disconnect();
		// The upload is read back from disk in the pictures folder, which shows the picked folder
		// is the FTP root.
		assertEquals("woof", new String(Files.readAllBytes(new File(photos, "dog.txt").toPath()), StandardCharsets.UTF_8));

		click(activity, R.id.m_button_settings);
		assertEquals("Stop the server before changing the settings.", shadowOf(latestAlert()).getMessage());
		// Settings are refused while serving: an alert is shown and no activity starts.
		assertEquals(null, shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());

		click(activity, R.id.m_button_start);
		assertEquals("Start", text(activity, R.id.m_button_start));
		assertTrue(spinner.isEnabled());
		assertFalse(MainActivity.serverRunning);
		// Binding the port again throws if stopping left it held, which fails the test.
		new ServerSocket(port).close();

		// a shutdown that throws still ends serving and hides the progress
		click(activity, R.id.m_button_start);
		waitFor(() -> FtpServerService.listening);
		FtpServerService started = activity.FTPd;
		// The replacement stops the real server and then throws, so the app's stop path meets a
		// failing shutdown.
		activity.FTPd = new FtpServerService() {
			@Override
			public void shutdown() {
				started.shutdown();
				throw new IllegalStateException("shutdown failed");
			}
		};
		click(activity, R.id.m_button_start);
		assertEquals("Start", text(activity, R.id.m_button_start));
		assertFalse(MainActivity.serverRunning);
		// The latest dialog is the progress dialog, which must be hidden again.
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
	}

	@Test
	public void startOnTakenPortWarnsAndStops() throws Exception {
		// The socket stays bound for the whole test, so the server cannot take the port.
		try (ServerSocket taken = new ServerSocket(0)) {
			prefs.edit().putString("port", String.valueOf(taken.getLocalPort())).commit();
			MainActivity activity = launch();
			click(activity, R.id.m_button_start);
			// FTPd being set means the start attempt has run; the idle lets the app react to the
			// failed bind.
			waitFor(() -> activity.FTPd != null);
			idle(Duration.ofMillis(500));

			assertEquals(taken.getLocalPort() + " is already used by another program. Choose another port in Settings.",
					shadowOf(latestAlert()).getMessage());
			assertEquals("Start", text(activity, R.id.m_button_start));
			assertFalse(MainActivity.serverRunning);
			press(latestAlert(), AlertDialog.BUTTON_POSITIVE);
			assertFalse(latestAlert().isShowing());
		}
	}

	@Test
	public void missingFolderWarnsAndKeepsRoot() {
		File gone = new File(Environment.getExternalStorageDirectory(), "Gone");
		gone.mkdirs();
		MainActivity activity = launch();
		Spinner spinner = activity.findViewById(R.id.spinner_chdir);
		// Scanning starts after the 7 fixed entries and looks for the folder by absolute path.
		int position = 7;
		while (!gone.getAbsolutePath().equals(spinner.getItemAtPosition(position))) {
			position++;
		}
		// Deleted after the list was built, so the pick names a folder that no longer exists.
		gone.delete();
		spinner.setSelection(position);
		idle(Duration.ZERO);

		assertEquals("The selected folder was not found.", shadowOf(latestAlert()).getMessage());
		// The root "/" stays the shared folder.
		assertEquals("\"/\" selected", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void settingsScreenSavesValuesAndShowsSummaries() {
		MainActivity activity = launch();
		click(activity, R.id.m_button_settings);
		Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		// Built from the intent the settings click started, the way AppStart does it.
		MainPreferenceActivity settings = Robolectric.buildActivity(MainPreferenceActivity.class, intent).setup().get();
		EditTextPreference username = (EditTextPreference) settings.findPreference("username");
		// 4797 is the port shown when none is stored.
		assertEquals("4797", settings.findPreference("port").getSummary());

		username.setText("joe");
		assertEquals("Saved", ShadowToast.getTextOfLatestToast());
		// Saving shows a toast, but the summary stays the description until showinfo_checkBox is
		// checked; after that it shows the value.
		assertEquals("The user name for FTP login", username.getSummary());
		((CheckBoxPreference) settings.findPreference("showinfo_checkBox")).setChecked(true);
		assertEquals("joe", username.getSummary());
		assertEquals("joe", prefs.getString("username", null));
	}

	@Test
	public void helpThenRatePromptOnSixthClickAndCountKeptOverRestart() {
		MainActivity activity = launch();
		click(activity, R.id.m_button_help);
		Dialog help = ShadowDialog.getLatestDialog();
		assertTrue(help.isShowing());
		ViewGroup content = help.findViewById(android.R.id.content);
		assertTrue(((TextView) content.getChildAt(0)).getText().toString().contains("Press Start"));
		// Clicks 2 to 5 show help only; the prompt must wait for the sixth click.
		for (int click = 2; click <= 5; click++) {
			click(activity, R.id.m_button_help);
		}
		assertEquals(null, latestAlert());
		click(activity, R.id.m_button_help);
		AlertDialog rate = latestAlert();
		assertEquals("Rate this app", shadowOf(rate).getTitle());
		press(rate, AlertDialog.BUTTON_POSITIVE);
		// The positive button opens the store page for the app's package.
		assertEquals("market://details?id=com.elrino.wififiletransfer",
				shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getDataString());

		// The count is saved off the main thread; resetting the static to 0 and launching again
		// shows it is loaded from storage.
		waitFor(() -> counters.getInt("_redirectratepagecounter", 0) == 6);
		MainActivity.redirectRateCounter = 0;
		launch();
		assertEquals(6, MainActivity.redirectRateCounter);
	}

	@Test
	public void closeWhileServingAsksAndNoKeepsServing() throws Exception {
		prefs.edit().putString("port", String.valueOf(freePort())).commit();
		MainActivity activity = launch();
		click(activity, R.id.m_button_start);
		waitFor(() -> FtpServerService.listening);
		// Both the close button and the back key must ask first, and No must keep the server and
		// the activity alive.
		for (Runnable exit : new Runnable[] {() -> click(activity, R.id.m_button_close), activity::onBackPressed}) {
			exit.run();
			AlertDialog dialog = latestAlert();
			assertEquals("Exit", shadowOf(dialog).getTitle());
			press(dialog, AlertDialog.BUTTON_NEGATIVE);
			assertFalse(dialog.isShowing());
			assertTrue(MainActivity.serverRunning);
			assertFalse(activity.isFinishing());
		}
		// Stops the server so its port and thread are released.
		click(activity, R.id.m_button_start);
	}

	@Test
	public void bannerThenAdvertDialogOnReachAndAgainAfterClose() {
		counters.edit().putInt("_redirectratepagecounter", 6).commit();
		// With a reach of 1 and a count of 0, the first settings click brings the count to 1, and
		// the second shows the advert dialog.
		prefs.edit().putInt("_advertCounterReach", 1).putInt("_advertCounter", 0).commit();
		MainActivity activity = launch();
		// Lets the stub AdView's posted load fill the banner.
		idle(Duration.ofMillis(500));
		ViewGroup banner = activity.findViewById(R.id.advert_layout);
		assertEquals("Advert", ((TextView) banner.getChildAt(0)).getText());

		click(activity, R.id.m_button_settings);
		assertEquals(1, MainActivity.advertCounter);
		click(activity, R.id.m_button_settings);
		// Gives a short delayed post time to show the dialog.
		idle(Duration.ofMillis(50));
		Dialog advert = ShadowDialog.getLatestDialog();
		assertTrue(advert.isShowing());
		assertEquals("Advert", ((TextView) ((ViewGroup) advert.findViewById(R.id.advert_layout)).getChildAt(0)).getText());
		advert.findViewById(R.id.m_button_adclose).performClick();
		assertFalse(advert.isShowing());

		// the next round comes within the new reach, at most 4 clicks and one more
		for (int click = 0; click < 5 && !ShadowDialog.getLatestDialog().isShowing(); click++) {
			click(activity, R.id.m_button_settings);
			idle(Duration.ofMillis(50));
		}
		// A new dialog object must be showing, not the closed one.
		assertTrue(ShadowDialog.getLatestDialog() != advert && ShadowDialog.getLatestDialog().isShowing());
	}
}
