/*
 * Holds one effect's ordered frame cells, which EffectLoader fills in when it parses effect data.
 */
package app.chat5;

public final class EffectGroup {
    public KeyCell[] frames;
}
