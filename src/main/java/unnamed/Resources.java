/*
 * Offers a static, argument-less init call beside a default constructor.
 */
package unnamed;

public class Resources {
    public Resources() {}
    public static void init() {}
}
