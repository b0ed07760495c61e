/*
 * Base state for anything placed on the map: position, velocity, health, path and many display
 * fields, plus simple square-and-text drawing. Instances are found in AppState.monsters by id and
 * kind. AppState.activeTarget holds the one that attackTarget sends an attack for and that
 * clearTarget drops. update only adds velocity to position; ChatSession replaces it with path
 * walking.
 */
package app.chat3;

public class Countdown {
   public static MathUtil2 anchor = new MathUtil2();
   public int buyTag;
   public int channel;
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

   public void attackTarget() {
      if (AppState.activeTarget != null) {
         // The target's id is narrowed to a short and sent with a mode byte of 0. Nothing is sent
         // when there is no target.
         AppContext.getInstance().sendAttack((short) AppState.activeTarget.id, (byte) 0);
      }
   }

   public void bufferTile(int a0, boolean a1) {
      pathIndex = a0;
      moving = a1;
   }

   public void clearFlags() {
      flashing = false;
      triggered = false;
      moving = false;
   }

   public void clearTarget() {
      AppState.activeTarget = null;
   }

   public static int distance(int a0, int a1, int a2, int a3) {
      int dx = a2 - a0;
      int dy = a3 - a1;
      // The result truncates toward zero: offsets of 3 and 4 give 5, while offsets of 1 and 1 give
      // 1, since the square root of 2 is about 1.41. Each offset must stay below about 46340 for
      // its square to fit in an int.
      return (int) Math.sqrt(dx * dx + dy * dy);
   }

   public void draw(Canvas a0) {
      draw(a0, x, y);
   }

   public int draw(Canvas a0, int a1, int a2) {
      // Kind 1 draws red and every other kind blue. The 8-pixel square is centred on (a1, a2), and
      // its width, 8, is returned.
      a0.setColor(kind == 1 ? 0xc03030 : 0x3060c0);
      a0.fillRect(a1 - 4, a2 - 4, 8, 8);
      return 8;
   }

   public void drawAvatar(Canvas a0, int a1, int a2, int a3) {
      a0.setColor(0x3060c0);
      a0.fillRect(a1, a2, a3, a3);
   }

   public void drawShadow(Canvas a0, byte a1) {
      a0.setColor(0);
      // The shadow bar sits just under the 8-pixel body and widens by a1 pixels on each side. For
      // example, a1 of 2 gives a 12-pixel bar starting 6 pixels left of x.
      a0.fillRect(x - 4 - a1, y + 4, 8 + 2 * a1, 2);
   }

   public void drawTitle(Canvas a0, int a1, int a2, int a3) {
      TextMeasure.font.drawText(a0, name, a1, a2, a3, true);
   }

   public static Countdown get(int a0, byte a1) {
      ItemList list = AppState.monsters;
      // This is a linear search that returns null when the list is null or when no entry matches
      // both id and kind. Both must match because the same id may appear under different kinds.
      for (int i = 0; list != null && i < list.size(); i++) {
         Countdown c = (Countdown) list.get(i);
         if (c.id == a0 && c.kind == a1) {
            return c;
         }
      }
      return null;
   }

   // The squared distance.
   public static int isWithinRange(int a0, int a1, int a2, int a3) {
      int dx = a2 - a0;
      int dy = a3 - a1;
      // Skips the square root, so callers compare the result against a squared radius: a range of
      // 10 means testing against 100.
      return dx * dx + dy * dy;
   }

   public int paintPanel(Canvas a0, int a1, int a2) {
      BaseEffect.drawPanel(a0, a1, a2, 100, 30);
      TextMeasure.font.drawText(a0, name, a1 + 4, a2 + 4, 0, false);
      return 30;
   }

   public void prepareTrade() {
      // Narrows the long gold to int; amounts beyond the int range wrap around.
      money = (int) gold;
   }

   public void resetTimer() {
      lastSkillTime = 0;
   }

   public void update() {
      x += velX;
      y += velY;
   }

}
