package app.chat;

public final class ChatCommandHandler extends BaseChatPanel {
    private String message = "";
    private int cursorX;

    private int cursorY;

    private int selectedIndex;

    public static byte maxMinutes;


    private CommandList commandList = new CommandList("MsgChat cmdList");
    private MenuItem centerY;
    private ChatPopupWindow chatTimer;
    private int itemWidth = 0;
    private static int baseIndex;
    private static int lastId;
    public static int[] sizes;
    private byte[] buffer = new byte[3];
    private int cursorIndex = 0;
    private int cursor2;
    private int colCount = 0;

    /**
     * 更新菜单状态交互逻辑
     */
    public final void updateMenuState() {
        int i;

        if (state == 2) {
            if (GameSession.menu != null) {
                // 根据鼠标坐标获取选中项索引
                if (GameScreen.hitTest(baseX, baseY + GameScreen.leftMargin, topMargin, leftMargin
                        - GameScreen.leftMargin)) {
                    // Row index is the pointer's offset below the list top divided by the row
                    // height, so with itemWidth 20 an offset of 45 picks row 2; only rows 0 to
                    // size-1 are accepted.
                    if ((i = (GameScreen.mouseY - (baseY + GameScreen.leftMargin)) / itemWidth) >= 0 && i
                            <= GameSession.menu.rebuildMenu.size() - 1) {
                        selectedIndex = i;

                        // 确保索引在有效范围内
                        selectedIndex = RangeUtil.clamp(selectedIndex, GameSession.menu.rebuildMenu.size() - 1, false);

                        baseIndex = 3;
                        showMenu();

                        // 属性重置
                        GameScreen.clickPending = false;
                    }
                }
            }

        } else if (state == 4) {
            i = baseY + itemWidth + 11;
            // Low devices shift the controls 10 pixels left, matching the toggle row below.
            int x = baseX + 30 - (GameScreen.isLowDevice ? 10 : 0) + Fonts.TextRenderer.stringWidth(ImageIds.images[0]);

            // 数值在 10 到 90 之间循环递增
            if (GameScreen.hitTest(x, i - 5, 40, 20)) {
                // Steps through 10, 20, ..., 90 and then wraps back to 10; a value of 90 or more
                // resets to 10.
                if (sizes[0] < 90) {
                    sizes[0] += 10;
                } else {
                    sizes[0] = 10;
                }
                GameScreen.clickPending = false;
            } else if (GameScreen.hitTest(x, i + itemWidth - 5, 40, 20)) {
                if (sizes[1] < 90) {
                    sizes[1] += 10;
                } else {
                    sizes[1] = 10;
                }
                GameScreen.clickPending = false;

            } else if (GameScreen.hitTest(baseX + 30 - (GameScreen.isLowDevice ? 10 : 0), i + (itemWidth << 1), 120,
                    20)) {
                // Toggles between 0 and 1; any value other than 0 becomes 0.
                if (lastId == 0) {
                    lastId = 1;
                } else {
                    lastId = 0;
                }
                GameScreen.clickPending = false;
            }
        } else if (state == 7) {
            i = baseY + itemWidth + 11;

            int x = baseX;
            if (GameScreen.hitTest(x, i - 4, topMargin, 20)) {
                // Each choice wraps to 0 after the last index of its bitmaps array.
                if (buffer[0] == (byte) (ImageIds.bitmaps[0].length - 1)) {
                    buffer[0] = 0;
                } else {
                    buffer[0]++;
                }
                GameScreen.clickPending = false;
            } else if (GameScreen.hitTest(x, i + itemWidth - 4, topMargin, 20)) {
                if (buffer[1] == (byte) (ImageIds.bitmaps[1].length - 1)) {
                    buffer[1] = 0;
                } else {
                    buffer[1]++;
                }
                GameScreen.clickPending = false;
            } else if (GameScreen.hitTest(x, i + (itemWidth << 1), topMargin, 20)) {
                if (buffer[2] == (byte) (ImageIds.bitmaps[2].length - 1)) {
                    buffer[2] = 0;
                } else {
                    buffer[2]++;
                }
                GameScreen.clickPending = false;
            }
        } else if (state == 13) {
            i = baseY + itemWidth + 11;

            int x = baseX;
            if (GameScreen.hitTest(x, i - 4, topMargin, 20)) {
                if (((byte[]) null)[0] == 1) {
                    ((byte[]) null)[0] = 0;
                } else {
                    ((byte[]) null)[0]++;
                }
                GameScreen.clickPending = false;
            } else if (GameScreen.hitTest(x, i + itemWidth - 4, topMargin, 20)) {
                if (((byte[]) null)[1] == 1) {
                    ((byte[]) null)[1] = 0;
                } else {
                    ((byte[]) null)[1]++;
                }
                GameScreen.clickPending = false;
            }

        } else if (state == 6 || state == 14) {
            chatTimer.reset();

        } else if (state == 8) {

            i = baseY + GameScreen.leftMargin + itemWidth;
            // Icons are cursorIndex apart, starting half a step in; each hit box is 40x40 centred
            // on its icon, so with cursorIndex 50 and baseX 0 icon 0 spans x 5 to 45.
            int x = baseX + cursorIndex / 2;

            // 处理图标点击事件
            for (int j = 0; j < maxMinutes; j++) {

                if (GameScreen.hitTest(x + j * cursorIndex - 20, i - 20, 40, 40)) {
                    GameScreen.clickPending = false;

                    propagateFlag(j);
                    // Only the first icon that matches the click is handled.
                    break;
                }
            }

        } else {
            // 点击整个屏幕区域
            if (state == 5 && GameScreen.hitTest(0, 0, GameScreen.screenWidth, GameScreen.screenHeight)) {
                centerY.activate();
                GameScreen.clickPending = false;
            }
        }
        // 更新命令菜单
        if (commandList != null) {
            // Runs after every state branch, even when no click was handled.
            for (i = 0; i < commandList.size(); i++) {
                MenuItem x = (MenuItem) commandList.get(i);

                // 更新MenuItem
                x.refreshState();
            }
        }
    }

