package app.chat2;

import java.util.Vector;

/**
 * The registry of the classes that have set up their static state, in the order they did.
 */
public class Static {
    public static Vector registered = new Vector();

    public static void regClass(int id) {
        // Ids are appended, so the order of the list is the order of setup. A class that sets up
        // twice appears twice.
        registered.addElement(new Integer(id));
    }
}
