/*
 * Replacement for FtpSettings of the dfix.android.ftp FTP server library, which no registry
 * serves: it keeps what MainActivity sets, for FtpServerService.
 */
package dfix.android.ftp;

public class FtpSettings {

	static String username = "";
	static String password = "";
	static int port;
	static String chrootDir = "/";

	public static void setUsername(String value) {
		username = value;
	}

	public static void setPassword(String value) {
		password = value;
	}

	public static void setPort(int value) {
		port = value;
	}

	public static int getPort() {
		return port;
	}

	public static void setChrootDir(String value) {
		chrootDir = value;
	}
}
