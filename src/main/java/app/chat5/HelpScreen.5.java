package app.chat5;
import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;

// Members used here but declared elsewhere in this class:
// private MenuItem primaryChannel
// private void buildLayout(String[][] ss)
public final class HelpScreen extends MenuComponent {

    private MenuItem button = new MenuItem(ChatConstants.helpLabel, 0, this);
    public int rowIndex = -1;
    public int state = -5;
    private int flags = 0;
    public int baseY = 0;
    public Counter pending;
    private Board board;

    /**
     * Each state value selects one action; the initial -5 falls into a case that does nothing.
     */
    private void handleCommand(String[][] ss) {
        switch (state) {
            default:
                GameMain.reset();
                buildLayout(ss);
                break;

            case 5:
                GameMain.reset();
                break;

            case -1: 
                CommandList commandList;
                (commandList = new CommandList("MainHelp menu")).addItem(button);
                // Item ids 0 and 1 distinguish the help and close entries.
                commandList.addItem(new MenuItem(ChatConstants.closeLabel, 1, this));
                GameMain.showMenu(ChatConstants.helpMenuKey, commandList);
                break;

            case -5: 
                break;

            case -2: 
                flags = 0;
                GameSession.needsRedraw = true;
                AppContext.chatMenu.clearEntries();
                AppContext.chatMenu.scrollTop = AppContext.chatMenu.commandList;
                AppContext.chatMenu.scrollMax = AppContext.chatMenu.dirty;
                AppContext.chatMenu.scrollOffset = 0;
                AppContext.chatMenu.cursor = 0;
                // The widget origin is randomised, unlike the fixed 10, 16 used for state -4.
                // Pixel positions are divided by TILE_SIZE to get tile units.
                AppContext.chatMenu.cmdCodes = GameMain.chatLog.createWidget(24 + MathUtil.randomRange(3), 21 + MathUtil.randomRange(3), AppContext.chatMenu.commandList / GameConstants.TILE_SIZE, AppContext.chatMenu.dirty / GameConstants.TILE_SIZE, 40);
                break;

            case -3: 
                GameSession.needsRedraw = true;
                AppContext.chatMenu.cmdCodes = null;
                AppContext.chatMenu.clearEntries();
                AppContext.chatMenu.mode = 2;
                AppContext.chatMenu.hint = "...";
                flags = 0;
                break;

            case -4: 
                flags = 0;
                ByteArrayOutputStream byteArrayOutputStream;
                DataOutputStream dataOutputStream = new DataOutputStream(byteArrayOutputStream = new ByteArrayOutputStream());
                // Any send failure is swallowed, so the menu reset below always runs.
                try {
                    dataOutputStream.writeByte(0);
                    MathUtil.send((byte) 2, byteArrayOutputStream.toByteArray());
                    dataOutputStream.close();
                } catch (Exception _ex) { }
                GameSession.needsRedraw = true;
                AppContext.chatMenu.cmdCodes = null;
                AppContext.chatMenu.clearEntries();
                AppContext.chatMenu.scrollTop = AppContext.chatMenu.commandList;
                AppContext.chatMenu.scrollMax = AppContext.chatMenu.dirty;
                AppContext.chatMenu.scrollOffset = 0;
                AppContext.chatMenu.cursor = 0;
                AppContext.chatMenu.cmdCodes = GameMain.chatLog.createWidget(10, 16, AppContext.chatMenu.commandList / GameConstants.TILE_SIZE, AppContext.chatMenu.dirty / GameConstants.TILE_SIZE, 40);
                break;

            case 4:
                if (GameSession.needsRedraw) GameSession.needsRedraw = false;
                if (!GameSession.redrawn) {
                    GameSession.redrawn = true;
                }
                // rowIndex starts at -1, so it must point at a valid row of ss before state 4
                // runs. Here state is 4, so this shows the fifth text of that row if present and
                // non-empty.
                if (state < ss[rowIndex].length && ss[rowIndex][state].length() > 0) {
                    int i;
                    int j;
                    // Width is screen width less 30, capped at 200: 320 gives 200, 150 gives 120.
                    // i centres it on centerX.
                    if ((j = GameMain.screenWidth - 30) > 200) j = 200;
                    i = GameMain.centerX - j / 2;
                    int k = GameMain.screenHeight - (GameMain.margin << 1);
                    ChatMenuScreen chatMenuScreen;
                    (chatMenuScreen = new ChatMenuScreen()).showMessage(ss[rowIndex][state], primaryChannel, i, k, -1, j);
                    GameMain.activeMenu = chatMenuScreen;
                }
                // Pick a random free spot near the chat menu, widening the range after every ten tries.
                int l = 80;
                int i2 = 0;
                boolean flag = true;
                // There is no try limit. The loop ends only when a spot is open and hitTest
                // returns neither -1 nor 1.
                do
                {
                    i2++;
                    int j1 = AppContext.chatMenu.commandList + MathUtil.randomInt(40, l);
                    int k1 = AppContext.chatMenu.dirty + MathUtil.randomInt(40, l);
                    int l1 = GameMain.hitTester.hitTest(j1, k1);
                    if (AppContext.isOpen(j1, k1) && l1 != -1 && l1 != 1) {
                        flag = false;
                        pending = new Counter();
                        pending.x = j1;
                        pending.y = k1;
                        pending.tickSpeed = 0;
                        pending.level = 0;
                        board = AnchorFlags.DEFAULT;
                    }
                    // The counter resets after the eleventh failed try, widening the random range
                    // by 10 each time.
                    if (i2 > 10) {
                        l += 10;
                        i2 = 0;
                    }
                } while (flag);
                break;
        }
    }
}
