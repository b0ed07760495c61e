/*
 * Holds one group of offset-and-key parts read by EffectLoader.
 */
package app.chat;

public final class EffectGroup {
   public PackedKey[] parts;
}
