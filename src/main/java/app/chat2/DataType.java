/*
 * Shared static chat and online flags and a name index, plus an instance updateAll().
 */
package app.chat2;

public class DataType {
    public static boolean chatFlags;
    public static boolean chatPanelEntry;
    public static boolean cmdListEntry;
    public static int cmdListName;
    public static boolean online;

    public void updateAll() {
    }
}
