package app.chat3;

public final class Pair {
   public ItemList first;
   public ItemList second;

   public Pair(ItemList first, ItemList second) {
      // Default lists are created first and then replaced by the arguments.
      new ItemList();
      this.first = new ItemList();
      this.second = new ItemList();
      // Fields keep the caller's own lists, null included; nothing is copied.
      this.first = first;
      this.second = second;
   }
}
