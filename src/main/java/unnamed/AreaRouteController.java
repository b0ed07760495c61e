/*
 * Drives automatic walking toward named NPCs, and the request that follows once the player stands
 * near one. Each routine scans GameState.entities for the closest kind-2 entity with a given name.
 * If that entity is more than 50 units away, it computes a tile path with MapNode.findPath, stores
 * the path on the player and in ChatLog.routeCoords, sets GameSession's target and moveState 9,
 * and returns. If it is closer than 50 units, it sends the matching ActionSender call instead.
 * runRouting also pulls the player back to ChatLog.mapX/mapY in mode 2 and otherwise attacks.
 */
package unnamed;

public class AreaRouteController {
  /**
   * Counts the arrival notices shown on map 135. It is incremented before display, so the first
   * notice reads 1, and it is zeroed by _cinitclone, _clears and clears.
   */
  private static int villageVisits;
  
  /**
   * Both clear methods set this to false; nothing in this class sets it true.
   */
  public static boolean noticeSent;
  
  // Outside mode 2: walk to the nearest "Khu" NPC and, once there, ask to switch area.
  // In mode 2: walk back to the saved map position when the player has drifted too far.
  public static void runRouting() {
    if (2 != CombatTimer.getMode()) {
      int dist;
      // The pending move is cancelled first, so it is cancelled even when the method returns early
      // because no entities are loaded.
      GameSession.clearMove();
      int targetDist = Integer.MAX_VALUE;
      CacheConfig target = null;
      if (GameState.entities == null || GameState.entities.size() == 0)
        return; 
      int n = 0;
      while (n < GameState.entities.size()) {
        CacheConfig entity = (CacheConfig)GameState.entities.get(n);
        if (entity != null) {
          dist = CacheConfig.distance(GameState.player.x, GameState.player.y, entity.x, entity.y);
          if (entity.kind == 2)
            if (entity.name.equals("Khu")) {
              // Because the test is <=, the later entity in the list wins when two are at equal
              // distance.
              if (dist <= targetDist) {
                targetDist = dist;
                target = entity;
              } 
            }  
        } 
        n++;
      } 
      // State 1 never routes. With the strict > 50 and < 50 tests, an NPC exactly 50 away triggers
      // neither routing nor a request, and the method just returns.
      if (GameState.player.state != 1 && targetDist > 50 && target != null) {
        GameState.player.lastX = GameState.player.x;
        GameState.player.lastY = GameState.player.y;
        // Pixel coordinates are divided by tileSize to give tile indices, and the target is passed
        // before the player's position. The next check drops any path longer than 200 entries,
        // which leaves the player with a null route.
        ChatLog.routeCoords = MapNode.findPath(target.x / CombatTimer.tileSize, target.y / CombatTimer.tileSize, GameState.player.x / CombatTimer.tileSize, GameState.player.y / CombatTimer.tileSize, 200);
        if (ChatLog.routeCoords != null && ChatLog.routeCoords.length > 200)
          ChatLog.routeCoords = null; 
        // The player's route and ChatLog.routeCoords share one array, and routeIndex restarts at 0
        // so walking begins at its first entry.
        GameState.player.route = ChatLog.routeCoords;
        GameState.player.routeIndex = 0;
        GameSession.targetX = target.x;
        GameSession.targetY = target.y;
        // moveState 9, together with targetX and targetY, hands the walk over to GameSession's
        // movement handling.
        GameSession.moveState = 9;
        return;
      } 
      if (GameState.player.state == 0 && targetDist < 50 && target != null) {
        ActionSender.instance().sendRequest((byte)1);
        // chatText is read right after the request is sent, so it holds whatever text the renderer
        // already has. On a match, the alert flag is cleared, SlotSelector is enabled and a notice
        // is shown, and execution still goes on to the reviveCount checks.
        if ("Không đủ ngọc".equals(GameState.renderer.chatText)) {
          ChatLog.petAlertOn = false;
          SlotSelector.enabled = true;
          Game.npcPanel.showServerNotice("Admin", "THÔNG BÁO TỪ SERVER: ", "\nHết Ngọc Hoặc Vé! Tự Động Chuyển Qua Khu Ít Người", (byte)1, true);
        } 
        // reviveCount picks the option: 0 stops with a prompt, 1 sends action -43 with option 0,
        // and 2 sends option 1. Both sends need a registry entry ending with Tyche that has a
        // positive count.
        if (ChatLog.reviveCount == 0) {
          ChatLog.petAlertOn = false;
          Game.showMessage("Vui Lòng Chọn Ngọc Hoặc Vé");
          return;
        } 
        if (ChatLog.reviveCount == 1 && isNearbyPlayer("Tyche")) {
          ActionSender.instance().sendAction((short)-43, (byte)1, (byte)0);
          return;
        } 
        if (ChatLog.reviveCount == 2) {
          // After this early return, the next test passes only when idleSeconds is above 5. For
          // example, 6 sends the action, while exactly 5 returns here.
          if (GameState.player.idleSeconds <= 5L)
            return; 
          if (GameState.player.idleSeconds >= 5L && 
            isNearbyPlayer("Tyche")) {
            ActionSender.instance().sendAction((short)-43, (byte)1, (byte)1);
            return;
          } 
        } 
      } 
      return;
    } 
    if (2 == CombatTimer.getMode())
      if (GameState.player.state != 1)
        if (MathUtil.abs(ChatLog.mapX - GameState.player.x) > 150 || MathUtil.abs(ChatLog.mapY - GameState.player.y) > 150) {
          GameSession.clearMove();
          GameState.player.lastX = GameState.player.x;
          GameState.player.lastY = GameState.player.y;
          ChatLog.routeCoords = MapNode.findPath(ChatLog.mapX / CombatTimer.tileSize, ChatLog.mapY / CombatTimer.tileSize, GameState.player.x / CombatTimer.tileSize, GameState.player.y / CombatTimer.tileSize, 200);
          if (ChatLog.routeCoords != null && ChatLog.routeCoords.length > 200)
            ChatLog.routeCoords = null; 
          GameState.player.route = ChatLog.routeCoords;
          GameState.player.routeIndex = 0;
          GameSession.targetX = ChatLog.mapX;
          GameSession.targetY = ChatLog.mapY;
          GameSession.moveState = 9;
          return;
        }  
    // This is reached in mode 2 when the player is within 150 on both axes or is in state 1. The
    // attack then happens only in state 0.
    if (GameState.player.state == 0)
      ChatLog.attackTarget(); 
  }
  
