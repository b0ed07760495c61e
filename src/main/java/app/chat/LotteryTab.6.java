package app.chat;

public final class LotteryTab extends BaseScreen {

    private Vector2[] centerButtons;
    private static byte phase;
    private CommandList rewardList = new CommandList("TabLottery vecRewardList");
    private static CommandList clickSound;
    private static ListItem listItem;
    private ChatPopupWindow rewardEffect;
    private int hitIndex;
    private Vector2[] panelButtons;
    private int selectedIndex;
    private boolean dirty;
    private int animFrame;
    private int cellsPerRow = 6;

    public final void update2() {
        if (phase == 1) {
            int width = MathUtil2.toInt(Assets.current.y);
            int height = MathUtil2.heightOf(Assets.current.y);

            if (dirty) {
                for (int i = 0; i < this.panelButtons.length; i++) {
                    // Each hit box is centered on its button's center point.
                    int hx0 = (int) this.centerButtons[i].x - width / 2;
                    int hy0 = (int) this.centerButtons[i].y - height / 2;
                    if (GameScreen.isInside(hx0, hy0, width, height)) {
                        this.hitIndex = i;
                        GameScreen.nearbyFlag = false;
                        // Only the first matching button is taken.
                        break;
                    }
                }
            }
        } else if (phase == 0) {
            boolean flag = false;
            if (cmdListEntry != null) {
                boolean rect = GameScreen.overlaps(cmdListEntry.left, cmdListEntry.top, cmdListEntry.id, cmdListEntry.width);
                if(rect){
                    cmdListEntry.activate();
                    flag = true;
                }
            }

            if (GameScreen.isLowDevice && !flag) {
                this.rewardEffect.show();
                Screen.sharedTexture.y = this.rewardEffect.effectY;
            }

            int hx1 = super.finished;
            int hy1 = this.chatMaxLength;
            int w = this.cellsPerRow * BaseScreen.lastAggroId;
            int hy = BaseScreen.rowY - BaseScreen.aggroStreak / 2;

            boolean inside = GameScreen.isInside(hx1, hy1, w, hy);

            // A tap already taken by the command entry never selects a grid cell.
            if(inside && !flag){
                // Convert the pointer position into a cell index of the scrolled reward grid
                int rowH = BaseScreen.lastAggroId;
                // Java integer division truncates toward zero, so offsets just above the grid's
                // top edge (between -rowH and 0) still land in the first cell rather than going
                // negative.
                int row1 = (GameScreen.mouseY - super.finished) / rowH;
                int row2 = (GameScreen.petSkillIndex - this.chatMaxLength + Screen.sharedTexture.y) / rowH;
                // The first quotient serves as the column and the second as the row. For example,
                // with 6 cells per row, 2 and 3 give index 20.
                int hitIdx = row1 + row2 * this.cellsPerRow;

                // Taps past the last reward clear the selection to -1 instead of pointing at a
                // missing item.
                if (hitIdx >= 0 && hitIdx < this.rewardList.length()) {
                    GameScreen.nearbyFlag = false;
                    BaseScreen.skillCharges = 0;
                    this.selectedIndex = hitIdx;
                    if (BaseScreen.autoMoveEnabled != 1) {
                        BaseScreen.autoMoveEnabled = 1;
                    }
                } else {
                    BaseScreen.skillCharges = 0;
                    this.selectedIndex = -1;
                }
            }
        }

        boolean feedbackActive = LotteryTab.clickSound != null
                && !GameScreen.phase.active
                && GameScreen.currentDialog == null
                && GameScreen.currentPopup == null
                &&( BaseScreen.autoMoveEnabled == 1
                || BaseScreen.switchCount > 0);

        if (feedbackActive) {
            for (int i = 0; i < LotteryTab.clickSound.length(); i++) {
                ListItem item = (ListItem) LotteryTab.clickSound.get(i);
                item.tick();
            }
        }
        // The base update runs only after this tab has handled the pointer.
        super.update2();
    }

    public final void setPosition(int x, int y) {
        super.setPosition(x, y);
    }
}
