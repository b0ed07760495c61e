package app.chat5;

public final class LotteryTab extends BaseScreen {
   private int cols;
   private int rows;
   private int animFrames = 12;

   private int columnCount = 6;
   private int chatItemOffset = 6;
   private int selectedSlot = 0;

   private int tickCount;
   private int hitIndex;
   private int cursorIndex;

   private int selectedIndex;

   private static boolean effectsEnded;

   private static boolean animating;

   private boolean active;
   private boolean isActive;
   public static boolean debugMode;

   private Vec2[] balls;
   private Vec2[] ballPoints;
   private Vec2[] cardPositions;
   private Vec2 centerPoint;

   private static MenuItem ballSprite;
   private static MenuItem activeState;
   private static MenuItem lightSprite;
   private static MenuItem finalState;
   private static MenuItem errorState;

   private static CommandList cmdList;
   private CommandList effectEndList = new CommandList("TabLottery vecEffEnd");
   private CommandList rewardList = new CommandList("TabLottery vecRewardList");

   private int[] shuffledSlotOrder = new int[]{-1, -1, -1, -1};

   private Vec2 firstSwapPoint;
   private Vec2 rewardEffect;
   private Vec2 hideEffect;
   private Vec2 fourthSwapPoint;

   private float easeProgress;
   private float easeStep;
   private float fadeAlpha;
   private static byte phase;
   private static byte effectMode;

   private int hiddenIndex;

   private Cursor cursor;

   public static boolean enabled;

   public static void setSpinMode(byte mode) {
      // Phase is set before the rebuild so the new commands match it.
      phase = 1;
      refreshCmds();
   }

   public static void setEffectMode(byte mode) {
      effectMode = mode;
   }

   static {
      Static.regClass(72);
      // cinitclone creates cmdList, and refreshCmds uses it, so it must run before any static call
      // reaches refreshCmds.
      cinitclone();
   }

   /**
    * Rebuilds the shared command list only when GameMain.isQtyMode is set; otherwise the previous
    * contents stay.
    */
   private static void refreshCmds() {
      if (GameMain.isQtyMode) {
         // Cleared first, so with phase nonzero, effects not ended and animating true, the list
         // ends up empty.
         cmdList.clear();
         // Phase 0 takes precedence over both effect flags.
         if (phase == 0) {
            cmdList.add(activeState);
         } else if (effectsEnded) {
            cmdList.add(lightSprite);
            cmdList.add(finalState);
         } else if (!animating) {
            cmdList.add(ballSprite);
         }
      }
   }

   public static void _cinitclone() {
      cmdList = new CommandList("TabLottery vecListCmd");
   }

   public static void cinitclone() {
      NHQuyet.regClass(25);
      _cinitclone();
   }
}
