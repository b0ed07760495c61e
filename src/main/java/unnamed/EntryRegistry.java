/*
 * Each instance has its own count and name, and all share one static entries list.
 */
package unnamed;

public class EntryRegistry {
    public int count;
    public static CommandList entries;
    public String name;
    public EntryRegistry() {}
}
