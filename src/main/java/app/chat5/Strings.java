/*
 * Vietnamese UI texts and a few int keys, all public static and reassignable, read program-wide.
 * The tutorial text grid is built once at class load by steps() and shared through layouts.
 */
package app.chat5;

public class Strings {
    public static String privateChatTitle = "Chat riêng";

    public static String systemChannel = "Hệ thống";

    public static String serverChannel = "Máy chủ";

    public static String noticeChannel = "Thông báo";

    public static String globalListLabel = "Danh sách";

    public static String globalListName = "Thế giới";

    /**
     * The int fields here with no initialiser, such as globalListKey, initialValue, idleState and
     * the chat keys, start at 0; slotNames, slots and cmdTable start null.
     */
    public static int globalListKey;

    public static String[] slotNames;

    public static String menuLabel = "Menu";

    public static String backLabel = "Quay lại";

    public static String homeLabel = "Trang chủ";

    public static String muteLabel = "Âm thanh";

    public static String cmdLabel = "Lệnh";

    public static String extraLabel = "Thêm";

    public static String clearLabel = "Xóa";

    public static String starLabel = "*";

    public static String refreshLabel = "Làm mới";

    public static String pageLabel = "Trang";

    public static String cancelLabel = "Hủy";

    public static String infoSuffix = "";

    public static String infoPrefix = "";

    public static String altLabel = "Khác";

    public static String timeoutLabel = "Thời gian chờ";

    public static String helpLabel = "Hướng dẫn";

    public static String modeOffLabel = "Tắt";

    public static String stateSuffix = "";

    public static String statePrefix = "";

    public static String muteOffPrefix = "Âm thanh";

    public static String muteOnSuffix = "Bật";

    public static String muteOffSuffix = "Tắt";

    public static String warpCommand = "Dịch chuyển";

    public static String dialogTitle = "Thông báo";

    public static String closeLabel = "Đóng";

    public static String textHint = "Nhập nội dung";

    public static String textLabel = "Gửi";

    /**
     * The same "\n" separator that TextRenderer.wrap splits paragraphs on.
     */
    public static String lineBreak = "\n";

    public static String versionLabel = "Phiên bản ";

    public static String titleLabel = "Trò chơi";

    public static String statusMsg = "Trạng thái";

    public static String yesLabel = "Có";

    public static String editLabel = "Sửa";

    public static String subTitle = "Tùy chọn";

    public static String noLabel = "Không";

    public static String timeoutConfirmTitle = "Thời gian chờ";

    /**
     * Must stay above defaultLayout: static fields initialise in textual order, so steps() reads
     * helpTitle only because it is already set; moved below, every cell would start with "null".
     */
    public static String helpTitle = "Hướng dẫn";

    public static String confirmLabel = "Đồng ý";

    public static String declineLabel = "Từ chối";

    public static String timeoutOnLabel = "Bật";

    public static String modeOnLabel = "Bật";

    public static String confirmPrompt = "Xác nhận giao dịch?";

    public static String tradeTitle = "Giao dịch";

    public static String chooseLabel = "Chọn";

    public static String enterAmountPrompt = "Nhập số vàng";

    public static String okLabel = "OK";

    public static String notEnoughMoneyText = "Không đủ vàng";

    public static String chatLabel = "Chat";

    public static String chatPrompt = "Chat: ";

    public static String acceptLabel = "Chấp nhận";

    public static String addMoneyLabel = "Thêm vàng";

    public static String optionsLabel = "Tùy chọn";

    public static String untradableText = "Vật phẩm không thể giao dịch";

    public static int initialValue;

    /** The tutorial's texts, row by step; the code's own are not in the repo, so each names its step. */
    public static String[][] defaultLayout = steps();

    /**
     * Points at the same array as defaultLayout, not a copy, so writing a cell through either name
     * changes both; reassigning layouts leaves defaultLayout as it was.
     */
    public static String[][] layouts = defaultLayout;

    /**
     * Builds the 10 by 14 grid, each cell being helpTitle, a space, then row and column, so row 2,
     * column 5 becomes helpTitle followed by " 2.5".
     */
    private static String[][] steps() {
        String[][] rows = new String[10][14];
        // Row and column counts come from the array lengths, so changing the sizes in the new
        // expression is enough to resize the grid.
        for (int r = 0; r < rows.length; r++)
            for (int c = 0; c < rows[r].length; c++) rows[r][c] = helpTitle + " " + r + "." + c;
        return rows;
    }

    public static int idleState;

    public static String[] slots;

    public static int PRIMARY_LABEL;

    public static int SECONDARY_LABEL;

    public static int chatMenuItem;

    public static int chatPrefix;

    public static int chatCancel;

    public static int chatConfirmTitle;

    public static String chatMenuTitle = "Chat";

    public static int[][] cmdTable;

    /**
     * Holds the same text as closeLabel but is its own field, so changing one leaves the other as
     * it was.
     */
    public static String chatHeader = "Đóng";

    public static int chatFooter;

    public static String chatTitle = "Chat";

    public static String chatPacketLabel = "Gửi";

    public static String idleConnectedText = "Đang kết nối";

    public static String idleOptionText = "OK";

    public static String noticeTitle = "Thông báo";

    public static String reconnectTitle = "Mất kết nối";

    public static String reconnectLabel = "Kết nối lại";

    public static String chatOptionLabel = "Tùy chọn";

    public static String blockLabel = "Chặn";

    public static String selfBlockLabel = "Bỏ chặn";

    public static String waitFinishedText = "Đã xong";

}
