/*
 * Three shared static slots, one typed as Board, each null until assigned.
 */
package app.chat5;

public class ChatFlags {
    public static Object cmdTable2;

    public static Board cmdCodes;

    public static Object chatGridTable;

}
