package app.chat2;

import c.com.silverknight.TemMidlet;

public final class ChatCommandScreen extends BaseScreen {
   private String title;
   private String label = "";
   private String label2;
   private int pageIndex = 0;
   private int iconType;
   private int chatMaxLength;
   private boolean chatEnabled = false;
   private boolean cancelled = false;
   private CommandList cmdList = new CommandList("MsgChat cmdList");
   public static int chatMaxCount;
   private ChatItem chatEventHandler;
   private TextDrawer chatStyle = TextDrawer.defaultDrawer;
   private int slot;
   private int mode = 0;
   public static MessageStyle chatDefaultStyle;

   public final void onCommand(int cmd, int data) {
      // Runs for every command, including those that return early.
      GameClient2.resetMenu();
      GameClient2.clearFlags();
      switch(cmd) {
      case -1:
         clearSelection();
         return;
      case 2:
         if(Combat.menu == null) {
            return;
         }

         // chatMaxLength is the selected index into Combat.menu.entries; out of range, nothing is
         // shown.
         if(this.chatMaxLength >= 0 && this.chatMaxLength < Combat.menu.entries.size()) {
            ChatRecord record = (ChatRecord)Combat.menu.entries.get(this.chatMaxLength);
            // Confirming sends command 0 back to this screen.
            GameClient2.showConfirm((new StringBuffer(String.valueOf(Strings.followPrefix))).append(record.name).append("?").toString(), new ListItem(Strings.okLabel, 0, this));
            return;
         }
         break;
      case 3:
         if(Combat.menu == null) {
            return;
         }

         if(this.chatMaxLength >= 0 && this.chatMaxLength < Combat.menu.entries.size()) {
            GameClient2.showConfirm(Strings.followTitle, new ListItem(Strings.okLabel, 1, this));
            return;
         }
         break;
      case 6: {
         if(Combat.menu == null) {
            return;
         }

         ChatRecord record = (ChatRecord)Combat.menu.entries.get(this.chatMaxLength);
         MessageSender.get().send((byte)3, record.name);
         return;
      }
      case 7:
         clearSelection();
         MessageSender.get().send((byte)4, "");
         return;
      case 8:
         clearSelection();
         MessageSender.get().send((byte)5, "");
         return;
      case 9: {
         if(Combat.menu == null) {
            return;
         }

         ChatRecord record = (ChatRecord)Combat.menu.entries.get(this.chatMaxLength);
         MessageSender.get().sendAction((byte)0, record.name);
         return;
      }
      case 10:
         if(this.chatEventHandler == null) {
            return;
         }

         // Case 10 only asks; the confirmation sends command 11, which does the work.
         GameClient2.showConfirm((new StringBuffer(String.valueOf(Strings.chatPrefix))).append(this.chatEventHandler.message).toString(), new ListItem(Strings.chatLabel, 11, this));
         return;
      case 11:
         if(this.chatEventHandler == null) {
            return;
         }

         // The response byte is 0 when accepted and 1 otherwise.
         MessageSender.get().sendResponse((short)this.chatEventHandler.eventId, (byte)(this.chatEventHandler.accepted ? 0 : 1), (byte)2);
         EventPanel.instance.setActive(true);
         if(!AppContext.progress.isComplete(9, 0)) {
            clearSelection();
            clearSelection();
            return;
         }
         break;
      case 12:
         // An empty label opens nothing.
         if(this.label.length() > 0) {
            TemMidlet.openUrl(this.label);
            return;
         }
         break;
      case 14: {
         if(Combat.menu == null) {
            return;
         }

         ChatRecord record = (ChatRecord)Combat.menu.entries.get(this.chatMaxLength);
         GameClient2.chatWindow.open(record.name, "", "", (byte)0, true);
         GameClient2.refreshScreen();
         return;
      }
      case 15:
         GameClient2.chatWindow.open(Strings.bufferTitle, "", "", (byte)0, true);
         GameClient2.refreshScreen();
         return;
      case 16: {
         CommandList tabs = new CommandList("MsgChat vec");
         VectorMessage message;
         (message = new VectorMessage(CellInfo.width, (byte)0, Strings.vectorTitle, -1, VectorMessage.defaultColor)).chatLongValue = chatDefaultStyle;
         tabs.add(message);
         (GameClient2.tabScreen = new TabScreen()).tabIndex = 0;
         GameClient2.tabScreen.setTabStack(tabs);
         GameClient2.tabScreen.setParent(GameClient2.currentScreen);
         break;
      }
      default:
         break;
      }

   }

   private void resetLayout() {
      AppContext.chatSession.clearChat();
      super.cursorIndex = null;
      super.itemHeight = null;
      super.scale = null;
      this.cmdList.clear();
   }

   public final void setMessage(String text, ListItem command, boolean hideExtra) {
      // Clears the chat and cached layout before everything is rebuilt.
      this.resetLayout();
      if(command == null) {
         GameClient2.pendingDialog = null;
      }

      this.chatEnabled = false;
      this.cancelled = false;
      super.scrollIndex = 0;
      // Default size is screen width minus 30, capped at 200, so a 176 wide screen gives 146.
      super.topMargin = GameClient2.screenWidth - 30;
      if(super.topMargin > 200) {
         super.topMargin = 200;
      }

      this.cmdList = new CommandList("MsgChat cmdlist2");
      this.cmdList.add(command);
      if(!hideExtra) {
         this.cmdList.add(this.cmdListEntry);
      }

      int count = this.cmdList.size();
      // Grow the box to fit the buttons: each item's height plus a 10 gap between items and 10 of
      // margin, so with an item height of 20 and two items the minimum is 2*20+10+10 = 60.
      if(super.topMargin < count * ListItem.itemHeight + (count - 1) * 10 + 10) {
         super.topMargin = count * ListItem.itemHeight + (count - 1) * 10 + 10;
      }

      // This cap runs after the button growth, so the box never gets wider than the screen.
      if(super.topMargin > GameClient2.screenWidth) {
         super.topMargin = GameClient2.screenWidth;
      }

      // Text wraps 20 narrower than the box.
      super.lines = this.chatStyle.wrap(text, super.topMargin - 20);
      // Height is 15 per wrapped line plus chatMaxCount, so 3 lines give 45 + chatMaxCount.
      super.flags = 15 * super.lines.length + chatMaxCount;
      super.posX = GameClient2.screenCenterX - super.topMargin / 2;
      // Bottom-anchored: 5 above the reserved area of twice GameClient2.flags.
      super.posY = GameClient2.screenHeight - (GameClient2.flags << 1) - super.flags - 5;
      this.layoutItems(0);
   }
}
