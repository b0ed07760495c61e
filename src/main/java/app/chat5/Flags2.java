/*
 * Holds one shared static flag, initialized, and nothing else.
 */
package app.chat5;

public class Flags2 {
    public static boolean initialized;

}
