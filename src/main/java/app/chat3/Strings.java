package app.chat3;

public class Strings {
   public static String dialogTitle;
   public static String mapLabel;
   public static String primaryLabelKey;
   public static String secondaryLabelKey;
   public static String[] tierNames = new String[0];
   public static String worldLabel;

}
