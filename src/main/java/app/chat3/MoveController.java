package app.chat3;

public class MoveController {
   public static void tick() {}

}
