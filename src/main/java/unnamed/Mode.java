/*
 * Holds one public text string, null until set.
 */
package unnamed;

public class Mode {
    public String text;
    public Mode() {}
}
