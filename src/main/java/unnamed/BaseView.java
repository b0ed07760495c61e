/*
 * A class with nothing but a no-argument constructor.
 */
package unnamed;

public class BaseView {
    public BaseView() {}
}
