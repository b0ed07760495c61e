package app.chat2;

public final class LinkedPair {
    public CommandList first;
    public CommandList second;

    /**
     * Keeps the passed references, so null arguments leave the fields null.
     */
    public LinkedPair(CommandList first, CommandList second) {
        new CommandList();
        this.first = new CommandList();
        this.second = new CommandList();
        this.first = first;
        this.second = second;
    }
}
