package game.com.silverknight;

import javax.microedition.lcdui.Graphics;

import app.chat3.GameClient;

/**
 * The lcdui canvas of the app.chat3 client. Its size is read once into the statics that the
 * GameClient constructor reads; paint, keys and pointer events go to the GameClient.
 */
public class AppMain extends javax.microedition.lcdui.Canvas {
   public static int width;
   public static int height;
   public static AppMain instance;
   public GameClient client;
   private final app.chat3.Canvas canvas = new app.chat3.Canvas();

   public AppMain() {
      // Full-screen mode is set before the size is read, so width and height cover the whole
      // display and not only what the title and soft-key bars leave.
      setFullScreenMode(true);
      width = getWidth();
      height = getHeight();
      instance = this;
   }

   protected void paint(Graphics g) {
      if (client != null) {
         // One wrapper is reused, and each paint points it at this call's Graphics.
         canvas.graphics = g;
         // A screen that fails to draw must not stop the repaint the game loop waits for.
         try {
            client.paint(canvas);
         } catch (RuntimeException e) {
            e.printStackTrace();
         }
      }
   }

   protected void keyPressed(int keyCode) {
      if (client != null) {
         client.onKeyPressed(keyCode);
      }
   }

   protected void keyReleased(int keyCode) {
      if (client != null) {
         client.onKeyReleased(keyCode);
      }
   }

   protected void pointerPressed(int x, int y) {
      // Pointer events go to GameClient statically, so they arrive even before client is set.
      GameClient.pointerPressed(x, y);
   }

   protected void pointerDragged(int x, int y) {
      GameClient.pointerDragged(x, y);
   }

   protected void pointerReleased(int x, int y) {
      GameClient.pointerReleased(x, y);
   }
}
