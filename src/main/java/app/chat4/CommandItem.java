package app.chat4;

/**
 * Holds one label string, which stays null until it is set.
 */
public class CommandItem {
    public String label;
}
