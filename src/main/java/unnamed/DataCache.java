/*
 * Offers clearCache, which returns an int, and a static getInstance accessor.
 */
package unnamed;

public class DataCache {
    public DataCache() {}
    public int clearCache() { return 0; }
    public static DataCache getInstance() { return null; }
}
