/*
 * Displays a bordered bubble of wrapped text that rises into place and expires after a tick count.
 * setText sizes, wraps and times the panel. paint draws the frame, corner pieces, pointer icon and
 * centred lines. advanceTimer counts down. Both images slots must be loaded before paint.
 */
package app.chat5;

public final class WrappedTextPanel extends MenuComponent {
   private int originX;
   private int originY;
   private int scrollOffset;
   public int height;
   private int width;
   private int remainingTicks;
   public static MathUtil2[] images;
   private boolean dismissable;
   private int[] colors;
   public String[] lines;
   public String text;
   public int iconStyle;

   static {
      Static.regClass(81);
      cinitclone();
   }

   public static void _cinitclone() {
      images = new MathUtil2[2];
   }

   public static void cinitclone() {
      NHQuyet.regClass(46);
      _cinitclone();
   }

   public WrappedTextPanel() {
      this.originX = GameMain.slotColumns;
      this.originY = GameMain.defaultOriginY;
      this.iconStyle = 0;
      this.dismissable = true;
      // border colour, fill colour
      this.colors = new int[]{-13427660, -16788};
   }

   /**
    * Width is clamped to 20..100 before wrapping, so a 150-pixel string wraps into lines at most
    * 100 wide; two or fewer lines get 80 ticks, more get 140.
    */
   public final void setText(String value, boolean dismissable) {
      this.dismissable = dismissable;
      value = value.trim();
      this.width = TextRenderer.Display.measure(value);
      if (this.width > 100) {
         this.width = 100;
      } else if (this.width < 20) {
         this.width = 20;
      }

      // Starts the panel 8 pixels low, and paint lifts it 2 per call, so it comes to rest after
      // four paints.
      this.scrollOffset = 8;
      this.text = value;
      this.lines = TextRenderer.Display.wrap(value, this.width);
      this.height = this.lines.length * GameMain.lineHeight;
      if (this.lines.length <= 2) {
         this.remainingTicks = 80;
      } else {
         this.remainingTicks = 140;
      }
   }

   public final void paint(Canvas canvas) {
      if (this.scrollOffset > 0) {
         this.scrollOffset -= 2;
      }

      Canvas target = canvas;
      WrappedTextPanel panel = this;

      try {
         // The box sits above originY and is horizontally centred on originX.
         int top = panel.originY - panel.height + panel.scrollOffset;
         int left = panel.originX - panel.width / 2;
         target.setColor(panel.colors[0]);
         // Two overlapping rects in the border colour form a cross whose 3-pixel corners are
         // covered by the corner images; the fill colour repeats this 1 pixel smaller.
         target.fillRect(left - 3, top, panel.width + 6, panel.height);
         target.fillRect(left, top - 3, panel.width, panel.height + 6);
         target.setColor(panel.colors[1]);
         target.fillRect(left, top - 2, panel.width, panel.height + 4);
         target.fillRect(left - 2, top, panel.width + 4, panel.height);
         // rounded corners
         target.drawRegion(images[0], 0, 0, 3, 3, 0, left - 3, top - 3, 0);
         target.drawRegion(images[0], 0, 3, 3, 3, 0, left + panel.width, top - 3, 0);
         target.drawRegion(images[0], 0, 9, 3, 3, 0, left - 3, top + panel.height, 0);
         target.drawRegion(images[0], 0, 6, 3, 3, 0, left + panel.width, top + panel.height, 0);
         // Style 1 puts a 7x7 region of images[1] above the box with transform 3; any other style
         // draws the whole image below it.
         if (panel.iconStyle == 1) {
            target.drawRegion(images[1], 0, 0, 7, 7, 3, left + panel.width / 2 - 3, top - 9, 0);
         } else {
            target.drawImage(images[1], left + panel.width / 2 - 3, top + panel.height + 2, 0);
         }

         if (panel.lines != null) {
            for(int i = 0; i < panel.lines.length; ++i) {
               TextRenderer.Display.draw(target, panel.lines[i], left + panel.width / 2, top + 1 + i * GameMain.lineHeight, 2, false);
            }
         }
      } catch (Exception e) {
         e.printStackTrace();
      }
   }

   public final void setPosition(int x, int y) {
      this.originX = x;
      this.originY = y;
   }

   /**
    * Returns true only once remainingTicks reaches zero and the panel is dismissable; a
    * non-dismissable panel keeps counting below zero.
    */
   public final boolean advanceTimer() {
      --this.remainingTicks;
      return this.remainingTicks <= 0 && this.dismissable;
   }

   public static void _clears() {
      images = null;
   }

   public static void clears() {
      images = null;
   }
}
