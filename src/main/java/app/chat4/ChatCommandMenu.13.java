package app.chat4;

// Command menu for chat entries and other pickers.
public final class ChatCommandMenu extends BaseMenuWidget {
    private String label = "";
    private int itemCount;
    private int endIndex;
    private int chatRecordIndex;
    public static byte colorIndex;
    private CommandList commandList = new CommandList("MsgChat cmdList");
    private ListItem chatInputEntry;
    private ScrollBar chatListener;
    private int chatSlotIndex = 0;
    private static int chatEventCount;
    private static int chatEventFlags;
    public static int[] chatColorTable;
    private byte[] chatBytes = new byte[3];
    private int columnWidth = 0;
    private int index;
    private int counter = 0;

    /**
     * Handles one click for the current animationState. Each branch that takes a hit clears
     * GameSession.fightingMode, and every command list item gets showConfirm on each call,
     * whatever the state.
     */
    public final void processInput() {
        if (animationState == 2) {
            if (RosterState.petRoster != null
                    && GameSession.isHovered(baseX,
                    baseY
                    + GameSession.topMargin,
                    width,
                    height
                    - GameSession.topMargin)) {
                int index;
                // Turns the pointer y into a row index below the list top. Example: baseY 100,
                // topMargin 20, y 185, row height 30 gives (185 - 120) / 30 = 2.
                if ((index = (GameSession.lastPetHpValue
                        - (baseY
                        + GameSession.topMargin))
                        / chatSlotIndex) >= 0 && index
                        <= RosterState.petRoster.entries.size()
                        - 1) {
                    chatRecordIndex = index;
                    chatRecordIndex = Range.clamp(chatRecordIndex,
                            RosterState.petRoster.entries.size()
                            - 1, false);
                    chatEventCount = 3;
                    rebuildMenu();
                    GameSession.fightingMode = false;
                }
            }
        } else if (animationState == 4) {
            // The three hit boxes are stacked one row height apart. The two 40x20 boxes sit right
            // of the Strings.flags[0] label, and compactMode moves them all 10 pixels left.
            if (GameSession.isHovered(baseX
                            + 30 - (GameSession.compactMode ? 10 : 0)
                            + Fonts.TextRenderer.stringWidth(Strings.flags[0]),
                    baseY + chatSlotIndex
                            + 11 - 5, 40, 20)) {
                // Steps by 10 through 10..90, then wraps. Any value of 90 or more becomes 10, so
                // 80 goes to 90 and 90 goes to 10.
                if (chatColorTable[0] < 90) {
                    chatColorTable[0] += 10;
                } else {
                    chatColorTable[0] = 10;
                }
                GameSession.fightingMode = false;
            } else if (GameSession.isHovered(baseX
                            + 30 - (GameSession.compactMode ? 10 : 0)
                            + Fonts.TextRenderer.stringWidth(Strings.flags[0]),
                    baseY + chatSlotIndex
                            + 11 + chatSlotIndex - 5, 40, 20)) {
                if (chatColorTable[1] < 90) {
                    chatColorTable[1] += 10;
                } else {
                    chatColorTable[1] = 10;
                }
                GameSession.fightingMode = false;
            } else if (GameSession.isHovered(baseX
                    + 30 - (GameSession.compactMode ? 10 : 0),
                    baseY + chatSlotIndex
                    + 11 + (chatSlotIndex
                    << 1), 120, 20)) {
                // Toggles between 0 and 1. Any nonzero value goes back to 0.
                if (chatEventFlags == 0) {
                    chatEventFlags = 1;
                } else {
                    chatEventFlags = 0;
                }
                GameSession.fightingMode = false;
            }
        } else if (animationState == 7) {
            if (GameSession.isHovered(baseX,
                    baseY + chatSlotIndex
                            + 11 - 4, width, 20)) {
                // Cycles through the options of Strings.menuItems[0] and wraps to 0 after the last
                // one. The index stays within 0..length-1 if it starts in that range.
                if (chatBytes[0]
                        == (byte) (Strings.menuItems[0].length - 1)) {
                    chatBytes[0] = 0;
                } else {
                    chatBytes[0]++;
                }
                GameSession.fightingMode = false;
            } else if (GameSession.isHovered(baseX,
                    baseY + chatSlotIndex
                            + 11 + chatSlotIndex - 4, width, 20)) {
                if (chatBytes[1]
                        == (byte) (Strings.menuItems[1].length - 1)) {
                    chatBytes[1] = 0;
                } else {
                    chatBytes[1]++;
                }
                GameSession.fightingMode = false;
            } else if (GameSession.isHovered(baseX,
                    baseY + chatSlotIndex
                            + 11 + (chatSlotIndex
                            << 1), width, 20)) {
                if (chatBytes[2]
                        == (byte) (Strings.menuItems[2].length - 1)) {
                    chatBytes[2] = 0;
                } else {
                    chatBytes[2]++;
                }
                GameSession.fightingMode = false;
            }
        } else if (animationState == 13) {
            if (GameSession.isHovered(baseX,
                    baseY + chatSlotIndex
                            + 11 - 4, width, 20)) {
                if (((byte[]) null)[0] == 1) {
                    ((byte[]) null)[0] = 0;
                } else {
                    ((byte[]) null)[0]++;
                }
                GameSession.fightingMode = false;
            } else if (GameSession.isHovered(baseX,
                    baseY + chatSlotIndex
                            + 11 + chatSlotIndex - 4, width, 20)) {
                if (((byte[]) null)[1] == 1) {
                    ((byte[]) null)[1] = 0;
                } else {
                    ((byte[]) null)[1]++;
                }
                GameSession.fightingMode = false;
            }
        } else if (animationState == 6
                || animationState == 14) {
            chatListener.clear();
        } else if (animationState == 8) {
            int rowY = baseY
                    + GameSession.topMargin
                    + chatSlotIndex;
            int startX = baseX
                    + columnWidth / 2;

            // Slot centres are columnWidth apart, starting half a column in, each with a 40x40 box
            // around the centre. With baseX 0 and columnWidth 60 the centres are 30, 90 and 150.
            // The first slot hit wins.
            for (int slot = 0; slot < colorIndex; slot++) {
                if (GameSession.isHovered(startX
                        + slot * columnWidth - 20, rowY - 20, 40, 40)) {
                    GameSession.fightingMode = false;
                    markSlot(slot);
                    break;
                }
            }
        } else if (animationState == 5) {
            // Any click on the screen clears the input entry.
            if (GameSession.isHovered(0, 0,
                    GameSession.screenWidth,
                    GameSession.screenHeight)) {
                chatInputEntry.clear();
                GameSession.fightingMode = false;
            }
        }

        if (commandList != null) {
            for (int k = 0; k < commandList.size(); k++) {
                ListItem item;
                (item = (ListItem) commandList.get(k))
                        .showConfirm();
            }
        }

    }

