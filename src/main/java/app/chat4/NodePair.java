/*
 * Pairs two CommandList objects as first and second.
 */
package app.chat4;

public final class NodePair {
    public CommandList first;
    public CommandList second;

    public NodePair(CommandList cl1, CommandList cl2) {
        super();
        new CommandList();
        first = new CommandList();
        second = new CommandList();
        // The fields end up holding the arguments exactly as given, null included.
        this.first = cl1;
        this.second = cl2;
    }
  
}
