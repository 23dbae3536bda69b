/*
 * Runs on its own thread started by startServer: it creates a new FTP service, stores it in the
 * activity's FTPd field and runs it on this thread.
 */
package com.elrino.wififiletransfer;

class FtpServerTask implements Runnable {

	final MainActivity activity;

	FtpServerTask(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		activity.FTPd = new dfix.android.ftp.FtpServerService();
		activity.FTPd.run();
	}

}
