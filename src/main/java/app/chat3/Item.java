/*
 * Holds an item's display and trade data: its ids, name, text lines and an optional icon image,
 * which draw paints at a cell's centre.
 */
package app.chat3;

public class Item {
   public int descriptionColors;
   public String[] descriptionLines;
   public int details;
   public String[] extraLines;
   public int footer;
   public MathUtil2 icon;
   public int id;
   public int infoWaitTicks;
   public int infoWidth;
   public short itemId;
   public String itemName;
   public int tradeFlag;
   public int type;

   // Centred on (a1, a2), as the trade screen passes its cells' centres.
   public void draw(Canvas a0, int a1, int a2, int a3, int a4, int a5) {
      // A plain square is used when there is no icon or when its image is null, which MathUtil2
      // leaves when the bytes fail to decode.
      if (icon != null && icon.image != null) {
         a0.drawImage(icon, a1, a2, 3);
      } else {
         a0.setColor(0x806040);
         // a3 is the cell size, and the square is inset 2 px on each side; for a3 = 24 at (100,
         // 50) it starts at (90, 40) and is 20 px square.
         a0.fillRect(a1 - a3 / 2 + 2, a2 - a3 / 2 + 2, a3 - 4, a3 - 4);
      }
   }

   /**
    * True for any negative itemId; 0 and up count as real.
    */
   public boolean isPlaceholder() {
      return itemId < 0;
   }

   public void setIcon(MathUtil2 a0) {
      icon = a0;
   }

}
