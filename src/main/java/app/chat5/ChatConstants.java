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

    public static int s_Back;

    public static String s_Ok;

    public static String s_Close;

    public static String s_Cancel;

    public static String dialogTitle;

    public static String dialogText;

    public static int commandLabel;

    public static String menuTitle;

    public static int teamTitle;

    public static String levelPrefix;

    public static String linePrefix;

    public static String noTeamText;

    public static int settingsTitle;

    public static String[] volumeLabels;

    public static String[] levelLabels;

    public static String[] optionLabels;

    public static String[][] optionValues;

    public static int switchesTitle;

    public static String[] switchLabels;

    public static int offText;

    public static int onText;

    public static int companionLevelLabel;

    public static int timeLeftLabel;

    public static String barLabel;

    public static String[] statLabels;

    public static String[][] cmdTable;

}
