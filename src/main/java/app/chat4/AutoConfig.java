package app.chat4;

/** The bot's saved settings and the chest password. */
public class AutoConfig {
    /** On entering the world: the HP/MP % saved by the form are read back. */
    public static void applyOnEnter() {
        AutoPlayManager.loadPotionThresholds();
    }

    /** Answers the chest password prompt with the account's password (form 0); the form is closed. */
    public static void enterChestPassword() {
        Display.getCurrent().setItemTexts((short) 0, new String[] {CharacterInfo.password.getText()});
        // The form must still be current when its text is set, so it is closed afterwards.
        ReviveHandler.clearPendingDialog();
    }
}
