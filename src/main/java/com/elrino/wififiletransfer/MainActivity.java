package com.elrino.wififiletransfer;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.PowerManager;
import android.os.StrictMode;
import android.preference.PreferenceManager;
import android.text.format.Formatter;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.ArrayAdapter;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.Toast;

import com.google.ads.Ad;
import com.google.ads.AdListener;
import com.google.ads.AdRequest;

import java.io.File;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.List;
import java.util.Random;

public class MainActivity extends
		android.app.Activity implements AdListener {

	/**
	 * When true, ad requests add test devices, and onCreate turns on StrictMode logging of disk
	 * and network work on the calling thread.
	 */
	public static Boolean debugMode = false;
	/**
	 * When true, checkAdCounter, scheduleBannerAd, destroyDialogAd and destroyBannerAd do nothing.
	 */
	public static Boolean adsDisabled = false;

	/**
	 * Set by onCreate and cleared by the next onStart, so the spinner and the FTP library context
	 * are set up once per created activity rather than on every restart.
	 */
	public static boolean needsInit = false;
	private static SharedPreferences prefs = null;
	protected static PowerManager.WakeLock wakeLock;

	/**
	 * Shared with UiUpdateRunnable and PortInUseCheckTask; it decides whether the start button
	 * starts or stops the server, and whether back or close asks for confirmation.
	 */
	static boolean serverRunning = false;
	/**
	 * Holds the latest warning built by showErrorDialog; ErrorDialogOkListener dismisses whatever
	 * this field holds.
	 */
	protected static AlertDialog alertDialog;
	protected static ProgressDialog progressDialog;
	protected static Dialog helpDialog;

	/**
	 * Counts clicks up to redirectRateLimit. It is saved to the "com.elrino.wififiletransfer"
	 * prefs file and read back by LoadCountersTask.
	 */
	protected static int redirectRateCounter;
	/**
	 * With 5, clicks one to five only count, the sixth click shows the rate prompt, and every
	 * later click goes to the advert counter instead.
	 */
	protected static int redirectRateLimit = 5;
	/**
	 * Single handler used both to post showAdvertRunnable and to cancel it.
	 */
	protected static Handler handler = new Handler();
	/**
	 * Number of counted calls to wait before the next advert; resetAdCounter redraws it and saves
	 * it.
	 */
	protected static int advertCounterReach;
	/**
	 * Upper bound for the random reach, and the reach used when none has been saved.
	 */
	protected static int advertCounterMax = 4;
	/**
	 * Counted calls since the last advert; it is saved after every change.
	 */
	protected static int advertCounter;
	protected com.google.ads.AdView bannerAd;
	protected com.google.ads.AdView dialogAd;
	protected boolean bannerLoaded = false;
	/**
	 * Set once a dialog ad request is made and cleared on destroy or dismiss; while it is set,
	 * showAdvertDialog does nothing.
	 */
	protected boolean dialogAdLoaded = false;
	protected Dialog advertDialog;
	dfix.android.ftp.FtpServerService FTPd;
	protected SpinnerSelectionListener SpinnerListener;
	/**
	 * A single instance, so removeCallbacks can cancel a pending advert post before a new one is
	 * queued.
	 */
	private final Runnable showAdvertRunnable = new AdvertDialogTask(this);

	/**
	 * Creates the dialog's ad view and requests an ad only when none exists yet and the dialog has
	 * been built but isn't showing; the dialog itself is shown later, by onReceiveAd. Exceptions
	 * are swallowed.
	 */
	private void loadDialogAd() {
		try {
			if (!this.dialogAdLoaded && this.dialogAd == null && this.advertDialog!=null && !this.advertDialog.isShowing()) {
				this.dialogAd = new com.google.ads.AdView(MainActivity.this, com.google.ads.AdSize.BANNER,
						"ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX");
				// The banner sets no listener, so the ad callbacks in this class concern only this
				// dialog ad.
				this.dialogAd.setAdListener(this);
				LinearLayout adLayout = (LinearLayout) this.advertDialog.findViewById(R.id.advert_layout);
				adLayout.addView(this.dialogAd);
				AdRequest adRequest = new AdRequest();
				if (debugMode) {
					adRequest.addTestDevice(com.google.ads.AdRequest.TEST_EMULATOR);
					adRequest.addTestDevice("Acer 200");
				}
				this.dialogAd.loadAd(adRequest);

				this.dialogAdLoaded = true;
			}
		} catch (Exception ex) {
		}
	}

	/**
	 * Adds a new banner view to the main layout's advert container and requests an ad unless one
	 * is already loaded; the flag keeps repeated calls from adding a second view.
	 */
	final void loadBannerAd() {
		try {
			if (bannerAd == null || !bannerLoaded) {
				bannerAd = new com.google.ads.AdView(MainActivity.this,
						com.google.ads.AdSize.BANNER, "YOUR_PUBLISHER_ID");
				LinearLayout adLayout = (LinearLayout) findViewById(R.id.advert_layout);
				adLayout.addView(bannerAd);
				AdRequest adRequest = new AdRequest();
				if (debugMode) {
					adRequest.addTestDevice(AdRequest.TEST_EMULATOR);
					adRequest.addTestDevice("Acer 200");
				}
				bannerAd.loadAd(adRequest);
				bannerLoaded = true;
			}
		} catch (Exception ex) {
		}
	}

	/**
	 * Shows an advert on the call where the counter has reached the reach, and otherwise counts
	 * up: with reach 3 and counter 0, three calls raise the counter to 3, and the fourth resets
	 * both values and posts the dialog after 50 ms.
	 */
	private void checkAdCounter() {
		if (!adsDisabled) {
			if (advertCounterReach <= advertCounter) {
				resetAdCounter();
				try {
					// Dropping any pending post means rapid clicks queue at most one advert
					// dialog.
					handler.removeCallbacks(showAdvertRunnable);
					handler.postDelayed(showAdvertRunnable, 50);
				} catch (Exception ex) {
				}
			} else {
				advertCounter++;
				saveAdvertCounter();
			}
		}
	}

	/**
	 * Starts the server only when a usable local address exists; otherwise it shows an error and
	 * changes no state.
	 */
	public void startServer() {
		showProgress();
		// Username, password and port come from the default preferences, the same keys that
		// MainPreferenceActivity edits.
		prefs = PreferenceManager.getDefaultSharedPreferences(MainActivity.this);
		dfix.android.ftp.FtpSettings.setUsername(prefs.getString("username", ""));
		dfix.android.ftp.FtpSettings.setPassword(prefs.getString("password", ""));
		int port;
		try {
			// Only ports 1025 to 65535 are used: a saved "80" falls back to 4797, and text that
			// doesn't parse, such as "abc", throws and also ends at 4797.
			port = Integer.valueOf(prefs.getString("port", String
					.valueOf(4797)));
			if (port > 1024 && port < 65536) {
				dfix.android.ftp.FtpSettings.setPort(port);
			} else {
				dfix.android.ftp.FtpSettings.setPort(4797);
			}
		} catch (Exception ex) {
			dfix.android.ftp.FtpSettings.setPort(4797);
		}

		// Without an address there is no URL to show, so the server isn't started.
		String localip = getLocalIpAddress();
		if (localip == null) {
			hideProgress();
			showErrorDialog(getString(R.string.message_ip_found_found));
		} else {
			UiUpdateTask txtview_url = new UiUpdateTask(this);
			txtview_url.viewId = R.id.m_txtview_url;
			txtview_url.value = String.format("ftp://%s:%s/", localip,
					String.valueOf(dfix.android.ftp.FtpSettings.getPort()));

			UiUpdateTask btn = new UiUpdateTask(this);
			btn.viewId = R.id.m_button_start;
			btn.value = R.string.button_title_stop;
			// Set before btn.run, because UiUpdateRunnable reads this flag to mark the button,
			// lock the folder spinner and show the URL views.
			serverRunning = true;

			txtview_url.run();
			btn.run();
			acquireWakeLock();
			hideProgress();
			// The check runs 500 ms later and stops the server if the service isn't listening by
			// then, for example when the port is taken.
			schedulePortCheck();

			// FTPd is assigned on the new thread, so it can still be null just after this returns;
			// stopServer and onDestroy check for that.
			Thread ftpthread = new Thread(new FtpServerTask(this));
			ftpthread.start();
		}
	}

	@Override
	public void onReceiveAd(final Ad ad) {
		// The dialog stays hidden while its ad loads and is shown only once an ad arrives.
		if (!advertDialog.isShowing()) {
			advertDialog.show();
		}
	}

	@Override
	public void onFailedToReceiveAd(final Ad ad, final AdRequest.ErrorCode error) {
		// On failure nothing is shown: the dialog is closed and the view destroyed, so the next
		// advert builds both again.
		dismissAdvertDialog();
		destroyDialogAd();
	}

	/**
	 * Replaces the shared alertDialog field with a new warning dialog whose OK button dismisses it
	 * through that field.
	 */
	public void showErrorDialog(String message) {
		alertDialog = new AlertDialog.Builder(MainActivity.this).create();
		alertDialog.setTitle(getString(R.string.dlg_varning_title));
		alertDialog.setIcon(R.drawable.a_11_alerts_and_states_warning);
		alertDialog.setMessage(message);
		alertDialog.setButton(getString(R.string.dlg_ok), new ErrorDialogOkListener(this));
		alertDialog.show();
	}

	/**
	 * When immediately is false, the load waits 500 ms through a new handler and
	 * DelayedBannerAdTask.
	 */
	public void scheduleBannerAd(boolean immediately) {
		if (!adsDisabled) {
			try {
				if (immediately) {
					loadBannerAd();
				} else {
					new Handler().postDelayed(new DelayedBannerAdTask(this), 500);
				}
			} catch (Exception ex) {
			}
		}
	}

	/**
	 * Maps a position from getShareFolders to the FTP root: 0 keeps "/", 1 to 6 are the public
	 * pictures, music, movies, camera, downloads and podcasts folders, and 7 and up treat selected
	 * as a path. A missing folder shows an error, and the root is then still set, to "/"; the
	 * return value says whether the chosen folder was found.
	 */
	public boolean setChrootDir(long position, String selected) {
		
		boolean isFolderFound = false;
		String selectedDir = "/";

		try {
			File selecteddir = new File("/");
			if (position == 1) {
				selecteddir = Environment
						.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
			} else if (position == 2) {
				selecteddir = Environment
						.getExternalStoragePublicDirectory(Environment.DIRECTORY_MUSIC);
			} else if (position == 3) {
				selecteddir = Environment
						.getExternalStoragePublicDirectory(Environment.DIRECTORY_MOVIES);
			} else if (position == 4) {
				selecteddir = Environment
						.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM);
			} else if (position == 5) {
				selecteddir = Environment
						.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS);
			} else if (position == 6) {
				selecteddir = Environment
						.getExternalStoragePublicDirectory(Environment.DIRECTORY_PODCASTS);
			} else if (position > 6) {
				selecteddir = new File(selected);
			}

			if (selecteddir.exists() && selecteddir.isDirectory()) {
				selectedDir = selecteddir.getAbsolutePath();

				isFolderFound = true;
			} else {
				showErrorDialog(getString(R.string.message_selected_folder_notfound));
				
				isFolderFound = false;
			}

			// Position 0 gets no toast; for a missing folder the toast names "/".
			if (position > 0) {
				Toast.makeText(
						getApplicationContext(),
						"\"" + selectedDir + "\" " + getString(R.string.message_selected_folder),
						Toast.LENGTH_SHORT).show();
			}

		} catch (Exception ex) {
			Log.e("getChrootDir Error - ", ex.getMessage());
		}
		Log.i("getChrootDir", "chrootDir:" + selectedDir);
		// Also reached after a caught exception, in which case the root is whatever selectedDir
		// held at that point.
		dfix.android.ftp.FtpSettings.setChrootDir(selectedDir);
		
		return isFolderFound;
	}

	/**
	 * Releases the wake lock and shuts the service down, then resets the state and the button; the
	 * start button and the port check both call this.
	 */
	public void stopServer() {
		try {
			showProgress();
			releaseWakeLock();
			if (FTPd != null) {
				FTPd.shutdown();
				FTPd.onDestroy();
			}
		} catch (Exception ex) {
			Log.e("stopFtpServer Error - ", ex.getMessage());
		}
		// Runs even if shutdown threw, so the flag, the progress and the button go back to "start".
		serverRunning = false;
		hideProgress();
		UiUpdateTask btn = new UiUpdateTask(this);
		btn.viewId = R.id.m_button_start;
		btn.value = R.string.button_title_start;
		btn.run();
	}

	@Override
	public void onPresentScreen(final Ad ad) {
		destroyDialogAd();
		dismissAdvertDialog();
		Log.e("onPresentScreen", "");
	}

	/**
	 * Builds the spinner list: seven fixed labels at positions 0 to 6, then the absolute paths of
	 * non-hidden top-level folders on external storage from 7 on, which setChrootDir takes as
	 * paths. If listing fails, for instance because listFiles returns null, the exception is
	 * logged and only the labels remain.
	 */
	public List getShareFolders() {
		List<String> temp = new ArrayList<>();
		// order has to match the positions used in setChrootDir
		temp.add(getString(R.string.name_folder_all));
		temp.add(getString(R.string.name_folder_photo));
		temp.add(getString(R.string.name_folder_music));
		temp.add(getString(R.string.name_folder_video));
		temp.add(getString(R.string.name_folder_camera));
		temp.add(getString(R.string.name_folder_download));
		temp.add(getString(R.string.name_folder_podcasts));
		try {
			File[] files = Environment.getExternalStorageDirectory().listFiles();
			for (File inFile : files) {
				if (inFile.exists() && inFile.isDirectory() && !inFile.getName().startsWith(".")) {
					temp.add(inFile.getAbsolutePath());
				}
			}
		} catch (Exception ex) {
			Log.e("getExternalStorageDirectoryList Error - ", ex.getMessage());
		}
		return temp;
	}

	@Override
	public void onDismissScreen(final Ad ad) {
		Log.e("onDismissScreen", "");
	}

	public void openSettings() {
		startActivity(new Intent(MainActivity.this, MainPreferenceActivity.class));
	}

	@Override
	public void onLeaveApplication(final Ad ad) {
		Log.e("onLeaveApplication", "");
	}

	/**
	 * finish alone would leave the process alive; System.exit(0) then ends the whole process,
	 * including the server thread.
	 */
	public void exitApp() {
		MainActivity.this.finish();
		System.exit(0);
	}

	// test if port is in use
	public void schedulePortCheck() {
		new Handler().postDelayed(new PortInUseCheckTask(this), 500);
	}

	public String getLocalIpAddress() {
		String ip = null;
		try {
			ip = Formatter.formatIpAddress(((WifiManager) MainActivity.this
					.getSystemService(WIFI_SERVICE)).getConnectionInfo()
					.getIpAddress());
		} catch (Exception ex) {
			Log.d("getLocalIpAddress Error - ", ex.getMessage());
		}
		if (ip == null || ip.equals("0.0.0.0")) {
			try {
				for (Enumeration<NetworkInterface> en = NetworkInterface
						.getNetworkInterfaces(); en.hasMoreElements();) {
					NetworkInterface intf = en.nextElement();
					for (Enumeration<InetAddress> enumIpAddr = intf
							.getInetAddresses(); enumIpAddr.hasMoreElements();) {
						InetAddress inetAddress = enumIpAddr.nextElement();
						if (!inetAddress.isLoopbackAddress()
								&& inetAddress.isLinkLocalAddress()==false) {
							// Later matches overwrite earlier ones, so with several candidates the
							// last one enumerated is returned, and it can be an IPv6 address.
							ip = inetAddress.getHostAddress();
						}
					}
				}
			} catch (Exception ex) {
				Log.d("getLocalIpAddress Error - ", ex.getMessage());
			}
		}
		return (ip == null || ip.equals("0.0.0.0")) ? null : ip;
	}

	/**
	 * Creates the shared dim-screen wake lock once and reacquires it only when it isn't held, so
	 * repeated starts don't stack acquisitions that would each need a release.
	 */
	public void acquireWakeLock() {
		PowerManager pm = (PowerManager) MainActivity.this.getApplicationContext()
				.getSystemService(Context.POWER_SERVICE);
		if (pm != null) {
			if (wakeLock == null) {
				wakeLock = pm.newWakeLock(PowerManager.SCREEN_DIM_WAKE_LOCK,
						"wififiletransfer_v1.0");
				wakeLock.acquire();
			} else {
				if (!wakeLock.isHeld()) {
					wakeLock.acquire();
				}
			}
			Log.d("wakeUP", "isHeld: " + String.valueOf(wakeLock.isHeld()));
		}
	}

	/**
	 * Releases only when held, so calls from both stopServer and onDestroy don't release twice.
	 */
	public void releaseWakeLock() {
		if (wakeLock != null) {
			if (wakeLock.isHeld()) {
				wakeLock.release();
			}
			Log.d("wakeRelease", "isHeld: " + String.valueOf(wakeLock.isHeld()));
		}
	}

	public void resetAdCounter() {
		// nextInt(4)+1 gives 1 to 4 with the default max, so adverts come after 2 to 5 counted
		// calls.
		advertCounterReach = new Random().nextInt(advertCounterMax)+1;
		advertCounter = 0;
		saveAdvertReach();
		saveAdvertCounter();
	}

	public void maybeShowAdvert() {
		checkAdCounter();
	}

	/**
	 * Builds an untitled, non-cancelable dialog whose close button goes through AdCloseListener,
	 * then requests its ad; the dialog isn't shown here.
	 */
	public void showAdvertDialog() {
		if (!dialogAdLoaded) {
			advertDialog = new Dialog(MainActivity.this);
			advertDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
			advertDialog.setContentView(R.layout.layout_dlg_advert);
			advertDialog.setCancelable(false);
			((ImageButton) this.advertDialog.findViewById(R.id.m_button_adclose))
					.setOnClickListener(new AdCloseListener(this));
			loadDialogAd();
		}
	}

	public void destroyDialogAd() {
		if (!adsDisabled) {
			if (handler != null) {
				handler.removeCallbacks(showAdvertRunnable);
			}
			if (dialogAd != null) {
				dialogAdLoaded = false;
				try {
					this.dialogAd.destroy();
					this.dialogAd = null;
				} catch (Exception ex) {
				}
			}
		}
	}

	/**
	 * Clears the flag even when the dialog isn't showing, so the next showAdvertDialog builds a
	 * new dialog.
	 */
	public void dismissAdvertDialog() {
		dialogAdLoaded = false;
		if (this.advertDialog != null && this.advertDialog.isShowing()) {
			this.advertDialog.dismiss();
		}
	}
	/**
	 * Yes opens the store page through RateAppListener, and No does nothing.
	 */
	public void showRateDialog() {
		AlertDialog.Builder editalert = new AlertDialog.Builder(this);
		editalert.setCancelable(true);
		editalert.setPositiveButton(R.string.dlg_yes, new RateAppListener(this));
		editalert.setNegativeButton(R.string.dlg_no, new RateDeclineListener(this));
		editalert.setIcon(R.drawable.b_3_rating_important);
		editalert.setTitle(R.string.dlg_rate_title);
		editalert.setMessage(R.string.dlg_rate_message);
		editalert.create().show();
	}

	@Override
	public void onBackPressed() {
		// While the server runs, back asks for confirmation instead of leaving.
		if (serverRunning) {
			showExitDialog();
		} else {
			super.onBackPressed();
		}
	}

	/**
	 * Called when the activity is first created.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);

		if (debugMode) {
			StrictMode.setThreadPolicy(new StrictMode.ThreadPolicy.Builder().detectDiskReads()
					.detectDiskWrites().detectNetwork().penaltyLog().build());
		}

		needsInit = true;
		// Counters load on a background thread, so they may still hold earlier values for a moment
		// after onCreate returns.
		loadCounters();
	}

	@Override
	public void onDestroy() {
		// Stops the service only when it was marked running, then frees the wake lock and both
		// ads.
		if (serverRunning && FTPd != null) {
			FTPd.stop();
		}
		releaseWakeLock();
        destroyBannerAd();
		destroyDialogAd();
		dismissAdvertDialog();
		super.onDestroy();
	}

	@Override
	public void onStart() {
		super.onStart();

		// Runs only on the first onStart after onCreate.
		if (needsInit) {
			needsInit = false;
			// The FTP library is given the application context, not the activity, before its
			// service is created.
			dfix.android.ftp.Globals.setContext(getApplicationContext());
			dfix.android.ftp.ContextHolder.setContext(getApplicationContext());
			Spinner spinner = (Spinner) findViewById(R.id.spinner_chdir);
			ArrayAdapter<String> spinnerArrayAdapter = new ArrayAdapter<String>(
					this, android.R.layout.simple_spinner_item,
					(List<String>) getShareFolders());
			spinnerArrayAdapter
					.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
			spinner.setAdapter(spinnerArrayAdapter);

			SpinnerListener = new SpinnerSelectionListener(this);
			spinner.setOnItemSelectedListener(SpinnerListener);
            scheduleBannerAd(false);
		}
	}

	/**
	 * Handles clicks on the start, close, settings and help buttons: each click first advances the
	 * rate counter or, once the rate prompt is past, the advert counter, then acts on the view id.
	 */
	public void onclick(View view) {

		if (redirectRateCounter == (redirectRateLimit)) {
			redirectRateCounter++;
			saveRateCounter();
			showRateDialog();
		} else if (redirectRateCounter < (redirectRateLimit)) {
			redirectRateCounter++;
			saveRateCounter();
		} else {
			maybeShowAdvert();
		}

		switch (view.getId()) {
			case R.id.m_button_start:
				if (!serverRunning) {
					startServer();
				} else {
					stopServer();
				}
				break;
			case R.id.m_button_close:
				if (serverRunning) {
					showExitDialog();
				} else {
					exitApp();
				}
				break;
			case R.id.m_button_settings:
				// Settings can't change while the server runs, since startServer reads them only
				// at start.
				if (serverRunning) {
					showErrorDialog(getString(R.string.message_selected_setting_while_running));
				} else {
					openSettings();
				}
				break;
			case R.id.m_button_help:
				showHelpDialog();
				break;
		}
	}

	/**
	 * Indeterminate, non-cancelable dialog kept in the static field so that hideProgress can close
	 * it.
	 */
	public void showProgress() {
		progressDialog = ProgressDialog.show(MainActivity.this, getString(R.string.dlg_waitting_disciription)
				, null, true, false);
	}

	public void hideProgress() {
		if (progressDialog != null && progressDialog.isShowing()) {
			progressDialog.dismiss();
		}
	}

	public void destroyBannerAd() {
		if (!adsDisabled && bannerAd != null) {
			bannerLoaded = false;
			try {
				this.bannerAd.destroy();
				this.bannerAd = null;
			} catch (Exception ex) {
			}
		}
	}

	public void showHelpDialog() {
		helpDialog = new Dialog(MainActivity.this);
		helpDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		helpDialog.setContentView(R.layout.layout_dlg_help);
		helpDialog.setTitle(R.string.tex_title_help);
		helpDialog.setCancelable(true);
		helpDialog.show();
	}

	public void loadCounters() {
		Thread rslt_counter= new Thread(new LoadCountersTask(this));
		rslt_counter.start();
	}

	/**
	 * Each save runs on a new thread, so the task's synchronous commit blocks only that thread.
	 */
	public void saveRateCounter() {
		Thread tSave = new Thread(new SaveRateCounterTask(this));
		tSave.start();
	}

	public void saveAdvertReach() {
		Thread tSave = new Thread(new SaveAdvertReachTask(this));
		tSave.start();
	}

	public void saveAdvertCounter() {
		Thread tSave = new Thread(new SaveAdvertCounterTask(this));
		tSave.start();
	}

	/**
	 * Shown only while the server runs: Yes exits through exitApp, and No leaves everything
	 * running.
	 */
	public void showExitDialog() {
		AlertDialog.Builder edittmedelDialog = new AlertDialog.Builder(this);
		edittmedelDialog.setIcon(R.drawable.a_11_alerts_and_states_warning);
		edittmedelDialog.setTitle(R.string.dlg_exit_title);
		edittmedelDialog.setMessage(R.string.dlg_exit_message);
		edittmedelDialog.setCancelable(true);
		edittmedelDialog.setPositiveButton(R.string.dlg_yes,
				new ExitConfirmListener(this));

		edittmedelDialog.setNegativeButton(R.string.dlg_no,
				new ExitCancelListener(this));
		edittmedelDialog.create().show();
	}
}
