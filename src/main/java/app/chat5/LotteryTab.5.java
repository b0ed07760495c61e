package app.chat5;

// Lottery tab screen with a scrollable reward list
public final class LotteryTab extends BaseScreen {

   private int cursorIndex;
   private int selectedIndex;
   // rewards per row of the grid
   private int rowHeight = 6;
   private int tabIndex;
   private int rewardIndex;
   private boolean tabSwitchEnabled;
   private CommandList vecRewardList = new CommandList("TabLottery vecRewardList");
   private static byte lotteryMode;

   private void initList(AppConfig objData) {
      int listHeight = 0;
      if(GameScreen.sharedImage.size > 0) {
         listHeight = GameScreen.sharedImage.size / lineHeight;
      }

      int listHeight1 = listHeight + 0;
      int itemCount = 1;
      this.string = objData.rewardNames;
      this.rollPending = objData.pendingRoll;
      if(objData.rewardNames != null) {
         itemCount += this.string.length;
      }

      if(objData.bonusNames != null) {
         itemCount += objData.bonusNames.length;
      }

      // The row is rewardIndex / rowHeight, so index 13 with rowHeight 6 is row 2. Rows before
      // listHeight1 open the panel below the selected row, shifted up if its bottom would pass
      // screenHeight - (bottomMargin - 5).
      if(this.rewardIndex / this.rowHeight < listHeight1) {
         int relativeScroll = this.rewardIndex / this.rowHeight + 1;
         this.chatHeight = this.chatMaxLength + relativeScroll * lineHeight + 2;
         int remainingHeight = this.chatHeight - GameScreen.sharedImage.size;
         int contentHeight = (itemCount + 1) * GameMain.stepSize;
         if(remainingHeight + contentHeight > GameMain.screenHeight - (GameMain.bottomMargin - 5)) {
            this.chatHeight = GameMain.screenHeight - (GameMain.bottomMargin - 5) - ((itemCount + 1) * GameMain.stepSize - GameScreen.sharedImage.size);
         }
      } else {
         // Later rows open the panel above the selection, never closer than 6 past
         // sharedImage.size.
         this.chatHeight = this.chatMaxLength + this.rewardIndex / this.rowHeight * lineHeight - 7 - itemCount * GameMain.stepSize - GameScreen.sharedImage.size;
         if(this.chatHeight - GameScreen.sharedImage.size < 6) {
            this.chatHeight = 6 + GameScreen.sharedImage.size;
         }
      }

      // content taller than the view gets a scroll cursor
      if((itemCount + 1) * GameMain.stepSize > viewHeight) {
         // The maximum scroll is the content height minus the view. With 3 items and stepSize 20,
         // the content is 80, so a view of 60 allows 20.
         this.cmdListEntry = new Cursor(this.listX, this.chatHeight, this.tileInfo, viewHeight, 0, 0, (itemCount + 1) * GameMain.stepSize - viewHeight);
      }

   }

   public final void onShow() {
      inputMode = 0;
      super.onShow();
   }

   private static boolean isClose(TouchPoint from, TouchPoint to) {
      TouchPoint end = to;
      TouchPoint start = from;
      float dx = end.x - start.x;
      float dy = end.y - start.y;
      float distance;
      // Closeness is strict: dx 12 and dy 16 give exactly 20, which is not close.
      if((distance = MathUtil.sqrt(dx * dx + dy * dy)) < 20.0F) {
         return true;
      } else {
         return false;
      }
   }

   public final void handleInput() {
      CommandList rewardList = this.vecRewardList;
      if(inputMode == 1) {
         int previousIndex = this.rewardIndex;
         boolean moved = false;
         if(lotteryMode == 1) {
            if(this.tabSwitchEnabled) {
               // Left and right cycle through five tabs, 0 to 4, wrapping at both ends.
               if(GameMain.keyReleased[4]) {
                  this.tabIndex--;
                  if(this.tabIndex < 0) {
                     this.tabIndex = 4;
                  }

                  GameMain.pressKey(4);
               } else if(GameMain.keyReleased[6]) {
                  this.tabIndex++;
                  if(this.tabIndex > 4) {
                     this.tabIndex = 0;
                  }

                  GameMain.pressKey(6);
               }
            }
         } else {
            // While a scroll cursor exists, up and down scroll the panel by stepSize instead of
            // moving the selection.
            if(this.cmdListEntry != null) {
               if(GameMain.keyReleased[2]) {
                  if(this.cmdListEntry.progress > 0) {
                     this.cmdListEntry.progress -= GameMain.stepSize;
                  } else {
                     this.cmdListEntry.progress = 0;
                  }

                  GameMain.pressKey(2);
               } else if(GameMain.keyReleased[8]) {
                  if(this.cmdListEntry.progress < this.cmdListEntry.maxProgress) {
                     this.cmdListEntry.progress += GameMain.stepSize;
                  } else {
                     this.cmdListEntry.progress = this.cmdListEntry.maxProgress;
                  }

                  GameMain.pressKey(8);
               }
            } else if(GameMain.keyReleased[2]) {
               this.rewardIndex -= this.rowHeight;
               GameMain.pressKey(2);
               moved = true;
            } else if(GameMain.keyReleased[8]) {
               this.rewardIndex += this.rowHeight;
               GameMain.pressKey(8);
               moved = true;
            }

            if(GameMain.keyReleased[4]) {
               // Left from the first column of a row leaves the list instead of wrapping to the
               // previous row.
               if(this.rewardIndex % this.rowHeight == 0) {
                  inputMode = 0;
               } else {
                  this.rewardIndex--;
               }

               GameMain.pressKey(4);
               moved = true;
            } else if(GameMain.keyReleased[6]) {
               this.rewardIndex++;
               GameMain.pressKey(6);
               moved = true;
            }

            if(moved) {
               // Any move drops the scroll cursor.
               this.cmdListEntry = null;
               // keep the selection inside the reward list
               this.rewardIndex = NumberUtil.clamp(this.rewardIndex, rewardList.size() - 1, false);
               TabScreen.frameTimer = 10;
            }

            // Moves stopped by the clamp leave the index unchanged, so selectionTick keeps
            // running.
            if(previousIndex != this.rewardIndex) {
               GameScreen.sharedImage.removeRange(0, (this.rewardIndex / this.rowHeight - 1) * lineHeight);
               selectionTick = 0;
            }
         }
      }

      super.handleInput();
   }
}
