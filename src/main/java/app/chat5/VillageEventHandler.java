/*
 * Moves the player toward named non-player characters and sends requests once the player is close.
 * `tick` and `updateVillageEvents` each scan `AppContext.mobs` for the nearest kind-2 entry with a
 * given name. If that entry is farther than 50, they plan a tile path with
 * `MapData2.findTilePath`, store it in `AutoPlayBot.movePath` and on the player, and put
 * `GameState2` into state 9 with the target coordinates. If it is nearer than 50 and the player
 * state is 0, they send a packet through `ChatConnection`. In game mode 2, `tick` instead walks
 * back to `AutoPlayBot`'s attack target or attacks it, and `visitCount` is shared by
 * `updateVillageEvents` and the reset methods.
 */
package app.chat5;

public class VillageEventHandler {
  public static boolean active;

  static {
    Static.regClass(18);
    cinitclone();
  }

  public static void tick() {
    // Every game mode other than 2 takes this Khu branch, which always returns before reaching the
    // mode 2 code below.
    if (2 != GameConstants.getGameMode()) {
      GameState2.resetSession();
      int minKhuDistance2 = Integer.MAX_VALUE;
      ButtonState nearestKhu = null;
      if (null == AppContext.mobs || 0 == AppContext.mobs.size())
        return;
      for (int i = 0; i < AppContext.mobs.size(); i++) {
        ButtonState currentKhu = (ButtonState) AppContext.mobs.elementAt(i);
        if (currentKhu != null) {
          int currentKhuDistance2 = ButtonState.distance(AppContext.player.x, AppContext.player.y, currentKhu.x, currentKhu.y);
          // The test uses <=, so a later entry at the same distance replaces an earlier one.
          if (currentKhu.kind == 2 && currentKhu.name.equals("Khu") && currentKhuDistance2 <= minKhuDistance2) {
            minKhuDistance2 = currentKhuDistance2;
            nearestKhu = currentKhu;
          }
        }
      }
      // A distance of exactly 50 matches neither this test nor the close-range test below, so
      // nothing happens on that tick.
      if (AppContext.player.state != 1 && minKhuDistance2 > 50 && nearestKhu != null) {
        AppContext.player.lastX = AppContext.player.x;
        AppContext.player.lastY = AppContext.player.y;
        // The target tile comes first, then the player tile, each found by dividing pixel
        // coordinates by TILE_SIZE; if TILE_SIZE were 24, a target at x 480 would give tile 20. A
        // path longer than 200 steps is dropped, which leaves the player with a null path.
        AutoPlayBot.movePath = MapData2.findTilePath(nearestKhu.x / GameConstants.TILE_SIZE, nearestKhu.y / GameConstants.TILE_SIZE, AppContext.player.x / GameConstants.TILE_SIZE, AppContext.player.y / GameConstants.TILE_SIZE, 200);
        if (AutoPlayBot.movePath != null && AutoPlayBot.movePath.length > 200)
          AutoPlayBot.movePath = null;
        AppContext.player.path = AutoPlayBot.movePath;
        AppContext.player.pathIndex = 0;
        GameState2.targetX = nearestKhu.x;
        GameState2.targetY = nearestKhu.y;
        GameState2.state = 9;
        return;
      }
      if (AppContext.player.state == 0 && minKhuDistance2 < 50 && nearestKhu != null) {
        // `sendMode(1)` is sent on every close-range tick, before the revive checks run.
        ChatConnection.getConnection().sendMode((byte)1);

        // This branch does not return, so the `reviveMode` checks still run after the notice.
        if ("Không đủ ngọc".equals(AppContext.lastMessage.text)) {
          AutoPlayBot.autoTravel = false;
          ZoneSelector.ready = true;
          GameMain.chat.addMessage("Admin", "THÔNG BÁO TỪ SERVER: ", "\nHết Ngọc Hoặc Vé! Tự Động Chuyển Qua Khu Ít Người", (byte)1, true);
        }

        // Chưa chọn ngọc hoặc vé: tắt tự động và báo cho người chơi
        if (AutoPlayBot.reviveMode == 0) {
          AutoPlayBot.autoTravel = false;
          GameMain.showAlert("Vui Lòng Chọn Ngọc Hoặc Vé");
          return;
        }
        // Mode 1 sends -43 with a last byte of 0 only when a roster entry ending in "Tyche" has a
        // positive count; otherwise control falls through to the end of the method.
        if (AutoPlayBot.reviveMode == 1 && isNameInRoster("Tyche")) {
          ChatConnection.getConnection().sendPacket((short)-43, (byte)1, (byte)0);
          return;
        }
        if (AutoPlayBot.reviveMode == 2) {
          // Mode 2 waits until `idleTicks` passes 5, then sends the same packet with a last byte
          // of 1, under the same roster condition.
          if (AppContext.player.idleTicks <= 5)
            return;
          if (AppContext.player.idleTicks >= 5 && isNameInRoster("Tyche")) {
            ChatConnection.getConnection().sendPacket((short)-43, (byte)1, (byte)1);
            return;
          }
        }
      }
      return;
    }
    // In mode 2 the player walks back when more than 150 from the attack target on either axis;
    // for example, dx 160 with dy 0 is enough.
    if (2 == GameConstants.getGameMode() && AppContext.player.state != 1 && (MathUtil.abs(AutoPlayBot.attackTargetX - AppContext.player.x) > 150 || MathUtil.abs(AutoPlayBot.attackTargetY - AppContext.player.y) > 150)) {
      GameState2.resetSession();
      AppContext.player.lastX = AppContext.player.x;
      AppContext.player.lastY = AppContext.player.y;
      AutoPlayBot.movePath = MapData2.findTilePath(AutoPlayBot.attackTargetX / GameConstants.TILE_SIZE, AutoPlayBot.attackTargetY / GameConstants.TILE_SIZE, AppContext.player.x / GameConstants.TILE_SIZE, AppContext.player.y / GameConstants.TILE_SIZE, 200);
      if (AutoPlayBot.movePath != null && AutoPlayBot.movePath.length > 200)
        AutoPlayBot.movePath = null;
      AppContext.player.path = AutoPlayBot.movePath;
      AppContext.player.pathIndex = 0;
      GameState2.targetX = AutoPlayBot.attackTargetX;
      GameState2.targetY = AutoPlayBot.attackTargetY;
      GameState2.state = 9;
      return;
    }
    // The player is within range of the target, so attack only while in state 0.
    if (AppContext.player.state == 0) {
      AutoPlayBot.attackCurrentTarget();
    }
  }

