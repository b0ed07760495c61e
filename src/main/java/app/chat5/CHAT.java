/*
 * Static label strings for the menu's numbered entries, root and suffix. They are public and not
 * final, so other code can replace them at run time.
 */
package app.chat5;

public class CHAT {
    public static String MENU_ITEM_1 = "Shop";

    public static String MENU_ITEM_2 = "Mốt";

    public static String MENU_ITEM_3 = "Túi";

    public static String MENU_ITEM_4 = "Chiêu";

    public static String MENU_ITEM_5 = "Chợ";

    public static String MENU_ITEM_6 = "Ngựa";

    public static String MENU_ROOT = "Bạn";

    public static String MENU_SUFFIX = "Nhóm";

    public static String MENU_ITEM_7 = "Hệ";

    public static String MENU_ITEM_8 = "Búp";

    public static String MENU_ITEM_9 = "VIP";

    public static String MENU_ITEM_10 = "Mới";

}
