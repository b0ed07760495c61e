/*
 * Buttons keep a label, an action code and argument, and a stored position. The place, setPosition
 * and non-Canvas draw overloads only record position, anchor, font or image, while draw(Canvas, x,
 * y) paints. A screen places the button and then calls checkTouch, or activate or update, which
 * forward to it. That call tests the last tap against a box the size of a button centred on the
 * stored position, and performs the button on a hit. The size statics are shared by every button,
 * so changing buttonWidth resizes all of them.
 */
package app.chat3;

/**
 * A button: a label with an action code and argument, fired at its owner's handleCommand(code,
 * arg) when it is picked or tapped. Owners without handleCommand get the screen's showText.
 */
public class MenuItem {
   /**
    * Only buttonWidth and buttonHeight are read in this class, for painting and for the tap box.
    */
   public static int buttonWidth = 70;
   public static int buttonHeight = 24;
   public static int rowHeight = 24;
   public static int itemWidth = 70;
   public static int itemSpacing = 4;
   public static int cellWidth = 70;
   public static int cellHeight = 24;
   public static int barHeight = 24;
   public static int height = 24;
   public static int panelWidth = 150;

   public String label;
   public String name;
   public String text;
   public String caption;
   public String source;
   public String font;
   public String mode;
   public String[] labels;
   public String[] wrapped;
   public int actionCode;
   public int actionArg;
   public BaseEffect itemOwner;
   public ItemList subItems;
   public Sprite icon;
   public int image;
   public int hoverSprite;
   public int iconIndex;
   public int anchor;
   public int posX;
   public int posY;
   public int x;
   public int y;
   public int count;
   public boolean selected;
   public boolean cmdListEntry;

   public MenuItem() {
   }

   public MenuItem(String label, int actionCode) {
      // The same label is copied into five fields; a later change to one does not update the
      // others.
      this.label = label;
      this.name = label;
      this.text = label;
      this.caption = label;
      this.source = label;
      this.actionCode = actionCode;
   }

   /**
    * With an owner set, perform calls the owner's handleCommand instead of the screen's showText.
    */
   public MenuItem(String label, int actionCode, BaseEffect owner) {
      this(label, actionCode);
      this.itemOwner = owner;
   }

   // Bot menu items: the group is the action code and the id its argument.
   public MenuItem(String label, int group, int id, BaseEffect owner) {
      this(label, group, owner);
      this.actionArg = id;
   }

   public void place(int x, int y, Sprite icon, String font) {
      // Records the position with anchor 0, then sets the icon that draw(Canvas, x, y) paints.
      setPosition(x, y, 0, font);
      this.icon = icon;
   }

   public void setPosition(int x, int y, int anchor, String font) {
      this.posX = x;
      this.posY = y;
      // posX and posY feed the tap box, and x and y are kept equal to them here.
      this.x = x;
      this.y = y;
      this.anchor = anchor;
      this.font = font;
   }

   public void setPlacement(int x, int y, int anchor, String font) {
      setPosition(x, y, anchor, font);
   }

   public void setText(int x, int y, int anchor, String font) {
      setPosition(x, y, anchor, font);
   }

   public void selectedIndex(int x, int y, int anchor, String label, int dx, int dy) {
      // The offsets are added to the point. The current font is kept, and a null label leaves the
      // old label.
      setPosition(x + dx, y + dy, anchor, this.font);
      if (label != null) {
         this.label = label;
      }
   }

   public void draw(int x, int y, Object icon, String font) {
      // Records the position with anchor 0 and the font; the icon argument is not stored.
      setPosition(x, y, 0, font);
   }

   public void draw(int x, int y, Object icon, int image) {
      // Keeps the current font and stores the image index.
      setPosition(x, y, 0, this.font);
      this.image = image;
   }

   public void draw(int x, int y, int anchor, String font) {
      setPosition(x, y, anchor, font);
   }

   public void draw(int x, int y, int anchor, int image) {
      setPosition(x, y, anchor, this.font);
      this.image = image;
   }

   // The button is centred on (x, y).
   public void draw(Canvas g, int x, int y) {
      // The box is centred on (x, y); the default 70x24 button at (100, 50) spans 65..134 by
      // 38..61.
      int left = x - buttonWidth / 2;
      int top = y - buttonHeight / 2;
      // A selected button gets the brighter fill.
      g.setColor(selected ? 0x7a4b12 : 0x3a2a14);
      g.fillRect(left, top, buttonWidth, buttonHeight);
      g.setColor(0xd8b060);
      // The outline is one pixel smaller, so it stays inside the filled box.
      g.drawRect(left, top, buttonWidth - 1, buttonHeight - 1);
      if (icon != null) {
         // Draws only the region at the sheet's top-left, one frame in size, at the same point and
         // anchor as the label.
         g.drawRegion(icon.sheet, 0, 0, icon.frameWidth, icon.frameHeight, 0, x, y, 3);
      }
      TextMeasure.font.drawText(g, label, x, y, 3, true);
   }

   public void paint(Canvas g, int x, int y) {
      draw(g, x, y);
   }

   public void drawCentered(Canvas g, int x, int y, int width) {
      draw(g, x, y);
   }

   /**
    * Returns buttonHeight whatever the anchor is, for a caller that advances a row.
    */
   public int drawAt(Canvas g, int x, int y, int anchor) {
      draw(g, x, y);
      return buttonHeight;
   }

   public boolean isTapped() {
      // Tests the position stored by setPosition, not where the button was last painted, so that
      // position must be set first.
      return GameClient.isClickIn(posX - buttonWidth / 2, posY - buttonHeight / 2, buttonWidth, buttonHeight);
   }

   // Per frame: a tap on the button fires it.
   public void activate() {
      checkTouch();
   }

   public void activate(int dx, int dy) {
      // The offsets are subtracted, so with posX 100 and dx 20 the box is centred on x = 80.
      if (GameClient.isClickIn(posX - dx - buttonWidth / 2, posY - dy - buttonHeight / 2, buttonWidth, buttonHeight)) {
         // isFastForward is cleared before performing, the same as in checkTouch.
         GameClient.isFastForward = false;
         perform();
      }
   }

   public void checkTouch() {
      if (isTapped()) {
         GameClient.isFastForward = false;
         perform();
      }
   }

   public void update() {
      checkTouch();
   }

   public void press() {
      // Performs the button without any tap test.
      perform();
   }

   public void perform() {
      // The owner comes first, and without one the current screen gets showText; with neither,
      // nothing happens.
      if (itemOwner != null) {
         itemOwner.handleCommand(actionCode, actionArg);
      } else if (GameClient.screen != null) {
         GameClient.screen.showText(actionCode, actionArg);
      }
   }
}
