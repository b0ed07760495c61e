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

   public void draw(Canvas a0, int a1, int a2, int a3, int a4, int a5) {}

   public boolean isPlaceholder() { return false; }

   public void setIcon(MathUtil2 a0) {}

}
