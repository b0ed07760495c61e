/*
 * Holds a mutable label string paired with a byte kind code.
 */
package app.chat5;

public final class LabeledValue {
   public String label;
   public byte kind;

   public LabeledValue(String label, byte kind) {
      this.label = label;
      this.kind = kind;
   }
}
