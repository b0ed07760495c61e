/*
 * A class with nothing but a no-argument constructor.
 */
package unnamed;

public class BankPanel {
    public BankPanel() {}
}
