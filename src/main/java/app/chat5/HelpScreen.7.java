package app.chat5;

public final class HelpScreen extends MenuComponent {

    public int helpState = -1;          // Row index into the help text table
    public int previousHelpState = -5;  // Column index into the selected row
    public int helpScrollOffset = 0;

    private static int[] helpTable;

    private void buildLayout(String[][] helpData) {
        // Only the column's upper bound and empty text are checked, so helpState and
        // previousHelpState must already be valid non-negative indices.
        if (previousHelpState < helpData[helpState].length && helpData[helpState][previousHelpState].length() > 0) {
            // Builds a message dialog for the selected help text
            // Calculate dialog width, capped at 200 pixels, accounting for screen margins
            int dialogWidth = GameMain.screenWidth - 30;
            if (dialogWidth > 200) {
                // For example, screenWidth 180 gives 150, and 300 gives 270, which is capped to
                // 200.
                dialogWidth = 200;
            }
            // Center dialog horizontally and position it near bottom of screen
            int dialogX = GameMain.slotColumns - dialogWidth / 2;
            // For example, margin 8 places the dialog 16 pixels above the bottom edge.
            int dialogY = GameMain.screenHeight - (GameMain.margin << 1);
            // Create and position help text dialog
            ChatMenuScreen dialog = new ChatMenuScreen();
            dialog.showMessage(helpData[helpState][previousHelpState], primaryChannel, dialogX, dialogY, -1, dialogWidth);
            GameMain.activeMenu = dialog;
        }
    }

    private void buildLayoutAt(int x, String[][] helpData) {
        GameMain.reset();
        // Display help text if available for current state
        if (previousHelpState < helpData[helpState].length && helpData[helpState][previousHelpState].length() > 0) {
            ChatMenuScreen helpDialog = new ChatMenuScreen();
            // Position dialog beside the list, on the row given by x
            int dialogX = BaseScreen.game().slotColumns + BaseScreen.tileWidth + BaseScreen.tileWidth / 2;
            BaseScreen.game();
            // For example, screenHeight 320, rowSpacing 20 and x 2 give 64 + 20 + 16 + 40 = 140.
            int dialogY = 0 + GameMain.screenHeight / 5 + BaseScreen.rowSpacing + 16 + x * BaseScreen.rowSpacing;
            helpDialog.showMessage(helpData[helpState][previousHelpState], primaryChannel, dialogX, dialogY, 3, 90);
            GameMain.activeMenu = helpDialog;
        }
    }

    // Drops the cached table
    public static void _clears() {
        HelpScreen.helpTable = null;
    }

    // Drops the cached table
    public static void clears() {
        HelpScreen.helpTable = null;
    }
}
