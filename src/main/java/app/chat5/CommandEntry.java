/*
 * advance has an empty body, and the class holds no state.
 */
package app.chat5;

public class CommandEntry {
    public void advance() {}

}
