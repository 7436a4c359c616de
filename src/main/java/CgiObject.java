/*
 * Posts one line of text to a server script on the host the applet page came from, then collects
 * the reply lines in Messages. The constructor builds the script's URL from that host, PATH and
 * the file name, and ends the whole process if the URL cannot be formed. DoConnect sends
 * Interface, appends each reply line to Messages until a line equal to EndString (case ignored),
 * and returns whether that line arrived.
 */
import java.applet.Applet;
import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.PrintWriter;
import java.net.URL;
import java.net.URLConnection;
import java.util.Vector;

class CgiObject
{
   static final String PATH = "/cgi-bin/";
   String Filename;
   String Interface;
   String EndString;

   public Vector Messages;

   Applet App;

   URL RelativePath,
       CGIAddress;

   String URLHost,
          FullURL;

   public CgiObject(String FName, String DInterface, Applet App)
   {
      // With an empty end string, reading stops at the first blank reply line.
      this (FName, DInterface, "", App);
   }

   public CgiObject(String FName, String DInterface, String Endstr, Applet App)
   {
      Filename = FName;
      Interface = DInterface;
      EndString = Endstr;
      this.App = App;
      Messages = new Vector();

      RelativePath = App.getDocumentBase();  // host the applet page came from
      URLHost = RelativePath.getHost();

      FullURL =
      "http://" + URLHost + "/" + PATH + Filename;

      try
      {
         CGIAddress = new URL(FullURL);
      }
      catch (Exception Ex) { System.out.println("Bad URL."); System.exit(1); }
   }

   public boolean DoConnect()
   {
      URLConnection Uc;
      PrintWriter PrW;
      BufferedReader BRead = null;
      String sbuf;
      boolean finished = false;

      try
      {
         Uc = CGIAddress.openConnection();

         // Output must be enabled before the stream is opened, which sends the request as a POST.
         Uc.setDoOutput(true);
         Uc.setUseCaches(false);

         PrW = new PrintWriter(Uc.getOutputStream());
         PrW.println(Interface);
         PrW.close();

         BRead = new BufferedReader(new InputStreamReader(Uc.getInputStream()));

         while (((sbuf = BRead.readLine()) != null) && (!finished))
         {
            if (sbuf.equalsIgnoreCase(EndString)) finished = true;
            else  // collect the lines sent before the end string
               Messages.addElement(sbuf);
         }
         BRead.close();
      }
      catch (Exception e)
      {
         System.out.println("Exception in javacount.class: " + e.getMessage());
         try { if (BRead != null) BRead.close(); } catch (Exception Ex) {}
      }

      // Messages keeps lines read before a failure or early end of stream.
      if (!finished) System.out.println("Didn't get 'finished' string.");

      return finished;
   }


} // endof: class CgiObject
