package app.chat3;

public class Countdown {
   public static MathUtil2 anchor = new MathUtil2();
   public int buyTag;
   public int chatCount;
   public String chatEventHandler;
   public int chatMaxLength;
   public int deviceId;
   public boolean finished;
   public int flashTimer;
   public boolean flashing;
   public int frameIndex;
   public long gold;
   public int hp;
   public static MathUtil2 icon = new MathUtil2();
   public int id;
   public int idleTicks;
   public int kind;
   public String label;
   public int lastSkillTime;
   public int lastStatus;
   public int lastTarget;
   public int lastX;
   public int lastY;
   public int maxHp;
   public int maxTicks;
   public int money;
   public boolean moving;
   public String name;
   public short[] path;
   public int pathIndex;
   public short[] pathSteps;
   public int posX;
   public int posY;
   public int prevX;
   public int prevY;
   public int scrollOffset;
   public int shadowVariant;
   public int sortKey;
   public Slot soundSlot;
   public int state;
   public String statusText;
   public int steps;
   public int targetName;
   public int targetY;
   public String[] text;
   public String title;
   public boolean triggered;
   public byte variant;
   public int velX;
   public int velY;
   public int walkFlag;
   public int wide;
   public int x;
   public int y;

   public Countdown() {
   }

   public void attackTarget() {}

   public void bufferTile(int a0, boolean a1) {}

   public void clearFlags() {}

   public void clearTarget() {}

   public static int distance(int a0, int a1, int a2, int a3) { return 0; }

   public void draw(Canvas a0) {}

   public int draw(Canvas a0, int a1, int a2) { return 0; }

   public void drawAvatar(Canvas a0, int a1, int a2, int a3) {}

   public void drawShadow(Canvas a0, byte a1) {}

   public void drawTitle(Canvas a0, int a1, int a2, int a3) {}

   public static Countdown get(int a0, byte a1) { return null; }

   public static int isWithinRange(int a0, int a1, int a2, int a3) { return 0; }

   public int paintPanel(Canvas a0, int a1, int a2) { return 0; }

   public void prepareTrade() {}

   public void resetTimer() {}

   public void update() {}

}
