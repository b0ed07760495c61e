package app.chat3;

public class PanelData {
   public String caption;
   public int homeX;
   public int homeY;
   public Object image;
   public int offsetX;
   public int offsetY;
   public int state;
   public int x;
   public int y;

   public void open() {}

   public void refresh() {}

}
