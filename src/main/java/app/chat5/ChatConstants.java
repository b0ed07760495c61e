/*
 * Shared UI constants and settings, held in public static fields that are not final, so any code
 * can reassign them while the game runs. The String fields get values up front. Many hold their
 * own field name as text, while flagsKey, menuKey, marginKey, tradeKey, fashionKey and the s_
 * labels hold Vietnamese display words, and s_Ok is "OK". The int fields start at 0 and the array
 * fields start null, so volumeLabels, optionValues, cmdTable and the like must be assigned before
 * they are read.
 */
package app.chat5;

public class ChatConstants {
    public static String chatRoot = "chatRoot";

    public static String statusMessage = "statusMessage";

    public static String totalLabel = "totalLabel";

    public static String cmdListKind = "cmdListKind";

    public static String chatEventKind = "chatEventKind";

    /**
     * With no initializer, this int and every other int here read 0 until some code sets them.
     */
    public static int primaryChannelDefault;

    public static int buttonDefault;

    public static String dialogKey = "dialogKey";

    public static String panelKey = "panelKey";

    /**
     * Here and in the next four keys the value is display text, not a copy of the field name, so
     * any match on these keys compares against that text.
     */
    public static String flagsKey = "Chat riêng";

    public static String menuKey = "Thông tin";

    public static String marginKey = "Kết bạn";

    public static String tradeKey = "Giao dịch";

    public static String fashionKey = "Thời trang";

    public static String infoKey = "infoKey";

    public static String hpBarKey = "hpBarKey";

    public static String bottomKey = "bottomKey";

    public static String reviveKey = "reviveKey";

    public static int dialogType;

    public static String nameLabel = "nameLabel";

    public static String prefix = "prefix";

    public static String tabLabel = "tabLabel";

    public static int helpMenuKey;

    public static int highlightStyle;

    public static int qtyItemId;

    public static int itemId;

    public static int ARROW_LEFT;

    public static int ARROW_RIGHT;

    public static int labelType;

    public static String EMPTY_LIST_TEXT = "EMPTY_LIST_TEXT";

    public static String ALERT_TEXT = "ALERT_TEXT";

    public static int lineGap;

    public static int s_Back;

    /**
     * s_Ok, s_Close and s_Cancel are button words, but s_Back is an int that starts at 0.
     */
    public static String s_Ok = "OK";

    public static String s_Close = "Đóng";

    public static String s_Cancel = "Hủy";

    public static String dialogTitle = "Thông báo";

    public static String dialogText = "dialogText";

    public static int commandLabel;

    public static String menuTitle = "Menu";

    public static int teamTitle;

    public static String levelPrefix = "levelPrefix";

    public static String linePrefix = "linePrefix";

    public static String noTeamText = "noTeamText";

    public static int settingsTitle;

    public static String[] volumeLabels;

    public static String[] levelLabels;

    public static String[] optionLabels;

    /**
     * This is a two-level array and starts null, so reading optionValues[i][j] before it is
     * assigned throws NullPointerException.
     */
    public static String[][] optionValues;

    public static int switchesTitle;

    public static String[] switchLabels;

    public static int offText;

    public static int onText;

    public static int companionLevelLabel;

    public static int timeLeftLabel;

    public static String barLabel = "barLabel";

    public static String[] statLabels;

    public static String[][] cmdTable;

}
