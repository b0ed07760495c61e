package app.chat5;

public class CHAT {
    public static String MENU_ITEM_1 = "MENU_ITEM_1";

    public static String MENU_ITEM_2 = "MENU_ITEM_2";

    public static String MENU_ITEM_3 = "MENU_ITEM_3";

    public static String MENU_ITEM_4 = "MENU_ITEM_4";

    public static String MENU_ITEM_5 = "MENU_ITEM_5";

    public static String MENU_ITEM_6 = "MENU_ITEM_6";

    public static String MENU_ROOT = "MENU_ROOT";

    public static String MENU_SUFFIX = "MENU_SUFFIX";

    public static String MENU_ITEM_7 = "MENU_ITEM_7";

    public static String MENU_ITEM_8 = "MENU_ITEM_8";

    public static String MENU_ITEM_9 = "MENU_ITEM_9";

    public static String MENU_ITEM_10 = "MENU_ITEM_10";

}
