/*
 * A map character built on Countdown's fields, whose update moves it along a packed tile path and
 * then checks the map's gates on arrival. The static fields hold shared walk and NPC step state,
 * which reset and stopSession put back to 0. For the local player each step is also handed to
 * SharedState.state.scheduleMove, so the move is sent as it is taken.
 */
package app.chat3;

public class ChatSession extends Countdown {
   public static boolean bonusChecked;
   public static int bonusFound;
   public static ChatEntry chatPanelEntry;
   public static boolean chatReady;
   public int choice;
   public static Countdown current;
   public static int currentSlot;
   public static PacketTimer[] entries;
   public static int flag;
   public static StateFlags[][] grid;
   public static TimedEntry[] itemSlots;
   public int maxMp;
   public int mp;
   public static int npcStep;
   public static int npcX;
   public static int npcY;
   public static boolean ready;
   public static int[] skillLevels = new int[16];
   public static ChatSlot[][] slots;
   public static boolean stale;
   public static int state;
   public static int targetX;
   public static int targetY;
   public static int[] tileLimits = new int[16];
   public static int walkStep;

   public ChatSession(int a0, byte a1, String a2, int a3, int a4) {
      this.id = a0;
      this.kind = a1;
      this.name = a2;
      this.x = a3;
      this.y = a4;
   }

   public static void reset() {
      targetX = 0;
      targetY = 0;
      state = 0;
      walkStep = 0;
   }

   public static void resetPath() {
      // Clearing path makes the player's update take no further steps.
      if (AppState.player != null) {
         AppState.player.path = null;
         AppState.player.pathIndex = 0;
      }
   }

   // Walks the path one tile a frame; the path holds (tile x << 8 | tile y), from here to the end.
   // idleTicks counts the frames stood still.
   public void update() {
      // The counter is reset before the step is taken, so the frame that takes the last step still
      // counts as moving. idleTicks only starts rising on the following frame.
      idleTicks = path != null && pathIndex < path.length ? 0 : idleTicks + 1;
      if (path != null && pathIndex < path.length) {
         // For example, with tileSize 16 the entry 0x0305 is tile (3, 5), which puts the character
         // at that tile's centre, (56, 88).
         x = ((path[pathIndex] >> 8) & 0xff) * GameData.tileSize + GameData.tileSize / 2;
         y = (path[pathIndex] & 0xff) * GameData.tileSize + GameData.tileSize / 2;
         pathIndex++;
         if (this == AppState.player && SharedState.state != null) {
            SharedState.state.scheduleMove(x, y);
         }
         // This is checked only on the step that reaches the end, so gates are tested once per
         // path rather than on every idle frame afterwards.
         if (pathIndex == path.length) {
            passGate();
         }
      }
   }

   // A walk that ends on one of the map's gates passes it: to the map that the gate is named after.
   void passGate() {
      for (int i = 0; i < GameData.actionTimers.size(); i++) {
         ActionTimer gate = (ActionTimer) GameData.actionTimers.get(i);
         // Tile indexes are compared, not pixels, so any gate position inside the character's tile
         // matches. The loop does not stop, so every matching gate calls moveTo.
         if (gate.xPos / GameData.tileSize == x / GameData.tileSize && gate.yPos / GameData.tileSize == y / GameData.tileSize) {
            TravelController.moveTo(gate.label);
         }
      }
   }

   public static void stopSession() {
      state = 0;
      npcStep = 0;
      walkStep = 0;
   }

}
