/*
 * Public per-layer animation and chat settings; every field starts at Java's default of 0, false
 * or null, chatStatus is the only long, chatEventHandler the only string and helpCommand the only
 * boolean.
 */
package app.chat3;

public class AnimatedLayer {
   public int FrameState;
   public int SessionState;
   public int TileInfo;
   public int active;
   public int autoSize;
   public int chatDefaultW;
   public int chatEnabled;
   public String chatEventHandler;
   public int chatFlags;
   public int chatLastIndex;
   public long chatStatus;
   public int cmdListName;
   public int delayTicks;
   public boolean helpCommand;
   public int layerIndex;
   public int mode;
   public int originX;
   public int originY;
   public int phase;
   public int prevState;
   public int scale;
   public int shortPeriod;
   public int tileId;
   public int wide;

   public void drawLayer(Canvas a0, int a1) {}

   public void resetFrame() {}

   public void startSway() {}

   public void update() {}

}
