package unnamed;

import com.silverknight.TemMidlet;

public final class CmdListMenu extends WidgetBase {
   private String text;
   private String caption = "";
   private String label;
   private int mode = 0;
   private int cursor;
   private int selectedIndex;
   private boolean dirty = false;
   private boolean bordered = false;
   private ItemList cmdList = new ItemList("MsgChat cmdList");
   public static int padding;
   private MapWalker currentEntry;
   private TextRenderer formatter = TextRenderer.standard;
   private int activeSlot;
   private int scrollY = 0;
   public static AnimatedSprite handler;

   // Handles a command chosen in this dialog.
   public final void onCommand(int command, int param) {
      // Input and softkeys are cleared before every command, so none of them carry over.
      GameApplet.clearInput();
      GameApplet.clearSoftkeys();
      switch (command) {
         case -1:
            closeDialog();
            return;
         case 2:
            if (Chat.activeGroup == null) {
               return;
            }

            // An index out of range shows no prompt and falls through to break.
            if (this.selectedIndex >= 0 && this.selectedIndex < Chat.activeGroup.members.size()) {
               Member member = (Member)Chat.activeGroup.members.get(this.selectedIndex);
               GameApplet.showConfirm(
                  new StringBuffer(String.valueOf(Strings.questionPrefix)).append(member.name).append("?").toString(),
                  new MenuItem2(Strings.confirm, 0, this)
               );
               return;
            }
            break;
         case 3:
            if (Chat.activeGroup == null) {
               return;
            }

            if (this.selectedIndex >= 0 && this.selectedIndex < Chat.activeGroup.members.size()) {
               GameApplet.showConfirm(Strings.leavePrompt, new MenuItem2(Strings.confirm, 1, this));
               return;
            }
            break;
         case 6: {
            if (Chat.activeGroup == null) {
               return;
            }

            Member member = (Member)Chat.activeGroup.members.get(this.selectedIndex);
            NetClient.get().sendText((byte)3, member.name);
            return;
         }
         case 7:
            closeDialog();
            NetClient.get().sendText((byte)4, "");
            return;
         case 8:
            closeDialog();
            NetClient.get().sendText((byte)5, "");
            return;
         case 9: {
            if (Chat.activeGroup == null) {
               return;
            }

            Member member = (Member)Chat.activeGroup.members.get(this.selectedIndex);
            NetClient.get().sendAction((byte)0, member.name);
            return;
         }
         case 10:
            if (this.currentEntry == null) {
               return;
            }

            GameApplet.showConfirm(
               new StringBuffer(String.valueOf(Strings.itemPrompt)).append(this.currentEntry.name).toString(),
               new MenuItem2(Strings.acceptLabel, 11, this)
            );
            return;
         case 11:
            if (this.currentEntry == null) {
               return;
            }

            // Sends 0 when the entry is enabled and 1 when it is not.
            NetClient.get().sendItemAction((short)this.currentEntry.id, (byte)(this.currentEntry.enabled ? 0 : 1), (byte)2);
            Hud.inventory.refresh(true);
            // Without progress flag (9, 0), two dialog levels close. Otherwise this dialog stays
            // open.
            if (!Board.progress.isSet(9, 0)) {
               closeDialog();
               closeDialog();
               return;
            }
            break;
         case 12:
            if (this.caption.length() > 0) {
               TemMidlet.openLink(this.caption);
               return;
            }
            break;
         case 14: {
            if (Chat.activeGroup == null) {
               return;
            }

            Member member = (Member)Chat.activeGroup.members.get(this.selectedIndex);
            GameApplet.chats.open(member.name, "", "", (byte)0, true);
            GameApplet.showChats();
            return;
         }
         case 15:
            GameApplet.chats.open(Strings.systemSender, "", "", (byte)0, true);
            GameApplet.showChats();
            return;
         case 16: {
            ItemList entries = new ItemList("MsgChat vec");
            ListEntry entry = new ListEntry(Icons.chat, (byte)0, Strings.chatTitle, -1, ListEntry.defaultStyle);
            entry.sprite = handler;
            entries.add(entry);
            GameApplet.popup = new PopupMenu();
            GameApplet.popup.selected = 0;
            GameApplet.popup.setItems(entries);
            GameApplet.popup.setOwner(GameApplet.currentScreen);
            break;
         }
         default:
            break;
      }
   }

   private void resetState() {
      Board.cache.clear();
      super.kind = null;
      super.counter = null;
      super.columns = null;
      this.cmdList.clear();
   }

   public final void showWithItem(String text, MenuItem2 item, boolean barKey) {
      this.resetState();
      if (item == null) {
         GameApplet.activeDialog = null;
      }

      this.dirty = false;
      this.bordered = false;
      this.animationState = 0;
      // The default width leaves 30 of the screen width spare, and is capped at 200.
      this.topMargin = GameApplet.width - 30;
      if (this.topMargin > 200) {
         this.topMargin = 200;
      }

      this.cmdList = new ItemList("MsgChat cmdlist2");
      this.cmdList.add(item);
      // Without barKey, primaryListItem becomes a second button after item.
      if (!barKey) {
         this.cmdList.add(primaryListItem);
      }

      int count = this.cmdList.size();
      // The box must be wide enough for every button: each is itemHeight wide, with 10 between
      // them and 10 more at the edges. With two buttons and itemHeight 30 that is 2*30 + 10 + 10 =
      // 80.
      if (this.topMargin < count * MenuItem2.itemHeight + (count - 1) * 10 + 10) {
         this.topMargin = count * MenuItem2.itemHeight + (count - 1) * 10 + 10;
      }

      // This clamp runs after the button check, so the screen width wins even if the buttons then
      // do not fit.
      if (this.topMargin > GameApplet.width) {
         this.topMargin = GameApplet.width;
      }

      // Text wraps 20 narrower than the box. Height is 15 per wrapped line plus the shared
      // padding.
      super.lines = this.formatter.wrap(text, this.topMargin - 20);
      this.flags = 15 * super.lines.length + padding;
      this.baseX = GameApplet.halfWidth - this.topMargin / 2;
      // The box sits above twice GameApplet.flags, plus 5, from the bottom of the screen.
      this.baseY = GameApplet.height - (GameApplet.flags << 1) - this.flags - 5;
      this.layoutButtons(0);
   }
}
