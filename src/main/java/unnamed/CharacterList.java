/*
 * Keeps one shared static selected reference, null until some code assigns it.
 */
package unnamed;

public class CharacterList {
    public static Object selected;
    public CharacterList() {}
}
