/*
 * Offers cancelLoad(), a static method whose body does nothing when called.
 */
package app.chat2;

public class ResourceCache {

    public static void cancelLoad() {
    }
}
