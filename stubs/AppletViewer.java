/*
 * Stand-in for the applet host (a browser or the JDK's appletviewer, neither of which runs
 * applets any more): it does the host's part and no more. It reads the first <applet> tag of a
 * page and its <param> tags, loads the class from the codebase, hands it an AppletStub and an
 * AppletContext of which only getImage and showStatus do anything, and shows it in a Frame.
 * Run: java stubs/AppletViewer.java Chad.html (after mvn compile).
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
import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.net.URLClassLoader;
import java.nio.file.Files;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

@SuppressWarnings({"removal", "deprecation", "unchecked"})
public class AppletViewer implements AppletStub, AppletContext {
  private static final Pattern TAG=Pattern.compile("<(applet|param|/applet)\\b([^>]*)>",Pattern.CASE_INSENSITIVE);
  private static final Pattern ATTR=Pattern.compile("(\\w+)\\s*=\\s*(?:\"([^\"]*)\"|'([^']*)'|([^\\s>]+))");
  private Hashtable params=new Hashtable();
  private URL documentBase, codeBase;

  public static void main(String[] args) throws Exception
  { File page=new File(args[0]).getAbsoluteFile();
    start(new String(Files.readAllBytes(page.toPath()),"UTF-8"),page.toURI().toURL());
  }

  /* opens the page's first applet in a Frame, calls init() and start(), and returns it */
  public static Applet start(String page, URL documentBase) throws Exception
  { AppletViewer viewer=new AppletViewer();
    Hashtable applet=null;
    Matcher tag=TAG.matcher(page);
    while (tag.find() && !tag.group(1).equalsIgnoreCase("/applet"))
    { Hashtable attrs=new Hashtable();
      Matcher attr=ATTR.matcher(tag.group(2));
      while (attr.find())
        attrs.put(attr.group(1).toLowerCase(),attr.group(2)!=null ? attr.group(2)
          : attr.group(3)!=null ? attr.group(3) : attr.group(4));
      if (applet==null && tag.group(1).equalsIgnoreCase("applet"))
        applet=attrs;
      else if (applet!=null && attrs.get("name")!=null)
        viewer.params.put(((String)attrs.get("name")).toLowerCase(),attrs.get("value"));
    }
    String codeBase=(String)applet.get("codebase");
    viewer.documentBase=documentBase;
    viewer.codeBase=new URL(documentBase,codeBase==null ? "." : codeBase.endsWith("/") ? codeBase : codeBase+"/");
    String code=((String)applet.get("code")).replaceAll("\\.class$","");
    Applet app=(Applet)new URLClassLoader(new URL[]{viewer.codeBase}).loadClass(code).newInstance();
    app.setStub(viewer);
    final Frame frame=new Frame(app.getAppletInfo());
    app.setPreferredSize(new Dimension(Integer.parseInt((String)applet.get("width")),
      Integer.parseInt((String)applet.get("height"))));
    frame.add(app);
    frame.addWindowListener(new WindowAdapter()
    { public void windowClosing(WindowEvent e)
      { app.stop();
        app.destroy();
        frame.dispose();
        System.exit(0);
      }
    });
    app.init();
    frame.pack();
    frame.setVisible(true);
    app.start();
    return app;
  }

  public boolean isActive() { return true; }
  public URL getDocumentBase() { return documentBase; }
  public URL getCodeBase() { return codeBase; }
  public String getParameter(String name) { return (String)params.get(name.toLowerCase()); }
  public AppletContext getAppletContext() { return this; }
  public void appletResize(int width, int height) { }

  public Image getImage(URL url) { return Toolkit.getDefaultToolkit().getImage(url); }
  public void showStatus(String status) { System.out.println(status); }
  public AudioClip getAudioClip(URL url) { return null; }
  public Applet getApplet(String name) { return null; }
  public Enumeration getApplets() { return null; }
  public void showDocument(URL url) { }
  public void showDocument(URL url, String target) { }
  public void setStream(String key, InputStream stream) { }
  public InputStream getStream(String key) { return null; }
  public Iterator getStreamKeys() { return null; }
}
