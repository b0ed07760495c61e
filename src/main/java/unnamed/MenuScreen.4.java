package unnamed;

public final class MenuScreen extends MenuBase {

   public int mode = -1;
   public int action = -5;
   private int lockState = -2;
   public TileSprite current;
   private String[] labels;

   private static int[] layoutCache;

   /**
    * Draws the label box over current only when the lock state matches and the mode/action pair
    * (and, where checked, the cell) allows it. Otherwise it draws nothing.
    */
   public final void drawSymbol(Canvas g, Cell cell, byte lockState) {
      // -1 matches every lock state
      if (this.lockState != lockState && this.lockState != -1) {
         return;
      }

      switch (mode) {
         case 2:
            // If neither the cache nor the options are loaded, actions 4 and 9 in mode 2 draw
            // nothing, whatever the cell is.
            if (!GameApplet.isCacheEnabled && !Options.loaded && (action == 4 || action == 9)) {
               return;
            }
            if ((action != 4 && action != 9) || cell == null || cell.kind != 4 || cell.state != 0 || current == null) {
               break;
            }
            GameApplet.flipPointer(g);
            drawLabels(g, current.posX, current.posY, current.frameLimit, current.elapsed, current.resetLimit, labels);
            return;
         case 3:
            // There is no return here. Action 4 can never also be 8, so the break below ends the
            // case.
            if (action == 4 && cell != null && cell.kind == 3 && cell.variant == 6 && current != null) {
               GameApplet.flipPointer(g);
               drawLabels(g, current.posX, current.posY, current.frameLimit, current.elapsed, current.resetLimit, labels);
            }
            if (action == 8 && current != null) {
               GameApplet.flipPointer(g);
               drawLabels(g, current.posX, current.posY, current.frameLimit, current.elapsed, current.resetLimit, labels);
               return;
            }
            break;
         case 4:
            if (action == 9 && current != null) {
               GameApplet.flipPointer(g);
               drawLabels(g, current.posX, current.posY, current.frameLimit, current.elapsed, current.resetLimit, labels);
               return;
            }
            break;
         case 7:
            if ((action != 6 && action != 9) || current == null) {
               break;
            }
            GameApplet.flipPointer(g);
            drawLabels(g, current.posX, current.posY, current.frameLimit, current.elapsed, current.resetLimit, labels);
            return;
         case 8:
            if (action == 7 && current != null) {
               GameApplet.flipPointer(g);
               drawLabels(g, current.posX, current.posY, current.frameLimit, current.elapsed, current.resetLimit, labels);
               return;
            }
            break;
         case 9:
            if (action == 1 && current != null) {
               GameApplet.flipPointer(g);
               drawLabels(g, current.posX, current.posY, current.frameLimit, current.elapsed, current.resetLimit, labels);
            }
            break;
         default:
            break;
      }
   }

   /**
    * The box's bottom edge sits at y, with height h and width w. The arrow chosen by dir is drawn
    * after it. layoutCache must hold at least two colours before this runs.
    */
   public static void drawLabels(Canvas g, int x, int y, int w, int h, int dir, String[] a) {
      int ax = x;
      int ay = y - h;
      g.setColor(layoutCache[0]);
      // The two overlapping rects leave a 3x3 notch at each corner. The four corner sprites below
      // fill those notches.
      g.fillRect(ax - 3, ay, w + 6, h);
      g.fillRect(ax, ay - 3, w, h + 6);
      g.setColor(layoutCache[1]);
      g.fillRect(ax - 2, ay - 2, w + 4, h + 4);
      g.drawRegion(Board.sprites[0], 0, 0, 3, 3, 0, ax - 3, ay - 3, 0);
      g.drawRegion(Board.sprites[0], 0, 3, 3, 3, 0, ax + w, ay - 3, 0);
      g.drawRegion(Board.sprites[0], 0, 9, 3, 3, 0, ax - 3, ay + h, 0);
      g.drawRegion(Board.sprites[0], 0, 6, 3, 3, 0, ax + w, ay + h, 0);
      for (int i = 0; i < a.length; i++) {
         // Each line sits GameApplet.retryDelay pixels below the previous one, starting 1 px under
         // the box top.
         TextRenderer.font.drawText(g, a[i], ax + w / 2, ay + 1 + i * GameApplet.retryDelay, 2, false);
      }
      // pointer arrow, bobbing with the frame counter
      switch (dir) {
         case 0:
            // The bob offset cycles through 0..3 and advances every second frame. For example,
            // frameCounter 10 gives 1.
            g.drawIcon(MenuBase.iconSheet, x, y + 2 + GameApplet.frameCounter / 2 % 4, 0);
            break;
         case 1:
            g.drawIcon(MenuBase.iconSheet, x + w, y + 2 + GameApplet.frameCounter / 2 % 4, 24);
            break;
         case 2:
            // Only the arrow is skipped here, because the box and text are already drawn.
            if (!GameApplet.isCacheEnabled && !Options.loaded && Level.hud.mode == 8 && (Level.hud.action == 3 || Level.hud.action == 2)) {
               return;
            }
            g.drawIcon(MenuBase.iconSheet, x + w / 2, y + 2 + GameApplet.frameCounter / 2 % 4, 17);
            break;
         case 3:
            // Cases 3 to 5 place the arrow 20 px above the box top instead of below y.
            g.drawRegion(MenuBase.iconSheet, 0, 0, 12, 16, 1, x, y - h - 20 + 2 + GameApplet.frameCounter / 2 % 4, 0);
            break;
         case 4:
            g.drawRegion(MenuBase.iconSheet, 0, 0, 12, 16, 1, x + w, y - h - 20 + 2 + GameApplet.frameCounter / 2 % 4, 24);
            break;
         case 5:
            g.drawRegion(MenuBase.iconSheet, 0, 0, 12, 16, 1, x + w / 2, y - h - 20 + 2 + GameApplet.frameCounter / 2 % 4, 17);
            break;
         default:
            break;
         case 7:
            g.drawRegion(MenuBase.iconSheet, 0, 0, 12, 16, 5, x + GameApplet.frameCounter / 2 % 4, y - h / 2, 10);
            break;
         case 8:
            g.drawRegion(MenuBase.iconSheet, 0, 0, 12, 16, 4, x + w + 1 + GameApplet.frameCounter / 2 % 4, y - h / 2, 6);
            break;
      }
   }

}
