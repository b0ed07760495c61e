/*
 * Shared menu items, panel data and a warning dialog for a settings screen, all created once when
 * the class loads. The first item carries code -1 and Ok carries code 0.
 */
package app.chat3;

public class ConfigScreen {
   public static MenuItem cancelButton = new MenuItem("Hủy", -1);
   public static MenuItem okButton = new MenuItem("Ok", 0);
   public static PanelData panel = new PanelData();
   public static MessageDialog warningDialog = new MessageDialog();

}
