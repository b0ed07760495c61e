/*
 * Keeps one static flag, boardBusy, shared across the program and false until set.
 */
package unnamed;

public class SessionFlags {
    public static boolean boardBusy;
    public SessionFlags() {}
}
