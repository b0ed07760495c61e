/*
 * A ChatLayout subtype that adds a single public power value.
 */
package app.chat3;

public class PetInfo extends ChatLayout {
   public int power;

}
