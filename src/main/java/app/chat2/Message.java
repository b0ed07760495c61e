package app.chat2;

import java.util.Vector;

/**
 * The values of a text form, in field order.
 */
public class Message {
    private Vector values = new Vector();

    public void write(String value) {
        values.addElement(value);
    }

    public String[] values() {
        String[] out = new String[values.size()];
        values.copyInto(out);
        return out;
    }
}
