/*
 * Wraps a Vector of untyped elements, and each method forwards to a single Vector call. The
 * duplicate add, size and clear names therefore behave identically.
 */
package app.chat3;

import java.util.Vector;

/** A named list over a Vector. The name only tells lists apart when debugging. */
public class ItemList {
   public String name;
   private final Vector items = new Vector();

   public ItemList(String name) {
      this.name = name;
   }

   public ItemList() {
      // An unnamed list takes the empty string as its name.
      this("");
   }

   public void add(Object item) {
      items.addElement(item);
   }

   public void addItem(MenuItem item) {
      add(item);
   }

   /**
    * Despite its name, it appends the item exactly as add does and sets no text.
    */
   public void setText(MenuItem item) {
      add(item);
   }

   /**
    * Throws ArrayIndexOutOfBoundsException for an index outside 0..size()-1.
    */
   public Object get(int index) {
      return items.elementAt(index);
   }

   public int size() {
      return items.size();
   }

   public int count() {
      return size();
   }

   public int length() {
      return size();
   }

   /**
    * Compares with equals and gives -1 when the item is absent.
    */
   public int indexOf(Object item) {
      return items.indexOf(item);
   }

   /**
    * Removes only the first equal element, and does nothing if there is none.
    */
   public void remove(Object item) {
      items.removeElement(item);
   }

   /**
    * Later elements shift down by one index.
    */
   public void removeAt(int index) {
      items.removeElementAt(index);
   }

   public void clear() {
      items.removeAllElements();
   }

   public void reset() {
      clear();
   }
}
