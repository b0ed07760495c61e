package app.chat3;

import java.util.Vector;

/** The registry of classes with static state: each registers its id once it is loaded. */
public class Static {
   public static final Vector registered = new Vector();

   public static void regClass(int id) {
      Integer key = new Integer(id);
      // Integers compare by value, so registering an id again leaves a single entry.
      if (!registered.contains(key)) {
         registered.addElement(key);
      }
   }
}
