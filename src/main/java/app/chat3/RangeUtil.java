package app.chat3;

public class RangeUtil {
   public int direction;
   public static MathUtil2 fillKind = new MathUtil2();
   // the lottery's balls, drawn with shapes (the client has no images for them): a ball, the ball
   // that holds the reward, and the size a tap on a ball is read in
   public static MathUtil2 frame = ball(0x3a2a14);
   /**
    * The same object as frame, not a copy: a change to the fields of one shows in the other.
    */
   public static MathUtil2 imageKind = frame;
   public static MathUtil2 outlineKind = ball(0xd8b060);

   /**
    * A 24×24 image: a dark fill, a filled circle in color, then a gold outline. The arcs span 23
    * so the outline's last pixel stays inside the image.
    */
   static MathUtil2 ball(int color) {
      MathUtil2 ball = new MathUtil2();
      ball.image = javax.microedition.lcdui.Image.createImage(24, 24);
      javax.microedition.lcdui.Graphics g = ball.image.getGraphics();
      g.setColor(0x1c140c);
      g.fillRect(0, 0, 24, 24);
      g.setColor(color);
      g.fillArc(0, 0, 23, 23, 0, 360);
      g.setColor(0xd8b060);
      g.drawArc(0, 0, 23, 23, 0, 360);
      return ball;
   }
   public static MathUtil2 spriteSheet = new MathUtil2();

   public static int clamp(int a0, int a1, boolean a2) {
      return BaseEffect.clampIndex(a0, a1, a2);
   }

   public int draw(Canvas a0) { return 0; }

   public int setPosition(int a0, int a1) { return 0; }

}
