/*
 * Both constructors ignore their arguments; only the static textOpen flag holds state.
 */
package app.chat4;

public final class SizeHolder
{
    public SizeHolder() {}

    public SizeHolder(int width, int height) {}

    public static boolean textOpen;
}