    /**
     * 显示菜单选择项
     */
    private void showMenu() {
        // 空数据集
        if (GameSession.menu == null) {
            return;
        }

        // 取得选中项
        ChatEntry entry = (ChatEntry) GameSession.menu.rebuildMenu.get(selectedIndex);

        // 是当前账号信息
        if (entry.text.compareTo(GameState.info.id) == 0) {
            // No dialog is offered for the current account's own entry.
            return;
        }

        // 生成菜单列表
        final CommandList dialog = new CommandList("MsgDiaLog menu");
        dialog.add(new MenuItem(ImageIds.menuTitle, 9, this));
        dialog.add(new MenuItem(ImageIds.itemLabel, 14, this));

        // 当前账号为菜单所有者时追加一项
        if (GameState.info.id.compareTo(GameSession.menu.id) == 0) {
            String name = entry.text;
            // Names longer than 8 characters keep their first 7 plus "...", so "abcdefghij"
            // becomes "abcdefg...".
            if (name.length() > 8) {
                name = new StringBuffer(String.valueOf(name.substring(0, 7))).append("...").toString();
            }

            dialog.add(new MenuItem(
                    new StringBuffer(String.valueOf(ImageIds.prefixText)).append(name).append(" ")
                            .append(ImageIds.suffixText).toString(),
                    6, this));
        }

        // 显示对话框
        GameScreen.dialogs.show(dialog, 2, entry.text, false, null);
    }

    /**
     * 清除当前对话框
     */
    private static void clearCurrentDialog() {
        // Each call clears only one thing: the dialog if one is open, otherwise the status text.
        if (GameScreen.currentDialog != null) {
            GameScreen.currentDialog = null;

        } else {
            GameScreen.statusText = null;
        }
    }
}
