package unnamed;

public class AreaRouteController {
  private static int villageVisits;
  
  public static boolean noticeSent;
  
  // Outside mode 2: walk to the nearest "Khu" NPC and, once there, ask to switch area.
  // In mode 2: walk back to the saved map position when the player has drifted too far.
  public static void runRouting() {
    // Mode 2 only walks back to the saved map position; every other mode hunts for the nearest
    // "Khu" NPC and switches area.
    if (2 != Channels.getMode()) {
      int dist;
      MoveState.clearMove();
      int targetDist = Integer.MAX_VALUE;
      CacheConfig target = null;
      if (Board.entities == null || Board.entities.size() == 0)
        return; 
      int n = 0;
      while (n < Board.entities.size()) {
        CacheConfig entity = (CacheConfig)Board.entities.get(n);
        if (entity != null) {
          dist = CacheConfig.distance(Board.player.x, Board.player.y, entity.x, entity.y);
          if (entity.kind == 2)
            if (entity.name.equals("Khu")) {
              // Using <= means that among NPCs at equal distance, the one later in the list wins.
              if (dist <= targetDist) {
                targetDist = dist;
                target = entity;
              } 
            }  
        } 
        n++;
      } 
      // A distance of exactly 50 matches neither this branch nor the one below, so nothing happens
      // that tick.
      if (Board.player.state != 1 && targetDist > 50 && target != null) {
        // The position is recorded before the new route replaces the old one.
        Board.player.lastX = Board.player.x;
        Board.player.lastY = Board.player.y;
        // Coordinates are converted from pixels to tiles, target first and player second. With a
        // tile size of 24, x 240 becomes tile 10.
        GameAutoTool.routeCoords = MapNode.findPath(target.x / Channels.tileSize, target.y / Channels.tileSize, Board.player.x / Channels.tileSize, Board.player.y / Channels.tileSize, 200);
        // A path longer than 200 steps is dropped, so the player gets a null route but still has
        // the target and move state set.
        if (GameAutoTool.routeCoords != null && GameAutoTool.routeCoords.length > 200)
          GameAutoTool.routeCoords = null; 
        Board.player.route = GameAutoTool.routeCoords;
        Board.player.routeIndex = 0;
        MoveState.targetX = target.x;
        MoveState.targetY = target.y;
        MoveState.moveState = 9;
        return;
      } 
      if (Board.player.state == 0 && targetDist < 50 && target != null) {
        ActionSender.instance().sendRequest((byte)1);
        if ("Không đủ ngọc".equals(Board.activeDialog.text)) {
          GameAutoTool.petAlertOn = false;
          SlotSelector.enabled = true;
          GameApplet.npcPanel.showFullMessage("Admin", "THÔNG BÁO TỪ SERVER: ", "\nHết Ngọc Hoặc Vé! Tự Động Chuyển Qua Khu Ít Người", (byte)1, true);
        } 
        // A revive count of 0 means neither option is chosen, so the area request stops here after
        // the notice.
        if (GameAutoTool.reviveCount == 0) {
          GameAutoTool.petAlertOn = false;
          GameApplet.showMessage("Vui Lòng Chọn Ngọc Hoặc Vé");
          return;
        } 
        // Option 1 fires only while a registry entry ending in "Tyche" has a positive count.
        if (GameAutoTool.reviveCount == 1 && isNearbyPlayer("Tyche")) {
          ActionSender.instance().sendAction((short)-43, (byte)1, (byte)0);
          return;
        } 
        if (GameAutoTool.reviveCount == 2) {
          // Option 2 waits until the player has been idle for more than 5 seconds.
          if (Board.player.idleSeconds <= 5L)
            return; 
          if (Board.player.idleSeconds >= 5L && 
            isNearbyPlayer("Tyche")) {
            ActionSender.instance().sendAction((short)-43, (byte)1, (byte)1);
            return;
          } 
        } 
      } 
      // This return means the skill cast at the end is never reached outside mode 2.
      return;
    } 
    if (2 == Channels.getMode())
      if (Board.player.state != 1)
        if (MathUtil.abs(GameAutoTool.mapX - Board.player.x) > 150 || MathUtil.abs(GameAutoTool.mapY - Board.player.y) > 150) {
          MoveState.clearMove();
          Board.player.lastX = Board.player.x;
          Board.player.lastY = Board.player.y;
          GameAutoTool.routeCoords = MapNode.findPath(GameAutoTool.mapX / Channels.tileSize, GameAutoTool.mapY / Channels.tileSize, Board.player.x / Channels.tileSize, Board.player.y / Channels.tileSize, 200);
          if (GameAutoTool.routeCoords != null && GameAutoTool.routeCoords.length > 200)
            GameAutoTool.routeCoords = null; 
          Board.player.route = GameAutoTool.routeCoords;
          Board.player.routeIndex = 0;
          MoveState.targetX = GameAutoTool.mapX;
          MoveState.targetY = GameAutoTool.mapY;
          MoveState.moveState = 9;
          return;
        }  
    // Skills are cast only when no walk-back was started this tick and the player state is 0.
    if (Board.player.state == 0)
      GameAutoTool.autoSkillCast(); 
  }
  
