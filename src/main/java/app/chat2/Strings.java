/*
 * Collects the user-facing texts as public static fields, most of them single strings and some
 * grouped in arrays that callers index by position. The two-dimensional tables built, cellView and
 * topMargin are four rows by two columns, while cellRows holds ten rows of fourteen step lines
 * each. labelRows is assigned the very same array object as cellRows, not a copy, so writing an
 * element through either name changes what both return. A few int fields sit among the strings and
 * start at 0.
 */
package app.chat2;

/**
 * The texts of the screens and dialogs.
 */
public class Strings {
    /**
     * These fields are static but not final, so they are not compile-time constants: callers read
     * the current value at run time, and assigning a new string anywhere changes the text for
     * every screen that reads the field afterwards.
     */
    public static String MSG_BACK = "Msg back";
    public static String MSG_CANCEL = "Msg cancel";
    public static String MSG_DIALOG_ITEM = "Msg dialog item";
    public static String MSG_HEADER = "Msg header";
    public static String MSG_IDLE = "Msg idle";
    public static String MSG_ITEM = "Msg item";
    public static String MSG_ITEM_OWN = "Msg item own";
    public static String MSG_REMINDER = "Msg reminder";
    public static String MSG_SESSION_TITLE = "Msg session title";
    public static String MSG_TITLE_LIST = "Msg title list";
    public static String TYPE_HEADER = "Type header";
    public static String VIEW = "View";
    public static String amountLabel = "Amount label";
    public static String av = "Av";
    public static String backLabel = "Back label";
    public static String ballImage = "Ball image";
    /**
     * blank is an int, not a string; with no initialiser it is 0 until some code assigns it.
     */
    public static int blank;
    public static String bufferTitle = "Buffer title";
    /**
     * Four rows of two strings, read as built[row][column] with row 0 to 3 and column 0 or 1; any
     * other index throws ArrayIndexOutOfBoundsException. The inner arrays are mutable, so one
     * element can be replaced without replacing the table.
     */
    public static String[][] built = {{"Built 1", "Built 2"}, {"Built 3", "Built 4"}, {"Built 5", "Built 6"}, {"Built 7", "Built 8"}};
    public static String buttonLabel = "Button label";
    public static String cancelIcon = "Cancel icon";
    public static String cancelLabel = "Cancel label";
    /** The tutorial lines: row majorVersion, step code. */
    public static String[][] cellRows = {
        {"Bước 0.0", "Bước 0.1", "Bước 0.2", "Bước 0.3", "Bước 0.4", "Bước 0.5", "Bước 0.6", "Bước 0.7", "Bước 0.8", "Bước 0.9", "Bước 0.10", "Bước 0.11", "Bước 0.12", "Bước 0.13"},
        {"Bước 1.0", "Bước 1.1", "Bước 1.2", "Bước 1.3", "Bước 1.4", "Bước 1.5", "Bước 1.6", "Bước 1.7", "Bước 1.8", "Bước 1.9", "Bước 1.10", "Bước 1.11", "Bước 1.12", "Bước 1.13"},
        {"Bước 2.0", "Bước 2.1", "Bước 2.2", "Bước 2.3", "Bước 2.4", "Bước 2.5", "Bước 2.6", "Bước 2.7", "Bước 2.8", "Bước 2.9", "Bước 2.10", "Bước 2.11", "Bước 2.12", "Bước 2.13"},
        {"Bước 3.0", "Bước 3.1", "Bước 3.2", "Bước 3.3", "Bước 3.4", "Bước 3.5", "Bước 3.6", "Bước 3.7", "Bước 3.8", "Bước 3.9", "Bước 3.10", "Bước 3.11", "Bước 3.12", "Bước 3.13"},
        {"Bước 4.0", "Bước 4.1", "Bước 4.2", "Bước 4.3", "Bước 4.4", "Bước 4.5", "Bước 4.6", "Bước 4.7", "Bước 4.8", "Bước 4.9", "Bước 4.10", "Bước 4.11", "Bước 4.12", "Bước 4.13"},
        {"Bước 5.0", "Bước 5.1", "Bước 5.2", "Bước 5.3", "Bước 5.4", "Bước 5.5", "Bước 5.6", "Bước 5.7", "Bước 5.8", "Bước 5.9", "Bước 5.10", "Bước 5.11", "Bước 5.12", "Bước 5.13"},
        {"Bước 6.0", "Bước 6.1", "Bước 6.2", "Bước 6.3", "Bước 6.4", "Bước 6.5", "Bước 6.6", "Bước 6.7", "Bước 6.8", "Bước 6.9", "Bước 6.10", "Bước 6.11", "Bước 6.12", "Bước 6.13"},
        {"Bước 7.0", "Bước 7.1", "Bước 7.2", "Bước 7.3", "Bước 7.4", "Bước 7.5", "Bước 7.6", "Bước 7.7", "Bước 7.8", "Bước 7.9", "Bước 7.10", "Bước 7.11", "Bước 7.12", "Bước 7.13"},
        {"Bước 8.0", "Bước 8.1", "Bước 8.2", "Bước 8.3", "Bước 8.4", "Bước 8.5", "Bước 8.6", "Bước 8.7", "Bước 8.8", "Bước 8.9", "Bước 8.10", "Bước 8.11", "Bước 8.12", "Bước 8.13"},
        {"Bước 9.0", "Bước 9.1", "Bước 9.2", "Bước 9.3", "Bước 9.4", "Bước 9.5", "Bước 9.6", "Bước 9.7", "Bước 9.8", "Bước 9.9", "Bước 9.10", "Bước 9.11", "Bước 9.12", "Bước 9.13"}};
    /**
     * Same four-by-two shape as built and topMargin, but each is a separate array object, so
     * replacing an element in one leaves the others as they are.
     */
    public static String[][] cellView = {{"Cell view 1", "Cell view 2"}, {"Cell view 3", "Cell view 4"}, {"Cell view 5", "Cell view 6"}, {"Cell view 7", "Cell view 8"}};
    public static String chatLabel = "Chat label";
    public static String chatLogText = "Chat log text";
    public static String chatPrefix = "Chat prefix";
    public static String chatSentText = "Chat sent text";
    public static String clearQuestion = "Clear question";
    public static String closeDialogLabel = "Close dialog label";
    public static String closeImage = "Close image";
    public static String closeLabel = "Close label";
    public static String cmdListLabel = "Cmd list label";
    /**
     * The numbered labels run from command3Label to command12Label plus command14Label, and
     * command 8 has an alternate text as well; they are declared in name order, not number order.
     */
    public static String command10Label = "Command10 label";
    public static String command11Label = "Command11 label";
    public static String command12Label = "Command12 label";
    public static String command14Label = "Command14 label";
    public static String command3Label = "Command3 label";
    public static String command4Label = "Command4 label";
    /**
     * command5Label and command7Label carry Vietnamese text with non-ASCII letters, so the source
     * must be compiled with the encoding it was saved in or these strings come out garbled.
     */
    public static String command5Label = "Xổ số";
    public static String command6Label = "Command6 label";
    public static String command7Label = "Người chơi";
    public static String command8AltLabel = "Command8 alt label";
    public static String command8Label = "Command8 label";
    public static String command9Label = "Command9 label";
    public static String commandActionLabel = "Command action label";
    public static String commandBlockLabel = "Command block label";
    public static String commandEntryName = "Command entry name";
    public static String confirmIcon = "Confirm icon";
    public static String confirmLabel = "Confirm label";
    public static String confirmPrefix = "Confirm prefix";
    public static String confirmSuffix = "Confirm suffix";
    public static String costLabel = "Cost label";
    public static String cursorLabel = "Cursor label";
    public static String defaultLabel = "Default label";
    public static String defaultMessage = "Default message";
    public static String dialogButton = "Dialog button";
    public static String dialogCommand = "Dialog command";
    public static String dialogTitle = "Dialog title";
    public static String disableQuestion = "Disable question";
    public static String enableQuestion = "Enable question";
    public static String eventLabel = "Event label";
    public static String exitImage = "Exit image";
    public static String extraLabel = "Extra label";
    /**
     * flags, headings, lines and tierNames each hold eight strings at indexes 0 to 7; they share a
     * length but not storage. TextDrawer has its own static flags field, a different member.
     */
    public static String[] flags = {"Flags 1", "Flags 2", "Flags 3", "Flags 4", "Flags 5", "Flags 6", "Flags 7", "Flags 8"};
    public static String focusImage = "Focus image";
    public static String followPrefix = "Follow prefix";
    public static String followTitle = "Follow title";
    public static String fxImage = "Fx image";
    public static String headerPrefix = "Header prefix";
    public static String headerSuffix = "Header suffix";
    public static String[] headings = {"Headings 1", "Headings 2", "Headings 3", "Headings 4", "Headings 5", "Headings 6", "Headings 7", "Headings 8"};
    public static String helpLabel = "Help label";
    /**
     * Holds a web address as plain text; this class only stores it and does nothing to open it.
     */
    public static String helpUrl = "http://knight.example/help";
    public static String idleText = "Idle text";
    public static String infoLabel = "Info label";
    public static String inputSentMessage = "Input sent message";
    public static String inputTitle = "Input title";
    public static String invalidAmount = "Invalid amount";
    /** The tutorial lines of the key mode: row majorVersion, step code (the same placeholders). */
    public static String[][] labelRows = cellRows;
    /**
     * Eight entries, so lines.length is 8; this static field is unrelated to the local array of
     * the same name that TextDrawer.wrap returns.
     */
    public static String[] lines = {"Lines 1", "Lines 2", "Lines 3", "Lines 4", "Lines 5", "Lines 6", "Lines 7", "Lines 8"};
    public static String listKey = "List key";
    public static String lockedMessage = "Locked message";
    public static String logicEntryName = "Logic entry name";
    public static String mainHelpKey = "Main help key";
    public static String mapAltPrefix = "Map alt prefix";
    public static String mapPrefix = "Map prefix";
    public static String mapSuffix = "Map suffix";
    public static String mapText = "Map text";
    public static String menuChat = "Menu chat";
    public static String menuClose = "Menu close";
    public static String menuEnd = "Menu end";
    public static String menuIcon = "Menu icon";
    public static String menuLabel = "Menu label";
    public static String menuOpen = "Menu open";
    public static String menuTitle = "Menu title";
    public static String messageActionLabel = "Message action label";
    public static String messageHeaderLabel = "Message header label";
    /**
     * Two Vietnamese sentences at indexes 0 and 1, so any index used to read messages[i] must be 0
     * or 1.
     */
    public static String[] messages = {"Hãy nghỉ ngơi một chút", "Đã lâu bạn chưa hoạt động"};
    public static String modeLabel = "Mode label";
    public static String modeOffLabel = "Mode off label";
    public static String modeOnLabel = "Mode on label";
    public static String moreLabel = "More label";
    public static String nameText = "Name text";
    /**
     * Another web address stored as text, like helpUrl.
     */
    public static String noItemsUrl = "http://knight.example/shop";
    /**
     * noneIcon and qtyImage are ints, not strings, and stay 0 until assigned, although they sit
     * among the text fields.
     */
    public static int noneIcon;
    public static String noticeHeader = "Notice header";
    public static String offSuffix = "Off suffix";
    public static String okLabel = "Ok label";
    public static String onSuffix = "On suffix";
    public static String optionIcon = "Option icon";
    public static String optionOneLabel = "Option one label";
    public static String optionTwoLabel = "Option two label";
    public static String panelItemLabel = "Panel item label";
    public static String panelTitle = "Panel title";
    public static String primaryChannelLabel = "Primary channel label";
    public static int qtyImage;
    public static String qtyModeLabel = "Qty mode label";
    public static String qtyPrefix = "Qty prefix";
    public static String reloadLabel = "Reload label";
    public static String secondaryChannelLabel = "Secondary channel label";
    public static String sendLabel = "Send label";
    public static String settingsLabel = "Settings label";
    public static String stageLabel = "Stage label";
    public static String statusText = "Status text";
    /**
     * Eight entries like flags, so an index into tierNames must fall within 0 to 7.
     */
    public static String[] tierNames = {"Tier names 1", "Tier names 2", "Tier names 3", "Tier names 4", "Tier names 5", "Tier names 6", "Tier names 7", "Tier names 8"};
    public static String timedCommand = "Timed command";
    public static String timeoutActiveLabel = "Timeout active label";
    public static String timeoutLabel = "Timeout label";
    public static String titleText = "Title text";
    /**
     * Another four-by-two table of strings, indexed topMargin[row][column] like built and
     * cellView; it holds text, not a number.
     */
    public static String[][] topMargin = {{"Top margin 1", "Top margin 2"}, {"Top margin 3", "Top margin 4"}, {"Top margin 5", "Top margin 6"}, {"Top margin 7", "Top margin 8"}};
    public static String typeText = "Type text";
    public static String vectorTitle = "Vector title";
    public static String versionLabel = "Version label";
    public static String versionPrefix = "Version prefix";
    public static String waitText = "Wait text";
    public static String warning = "Warning";
}
