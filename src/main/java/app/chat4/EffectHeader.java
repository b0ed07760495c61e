package app.chat4;

public class EffectHeader {
    public int title;
}
