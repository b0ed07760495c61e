package app.chat3;

public class ConfigScreen {
   public static MenuItem cancelButton;
   public static MenuItem okButton;
   public static PanelData panel;
   public static MessageDialog warningDialog;

}
