/*
 * Holds an enabled flag, an id and three strings: message, name and text.
 */
package unnamed;

public class MapWalker {
    public boolean enabled;
    public int id;
    public String message;
    public String name;
    public String text;
    public MapWalker() {}
}
