package app.chat;

/** The pet and the saved HP/MP thresholds as the bot uses them. */
public class PetMenu {
    /** On entering the game: the saved hotkeys (RMS "HotkeyData"), and PetState.pet on the pet item (slot "5"). */
    public static void update() {
        SaveManager.loadHotkeys();
        if (ItemInfo.layoutSpec != null) {
            // The entry under "5" is cast to ItemInfo. Without a layoutSpec, the pet keeps its
            // previous value.
            PetState.pet = (ItemInfo) ItemInfo.layoutSpec.get("5");
        }
    }

    /** Answers the chest password prompt with the account password. */
    public static void enterChestPassword() {
        // A missing password field sends an empty answer instead of failing.
        PacketSender.getInstance().sendInputs((short) 0, new String[]{LoginScreen.passField == null ? "" : LoginScreen.passField.getText()});
    }

    /** The saved HP and MP thresholds (RMS "DuLieuGame"), else the current ones. */
    public static int[] getThresholds() {
        int[] saved = SaveManager.loadProgress();
        // A record whose first two values are both 0 counts as never saved, so the current ranges
        // are returned.
        if (saved == null || saved.length < 2 || saved[0] == 0 && saved[1] == 0) {
            return new int[]{GameAutomation.attackRange, GameAutomation.detectRange};
        }
        return saved;
    }
}
