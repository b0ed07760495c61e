package app.chat3;

public class InventoryItem {
   public int count;
   public static ItemList entries;
   public String name;

}
