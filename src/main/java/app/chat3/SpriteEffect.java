package app.chat3;

public class SpriteEffect {
   public SpriteEffect(int a0, int a1, int a2) {
   }

}
