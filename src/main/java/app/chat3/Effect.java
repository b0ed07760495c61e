package app.chat3;

public class Effect {
   public boolean finished;

   public Object update() { return null; }

}