    /**
     * Builds no menu when there is no roster or the chosen record is the player's own.
     */
    private void rebuildMenu() {
        if (RosterState.petRoster == null) {
            return;
        }
        ChatRecord record;
        if ((record = (ChatRecord) RosterState.petRoster.entries.get(chatRecordIndex)).name
                .compareTo(GameState.status.id)
                == 0) {
            return;
        }
        CommandList menu = new CommandList("MsgDiaLog menu");
        menu.add(new ListItem(Strings.showLabel,
                9, this));
        menu.add(new ListItem(Strings.exitLabel,
                14, this));
        // The third entry is added only when the player's id matches the roster id.
        if (GameState.status.id.compareTo(RosterState.petRoster.id)
                == 0) {
            String shortName;
            // Names over 8 characters keep 7 and get "...", so "Brightwing" becomes "Brightw...".
            // An 8-character name is kept whole.
            if ((shortName = record.name).length() > 8) {
                shortName = new StringBuffer(String.valueOf(
                        shortName.substring(0, 7)))
                        .append("...").toString();
            }

            menu.add(new ListItem(new StringBuffer(
                    String.valueOf(Strings.listPrefix))
                    .append(shortName)
                    .append(" ")
                    .append(Strings.listSuffix)
                    .toString(), 6, this));
        }

        GameSession.chatWindow.showMessage(menu,
                2,
                record.name,
                false,
                null);
    }

    /**
     * Clears only one item per call: the pending dialog if there is one, otherwise the pending
     * label.
     */
    private static void clearCachedIcon() {
        if (GameSession.pendingDialog != null) {
            GameSession.pendingDialog = null;
        } else {
            GameSession.pendingLabel = null;
        }
    }
}
