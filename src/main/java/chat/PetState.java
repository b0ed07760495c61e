package chat;

public final class PetState extends BasePanel {
    private String pendingText = "";
    private int chatLevel;
    private int chatWidth;
    private int chatHeight;
    public static byte cycleCount;
    private CommandList commandList = new CommandList("MsgChat cmdList");
    private MenuItem headerView;
    private Cursor cancelAction;
    private int baseX = 0;
    private static int counter;
    private static int toggleState;
    public static int[] chatColorTable;
    private byte[] chatBytes = new byte[3];
    private int itemSpacing = 0;
    private int delayTicks;
    private int lastIndex = 0;

    public final void handleInput() {
        if (ButtonState == 2) {
            int row;
            // row of the member list under the pointer
            if (GameSession.listPoint != null && GameMain.isInside(this.panelX, this.baseY + GameMain.slotSize, this.topMargin, this.slotSize - GameMain.slotSize) && (row = (GameMain.petLevel - (this.baseY + GameMain.slotSize)) / this.baseX) >= 0 &&
                    row <= GameSession.listPoint.members.size() - 1) {
                this.chatHeight = row;
                this.chatHeight = RangeUtil.clamp(this.chatHeight, GameSession.listPoint.members.size() - 1, false);
                counter = 3;
                this.showPetMenu();
                GameMain.needsRedraw = false;
            }
        } else if (ButtonState == 4) {
            // y of the first option row. Later rows follow every baseX pixels, and hit boxes start
            // 5 above each row.
            int rowY = this.baseY + this.baseX + 11;
            int buttonX;
            // The button sits right of the first label's text and moves 10 to the left in quantity
            // mode. The second row reuses the same x.
            if (GameMain.isInside(buttonX = this.panelX + 30 - (GameMain.isQtyMode ? 10 : 0) + Fonts.TextRenderer.stringWidth(Strings.labels[0]), rowY - 5, 40, 20)) {
                // Steps by 10 while below 90, and anything at 90 or above wraps to 10. Starting
                // from 10 it runs 10, 20, ... 90, 10.
                if (chatColorTable[0] < 90) {
                    chatColorTable[0] += 10;
                } else {
                    chatColorTable[0] = 10;
                }

                GameMain.needsRedraw = false;
            } else if (GameMain.isInside(buttonX, rowY + this.baseX - 5, 40, 20)) {
                if (chatColorTable[1] < 90) {
                    chatColorTable[1] += 10;
                } else {
                    chatColorTable[1] = 10;
                }

                GameMain.needsRedraw = false;
            } else if (GameMain.isInside(this.panelX + 30 - (GameMain.isQtyMode ? 10 : 0), rowY + (this.baseX << 1), 120, 20)) {
                if (toggleState == 0) {
                    toggleState = 1;
                } else {
                    toggleState = 0;
                }

                GameMain.needsRedraw = false;
            }
        } else if (ButtonState == 7) {
            int rowY = this.baseY + this.baseX + 11;
            int buttonX;
            if (GameMain.isInside(buttonX = this.panelX, rowY - 4, this.topMargin, 20)) {
                // cycle through the available choices, wrapping to the first
                if (this.chatBytes[0] == (byte) (Strings.choices[0].length - 1)) {
                    this.chatBytes[0] = 0;
                } else {
                    this.chatBytes[0]++;
                }

                GameMain.needsRedraw = false;
            } else if (GameMain.isInside(buttonX, rowY + this.baseX - 4, this.topMargin, 20)) {
                if (this.chatBytes[1] == (byte) (Strings.choices[1].length - 1)) {
                    this.chatBytes[1] = 0;
                } else {
                    this.chatBytes[1]++;
                }

                GameMain.needsRedraw = false;
            } else if (GameMain.isInside(buttonX, rowY + (this.baseX << 1), this.topMargin, 20)) {
                if (this.chatBytes[2] == (byte) (Strings.choices[2].length - 1)) {
                    this.chatBytes[2] = 0;
                } else {
                    this.chatBytes[2]++;
                }

                GameMain.needsRedraw = false;
            }
        } else if (ButtonState == 13) {
            int rowY = this.baseY + this.baseX + 11;
            int buttonX;
            if (GameMain.isInside(buttonX = this.panelX, rowY - 4, this.topMargin, 20)) {
                if (((byte[]) null)[0] == 1) {
                    ((byte[]) null)[0] = 0;
                } else {
                    ((byte[]) null)[0]++;
                }

                GameMain.needsRedraw = false;
            } else if (GameMain.isInside(buttonX, rowY + this.baseX - 4, this.topMargin, 20)) {
                if (((byte[]) null)[1] == 1) {
                    ((byte[]) null)[1] = 0;
                } else {
                    ((byte[]) null)[1]++;
                }

                GameMain.needsRedraw = false;
            }
        } else if (ButtonState != 6 && ButtonState != 14) {
            if (ButtonState == 8) {
                int centerY = this.baseY + GameMain.slotSize + this.baseX;
                int startX = this.panelX + this.itemSpacing / 2;

                // Entries sit itemSpacing apart, starting half a spacing in from panelX, each with
                // a 40x40 hit box centred on it. With itemSpacing 60 the centres are panelX+30,
                // panelX+90 and so on. The first entry hit wins.
                for (int entry = 0; entry < cycleCount; ++entry) {
                    if (GameMain.isInside(startX + entry * this.itemSpacing - 20, centerY - 20, 40, 40)) {
                        GameMain.needsRedraw = false;
                        drawEntryAt(entry);
                        break;
                    }
                }
            } else if (ButtonState == 5 && GameMain.isInside(0, 0, GameMain.screenWidth, GameMain.screenHeight)) {
                this.headerView.refresh();
                GameMain.needsRedraw = false;
            }
        } else {
            this.cancelAction.run();
        }

        // Every command item runs on each call, whichever input branch above matched.
        if (this.commandList != null) {
            for (int index = 0; index < this.commandList.size(); ++index) {
                MenuItem item;
                (item = (MenuItem) this.commandList.get(index)).execute();
            }
        }
    }

    private void showPetMenu() {
        if (GameSession.listPoint == null) {
            return;
        }

        ChatMember member;
        // no menu for the player's own entry
        if ((member = (ChatMember) GameSession.listPoint.members.get(this.chatHeight)).name.compareTo(GameState.player.ownerName) == 0) {
            return;
        }

        CommandList menu = new CommandList("MsgDiaLog menu");
        menu.add(new MenuItem(Strings.menuRename, 9, this));
        menu.add(new MenuItem(Strings.menuItemTwo, 14, this));
        // The third entry is added only when the player's name equals the list's name.
        if (GameState.player.ownerName.compareTo(GameSession.listPoint.name) == 0) {
            String shownName = member.name;
            // Names longer than 8 characters are cut to 7 plus "...", so "abcdefghij" shows as
            // "abcdefg...". A name of exactly 8 characters is kept whole.
            if (shownName.length() > 8) {
                shownName = new StringBuffer(String.valueOf(shownName.substring(0, 7))).append("...").toString();
            }

            menu.add(new MenuItem(new StringBuffer(String.valueOf(Strings.prefix)).append(shownName).append(" ").append(Strings.suffix).toString(), 6, this));
        }

        GameMain.items.show(menu, 2, member.name, false, null);
    }

    /**
     * Only one field is cleared per call: the menu if one is pending, otherwise the text.
     */
    private static void clearPending() {
        if (GameMain.pendingMenu != null) {
            GameMain.pendingMenu = null;
        } else {
            GameMain.pendingText = null;
        }
    }
}
