package app.chat4;

public final class NodePair {
    public ItemList first;
    public ItemList second;

    public NodePair(ItemList cl1, ItemList cl2) {
        super();
        new ItemList();
        first = new ItemList();
        second = new ItemList();
        // These fields hold the caller's own lists, not copies, so changes made through either
        // side are shared.
        this.first = cl1;
        this.second = cl2;
    }
  
}
