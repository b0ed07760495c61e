/*
 * Mutable pair of a long timestamp and a GameClient reference.
 */
package unnamed;

public final class ProfileRecord {
    public long timestamp;
    public GameClient cell;
}
