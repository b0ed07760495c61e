/*
 * Keeps the client's shared state in static fields that any code reads and writes directly. These
 * cover the entity, monster and npc item lists, the session, panel, input and pointer state, the
 * current chat panel and screen, and one shared instance. The session is taken from
 * Session.getInstance() when the class loads.
 */
package app.chat3;

public class AppState {
   public static Countdown activeTarget;
   public static ChatSession chatSession;
   public static BaseChatPanel current;
   public static ItemList entities = new ItemList("entities");
   public Object extra;
   public static InputState input = new InputState();
   public static AppState instance = new AppState();
   public static int itemHeight;
   public static boolean loggedOut;
   public static ItemList monsterList = new ItemList("npcs");
   public static ItemList monsters = new ItemList("monsters");
   public static PanelData panel = new PanelData();
   public static ChatSession player;
   public static Countdown pointer = new Countdown();
   public static ItemDataStore scores;
   public static Scene screen;
   public static Session session = Session.getInstance();
   public static boolean suspended;
   public static Countdown target;
   public static CombatTimer timer;
   public static boolean walking;
   public static ZoneRecord zone = new ZoneRecord(0, 0, 0, 0, "");

   public static Session getSession() {
      return session;
   }

   /**
    * A cell counts as passable only when the map renderer reports tile type 0 for it. While no
    * renderer exists, every cell passes.
    */
   public static boolean isPassable(int a0, int a1) {
      return GameClient.mapRenderer == null || GameClient.mapRenderer.tileType(a0, a1) == 0;
   }

}
