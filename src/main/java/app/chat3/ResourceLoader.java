/*
 * Offers a static init method whose body does nothing when called.
 */
package app.chat3;

public class ResourceLoader {
   public static void init() {}

}