  /**
   * Names match by suffix, so any entry whose name ends with `name` counts, provided its count is
   * above zero. Null entries and null names are skipped, and an empty roster gives false.
   */
  private static boolean isNameInRoster(String name) {
    for (int i = 0; i < EntryRegistry.entries.size(); i++) {
      EntryRegistry entry = (EntryRegistry) EntryRegistry.entries.elementAt(i);
      if (entry != null && entry.name != null && entry.name.endsWith(name) && entry.count > 0) {
        return true;
      }
    }
    return false;
  }

  private static int visitCount = 0; // Đếm số lần vào làng Phủ Sương

  public static void updateVillageEvents() {
    // Scene 135 looks for "Serena" and scene 1 for "Mrs Oda"; any other scene, or a null scene,
    // does nothing.
    if (GameMain.scene != null && GameMain.scene.sceneId == 135) {
      int bestDist135 = Integer.MAX_VALUE;
      ButtonState bestMobU = null;
      if (AppContext.mobs == null || AppContext.mobs.size() == 0)
        return;
      for (int n = 0; n < AppContext.mobs.size(); n++) {
        ButtonState b = (ButtonState) AppContext.mobs.elementAt(n);
        if (b == null)
          continue;
        int d = ButtonState.distance(AppContext.player.x, AppContext.player.y, b.x, b.y);
        if (b.kind == 2 && b.name.equals("Serena") && d <= bestDist135) {
          bestDist135 = d;
          bestMobU = b;
        }
      }
      // Unlike `tick`, this method does not call `GameState2.resetSession` before planning the
      // path.
      if (bestMobU != null && AppContext.player != null && bestDist135 > 50) {
        AppContext.player.lastX = AppContext.player.x;
        AppContext.player.lastY = AppContext.player.y;
        AutoPlayBot.movePath = MapData2.findTilePath(bestMobU.x / GameConstants.TILE_SIZE, bestMobU.y / GameConstants.TILE_SIZE, AppContext.player.x / GameConstants.TILE_SIZE, AppContext.player.y / GameConstants.TILE_SIZE, 200);
        if (AutoPlayBot.movePath != null && AutoPlayBot.movePath.length > 200)
          AutoPlayBot.movePath = null;
        AppContext.player.path = AutoPlayBot.movePath;
        AppContext.player.pathIndex = 0;
        GameState2.targetX = bestMobU.x;
        GameState2.targetY = bestMobU.y;
        GameState2.state = 9;
      } else if (AppContext.player != null && AppContext.player.state == 0 && bestDist135 < 50) {
        ChatConnection.getConnection().sendPacket((short)-104, (byte)0, (byte)1);
        // `visitCount` is incremented before it is shown, so the first message reads 1. It keeps
        // rising on every call while the player stays within range in state 0, because each such
        // call sends the packet again.
        GameMain.chat.addMessage("Làng Phủ Sương", "", "\n Đã Vào Làng Phủ Sương Lần Thứ " + (++visitCount), (byte)1, true);
      }
      return;
    }
    if (GameMain.scene != null && GameMain.scene.sceneId == 1) {
      int bestDist1 = Integer.MAX_VALUE;
      ButtonState bestMob1 = null;
      if (AppContext.mobs == null || AppContext.mobs.size() == 0)
        return;
      for (int i1 = 0; i1 < AppContext.mobs.size(); i1++) {
        ButtonState b1 = (ButtonState) AppContext.mobs.elementAt(i1);
        if (b1 == null)
          continue;
        int d1 = ButtonState.distance(AppContext.player.x, AppContext.player.y, b1.x, b1.y);
        if (b1.kind == 2 && b1.name.equals("Mrs Oda") && d1 <= bestDist1) {
          bestDist1 = d1;
          bestMob1 = b1;
        }
      }
      if (bestMob1 != null && AppContext.player != null && bestDist1 > 50) {
        // Đi đến Mrs Oda gần nhất
        AppContext.player.lastX = AppContext.player.x;
        AppContext.player.lastY = AppContext.player.y;
        AutoPlayBot.movePath = MapData2.findTilePath(bestMob1.x / GameConstants.TILE_SIZE, bestMob1.y / GameConstants.TILE_SIZE, AppContext.player.x / GameConstants.TILE_SIZE, AppContext.player.y / GameConstants.TILE_SIZE, 200);
        if (AutoPlayBot.movePath != null && AutoPlayBot.movePath.length > 200)
          AutoPlayBot.movePath = null;
        AppContext.player.path = AutoPlayBot.movePath;
        AppContext.player.pathIndex = 0;
        GameState2.targetX = bestMob1.x;
        GameState2.targetY = bestMob1.y;
        GameState2.state = 9;
      } else if (AppContext.player != null && AppContext.player.state == 0 && bestDist1 < 50) {
        // This packet is sent on every call while the player is close and in state 0.
        ChatConnection.getConnection().sendPacket((short)-81, (byte)0, (byte)8);
      }
    }
  }

  /**
   * This is called from `cinitclone`, which the static initializer runs after
   * `Static.regClass(18)`.
   */
  public static void _cinitclone() {
    visitCount = 0;
  }

  public static void cinitclone() {
    NHQuyet.regClass(1);
    _cinitclone();
  }

  /**
   * This has the same effect as `clears`: both clear `active` and `visitCount`.
   */
  public static void _clears() {
    active = false;
    visitCount = 0;
  }

  public static void clears() {
    active = false;
    visitCount = 0;
  }
}
