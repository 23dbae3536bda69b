/*
 * Drives the app from a console. The Robolectric runner prepares a fake device, then the test
 * thread loops: it prints the current screen, waits for a typed line and acts on it. A daemon
 * thread copies standard input into a queue, so the main looper keeps being advanced in real time
 * while no line has arrived. The looper only ever runs on the test thread through idle(), which
 * also notices when the settings screen opens or closes and when the main screen finishes.
 * Commands find views by resource id name, and find dialogs through Robolectric's shadow records.
 */
package com.elrino.wififiletransfer;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Environment;
import android.os.Looper;
import android.preference.CheckBoxPreference;
import android.preference.EditTextPreference;
import android.preference.Preference;
import android.preference.PreferenceActivity;
import android.preference.PreferenceScreen;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.InetAddress;
import java.time.Duration;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWifiInfo;

/**
 * The start: runs the app under Robolectric, the Android host here, on a device whose Wi-Fi has
 * the address 127.0.0.1, and reads typed commands in place of touches. Run it with
 * `mvn -q test-compile exec:java`; the commands are in README.md.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {

	/**
	 * Printed once at the start and again for any word that is not a known command.
	 */
	private static final String COMMANDS = "Commands: press ID (a button or a dialog's button, by the id shown"
			+ " in brackets), pick N (folder N of the list), set KEY VALUE (on the settings screen), back, quit";

	/**
	 * Written by the stdin reader thread and polled by the test thread; the reader adds "quit"
	 * when input ends or fails, so closing stdin ends the run.
	 */
	private final BlockingQueue<String> input = new LinkedBlockingQueue<>();
	/**
	 * Non-null only while the preference screen is open; current() and show() choose the screen by
	 * this.
	 */
	private ActivityController<MainActivity> main;
	private ActivityController<MainPreferenceActivity> settings;
	/**
	 * The toast last printed, compared by identity, so each toast appears in one screen dump only.
	 */
	private Toast shownToast;
	/**
	 * The nanoTime at which the looper last caught up; idle() replays the time since then.
	 */
	private long lastIdle;

	public static void main(String[] args) {
		// Running through JUnitCore lets the Robolectric runner set up the Android environment;
		// failures are printed, and the process still exits with 0.
		JUnitCore.runClasses(AppStart.class).getFailures().forEach(f -> System.err.println(f.getTrace()));
		System.exit(0);
	}

	/** The device: Wi-Fi address 127.0.0.1, and the public folders in the external storage's root. */
	static void prepareDevice() throws Exception {
		WifiInfo info = ShadowWifiInfo.newInstance();
		shadowOf(info).setInetAddress(InetAddress.getByName("127.0.0.1"));
		shadowOf((WifiManager) RuntimeEnvironment.getApplication().getSystemService(Context.WIFI_SERVICE))
				.setConnectionInfo(info);
		// Points the public folders at the root of external storage, so the six folders below
		// appear there; the main screen lists them after its fixed entries (7 + 6 = 13 items).
		ShadowEnvironment.setExternalStoragePublicDirectory(Environment.getExternalStorageDirectory().toPath());
		for (String dir : new String[] {Environment.DIRECTORY_PICTURES, Environment.DIRECTORY_MUSIC,
				Environment.DIRECTORY_MOVIES, Environment.DIRECTORY_DCIM, Environment.DIRECTORY_DOWNLOADS,
				Environment.DIRECTORY_PODCASTS}) {
			// The folders must exist on disk to be listed in the spinner.
			Environment.getExternalStoragePublicDirectory(dir).mkdirs();
		}
	}

	@Test
	public void run() throws Exception {
		prepareDevice();
		// readLine blocks, so reading happens off the test thread; the looper is never touched
		// from here.
		Thread reader = new Thread(() -> {
			try (BufferedReader in = new BufferedReader(new InputStreamReader(System.in))) {
				for (String line; (line = in.readLine()) != null; ) {
					input.add(line);
				}
			} catch (Exception ex) {
			}
			input.add("quit");
		});
		// A daemon thread does not keep the JVM alive after System.exit paths or the end of the
		// test.
		reader.setDaemon(true);
		reader.start();
		main = Robolectric.buildActivity(MainActivity.class).setup();
		// Starts the clock after setup, so the first idle() replays only time that passed after
		// the activity came up.
		lastIdle = System.nanoTime();
		System.out.println(COMMANDS);
		while (true) {
			// About 700 ms of real time in 50 ms steps lets delayed posts and started activities
			// settle before the screen is printed.
			waitFor(700);
			show();
			String line = null;
			while (line == null) {
				// The 100 ms poll keeps the looper advancing while the user has not typed
				// anything.
				line = input.poll(100, TimeUnit.MILLISECONDS);
				idle();
			}
			System.out.println("> " + line);
			// At most three words, so the value of set may hold spaces: "set username joe smith"
			// gives ["set", "username", "joe smith"].
			command(line.trim().split("\\s+", 3));
			// Time spent running the command is not replayed to the looper afterwards.
			lastIdle = System.nanoTime();
		}
	}

	/**
	 * Runs the main looper for the real time that passed since the app last ran, so that its
	 * delayed posts fire after their delay, and follows the activities.
	 */
	private void idle() {
		// Runs every main-looper task due within the elapsed real time; for example, after 120 ms
		// a post delayed by 100 ms fires, while one delayed by 500 ms waits.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofNanos(System.nanoTime() - lastIdle));
		lastIdle = System.nanoTime();
		// Pops the next intent the app started. One with a component is taken to be the settings
		// screen; one without, such as the store page from the rate prompt, is only printed.
		Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		if (started != null && started.getComponent() != null) {
			// The main screen is paused before the settings screen is created, as on a device.
			main.pause();
			settings = Robolectric.buildActivity(MainPreferenceActivity.class, started).setup();
		} else if (started != null) {
			System.out.println("The app opens the outside page " + started.getData());
		}
		// After back on the settings screen it finishes; it is torn down and the main screen
		// resumes.
		if (settings != null && settings.get().isFinishing()) {
			settings.pause().stop().destroy();
			settings = null;
			main.resume();
		}
		if (main.get().isFinishing()) {
			System.out.println("The app has ended.");
			System.exit(0);
		}
	}

	private void waitFor(long millis) throws InterruptedException {
		// The loop ends after at least millis, running the looper about every 50 ms.
		for (long end = System.currentTimeMillis() + millis; System.currentTimeMillis() < end; ) {
			Thread.sleep(50);
			idle();
		}
	}

	private Activity current() {
		return settings != null ? settings.get() : main.get();
	}

	/** The open dialog on top, or null. */
	private static Dialog dialog() {
		// getShownDialogs holds every dialog shown so far in order; the last one still showing
		// wins, and null means none is open.
		Dialog top = null;
		for (Dialog dialog : ShadowDialog.getShownDialogs()) {
			top = dialog.isShowing() ? dialog : top;
		}
		return top;
	}

	private void command(String[] words) {
		try {
			switch (words[0]) {
				case "press":
					// press looks in the open dialog first, so its buttons take precedence over
					// the screen behind it.
					View root = dialog() != null ? dialog().getWindow().getDecorView()
							: current().getWindow().getDecorView();
					// getIdentifier returns 0 for an unknown name, so the app's ids are tried
					// before Android's; that lets dialog buttons such as button1 be pressed.
					int id = current().getResources().getIdentifier(words[1], "id", current().getPackageName());
					if (id == 0) {
						id = current().getResources().getIdentifier(words[1], "id", "android");
					}
					View view = root.findViewById(id);
					if (view == null) {
						System.out.println("No " + words[1] + " on this screen");
					} else {
						view.performClick();
					}
					break;
				case "pick":
					((Spinner) main.get().findViewById(R.id.spinner_chdir)).setSelection(Integer.parseInt(words[1]));
					break;
				case "set":
					// On the main screen the cast fails, and an unknown key gives null and fails
					// on use; both are reported below. For a checkbox, any value other than "true"
					// in any case unchecks it. For a text field, a missing value stores an empty
					// string.
					Preference pref = ((PreferenceActivity) current()).findPreference(words[1]);
					if (pref instanceof CheckBoxPreference) {
						((CheckBoxPreference) pref).setChecked(Boolean.parseBoolean(words[2]));
					} else {
						((EditTextPreference) pref).setText(words.length > 2 ? words[2] : "");
					}
					break;
				case "back":
					// back closes the open dialog before it reaches the screen.
					if (dialog() != null) {
						dialog().onBackPressed();
					} else {
						current().onBackPressed();
					}
					break;
				case "quit":
					System.exit(0);
					break;
				default:
					System.out.println(COMMANDS);
			}
		} catch (RuntimeException ex) {
			// Any runtime failure, such as a missing word, a wrong screen or a bad number, is
			// reported and the loop goes on.
			System.out.println("Not possible here: " + String.join(" ", words) + " (" + ex + ")");
		}
	}

	/** Prints what the screen shows. */
	private void show() {
		StringBuilder out = new StringBuilder("---- screen\n");
		if (settings != null) {
			PreferenceScreen screen = settings.get().getPreferenceScreen();
			// Each preference prints as key: title, then [x] or [ ] for a checkbox, then | summary
			// when there is one.
			for (int i = 0; i < screen.getPreferenceCount(); i++) {
				Preference pref = screen.getPreference(i);
				out.append(pref.getKey()).append(": ").append(pref.getTitle())
						.append(pref instanceof CheckBoxPreference ? ((CheckBoxPreference) pref).isChecked() ? " [x]" : " [ ]" : "")
						.append(pref.getSummary() != null ? " | " + pref.getSummary() : "").append('\n');
			}
		} else {
			describe(main.get().getWindow().getDecorView(), out);
		}
		if (dialog() != null) {
			out.append("---- dialog\n");
			describe(dialog().getWindow().getDecorView(), out);
		}
		// Only a toast newer than the last printed one is shown.
		if (ShadowToast.getLatestToast() != shownToast) {
			shownToast = ShadowToast.getLatestToast();
			out.append("---- toast: ").append(ShadowToast.getTextOfLatestToast()).append('\n');
		}
		System.out.print(out);
	}

	private void describe(View view, StringBuilder out) {
		// Invisible or gone views are skipped with all their children, so the hidden address lines
		// stay out of the dump.
		if (view.getVisibility() != View.VISIBLE) {
			return;
		}
		String id = "";
		try {
			// Ids made at runtime have no resource name, and looking them up throws; the id stays
			// empty.
			id = view.getId() == View.NO_ID ? "" : view.getResources().getResourceEntryName(view.getId());
		} catch (RuntimeException ex) {
			// an id that no resource names
		}
		if (view instanceof Spinner) {
			Spinner spinner = (Spinner) view;
			// A disabled spinner is marked (locked). Its items are then numbered the way pick
			// expects.
			out.append('[').append(id).append(spinner.isEnabled() ? "] " : "] (locked) ")
					.append(spinner.getSelectedItemPosition()).append(": ").append(spinner.getSelectedItem()).append('\n');
			for (int i = 0; i < spinner.getCount(); i++) {
				out.append("    ").append(i).append(": ").append(spinner.getItemAtPosition(i)).append('\n');
			}
		} else if (view instanceof Button || view instanceof ImageButton) {
			out.append('[').append(id).append("] ").append(view instanceof Button ? ((Button) view).getText()
					: view.getContentDescription()).append('\n');
		} else if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
			out.append(((TextView) view).getText()).append('\n');
		} else if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				describe(((ViewGroup) view).getChildAt(i), out);
			}
		}
	}
}
