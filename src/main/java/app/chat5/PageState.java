/*
 * Keeps an instance offset and a setRegion entry point taking four ints.
 */
package app.chat5;

public class PageState {
    public int offset;

    public void setRegion(int a0, int a1, int a2, int a3) {}

}
