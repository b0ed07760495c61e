package app.chat5;

public class EffectEvent {
    public EffectEvent() {
    }

    public EffectEvent(int a0, int a1, int a2) {
    }

}
