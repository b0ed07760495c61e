/*
 * A BoardLayout subclass with two static item lists, a names array and an empty
 * refreshBuffState().
 */
package app.chat2;

public class ServerInfo extends BoardLayout {
    public static ItemList chatBlockEntry;
    public static ItemList cmdListName;
    public static String[] names;

    public static void refreshBuffState() {
    }
}
