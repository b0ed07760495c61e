package app.chat3;

public class ImageUtil {
   public static int getHeight(javax.microedition.lcdui.Image a0) { return 0; }

   public static int getWidth(javax.microedition.lcdui.Image a0) { return 0; }

}
