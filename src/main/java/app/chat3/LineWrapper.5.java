package app.chat3;
import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;

// State-driven dispatch that resets the map view, opens the help menu and places the cursor.
public final class LineWrapper extends BaseEffect {
    public int rowIndex = -1;
    public int colIndex = -5;
    private int stepCount = 0;
    public int cellValue = 0;
    private MenuItem menuItem = new MenuItem(Res.cursorLabel,
            0, this);
    public ActionTimer cursor;
    private Sprite cursorImage;

    /**
     * Dispatches on colIndex; -5 does nothing.
     */
    private void dispatchState(String[][] str) {
        switch (colIndex) {
            case -5:
                return;
            case -4:
                {
                    stepCount = 0;
                    ByteArrayOutputStream stream = new ByteArrayOutputStream();
                    DataOutputStream out = new DataOutputStream(stream);
                    try {
                        out.writeByte(0);
                        MathUtil.sendMessage((byte) 2,
                                stream.toByteArray());
                        out.close();
                    } catch (Exception e) {}
                    ChatSession.stale = true;
                    AppState.panel.image = null;
                    AppState.panel.refresh();
                    // The current position becomes the new home and the offsets are cleared before
                    // the window is placed, so it is anchored at the panel's tile; x = 100 with
                    // tileSize 16 gives column 6.
                    AppState.panel.homeX = AppState.panel.x;
                    AppState.panel.homeY = AppState.panel.y;
                    AppState.panel.offsetX = 0;
                    AppState.panel.offsetY = 0;
                    AppState.panel.image = GameClient.gameView.addWindow(10, 16, AppState.panel.x / GameData.tileSize, AppState.panel.y / GameData.tileSize, 40);
                    return;
                }
            case -3:
                ChatSession.stale = true;
                AppState.panel.image = null;
                AppState.panel.refresh();
                AppState.panel.state = 2;
                AppState.panel.caption = "...";
                stepCount = 0;
                return;
            case -2:
                stepCount = 0;
                ChatSession.stale = true;
                AppState.panel.refresh();
                AppState.panel.homeX = AppState.panel.x;
                AppState.panel.homeY = AppState.panel.y;
                AppState.panel.offsetX = 0;
                AppState.panel.offsetY = 0;
                AppState.panel.image = GameClient.gameView.addWindow(24 + MathUtil.pixels(3), 21 + MathUtil.pixels(3), AppState.panel.x / GameData.tileSize, AppState.panel.y / GameData.tileSize, 40);
                return;
            case -1:
                {
                    ItemList dialog1 = new ItemList("MainHelp menu");
                    dialog1.add(menuItem);
                    dialog1.add(new MenuItem(Res.mainHelpTitle, 1, this));
                    GameClient.showDialogAndLog(Res.mainHelpKey, dialog1);
                    return;
                }
            case 4:
                {
                    if (ChatSession.stale) {
                        ChatSession.stale = false;
                    }
                    if (!ChatSession.ready) {
                        ChatSession.ready = true;
                    }
                    // 显示发言框
                    if (colIndex < str[rowIndex].length && str[rowIndex][colIndex].length() > 0) {
                        // The width is the screen width less 30, capped at 200: a 176-pixel screen
                        // gives 146, a 320-pixel screen gives 200.
                        int width = GameClient.screenWidth - 30;
                        if (width > 200) {
                            width = 200;
                        }
                        // Centers the box horizontally on centerX.
                        int left = GameClient.centerX - width / 2;
                        int top = GameClient.screenHeight - (GameClient.frameRate << 1);
                        ChatCommandMenu confirm = new ChatCommandMenu();
                        confirm.configure(str[rowIndex][colIndex], first, left, top, -1, width);
                        GameClient.currentDialog = confirm;
                    }
                    // 显示角色光标：随机寻找附近可通行的位置，每失败十次扩大范围
                    int radius = 80;
                    int tries = 0;
                    boolean found = false;
                    do {
                        tries++;
                        int posX = AppState.panel.x + MathUtil.offsetFor(40, radius);
                        int posY = AppState.panel.y + MathUtil.offsetFor(40, radius);
                        int tx = GameClient.map.tileType(posX, posY);
                        // A spot counts only if it is passable and its tile type is neither -1 nor
                        // 1; the loop keeps going until such a spot is found.
                        if (AppState.isPassable(posX, posY) && tx != -1 && tx != 1) {
                            found = true;
                            cursor = new ActionTimer();
                            cursor.xPos = posX;
                            cursor.yPos = posY;
                            cursor.elapsed = 0;
                            cursor.ticks = 0;
                            cursorImage = Align.image;
                        }
                        // The radius grows by 10 only after 11 failed tries, because tries is
                        // checked after the increment; starting at 80 it goes to 90, then 100, and
                        // so on.
                        if (tries > 10) {
                            radius += 10;
                            tries = 0;
                        }
                    } while (!found);
                    return;
                }
            case 5:
                GameClient.clearPendingDialog();
                return;
            // Every other state, including 0 to 3, clears any pending dialog before building the
            // cell.
            default:
                GameClient.clearPendingDialog();
                buildCell(str);
                return;
        }
    }
}
