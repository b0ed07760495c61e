/*
 * Extends ChatLayout with chat entry fields. isEmpty here counts the entry as empty when chatFlags
 * is null or holds no items, so count plays no part.
 */
package app.chat3;

public class ChatEntry extends ChatLayout {
   public ItemList chatFlags;
   public Vector2[] chatPanelEntry;
   public int chatTag;
   public int entryId;
   public String[] extraLines;
   public int extraStyle;
   public int image;
   public int ticks;
   public String title;
   public int width;

   public boolean isEmpty() {
      return chatFlags == null || chatFlags.size() == 0;
   }

}
