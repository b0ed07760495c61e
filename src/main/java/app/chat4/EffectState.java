/*
 * Plain mutable holder of short counters, two int timings, state and priority bytes, and an
 * EffectFrame array.
 */
package app.chat4;

public final class EffectState {
   public short frame;
   public short frameStep;
   public short delay;
   public short duration;
   public short loopCount;
   public short repeatCount;
   public int startTime;
   public int elapsed;
   public byte state;
   public byte priority;
   public EffectFrame[] frames;

   /**
    * Returns the shared queue's size when positive, otherwise this object's startTime.
    */
   public final int getRemaining() {
      return ChatLayout.queue.size > 0 ? ChatLayout.queue.size : this.startTime;
   }
}
