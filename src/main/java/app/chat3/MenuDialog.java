/*
 * A vertical pick list on the chat panel that keeps its command's argument equal to the
 * highlighted line.
 */
package app.chat3;

/** A list to pick from: up and down move, fire runs the command with the picked index. */
public class MenuDialog extends BaseChatPanel {
   public String title;

   public void setInfo(String[] items, MenuItem command, short selected, short count, String title) {
      this.title = title;
      setText(title, command);
      lines = items;
      lineIndex = selected < 0 ? 0 : selected;
      // The height covers all lines plus the title, one button and 20 px; 3 lines at font height
      // 12 give 4*12 + 24 + 20 = 92.
      itemHeight = (items.length + 1) * TextMeasure.font.getHeight() + MenuItem.buttonHeight + 20;
      // The list sits 10 px above the bottom, so a height of 92 on a 320 px screen gives baseY =
      // 218.
      baseY = GameClient.screenHeight - itemHeight - 10;
   }

   public void setInfo(String[] items, MenuItem command, short selected, short count, String title, String[] details, byte type) {
      // The details and type arguments are dropped.
      setInfo(items, command, selected, count, title);
   }

   public void updateContent() {
      if (lines == null || lines.length == 0) {
         return;
      }
      if (GameClient.keyDown[2]) {
         GameClient.clearKeyDown();
         // Adding lines.length before subtracting keeps the value non-negative, so with 3 lines,
         // up from 0 gives (0+3-1)%3 = 2.
         lineIndex = (lineIndex + lines.length - 1) % lines.length;
      } else if (GameClient.keyDown[8]) {
         GameClient.clearKeyDown();
         lineIndex = (lineIndex + 1) % lines.length;
      }
      if (currentItem != null) {
         // The command's argument follows the highlight, so firing it passes the picked line.
         currentItem.actionArg = lineIndex;
      }
   }

   public void draw(Canvas g) {
      super.draw(g);
      int h = TextMeasure.font.getHeight();
      g.setColor(0xffff00);
      // Rows start 8 px below baseY and are one font height each, matching lineIndex.
      g.drawRect(baseX + 4, baseY + 8 + lineIndex * h, width - 8, h);
   }
}
