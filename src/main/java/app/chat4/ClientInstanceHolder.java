/*
 * Holds one shared InputQueue in a static field, which is created when the class first loads and
 * set to null by either clear method.
 */
package app.chat4;

public final class ClientInstanceHolder {

    public static InputQueue instance;

   static {
        Static.regClass(65);
        cinitclone();
   }

        public static void _cinitclone(){
       instance = new InputQueue();
   }         

   public static void cinitclone() {
       NHQuyet.regClass(63);
       _cinitclone();
   }

   public static void _clears() {
       instance = null;
   }

   public static void clears() {
       instance = null;
   }

}
