package app.chat;

public class BuffManager {
    /** After the skills changed: the bot keeps up every buff skill it knows. */
    public static void refresh() {
        // After a refresh, buffCount always equals the number of known buff skills.
        PetState.buffCount = PetState.buffSkills.length;
    }
}
