/*
 * A MenuScreen2 subtype whose static getInstance yields null.
 */
package unnamed;

public class LoadingPanel extends MenuScreen2 {
    public LoadingPanel() {}
    public static LoadingPanel getInstance() { return null; }
}
