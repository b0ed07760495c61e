/*
 * Holds the shared slot count, which is 12 but not final, so other code may change it.
 */
package app.chat3;

public class Equipment {
   public static int slotCount = 12;

}
