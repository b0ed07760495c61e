package app.chat4;

public final class MenuScreen extends RangeUtil {

    public int row = -1;
    public int column = -5;
    public int delay = 0;
    private static int[] cache;

    private void layoutFirstLine(String[][] lines) {
        if (column >= lines[row].length || lines[row][column].length() <= 0) {
            return;
        }
        // width is capped at 200
        int i = Game.screenWidth - 30;
        if (i > 200) {
            i = 200;
        }
        // Centers a box of width i on chatInputEntry; screenWidth 180 gives i = 150 and starts it
        // 75 left.
        int j = Game.chatInputEntry - i / 2;
        // Subtracts the border from both top and bottom.
        int k = Game.screenHeight - (Game.borderSize << 1);
        PetState dialog = new PetState();
        dialog.setContent(lines[row][column], channelA, j, k, -1, i);
        Game.pendingDialog = dialog;
    }

    private void layoutLine(int i, String[][] lines) {
        // Runs before the guard, so the reset happens even when nothing is shown.
        Game.reset();
        if (column >= lines[row].length || lines[row][column].length() <= 0) {
            return;
        }
        PetState dialog = new PetState();
        int x = BaseScreen.chatCommand().chatInputEntry + BaseScreen.itemHeight + (BaseScreen.itemHeight / 2);
        BaseScreen.chatCommand();
        // Each line index i moves the box down one itemSpacing.
        dialog.setContent(lines[row][column], channelA, x, 0 + Game.screenHeight / 5 + BaseScreen.itemSpacing + 16 + i * BaseScreen.itemSpacing, 3, 90);
        Game.pendingDialog = dialog;
    }

    public static void _clears() {
        cache = null;
    }

    public static void clears() {
        _clears();
    }
}
