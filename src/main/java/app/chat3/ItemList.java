package app.chat3;

public class ItemList {
   public ItemList(String a0) {
   }

   public ItemList() {
   }

   public void add(Object a0) {}

   public void addItem(MenuItem a0) {}

   public void clear() {}

   public int count() { return 0; }

   public Object get(int a0) { return null; }

   public int length() { return 0; }

   public void remove(Object a0) {}

   public void reset() {}

   public void setText(MenuItem a0) {}

   public int size() { return 0; }

}
