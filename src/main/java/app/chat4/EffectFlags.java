/*
 * Per-instance slot index, priority and flag, plus three shared state codes that class
 * initialisation sets to -1, 0 and 1 and that clears resets to 0.
 */
package app.chat4;

public final class EffectFlags {
   public short slotIndex;
   public byte priority;
   public byte flag;
   public static byte idleState;
   public static byte activeState;
   public static byte doneState;

   static {
      Static.regClass(33);
      cinitclone();
   }

   public static void _cinitclone() {
      idleState = (byte)-1;
      activeState = (byte)0;
      doneState = (byte)1;
   }

   public static void cinitclone() {
      NHQuyet.regClass(21);
      _cinitclone();
   }

   /**
    * Narrows by cast without range checks, so a priority of 200 is stored as -56.
    */
   public final void setValues(int slotIndex, int priority, byte flag) {
      this.slotIndex = (short)slotIndex;
      this.priority = (byte)priority;
      this.flag = flag;
   }

   public static void _clears() {
      idleState = 0;
      activeState = 0;
      doneState = 0;
   }

   public static void clears() {
      _clears();
   }
}
