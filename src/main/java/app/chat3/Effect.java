package app.chat3;

/** Something that plays for a while on a screen: updated each frame until it is finished. */
public class Effect {
   public boolean finished;

   /**
    * The base class does nothing here and never sets finished.
    */
   public void update() {
   }
}
