/*
 * Static UI strings and option tables used as shown text and labels. menuEntries and entries are
 * not literal tables: tutorial generates them when the class loads, each as 16 rows of 12 numbered
 * strings. secondary and itemView hold per-setting choice lists whose first rows differ in length.
 */
package app.chat4;

public class ChatConstants {
    /**
     * Seven mode names; an index outside 0 to 6 throws ArrayIndexOutOfBoundsException.
     */
    public static String[] MODE_NAMES = {"Thường", "Hiếm", "Quý", "Cổ", "Huyền thoại", "Thần", "Tối thượng"};
    public static String[] messages = {"Nhớ nghỉ ngơi sau mỗi giờ chơi.", "Đừng chia sẻ mật khẩu cho người khác.", "Hãy tham gia nhóm để săn quái nhanh hơn."};
    public static String prefix = "Thông báo: ";
    public static String okText = "OK";
    public static String TAB_LABEL = "Tab label";
    public static String chatTitle = "Title";
    public static String chatNotice = "Notice";
    public static String chatPrefix = "Prefix";
    /**
     * The only numeric field here; it starts at zero.
     */
    public static int topMargin;
    public static String primaryItem = "Primary item";
    public static String secondaryItem = "Secondary item";
    public static String DEFAULT_STATE = "Default state";
    /**
     * Built when the class loads; with the name "Hướng dẫn", cell [0][0] holds "Hướng dẫn 1.1" and
     * cell [15][11] holds "Hướng dẫn 16.12".
     */
    public static String[][] menuEntries = tutorial("Hướng dẫn");
    public static String[][] entries = tutorial("Bước");
    public static String EMPTY_TEXT = "";
    public static String[] TEXT_SIZES = {"Text sizes 1", "Text sizes 2", "Text sizes 3"};
    public static String helpOptionSecond = "Help option second";
    public static String helpMenuKey = "Help menu key";
    /**
     * Row 0 offers five choices, and rows 1 and 2 offer two each, so any index used on a row must
     * stay within that row's own length.
     */
    public static String[][] secondary = {{"Thấp", "Vừa", "Cao", "Rất cao", "Tự động"}, {"Tắt", "Bật"}, {"Tắt", "Bật"}};
    public static String chatCommandEntry = "Command entry";
    public static String chatCommand = "Command";
    public static String chatCommandHead = "Command head";
    public static String optionLabel = "Option label";
    public static String chatCommandList = "Command list";
    public static String confirmPrefix = "Confirm prefix";
    public static String confirmTitle = "Đồng ý";
    public static String cancelText = "Cancel text";
    public static String handlerPrefix = "Handler prefix";
    public static String handlerTitle = "Handler title";
    public static String cancelAllText = "Cancel all text";
    public static String emptyText = "";
    public static String listTitle = "Danh sách";
    public static String blockTitle = "Block title";
    public static String commandTitle = "Lệnh";
    public static String footerTitle = "Footer title";
    public static String messageLabel = "Message label";
    public static String timedLabel = "Chọn";
    public static String DEFAULT_TITLE = "Default title";
    public static String MESSAGE = "Message";
    public static String ITEM_NAME = "Item name";
    public static String reconnectNotice = "Reconnect notice";
    public static String dialogHeader = "Đăng nhập";
    public static String dialogAction = "Đăng nhập lại";
    public static String dialogTarget = "Dialog target";
    public static String menuTitle = "Title";
    public static String menuFooter = "Footer";
    public static String menuSecondary = "Secondary";
    public static String menuDefault = "Default";
    public static String menuSelf = "Self";
    public static String dialogCancel = "Dialog cancel";
    /**
     * Same shape as secondary except that row 0 has four choices, so index 4, valid in secondary,
     * overflows here.
     */
    public static String[][] itemView = {{"Thấp", "Vừa", "Cao", "Tự động"}, {"Tắt", "Bật"}, {"Tắt", "Bật"}};
    public static String slotEmptyNotice = "Slot empty notice";
    public static String privateChannel = "Private channel";
    public static String systemChannel = "System channel";
    public static String modeName = "Mode name";
    public static String noticeChannel = "Notice channel";
    public static String ROOT_LABEL = "Đăng nhập lại";
    public static String WORLD_LABEL = "Màn hình đăng nhập";
    public static String ACTION_KEY = "Mất kết nối với máy chủ";

    /** The steps of the new-player guide: 16 sections of 12 lines each. */
    private static String[][] tutorial(String name) {
        String[][] rows = new String[16][12];
        for (int r = 0; r < rows.length; ++r) {
            for (int c = 0; c < rows[r].length; ++c) {
                // Labels count from one, so r = 2 and c = 4 give name + " 3.5".
                rows[r][c] = name + " " + (r + 1) + "." + (c + 1);
            }
        }
        // Each call builds a new array, so menuEntries and entries share no rows.
        return rows;
    }
}
