/*
 * Holds a type, level and count byte and a visibility flag that starts false; the shared kind
 * codes are 0, 1 and 2 after initialisation and all 0 after clears.
 */
package app.chat4;

public final class EffectKind {
   byte type;
   byte level;
   byte count;
   public static byte kindFirst;
   public static byte kindSecond;
   public static byte kindThird;
   public boolean visible = false;

   static {
      Static.regClass(36);
      cinitclone();
   }

   public static void _cinitclone() {
      kindFirst = 0;
      kindSecond = 1;
      kindThird = 2;
   }

   public static void cinitclone() {
      NHQuyet.regClass(27);
      _cinitclone();
   }

   /**
    * Arguments come as type, count, level, which is not the field order.
    */
   public EffectKind(byte type, byte count, byte level) {
      this.type = type;
      this.level = level;
      this.count = count;
   }

   public static void _clears() {
      kindFirst = 0;
      kindSecond = 0;
      kindThird = 0;
   }

   public static void clears() {
      _clears();
   }
}
