/*
 * Two static ItemLists, chatGridTable and cmdList, each null until assigned.
 */
package app.chat2;

public class MapData {
    public static ItemList chatGridTable;
    public static ItemList cmdList;
}
