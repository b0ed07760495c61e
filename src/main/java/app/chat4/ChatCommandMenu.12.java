package app.chat4;

// Part 12 of 14 of the class ChatCommandMenu: key handling for the current animState,
// selection in the command list and activation of the selected command.
// Used here, declared in other parts:
//   private MenuItem defaultSlot
public final class ChatCommandMenu extends BaseMenuWidget {

    private int endIndex;

    private int rowCount;

    private int colCount;

    public static byte colorIndex;

    private CommandList commandList = new CommandList("MsgChat cmdList");

    private ChatBuffer buffer2 = new ChatBuffer();

    private ChatWindow itemLayout;

    /** 开关：0 或 1 */
    private static int limit;

    /** 两项比例值，范围 10..90 */
    public static int[] columnWidths;

    /**
     * Holds one choice per row: rows 0..2 in state 7, rows 0..1 in state 13.
     */
    private byte[] argBuffer = new byte[3];

    private int index;

    @Override
    public final void update() {
        // === 按键处理按 animState 分发 ===
        if (animState == 1) {
            // 缓冲区滚动
            this.buffer2.clear();
            if (GameSession.keyDownStates[2]) {
                this.buffer2.offset -= GameSession.scrollStep;
                // The offset stays within 0..maxOffset.
                if (this.buffer2.offset < 0) this.buffer2.offset = 0;
                GameSession.pressKey(2);
            } else if (GameSession.keyDownStates[8]) {
                this.buffer2.offset += GameSession.scrollStep;
                if (this.buffer2.offset > this.buffer2.maxOffset) this.buffer2.offset = this.buffer2.maxOffset;
                GameSession.pressKey(8);
            }
        } else if (animState == 2) {
            // 菜单上下选择
            if (cell.menu != null) {
                if (GameSession.keyDownStates[2]) { this.rowCount--; GameSession.pressKey(2); }
                else if (GameSession.keyDownStates[8]) { this.rowCount++; GameSession.pressKey(8); }
                this.rowCount = RangeUtil.clamp(this.rowCount, cell.menu.items.size() - 1, true);
            } else {
                super.highlight = null;
            }
        } else if (animState == 6 || animState == 14) {
            // 详情滚动
            if (GameSession.keyDownStates[2]) { this.itemLayout.scrollPos -= GameSession.scrollStep; GameSession.pressKey(2); }
            else if (GameSession.keyDownStates[8]) { this.itemLayout.scrollPos += GameSession.scrollStep; GameSession.pressKey(8); }
            // The upper bound is applied before the lower one, so if scrollMax is negative the
            // position ends at 0.
            if (this.itemLayout.scrollPos > this.itemLayout.scrollMax) this.itemLayout.scrollPos = this.itemLayout.scrollMax;
            if (this.itemLayout.scrollPos < 0) this.itemLayout.scrollPos = 0;
        } else if (animState == 4) {
            // 上下移选行，左右调整所选行的数值
            if (GameSession.keyDownStates[2]) { this.rowCount--; GameSession.pressKey(2); }
            else if (GameSession.keyDownStates[8]) { this.rowCount++; GameSession.pressKey(8); }
            // Index 2 is the highest row, matching the three cases in the switches below.
            this.rowCount = RangeUtil.clamp(this.rowCount, 2, true);
            if (GameSession.keyDownStates[4]) {
                switch (this.rowCount) {
                    // Widths move in steps of 10 and stay within 10..90; at 10, left does nothing,
                    // and 50 becomes 40.
                    case 0: if (columnWidths[0] > 10) columnWidths[0] -= 10; break;
                    case 1: if (columnWidths[1] > 10) columnWidths[1] -= 10; break;
                    // limit only ever moves between 0 and 1.
                    case 2: if (limit == 1) limit = 0; break;
                }
                GameSession.pressKey(4);
            } else if (GameSession.keyDownStates[6]) {
                switch (this.rowCount) {
                    case 0: if (columnWidths[0] < 90) columnWidths[0] += 10; break;
                    case 1: if (columnWidths[1] < 90) columnWidths[1] += 10; break;
                    case 2: if (limit == 0) limit = 1; break;
                }
                GameSession.pressKey(6);
            }
        } else if (animState == 7) {
            // 上下移选行，左右循环切换
            if (GameSession.keyDownStates[2]) { this.rowCount--; GameSession.pressKey(2); }
            else if (GameSession.keyDownStates[8]) { this.rowCount++; GameSession.pressKey(8); }
            this.rowCount = RangeUtil.clamp(this.rowCount, 2, true);
            if (GameSession.keyDownStates[4]) {
                // Left on 0 wraps to the last index of that row's itemView; with length 4 the
                // value cycles 3, 2, 1, 0, 3.
                if (this.argBuffer[this.rowCount] == 0) this.argBuffer[this.rowCount] = (byte)(ChatConstants.itemView[this.rowCount].length - 1);
                else this.argBuffer[this.rowCount]--;
                GameSession.pressKey(4);
            } else if (GameSession.keyDownStates[6]) {
                // This uses the same byte cast as the left wrap, so both directions agree on the
                // last index.
                if (this.argBuffer[this.rowCount] == (byte)(ChatConstants.itemView[this.rowCount].length - 1)) this.argBuffer[this.rowCount] = 0;
                else this.argBuffer[this.rowCount]++;
                GameSession.pressKey(6);
            }
        } else if (animState == 13) {
            // 上下移选行，左右在 0/1 间切换
            if (GameSession.keyDownStates[2]) { this.rowCount--; GameSession.pressKey(2); }
            else if (GameSession.keyDownStates[8]) { this.rowCount++; GameSession.pressKey(8); }
            this.rowCount = RangeUtil.clamp(this.rowCount, 1, true);
            if (GameSession.keyDownStates[4]) {
                if (this.argBuffer[this.rowCount] == 0) this.argBuffer[this.rowCount] = 1;
                else this.argBuffer[this.rowCount]--;
                GameSession.pressKey(4);
            } else if (GameSession.keyDownStates[6]) {
                if (this.argBuffer[this.rowCount] == 1) this.argBuffer[this.rowCount] = 0;
                else this.argBuffer[this.rowCount]++;
                GameSession.pressKey(6);
            }
        } else if (animState == 8) {
            // 左右选择
            if (GameSession.keyDownStates[4]) { this.rowCount--; GameSession.pressKey(4); }
            else if (GameSession.keyDownStates[6]) { this.rowCount++; GameSession.pressKey(6); }
            // The upper bound follows colorIndex, so the number of choices tracks that static
            // value.
            this.rowCount = RangeUtil.clamp(this.rowCount, ChatCommandMenu.colorIndex - 1, true);
        }

        if (this.commandList != null) {
            int count = this.commandList.size();
            if (!GameSession.isMobileMode && count > 0) {
                int prevCol = this.colCount;
                if (GameSession.keyDownStates[4]) {
                    this.colCount--;
                    GameSession.pressKey(4);
                } else if (GameSession.keyDownStates[6]) {
                    this.colCount++;
                    GameSession.pressKey(6);
                }
                this.colCount = RangeUtil.clamp(this.colCount, count - 1, false);
                // endIndex 为 2 且光标落在 defaultSlot 时，重置为首项
                MenuItem item;
                // When endIndex is 2 the defaultSlot entry cannot keep the cursor, so it jumps
                // back to the first item; this runs after the clamp so the prevCol check below
                // still sees the move.
                if (this.endIndex == 2 && (item = (MenuItem) this.commandList.get(this.colCount)) == this.defaultSlot) {
                    this.colCount = 0;
                }
                // Flags are rewritten only when the cursor moved, which leaves exactly one item
                // selected, the one at colCount.
                if (prevCol != this.colCount) {
                    for (int remaining = 0; remaining < count; remaining++) {
                        item = (MenuItem) this.commandList.get(remaining);
                        if (remaining == this.colCount) {
                            item.selected = true;
                        } else {
                            item.selected = false;
                        }
                    }
                }
            }
        }

        // Key 5 is consumed even when there is nothing to activate.
        if (GameSession.keyDownStates[5]) {
            GameSession.pressKey(5);
            // The size check is still needed: colCount is not clamped in mobile mode or when the
            // list is empty, so it can be out of range here.
            if (this.commandList != null && this.colCount < this.commandList.size()) {
                ((MenuItem) this.commandList.get(this.colCount)).activate();
            }
        }

        super.update();
    }

}
