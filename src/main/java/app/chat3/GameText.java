/*
 * Shared text fields: tips starts as an empty array, and the two strings start as null.
 */
package app.chat3;

public class GameText {
   public static String closeText;
   public static String tipPrefix;
   public static String[] tips = new String[0];

}
