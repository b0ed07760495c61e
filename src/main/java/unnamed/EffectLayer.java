/*
 * One static effects list shared across the program, null until assigned.
 */
package unnamed;

public class EffectLayer {
    public static CommandList effects;
    public EffectLayer() {}
}
