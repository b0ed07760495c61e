/*
 * Carries a selectedName string and a static reset entry point.
 */
package unnamed;

public class ConnectionStage {
    public String selectedName;
    public ConnectionStage() {}
    public static void reset() {}
}
