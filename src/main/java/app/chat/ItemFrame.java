package app.chat;

/** One look of a map object: how many parts it has and how often it is picked. */
public class ItemFrame {
    /**
     * Parts and weight are stored as given, without a range check.
     */
    public int parts;
    public int weight;

    public ItemFrame(int parts, int weight) {
        this.parts = parts;
        this.weight = weight;
    }
}
