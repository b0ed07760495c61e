/*
 * check takes two ints and returns false for every input.
 */
package app.chat4;

public class Rules {
    public boolean check(int p0, int p1) {
        return false;
    }
}
