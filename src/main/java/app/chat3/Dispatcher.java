/*
 * Builds a StreamBuffer from a mode byte and sends it through the shared AppContext.
 */
package app.chat3;

public class Dispatcher {
   private AppContext processor = AppContext.getInstance();
   protected StreamBuffer mode;

   public final void flush() {
      // Passes null if setMode has not been called yet.
      this.processor.send(this.mode);
   }

   public final void setMode(byte newMode) {
      this.mode = new StreamBuffer(newMode);
   }
}
