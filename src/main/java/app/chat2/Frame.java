/*
 * Plain holder for two ints, Flags and chatCommand.
 */
package app.chat2;

public class Frame {
    public int Flags;
    public int chatCommand;
}
