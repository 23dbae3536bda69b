package com.elrino.wififiletransfer;

/**
 * Runs 500 ms after startServer. If FTPd is still null, nothing happens.
 */
class PortInUseCheckTask implements Runnable {

	final MainActivity activity;

	PortInUseCheckTask(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		// server is marked running but is not listening: the port is taken
		if (activity.FTPd != null && MainActivity.serverRunning && !dfix.android.ftp.FtpServerService.listening) {
			activity.stopServer();
			// Produces a message like "4797 " followed by the port-in-use text.
			activity.showErrorDialog(dfix.android.ftp.FtpServerService.getPort()
					+ " "
					+ activity.getString(R.string.message_already_used_port));
		}
	}

}