  // True if some registry entry's name ends with the given name and its count is positive.
  private static boolean isNearbyPlayer(String name) {
    for (int i = 0; i < EntryRegistry.entries.size(); i++) {
      EntryRegistry entry = (EntryRegistry)EntryRegistry.entries.get(i);
      if (entry != null && entry.name != null && 
        entry.name.endsWith(name) && entry.count > 0)
        return true; 
    } 
    return false;
  }
  
  /**
   * Screen mode 135 routes to "Serena" and mode 1 routes to "Mrs Oda"; any other mode does
   * nothing.
   */
  public static void handleVillageEvents() {
    if (GameApplet.serverListPanel != null && GameApplet.serverListPanel.mode == 135) {
      int dist;
      CacheConfig target = null;
      int targetDist = Integer.MAX_VALUE;
      if (Board.entities == null || Board.entities.size() == 0)
        return; 
      int i = 0;
      while (i < Board.entities.size()) {
        CacheConfig entity = (CacheConfig)Board.entities.get(i);
        if (entity != null) {
          dist = CacheConfig.distance(Board.player.x, Board.player.y, entity.x, entity.y);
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
      if (target != null && Board.player != null && targetDist > 50) {
        Board.player.lastX = Board.player.x;
        Board.player.lastY = Board.player.y;
        GameAutoTool.routeCoords = MapNode.findPath(target.x / Channels.tileSize, target.y / Channels.tileSize, Board.player.x / Channels.tileSize, Board.player.y / Channels.tileSize, 200);
        if (GameAutoTool.routeCoords != null && GameAutoTool.routeCoords.length > 200)
          GameAutoTool.routeCoords = null; 
        Board.player.route = GameAutoTool.routeCoords;
        Board.player.routeIndex = 0;
        MoveState.targetX = target.x;
        MoveState.targetY = target.y;
        MoveState.moveState = 9;
        return;
      } 
      if (Board.player != null && Board.player.state == 0 && targetDist < 50) {
        ActionSender.instance().sendAction((short)-104, (byte)0, (byte)1);
        // The counter is incremented before display, so the first entry reads 1.
        GameApplet.npcPanel.showFullMessage("Làng Phủ Sương", "", "\n Đã Vào Làng Phủ Sương Lần Thứ " + ++villageVisits, (byte)1, true);
      } 
    } else if (GameApplet.serverListPanel != null && GameApplet.serverListPanel.mode == 1) {
      CacheConfig target = null;
      int targetDist = Integer.MAX_VALUE;
      if (Board.entities == null || Board.entities.size() == 0)
        return; 
      int i = 0;
      while (i < Board.entities.size()) {
        CacheConfig entity = (CacheConfig)Board.entities.get(i);
        if (entity != null) {
          int dist = CacheConfig.distance(Board.player.x, Board.player.y, entity.x, entity.y);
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
      if (target != null && Board.player != null && targetDist > 50) {
        Board.player.lastX = Board.player.x;
        Board.player.lastY = Board.player.y;
        GameAutoTool.routeCoords = MapNode.findPath(target.x / Channels.tileSize, target.y / Channels.tileSize, Board.player.x / Channels.tileSize, Board.player.y / Channels.tileSize, 200);
        if (GameAutoTool.routeCoords != null && GameAutoTool.routeCoords.length > 200)
          GameAutoTool.routeCoords = null; 
        Board.player.route = GameAutoTool.routeCoords;
        Board.player.routeIndex = 0;
        MoveState.targetX = target.x;
        MoveState.targetY = target.y;
        MoveState.moveState = 9;
        return;
      } 
      if (Board.player != null && Board.player.state == 0 && targetDist < 50)
        ActionSender.instance().sendAction((short)-81, (byte)0, (byte)8); 
    } 
  }
  
  public static void _cinitclone() {
    villageVisits = 0;
  }
  
  public static void cinitclone() {
    NHQuyet.regClass(1);
    _cinitclone();
  }
  
  /**
   * This resets the same fields as clears(); _cinitclone() leaves noticeSent untouched.
   */
  public static void _clears() {
    noticeSent = false;
    villageVisits = 0;
  }
  
  static {
    Static.regClass(18);
    cinitclone();
  }
  
  public static void clears() {
    noticeSent = false;
    villageVisits = 0;
  }
    //<gen>
    public static boolean enabled;
    //</gen>
}
