/*
 * Pairs a command name with its text; both fields start null.
 */
package app.chat5;

public class CommandItem {
    public String cmdName;

    public String text;

}
