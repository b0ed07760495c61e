/*
 * Stores CommandButtons in a private list under a name and hands them back by index.
 */
package app.chat;

/** The message dialog's buttons, in a named list. */
public class NamedList {
    public String name;
    private CommandList items = new CommandList();

    public NamedList(String name) {
        this.name = name;
    }

    public void add(CommandButton b) {
        items.add(b);
    }

    public int size() {
        return items.size();
    }

    /**
     * The cast holds because add is the only writer of the private list.
     */
    public CommandButton get(int i) {
        return (CommandButton) items.get(i);
    }
}
