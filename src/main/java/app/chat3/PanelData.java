/*
 * Holds panel position and caption state. open hands this panel to GameClient.showPanel, and
 * refresh stores Integer 0 (not null) in image and zeroes state.
 */
package app.chat3;

public class PanelData {
   public String caption = "Cài đặt";
   public int homeX;
   public int homeY;
   public Object image;
   public int offsetX;
   public int offsetY;
   public int state;
   public int x;
   public int y;

   public void open() {
      GameClient.showPanel(this);
   }

   public void refresh() {
      image = 0;
      state = 0;
   }

}
