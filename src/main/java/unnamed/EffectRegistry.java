/*
 * Declares only a no-argument constructor, with no fields or methods.
 */
package unnamed;

public class EffectRegistry {
    public EffectRegistry() {}
}
