/*
 * Wraps a single byte state value set at construction.
 */
package app.chat3;

public class AuxState {
   public byte state;

   public AuxState(byte a0) {
      this.state = a0;
   }

}
