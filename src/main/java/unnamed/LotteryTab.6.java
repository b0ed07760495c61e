package unnamed;

public final class LotteryTab extends BaseScreen {
   private int selectedIndex;
   private int columnCount = 6;
   private int hitIndex;
   private int buttonIndex;
   private boolean checkHit;
   private Vector2[] ballPositions;
   private Vector2[] rewardSprites;
   private static MenuItem2 closeButton2 = null;
   private static ItemList currentAnimation = null;
   private ItemList rewardList = new ItemList("TabLottery vecRewardList");
   private static byte initState = 0;
   private ScrollBar dataHolder;

   public final void update2() {
      if(initState == 1) {
         int w = GameClient.scale(RangeUtil.slot.value);
         int h = GameClient.offset(RangeUtil.slot.value);
         // When hit testing is on, the first reward sprite whose cell-sized box holds the cursor
         // wins; later overlapping sprites are ignored.
         if(this.checkHit) {
            for(int k = 0; k < this.ballPositions.length; k++) {
               if(GameApplet.isInsideRegionChecked((int)this.rewardSprites[k].x - w / 2, (int)this.rewardSprites[k].y - h / 2, w, h)) {
                  this.hitIndex = k;
                  GameApplet.isDrawingLocked = false;
                  break;
               }
            }
         }
      } else if(initState == 0) {
         int handled = 0;
         if(cmdListEntry != null && GameApplet.isCursorInRect(cmdListEntry.cellWidth, cmdListEntry.cellHeight, cmdListEntry.x, cmdListEntry.y)) {
            cmdListEntry.trigger();
            handled = 1;
         }

         // A tap already consumed by the command entry must not also reset scrolling or select a
         // grid cell.
         if(GameApplet.isMobileMode && handled == 0) {
            this.dataHolder.reset();
            MenuScreen2.ui.count = this.dataHolder.scrollOffset;
         }

         if(GameApplet.isInsideRegionChecked(super.anchorX, menuTop, this.columnCount * BaseScreen.mouseTop, baseY - buttonSize / 2) && handled == 0) {
            // Example: 6 columns, 40-pixel cells, cursor 85 right of the anchor and 90 below the
            // top after scrolling gives 2 + 2 * 6 = 14.
            int k;
            // grid cell under the cursor, taking the scroll offset into account
            if((k = (GameApplet.mouseX - super.anchorX) / BaseScreen.mouseTop + (GameApplet.mouseY - menuTop + MenuScreen2.ui.count) / BaseScreen.mouseTop * this.columnCount) >= 0 && k < this.rewardList.size()) {
               GameApplet.isDrawingLocked = false;
               BaseScreen.waitTicks = 0;
               this.buttonIndex = k;
               if(BaseScreen.mode != 1) {
                  BaseScreen.mode = 1;
               }
            } else {
               BaseScreen.waitTicks = 0;
               // A cell past the end of the list clears the selection to -1.
               this.buttonIndex = -1;
            }
         }
      }

      // Animations advance only with no dialog open, while mode 1 is active or its timer still
      // runs.
      if(currentAnimation != null && !GameApplet.initState.visible && GameApplet.activeDialog == null && GameApplet.pendingDialog == null && (BaseScreen.mode == 1 || BaseScreen.modeTimer > 0)) {
         for(int i = 0; i < currentAnimation.size(); i++) {
            MenuItem2 item;
            (item = (MenuItem2)currentAnimation.get(i)).update();
         }
      }

      super.update2();
   }

   public final void onTap(int x, int y) {
      super.onTap(x, y);
   }
}
