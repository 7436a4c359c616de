/*
 * Stand-in for the browser or applet viewer that hosted pong2: no applet host runs on JDK 17.
 * It does the host's part only: an AppletStub and AppletContext for the applet, a window that
 * holds it, and init/start/stop/destroy as a browser calls them.
 *
 *   java -cp target/classes stubs/AppletViewer.java http://localhost/pong2.html
 *
 * The argument is the document base, the page the applet sits on; the code base is the folder
 * pong2.class is loaded from.
 */
import java.applet.Applet;
import java.applet.AppletContext;
import java.applet.AppletStub;
import java.applet.AudioClip;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.Image;
import java.awt.Toolkit;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.InputStream;
import java.net.URL;
import java.util.Collections;
import java.util.Enumeration;
import java.util.Iterator;

public class AppletViewer extends WindowAdapter implements AppletStub, AppletContext {
	final Applet applet;
	final URL documentBase;
	final Frame frame = new Frame("pong2");

	/** Hands the applet its stub and makes it displayable, ready for init(). */
	public AppletViewer(Applet applet, URL documentBase) {
		this.applet = applet;
		this.documentBase = documentBase;
		applet.setStub(this);
		applet.setPreferredSize(new Dimension(500, 300));
		frame.add(applet);
		frame.addWindowListener(this);
		frame.pack();
	}

	public static void main(String[] args) throws Exception {
		AppletViewer viewer = new AppletViewer(new pong2(), new URL(args[0]));
		viewer.applet.init();
		viewer.frame.setVisible(true);
		viewer.applet.start();
		viewer.applet.requestFocus();
	}

	public void windowIconified(WindowEvent e) { applet.stop(); }
	public void windowDeiconified(WindowEvent e) { applet.start(); }
	public void windowClosing(WindowEvent e) {
		applet.stop();
		applet.destroy();
		frame.dispose();
		System.exit(0);
	}

	// AppletStub
	public boolean isActive() { return true; }
	public URL getDocumentBase() { return documentBase; }
	public URL getCodeBase() { return applet.getClass().getProtectionDomain().getCodeSource().getLocation(); }
	/**
	 * This stub always returns null, where a browser returns the value of the named PARAM in the
	 * applet tag, so every parameter reads as unset.
	 */
	public String getParameter(String name) { return null; }
	public AppletContext getAppletContext() { return this; }
	public void appletResize(int width, int height) { frame.pack(); }

	// AppletContext
	public AudioClip getAudioClip(URL url) { return Applet.newAudioClip(url); }
	public Image getImage(URL url) { return Toolkit.getDefaultToolkit().getImage(url); }
	/**
	 * Gives null for every name, pong2's own included, where a browser returns the named applet on
	 * the page.
	 */
	public Applet getApplet(String name) { return null; }
	public Enumeration<Applet> getApplets() { return Collections.enumeration(Collections.singleton(applet)); }
	public void showDocument(URL url) {}
	public void showDocument(URL url, String target) {}
	public void showStatus(String status) { System.out.println(status); }
	/**
	 * Drops the stream, and getStream always gives null, where a real context keeps streams by
	 * key.
	 */
	public void setStream(String key, InputStream stream) {}
	public InputStream getStream(String key) { return null; }
	public Iterator<String> getStreamKeys() { return Collections.emptyIterator(); }
}
