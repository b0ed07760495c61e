/*
 * Abstract sender of Graphics data, with flush and a public connected flag.
 */
package app.chat4;

public abstract class Channel {

    public boolean connected;

    public abstract void flush();

    public abstract void send(Graphics data);

    public static int height;
}
