package app.chat3;

public class ItemTemplate extends Item {
   public static ItemList bag = new ItemList("bag");

   public static ItemTemplate find(short a0) { return null; }

   public static void request(short a0) {}

}
