/*
 * Holds a single static int setting, autoMode, shared across the program.
 */
package app.chat2;

public class Options {
    public static int autoMode;
}
