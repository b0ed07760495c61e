package app.chat4;

import e.com.silverknight.TemMidlet;

public final class ChatCommandMenu extends BaseMenuWidget {
   public static AnimatedSprite chatDefaultStyle;
   private int counter = 0;
   private int index;
   private TextRenderer chatMode = TextRenderer.Screen;
   private ChatMessage handler;
   public static int chatMaxCount;
   private ItemList commandList = new ItemList("MsgChat cmdList");
   private boolean closed = false;
   private boolean dirty = false;
   private int chatMaxLength;
   private String label = "";
   private int cursor2 = 0;
   private int lastIndex;
   private String title;
   private String title2;

   /**
    * Every command first clears and ticks the session. Commands 2, 3 and 10 only open a
    * confirmation dialog, whose ListItem sends the follow-up command (0, 1 or 11) back to this
    * handler.
    */
   public final void handleCommand(int command, int arg) {
      GameSession.clearAll();
      GameSession.tickAll();
      Object unused = null;
      switch(command) {
      case -1:
         resetMap();
         break;
      case 2:

        if (Cell.menu == null) {
            return;
        }

        // A negative chatMaxLength means no row is selected, so nothing is shown. An index past
        // the end of the list returns early.
        if (this.chatMaxLength >= 0) {
            if (this.chatMaxLength >= Cell.menu.items.size()) {
                return;
            }

            ChatRecord usr = (ChatRecord) Cell.menu.items.get(this.chatMaxLength);
            GameSession.showLongText(ChatConstants.confirmPrefix + usr.name + "?", new ListItem(ChatConstants.confirmTitle, 0, this));
            break;
        }


        break;
      case 3:
        if (Cell.menu == null) {
            return;
        }

        if (this.chatMaxLength >= 0) {
            if (this.chatMaxLength >= Cell.menu.items.size()) {
                return;
            }

            GameSession.showLongText(ChatConstants.cancelText, new ListItem(ChatConstants.confirmTitle, 1, this));
            break;
        }

        break;

      case 6:
        if (Cell.menu == null) {
            return;
        }

         ChatRecord usr2 = (ChatRecord)Cell.menu.items.get(this.chatMaxLength);
         Assets.getChatBox().sendCommand((byte)3, usr2.name);
         break;
      case 7:
         resetMap();
         Assets.getChatBox().sendCommand((byte)4, "");
         break;
      case 8:
         resetMap();
         Assets.getChatBox().sendCommand((byte)5, "");
         break;
      case 9:
        if (Cell.menu == null) {
            return;
         }

         ChatRecord target = (ChatRecord)Cell.menu.items.get(this.chatMaxLength);
         Assets.getChatBox().sendText((byte)0, target.name);
         break;
      case 10:
        if (this.handler == null) {
            return;
        }

         GameSession.showLongText(ChatConstants.handlerPrefix + this.handler.text, new ListItem(ChatConstants.handlerTitle, 11, this));
         break;
      case 11:
        if (this.handler == null) {
            return;
        }

         // Sends 0 when the handler is enabled and 1 when it is not, so the call flips the slot's
         // state.
         Assets.getChatBox().sendSlot((short)this.handler.slot, (byte)(this.handler.enabled ? 0 : 1), (byte)2);
         UiState.slotBar.setDirty(true);
         if (!GameState.rules.check(9, 0)) {
             resetMap();
            resetMap();
         }

         return;
      case 12:
         // An empty label opens nothing.
         if (this.label.length() > 0) {

            TemMidlet.openUrl(this.label);
         }
         break;
      case 14:
        if (Cell.menu == null) {
            return;
        }

         ChatRecord user = (ChatRecord)Cell.menu.items.get(this.chatMaxLength);
         GameSession.chatBox.showMessage(user.name, "", "", (byte)0, true);
         GameSession.showTimed();
         break;
      case 15:
         GameSession.chatBox.showMessage(ChatConstants.cancelAllText, "", "", (byte)0, true);
         GameSession.showTimed();
         break;
      case 16:
         ItemList entries = new ItemList("MsgChat vec");
         ChatPacket packet;
         (packet = new ChatPacket(ChatConfig.width, (byte)0, ChatConstants.emptyText, -1, ChatPacket.defaultPage)).chatLongValue = chatDefaultStyle;
         entries.add(packet);
         (GameSession.activeMenu = new ChatMenu()).mode = 0;
         GameSession.activeMenu.setTag(entries);
         GameSession.activeMenu.setParent(GameSession.sceneState);
      }

   }

   private void clearState() {
      GameState.chatLayout.reset();
      super.lineCache = null;
      super.columns = null;
      super.cachedLayout = null;
      this.commandList.clear();
   }

   public final void showCommandList(String text, ListItem item, boolean skipDefault) {
      this.clearState();
      if (item == null) {
         GameSession.title = null;
      }

      this.dirty = false;
      this.closed = false;
      super.animTime = 0;
      // The width starts at the screen width minus 30, capped at 200. For example, a 176-wide
      // screen gives 146.
      super.topMargin = GameSession.screenWidth
              - 30;
      if (super.topMargin > 200) {
         super.topMargin = 200;
      }

      // The fresh list holds the given item and, unless skipDefault is set, the shared
      // cmdListEntry.
      this.commandList = new ItemList("MsgChat cmdlist2");
      this.commandList.add(item);
      if (!skipDefault) {
         this.commandList.add(cmdListEntry);
      }

      // widen the box so that every command row fits, but never past the screen
      int count = this.commandList.size();
      if (super.topMargin < count * ListItem.rowHeight + (count - 1) * 10 + 10) {
         super.topMargin = count * ListItem.rowHeight + (count - 1) * 10 + 10;
      }

      // This clamp runs after the widening, so a long command list can still be cut back to the
      // screen width.
      if (super.topMargin > GameSession.screenWidth) {
         super.topMargin = GameSession.screenWidth;
      }

      // Text wraps 20 pixels narrower than the box.
      super.lines = this.chatMode.wrap(text, super.topMargin - 20);
      // The height is 15 per wrapped line plus chatMaxCount. Three lines give 45 + chatMaxCount.
      super.flags = 15 * super.lines.length + chatMaxCount;
      // Centres the box horizontally on viewCenterX.
      super.baseX = GameSession.viewCenterX - super.topMargin / 2;
      // The box's bottom edge sits 5 pixels above a band twice GameSession.flags high at the
      // bottom of the screen.
      super.baseY = GameSession.screenHeight - (GameSession.flags << 1) - super.flags - 5;
      this.setSelection(0);
   }
}
