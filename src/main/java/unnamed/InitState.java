/*
 * Holds one visible flag, which is false when constructed.
 */
package unnamed;

public class InitState {
    public boolean visible;
    public InitState() {}
}
