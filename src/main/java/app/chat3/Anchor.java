/*
 * One static int, slotAnchor, which stays 0 until assigned.
 */
package app.chat3;

public class Anchor {
   public static int slotAnchor;

}
