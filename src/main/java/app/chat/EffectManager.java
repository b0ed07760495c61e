package app.chat;

public class EffectManager {
    public static CommandList effects;
}
