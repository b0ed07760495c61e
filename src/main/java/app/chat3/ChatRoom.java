package app.chat3;

/**
 * The chat window: one tab (a ChatMessage2) per channel, the public one first. Lines that come in
 * are added to their tab; the open tab is drawn with its input line, and fire sends what was typed.
 * needsRedraw/isFastForward are the panel's left and top, centerY/frameRate its width and height,
 * networkRequest its padding.
 */
public class ChatRoom extends BaseChatPanel {
   public static ChatMessage2 activeMessage;
   public static ItemList tabs = new ItemList("ChatRoom tabs");
   public static ItemList names = new ItemList("ChatRoom names");
   public int needsRedraw;
   public int isFastForward;
   public int centerY;
   public int frameRate;
   public int networkRequest = 4;
   private int scroll;

   public ChatRoom() {
      centerY = GameClient.screenWidth;
      frameRate = GameClient.screenHeight;
   }

   public static ChatMessage2 publicTab() {
      // The public tab is the one named by the empty string.
      return openTab("");
   }

   public static ChatMessage2 openTab(String name) {
      // Linear search by name. Names and tabs stay index-aligned, because here both lists only
      // ever grow together.
      for (int i = 0; i < names.size(); i++) {
         // name must not be null.
         if (name.equals(names.get(i))) {
            return (ChatMessage2) tabs.get(i);
         }
      }
      ChatMessage2 tab = new ChatMessage2(name, (byte) 0);
      names.add(name);
      tabs.add(tab);
      // The first tab ever opened also becomes the open tab.
      if (activeMessage == null) {
         activeMessage = tab;
      }
      return tab;
   }

   public static void loadImages() {
   }

   // Back to the public tab, scrolled to the newest line.
   public static void reset() {
      activeMessage = publicTab();
   }

   public void refresh() {
      scroll = 0;
   }

   public void addCount(int lines) {
      // Any added lines send the view back to the newest line.
      scroll = 0;
   }

   // A message in the named tab; shown at once when show is set.
   public int show(String from, String title, String text, byte kind, boolean show) {
      ChatMessage2 tab = openTab(from);
      // Title and text are joined with no separator.
      tab.append2(title + text, from);
      if (show) {
         activeMessage = tab;
         GameClient.pendingDialog = this;
      }
      // Returns the number of tabs, not the index of the message.
      return tabs.size();
   }

   public void showNotice(String from, String title, String text, byte kind, boolean show) {
      show(from, title, text, kind, show);
   }

   public void keyPressed(int key) {
      if (activeMessage != null && activeMessage.owner != null) {
         activeMessage.owner.handleKey(key);
      }
   }

   public void update() {
      if (GameClient.keyDown[5]) {
         GameClient.clearKeyDown();
         if (activeMessage != null) {
            // Fire hands the open tab's name to display; the public tab's name is the empty
            // string.
            activeMessage.display((String) names.get(tabs.indexOf(activeMessage)));
         }
      } else if (GameClient.keyDown[13]) {
         GameClient.clearKeyDown();
         GameClient.pendingDialog = null;
      } else if (GameClient.keyDown[4] || GameClient.keyDown[6]) {
         // Left and right step one tab; past either end the open tab stays as it is.
         int i = tabs.indexOf(activeMessage) + (GameClient.keyDown[4] ? -1 : 1);
         GameClient.clearKeyDown();
         if (i >= 0 && i < tabs.size()) {
            activeMessage = (ChatMessage2) tabs.get(i);
         }
      }
   }

   public void paint(Canvas g) {
      g.setColor(0x000020);
      g.fillRect(needsRedraw, isFastForward, centerY, frameRate);
      if (activeMessage == null) {
         return;
      }
      int line = TextMeasure.font.getHeight();
      // Two lines are kept back for the input row: 240 pixels high with 12-pixel lines shows 18
      // lines.
      int visible = (frameRate - 2 * line) / line;
      int from = activeMessage.details.size() - visible - scroll;
      for (int i = from < 0 ? 0 : from, y = isFastForward + networkRequest; i < activeMessage.details.size(); i++, y += line) {
         Token t = (Token) activeMessage.details.get(i);
         // A token's kind is used as its x indent.
         TextMeasure.font.drawText(g, t.text, needsRedraw + networkRequest + t.kind, y, 0, false);
      }
      if (activeMessage.owner != null) {
         activeMessage.owner.draw(g);
      }
   }
}
