/*
 * A class with a static, argument-less init call beside its default constructor.
 */
package unnamed;

public class Localization {
    public Localization() {}
    public static void init() {}
}
