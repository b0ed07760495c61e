package app.chat3;

public class MoveController {
   public static void tick() {
      ChatSession p = AppState.player;
      if (p == null || p.path == null || p.pathIndex + 1 >= p.path.length) {
         return;
      }
      p.x = p.path[p.pathIndex] * GameData.tileSize;
      p.y = p.path[p.pathIndex + 1] * GameData.tileSize;
      p.pathIndex += 2;
   }

}
