package app.chat3;

public class AuxState {
   public AuxState(byte a0) {
   }

}
