package app.chat3;

public class MathUtil2 {
   public javax.microedition.lcdui.Image canvas;
   public javax.microedition.lcdui.Image chatCommand;
   public byte[] data;
   public javax.microedition.lcdui.Image image;
   public int item;
   public int kind;
   public javax.microedition.lcdui.Image posX;
   public String text;
   public int width;

   public static int abs(javax.microedition.lcdui.Image a0) { return 0; }

   public static int countOf(int a0) { return 0; }

   public static int getHeight(javax.microedition.lcdui.Image a0) { return 0; }

   public static int getWidth(javax.microedition.lcdui.Image a0) { return 0; }

   public static MathUtil2 load(String a0) { return null; }

   public static int loadImage(String a0) { return 0; }

   public static int measure(String a0) { return 0; }

   public static int measure(int a0) { return 0; }

   public static java.io.InputStream openResource(String a0) { return null; }

   public static int rand(javax.microedition.lcdui.Image a0) { return 0; }

   public static short sizeOf(int a0) { return 0; }

}
