package app.chat5;

public class Strings {
    public static String privateChatTitle;

    public static String systemChannel;

    public static String serverChannel;

    public static String noticeChannel;

    public static String globalListLabel;

    public static String globalListName;

    public static int globalListKey;

    public static int[] slotNames;

    public static int menuLabel;

    public static int backLabel;

    public static int homeLabel;

    public static int muteLabel;

    public static int cmdLabel;

    public static int extraLabel;

    public static int clearLabel;

    public static int starLabel;

    public static int refreshLabel;

    public static int pageLabel;

    public static String cancelLabel;

    public static int infoSuffix;

    public static int infoPrefix;

    public static int altLabel;

    public static int timeoutLabel;

    public static int helpLabel;

    public static int modeOffLabel;

    public static int stateSuffix;

    public static int statePrefix;

    public static int muteOffPrefix;

    public static int muteOnSuffix;

    public static int muteOffSuffix;

    public static int warpCommand;

    public static int dialogTitle;

    public static String closeLabel;

    public static int textHint;

    public static int textLabel;

    public static int lineBreak;

    public static int versionLabel;

    public static int titleLabel;

    public static int statusMsg;

    public static int yesLabel;

    public static int editLabel;

    public static int subTitle;

    public static int noLabel;

    public static int timeoutConfirmTitle;

    public static int helpTitle;

    public static int confirmLabel;

    public static int declineLabel;

    public static int timeoutOnLabel;

    public static int modeOnLabel;

    public static int confirmPrompt;

    public static String tradeTitle;

    public static String chooseLabel;

    public static int enterAmountPrompt;

    public static int okLabel;

    public static String notEnoughMoneyText;

    public static int chatLabel;

    public static int chatPrompt;

    public static String acceptLabel;

    public static String addMoneyLabel;

    public static String optionsLabel;

    public static String untradableText;

}
