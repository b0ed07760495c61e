package app.chat3;

/** The tutorial's text box: a step's text with its OK item, near the point it explains. */
public class ChatCommandMenu extends BaseChatPanel {
   public int type;

   // Places the box at (x, y), width wide; type tells which side the pointer is on.
   public int configure(String text, MenuItem item, int x, int y, int type, int width) {
      this.type = type;
      this.width = width < 60 ? 60 : width;
      this.lines = TextMeasure.font.wrap(text, this.width - 10);
      this.currentItem = item;
      this.itemHeight = lines.length * TextMeasure.font.getHeight() + MenuItem.buttonHeight + 16;
      this.baseX = x - this.width / 2;
      this.baseY = y - this.itemHeight;
      if (this.baseX < 0) {
         this.baseX = 0;
      }
      if (this.baseY < 0) {
         this.baseY = 0;
      }
      return this.itemHeight;
   }

   public void draw(Canvas g) {
      g.setColor(0x1c140c);
      g.fillRect(baseX, baseY, width, itemHeight);
      g.setColor(0xd8b060);
      g.drawRect(baseX, baseY, width - 1, itemHeight - 1);
      int h = TextMeasure.font.getHeight();
      for (int i = 0; lines != null && i < lines.length; i++) {
         TextMeasure.font.drawText(g, lines[i], baseX + width / 2, baseY + 6 + i * h, 2, false);
      }
      if (currentItem != null) {
         currentItem.setPosition(baseX + width / 2, baseY + itemHeight - MenuItem.buttonHeight / 2 - 4, 3, "");
         currentItem.draw(g, currentItem.posX, currentItem.posY);
      }
   }
}
