package app.chat5;

public class Strings {
    public static String privateChatTitle;

    public static String systemChannel;

    public static String serverChannel;

    public static String noticeChannel;

    public static String globalListLabel;

    public static String globalListName;

    public static int globalListKey;

    public static String[] slotNames;

    public static String menuLabel;

    public static String backLabel;

    public static String homeLabel;

    public static String muteLabel;

    public static String cmdLabel;

    public static String extraLabel;

    public static String clearLabel;

    public static String starLabel;

    public static String refreshLabel;

    public static String pageLabel;

    public static String cancelLabel;

    public static String infoSuffix;

    public static String infoPrefix;

    public static String altLabel;

    public static String timeoutLabel;

    public static String helpLabel;

    public static String modeOffLabel;

    public static String stateSuffix;

    public static String statePrefix;

    public static String muteOffPrefix;

    public static String muteOnSuffix;

    public static String muteOffSuffix;

    public static String warpCommand;

    public static String dialogTitle;

    public static String closeLabel;

    public static String textHint;

    public static String textLabel;

    public static String lineBreak;

    public static String versionLabel;

    public static String titleLabel;

    public static String statusMsg;

    public static String yesLabel;

    public static String editLabel;

    public static String subTitle;

    public static String noLabel;

    public static String timeoutConfirmTitle;

    public static String helpTitle;

    public static String confirmLabel;

    public static String declineLabel;

    public static String timeoutOnLabel;

    public static String modeOnLabel;

    public static String confirmPrompt;

    public static String tradeTitle;

    public static String chooseLabel;

    public static String enterAmountPrompt;

    public static String okLabel;

    public static String notEnoughMoneyText;

    public static String chatLabel;

    public static String chatPrompt;

    public static String acceptLabel;

    public static String addMoneyLabel;

    public static String optionsLabel;

    public static String untradableText;

    public static int initialValue;

    public static String[][] defaultLayout;

    public static String[][] layouts;

    public static int idleState;

    public static String[] slots;

    public static int PRIMARY_LABEL;

    public static int SECONDARY_LABEL;

    public static int chatMenuItem;

    public static int chatPrefix;

    public static int chatCancel;

    public static int chatConfirmTitle;

    public static String chatMenuTitle;

    public static int[][] cmdTable;

    public static String chatHeader;

    public static int chatFooter;

    public static String chatTitle;

    public static String chatPacketLabel;

    public static String idleConnectedText;

    public static String idleOptionText;

    public static String noticeTitle;

    public static String reconnectTitle;

    public static String reconnectLabel;

    public static String chatOptionLabel;

    public static String blockLabel;

    public static String selfBlockLabel;

    public static String waitFinishedText;

}
