/*
 * Holds static text constants in public, mutable fields, plus two 10-by-16 grids of generated
 * numbered strings. cells and defaultCells are built by the same helper but are separate arrays,
 * so writing into one leaves the other as it was built. The remaining ints start at fixed values
 * and can be reassigned like the strings.
 */
package app.chat3;

/** The client's texts and the tutorial's step texts (Res.cells[row][col]). */
public class Res {
   public static String DEFAULT_TEXT = "Tin nhắn";
   public static String KIND_A = "Thế giới";
   public static String KIND_B = "Hệ thống";
   public static String KIND_C = "Bang hội";
   public static String TAB_MODE_DEFAULT = "Tab_mode_default";
   public static String acceptText = "Đồng ý";
   public static String am = "Am";
   public static String cannotTradeText = "Không thể giao dịch";
   /**
    * Rows run 0..9 and columns 0..15; an index outside those ranges throws
    * ArrayIndexOutOfBoundsException.
    */
   public static String[][] cells = cells(10, 16);
   public static String chatCount = "Trang 1";
   public static String chatEmpty = "";
   public static String chatPromptText = "Nói với ";
   public static String chatText = "Chat";
   public static int clientVersion = 1;
   public static String closeLabel = "Đóng";
   public static String command10Text = "Command 10";
   public static String command11Text = "Command 11";
   public static String command12Text = "Command 12";
   public static String command14Text = "Command 14";
   public static String command3Text = "Command 3";
   public static String command4Text = "Command 4";
   public static String command5Text = "Command 5";
   public static String command6Text = "Command 6";
   public static String command7Text = "Xổ số";
   public static String command8AltText = "Command 8alt";
   public static String command8Text = "Command 8";
   public static String command9Text = "Command 9";
   public static String confirmText = "Xác nhận";
   public static String costLabel = "Cost";
   /**
    * A separate array with the same contents as cells at class load; it is not an alias, so writes
    * to cells do not reach it.
    */
   public static String[][] defaultCells = cells(10, 16);
   public static String emptyText = "";
   public static String enterMoneyText = "Nhập số tiền";
   public static String firstItemSource = "Tiếp tục";
   public static String hpBar = "Mua";
   public static String hpLabel = "Trang 2";
   public static String hpPrefix = "Hp prefix";
   public static String iconBack = "Icon back";
   public static String iconChat = "Trở về";
   public static String iconChatScroll = "Kết bạn";
   public static String iconItem = "Icon item";
   public static String iconLeft = "Icon left";
   public static int iconList = 0;
   public static String iconMenu = "Thông tin";
   public static String iconMid = "Icon mid";
   public static String iconPanel = "Menu";
   public static String iconPending = "Icon pending";
   public static String iconRight = "Icon right";
   public static String iconTab = "Giao dịch";
   public static String iconTabB = "Icon tab b";
   public static int idleCommand = 0;
   public static String itemKind = "Item kind";
   /**
    * Holds four names at indexes 0..3; any other index throws.
    */
   public static String[] itemNames = new String[] {"Bình máu", "Bình năng lượng", "Vé", "Ngọc"};
   public static String mainHelpKey = "Hướng dẫn";
   public static String mainHelpTitle = "Bỏ qua";
   public static String menuText = "Menu";
   public static String moneyText = "Tiền";
   public static String msgEmpty = "Không có";
   public static String msgError = "Có lỗi xảy ra";
   public static String notEnoughMoneyText = "Không đủ tiền";
   public static String noticeText = "Thông báo";
   public static String okText = "Ok";
   public static String prefix = "";
   public static String readyText = "Hủy";
   public static String scrollIconA = "Scroll icon a";
   public static String scrollIconB = "Scroll icon b";
   public static String selectText = "Chọn";
   public static String tradeConfirmText = "Bạn có muốn giao dịch?";
   public static String tradeText = "Giao dịch";

   /**
    * Builds a rows-by-cols grid and fills every entry, so no cell is left null.
    */
   private static String[][] cells(int rows, int cols) {
      String[][] c = new String[rows][cols];
      for (int r = 0; r < rows; r++) {
         for (int i = 0; i < cols; i++) {
            // Row and column are shown one-based: r = 2, i = 0 gives an entry ending in "3.1".
            c[r][i] = "Hướng dẫn " + (r + 1) + "." + (i + 1);
         }
      }
      return c;
   }
}
