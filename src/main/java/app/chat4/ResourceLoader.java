/*
 * Offers a static load entry point whose body does nothing.
 */
package app.chat4;

public class ResourceLoader {
    public static void load() {
    }
}
