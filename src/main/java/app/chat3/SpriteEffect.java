package app.chat3;

/** A one-off effect at a point: image id shown for LIFE frames, then finished. */
public class SpriteEffect extends Sprite2 {
   public static final int LIFE = 20;

   public SpriteEffect(int id, int x, int y) {
      this.frame = id;
      this.x = x;
      this.y = y;
   }

   public void update() {
      // The counter rises before the test, so the effect is finished on its 20th update.
      if (++ticks >= LIFE) {
         finished = true;
      }
   }

   public void draw(Canvas c) {
      c.drawImage(ImageCache.getImage(frame), x, y, 3);
   }
}
