package app.chat2;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;

/**
 * Runs one UI action chosen by code. The initial value -5 makes dispatchState do nothing until
 * code is set.
 */
public final class CellLayoutParser extends AbstractLayoutTask {
    public int majorVersion = -1;
    public int code = -5;
    private int counter = 0;
    public int baseOffset = 0;
    private MenuItem cursor = new MenuItem(Strings.cursorLabel,
            0, this);
    public SlotTicker cell;
    private Board handler;

    /**
     * The codes from -4 to -1 rebuild or open menus, 4 shows a message and places a spawn, 5
     * closes the menu, and any other code also lays out the heading from ss.
     */
    private void dispatchState(String[][] ss) {
        switch (code) {
            case -5:
                return;
            case -4:
                {
                    counter = 0;
                    ByteArrayOutputStream logoutMsg = new ByteArrayOutputStream();
                    DataOutputStream logoutResp = new DataOutputStream(logoutMsg);
                    // Any exception from the write is swallowed, so the board reset below still
                    // runs.
                    try {
                        logoutResp.writeByte(0);
                        MathUtil.writeRaw((byte) 2,
                                logoutMsg.toByteArray());
                        logoutResp.close();
                    } catch (Exception e) { }
                    Combat.dirty = true;
                    AppContext.handler.activeMenu = null;
                    AppContext.handler.rebuild();
                    // The board position is copied before the offsets are cleared.
                    AppContext.handler.savedX = AppContext.
                            handler.boardX;
                    AppContext.handler.savedY = AppContext.
                            handler.boardY;
                    AppContext.handler.offsetX = 0;
                    AppContext.handler.offsetY = 0;
                    // The menu is placed at the board position divided by GameClient.scale, e.g.
                    // boardX 300 at scale 2 gives 150.
                    AppContext.handler.activeMenu = GameClient2.menuBuilder.
                            buildMenu(10, 16, AppContext
                            .handler.boardX / GameClient.scale,
                            AppContext.
                            handler.boardY / GameClient.scale, 40);
                    return;
                }
            case -3:
                {
                    Combat.dirty = true;
                    AppContext.handler.activeMenu = null;
                    AppContext.handler.rebuild();
                    AppContext.handler.state = 2;
                    AppContext.handler.statusText = "...";
                    counter = 0;
                    return;
                }
            case -2:
                counter = 0;
                Combat.dirty = true;
                AppContext.handler.rebuild();
                AppContext.handler.savedX = AppContext.
                        handler.boardX;
                AppContext.handler.savedY = AppContext.
                        handler.boardY;
                AppContext.handler.offsetX = 0;
                AppContext.handler.offsetY = 0;
                AppContext.handler.activeMenu = GameClient2.menuBuilder.
                        buildMenu(24 + MathUtil.
                        scaled(3), 21 + MathUtil.scaled(3),
                        AppContext.handler.boardX / GameClient.
                        scale,
                        AppContext.handler.boardY / GameClient.
                        scale, 40);
                return;
            case -1:
                {
                    // trogiup
                    ItemList helpMenu;
                    (helpMenu = new ItemList("MainHelp menu"))
                            .add(cursor);
                    helpMenu.add(new MenuItem(Strings.helpLabel, 1, this));
                    GameClient2.showList(Strings.mainHelpKey,
                            helpMenu);
                    return;
                }
            case 4:
                {
                    if (Combat.dirty) {
                        Combat.dirty = false;
                    }
                    if (!Combat.redraw) {
                        Combat.redraw = true;
                    }
                    // The message appears only when the row has an entry at index code (so more
                    // than 4 entries) and that entry is not empty.
                    if (code < ss[this.majorVersion].length &&
                            ss[this.majorVersion][code].length() >
                                    0) {
                        int messageWidth;
                        // The width is the screen width minus 30, capped at 200: a 320 screen
                        // gives 200, a 180 screen gives 150.
                        if ((messageWidth = GameClient2.screenWidth - 30) >
                                200) {
                            messageWidth = 200;
                        }
                        int messageX = GameClient2.isLowDevice - messageWidth / 2;
                        // Shifting margin left by 1 doubles it, so the message sits two margins
                        // above the bottom.
                        int messageY = GameClient2.screenHeight - (GameClient2.margin << 1);
                        ChatCommandScreen message;
                        (message = new ChatCommandScreen()).
                                initMessage(ss[this.majorVersion][code], primaryChannel,
                                messageX, messageY, -1, messageWidth);
                        GameClient2.pendingDialog = message;
                    }
                    // search for a free spawn tile, widening the radius every 10 attempts
                    int gameRadius = 80;
                    int attempts = 0;
                    int foundSpawn = 0;
                    do {
                        ++attempts;
                        // Offsets are always added, so the spawn lies below and right of the board
                        // position, between 40 and gameRadius away on each axis.
                        int spawnX = AppContext.handler.boardX +
                                MathUtil.randomBetween(40, gameRadius);
                        int spawnY = AppContext.handler.boardY +
                                MathUtil.randomBetween(40, gameRadius);
                        int spawnTile = GameClient2.cellMap.
                                cellAt(spawnX, spawnY);
                        // A tile is accepted only if it is free and cellAt returns neither -1 nor
                        // 1.
                        if (AppContext.isFree(spawnX, spawnY) &&
                                spawnTile != -1 &&
                                spawnTile != 1) {
                            foundSpawn = 1;
                            this.cell = new SlotTicker();
                            this.cell.posX = spawnX;
                            this.cell.posY = spawnY;
                            this.cell.startTime = 0;
                            this.cell.cycleIndex = 0;
                            this.handler = Alignment.anchor;
                        }
                        // The check comes after the increment, so the radius grows by 10 only
                        // after 11 misses in a row.
                        if (attempts > 10) {
                            gameRadius += 10;
                            attempts = 0;
                        }
                    } while (foundSpawn == 0);
                    return;
                }
            case 5:
                GameClient2.closeMenu();
                return;
            default:
                GameClient2.closeMenu();
                layoutHeading(ss);
                return;
        }
    }

}
