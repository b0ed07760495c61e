package app.chat5;

/** The name some files use for ChatConnection. */
public class EffectQueue extends ChatConnection {
    /**
     * Private, so no EffectQueue is ever made; only the type name is used.
     */
    private EffectQueue() {
        super(false);
    }
}
