/*
 * Replacement for FtpServerService of the dfix.android.ftp FTP server library, which no registry
 * serves. The FTP protocol is handed on to Apache FtpServer: the set user (anonymous when the user
 * name is empty) lists, downloads, uploads, makes folders and deletes inside the set root folder.
 */
package dfix.android.ftp;

import java.util.Collections;

import org.apache.ftpserver.FtpServer;
import org.apache.ftpserver.FtpServerFactory;
import org.apache.ftpserver.ftplet.Authority;
import org.apache.ftpserver.ftplet.FtpException;
import org.apache.ftpserver.listener.ListenerFactory;
import org.apache.ftpserver.usermanager.impl.BaseUser;
import org.apache.ftpserver.usermanager.impl.WritePermission;

public class FtpServerService {

	/** Whether the server holds its port. */
	public static volatile boolean listening = false;
	private static int port;
	private final FtpServer server;

	/** The slow set-up is done here, so that run() only takes the port. */
	public FtpServerService() {
		port = FtpSettings.port;
		BaseUser user = new BaseUser();
		user.setName(FtpSettings.username.isEmpty() ? "anonymous" : FtpSettings.username);
		user.setPassword(FtpSettings.password);
		user.setHomeDirectory(FtpSettings.chrootDir);
		user.setAuthorities(Collections.<Authority>singletonList(new WritePermission()));
		FtpServerFactory factory = new FtpServerFactory();
		ListenerFactory listener = new ListenerFactory();
		listener.setPort(port);
		factory.addListener("default", listener.createListener());
		try {
			factory.getUserManager().save(user);
		} catch (FtpException ex) {
			throw new IllegalStateException(ex);
		}
		server = factory.createServer();
	}

	public void run() {
		try {
			server.start();
			listening = true;
		} catch (Exception ex) {
			// the port is taken, or the server was stopped before it started
			listening = false;
		}
	}

	public static int getPort() {
		return port;
	}

	public void shutdown() {
		server.stop();
		listening = false;
	}

	public void onDestroy() {
		shutdown();
	}

	public void stop() {
		shutdown();
	}
}
