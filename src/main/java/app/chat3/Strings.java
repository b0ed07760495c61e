/*
 * Holds static label texts. The two label keys start null, and tierNames starts as an empty array.
 */
package app.chat3;

public class Strings {
   public static String dialogTitle = "Menu";
   public static String mapLabel = "Bản đồ";
   public static String primaryLabelKey;
   public static String secondaryLabelKey;
   public static String[] tierNames = new String[0];
   public static String worldLabel = "Thế giới";

}
