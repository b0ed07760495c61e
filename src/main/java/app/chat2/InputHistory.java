package app.chat2;

import java.util.Vector;

/**
 * The values typed into forms, in the order they were sent.
 */
public class InputHistory {
    public static Vector values = new Vector();

    public static void add(String value) {
        // Keeps every value, duplicates included, with no limit on the count.
        values.addElement(value);
    }
}
