package app.chat5;

public class ChatConstants {
    public static String chatRoot;

    public static String statusMessage;

    public static String totalLabel;

    public static String cmdListKind;

    public static String chatEventKind;

    public static int primaryChannelDefault;

    public static int buttonDefault;

    public static String dialogKey;

    public static String panelKey;

    public static String flagsKey;

    public static String menuKey;

    public static String marginKey;

    public static String tradeKey;

    public static String fashionKey;

    public static String infoKey;

    public static String hpBarKey;

    public static String bottomKey;

    public static String reviveKey;

    public static int dialogType;

    public static String nameLabel;

    public static String prefix;

    public static String tabLabel;

    public static int closeLabel;

    public static int helpMenuKey;

    public static int highlightStyle;

    public static int qtyItemId;

    public static int itemId;

    public static int ARROW_LEFT;

    public static int ARROW_RIGHT;

    public static int labelType;

    public static String EMPTY_LIST_TEXT;

    public static String ALERT_TEXT;

    public static int lineGap;

}
