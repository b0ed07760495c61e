package app.chat;

import java.util.Hashtable;

/** Records which classes have run their static set-up, by number. */
public class Static {
    /**
     * Maps each class number to the number of times regClass ran for it.
     */
    public static Hashtable registered = new Hashtable();

    public static void regClass(int id) {
        Integer key = new Integer(id);
        Integer count = (Integer) registered.get(key);
        // The first call stores 1 and each repeat adds 1, so three calls for one id leave 3.
        registered.put(key, new Integer(count == null ? 1 : count.intValue() + 1));
    }
}
