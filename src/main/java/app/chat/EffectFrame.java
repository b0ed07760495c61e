package app.chat;

public class EffectFrame {
    public int iconName;
}