  // True if some registry entry's name ends with the given name and its count is positive.
  private static boolean isNearbyPlayer(String name) {
    // Entries are scanned in list order and the scan stops at the first match. Null entries and
    // null names are skipped, and an empty registry gives false.
    for (int i = 0; i < EntryRegistry.entries.size(); i++) {
      EntryRegistry entry = (EntryRegistry)EntryRegistry.entries.get(i);
      if (entry != null && entry.name != null && 
        entry.name.endsWith(name) && entry.count > 0)
        return true; 
    } 
    return false;
  }
  
  /**
   * The target depends on the current map id: Serena on map 135 and Mrs Oda on map 1. Any other
   * map id, or a null serverListPanel, does nothing.
   */
  public static void handleVillageEvents() {
    if (Game.serverListPanel != null && Game.serverListPanel.mapId == 135) {
      int dist;
      CacheConfig target = null;
      int targetDist = Integer.MAX_VALUE;
      if (GameState.entities == null || GameState.entities.size() == 0)
        return; 
      int i = 0;
      while (i < GameState.entities.size()) {
        CacheConfig entity = (CacheConfig)GameState.entities.get(i);
        if (entity != null) {
          dist = CacheConfig.distance(GameState.player.x, GameState.player.y, entity.x, entity.y);
          if (entity.kind == 2)
            if (entity.name.equals("Serena")) {
              if (dist <= targetDist) {
                targetDist = dist;
                target = entity;
              } 
            }  
        } 
        i++;
      } 
      // The 50-unit threshold matches runRouting: farther than 50 routes to the NPC, closer than
      // 50 in state 0 sends the action, and exactly 50 does neither.
      if (target != null && GameState.player != null && targetDist > 50) {
        GameState.player.lastX = GameState.player.x;
        GameState.player.lastY = GameState.player.y;
        ChatLog.routeCoords = MapNode.findPath(target.x / CombatTimer.tileSize, target.y / CombatTimer.tileSize, GameState.player.x / CombatTimer.tileSize, GameState.player.y / CombatTimer.tileSize, 200);
        if (ChatLog.routeCoords != null && ChatLog.routeCoords.length > 200)
          ChatLog.routeCoords = null; 
        GameState.player.route = ChatLog.routeCoords;
        GameState.player.routeIndex = 0;
        GameSession.targetX = target.x;
        GameSession.targetY = target.y;
        GameSession.moveState = 9;
        return;
      } 
      if (GameState.player != null && GameState.player.state == 0 && targetDist < 50) {
        ActionSender.instance().sendAction((short)-104, (byte)0, (byte)1);
        // Every call that ends near Serena in state 0 sends action -104 and bumps the counter
        // before the notice text is built, so the third such call reads 3.
        Game.npcPanel.showServerNotice("Làng Phủ Sương", "", "\n Đã Vào Làng Phủ Sương Lần Thứ " + ++villageVisits, (byte)1, true);
      } 
    } else if (Game.serverListPanel != null && Game.serverListPanel.mapId == 1) {
      CacheConfig target = null;
      int targetDist = Integer.MAX_VALUE;
      if (GameState.entities == null || GameState.entities.size() == 0)
        return; 
      int i = 0;
      while (i < GameState.entities.size()) {
        CacheConfig entity = (CacheConfig)GameState.entities.get(i);
        if (entity != null) {
          int dist = CacheConfig.distance(GameState.player.x, GameState.player.y, entity.x, entity.y);
          if (entity.kind == 2)
            if (entity.name.equals("Mrs Oda")) {
              if (dist <= targetDist) {
                targetDist = dist;
                target = entity;
              } 
            }  
        } 
        i++;
      } 
      if (target != null && GameState.player != null && targetDist > 50) {
        GameState.player.lastX = GameState.player.x;
        GameState.player.lastY = GameState.player.y;
        ChatLog.routeCoords = MapNode.findPath(target.x / CombatTimer.tileSize, target.y / CombatTimer.tileSize, GameState.player.x / CombatTimer.tileSize, GameState.player.y / CombatTimer.tileSize, 200);
        if (ChatLog.routeCoords != null && ChatLog.routeCoords.length > 200)
          ChatLog.routeCoords = null; 
        GameState.player.route = ChatLog.routeCoords;
        GameState.player.routeIndex = 0;
        GameSession.targetX = target.x;
        GameSession.targetY = target.y;
        GameSession.moveState = 9;
        return;
      } 
      // On map 1, the nearby action is -81 with arguments 0 and 8, and it shows no notice and
      // leaves the counter unchanged.
      if (GameState.player != null && GameState.player.state == 0 && targetDist < 50)
        ActionSender.instance().sendAction((short)-81, (byte)0, (byte)8); 
    } 
  }
  
  public static void _cinitclone() {
    villageVisits = 0;
  }
  
  /**
   * Registers with NHQuyet using 1, then resets the counter through _cinitclone.
   */
  public static void cinitclone() {
    NHQuyet.regClass(1);
    _cinitclone();
  }
  
  /**
   * Resets both statics; clears below performs the same two assignments.
   */
  public static void _clears() {
    noticeSent = false;
    villageVisits = 0;
  }
  
  static {
    // Runs once when the class is initialized, so registration with Static under 18, and then
    // cinitclone, happen before any static method here executes.
    Static.regClass(18);
    cinitclone();
  }
  
  public static void clears() {
    noticeSent = false;
    villageVisits = 0;
  }
}
