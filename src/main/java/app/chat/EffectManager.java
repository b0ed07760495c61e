package app.chat;

/**
 * One static list, shared by every dialog that adds effects.
 */
public class EffectManager {
    /** The effects drawn over the reward and progress dialogs. */
    public static CommandList effects = new CommandList("EffectManager effects");
}
