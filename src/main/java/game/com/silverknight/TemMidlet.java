package game.com.silverknight;

import javax.microedition.lcdui.Display;
import javax.microedition.midlet.MIDlet;

import app.chat3.GameClient;

/** The MIDlet of the app.chat3 client: creates the canvas, then the GameClient it drives. */
public class TemMidlet extends MIDlet {
   public static TemMidlet instance;
   private AppMain main;

   protected void startApp() {
      if (main == null) {
         instance = this;
         main = new AppMain();
         Display.getDisplay(this).setCurrent(main);
         // Built after AppMain, so AppMain.width and height are set when the GameClient
         // constructor reads them. The main == null check means a resume builds nothing again.
         main.client = new GameClient();
      }
   }

   protected void pauseApp() {
   }

   protected void destroyApp(boolean unconditional) {
   }
}
