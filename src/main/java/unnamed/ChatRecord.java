/*
 * A record pairing a Key with name, text, progress, count and total.
 */
package unnamed;

public class ChatRecord {
    public int count;
    public int id;
    public Key key;
    public String name;
    public int progress;
    public String text;
    public int total;
    public ChatRecord() {}
}
