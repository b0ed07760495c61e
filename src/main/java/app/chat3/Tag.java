/*
 * Pairs a name with a byte code; only package code can construct one.
 */
package app.chat3;

public final class Tag {
   public String name;
   public byte code;

   Tag(String name, byte code) {
      this.name = name;
      this.code = code;
   }
}
