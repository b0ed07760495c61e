/*
 * Plain mutable holder: timestamp, count starting at zero, index, ready flag.
 */
package unnamed;

public final class PacketState {
    public long timestamp;

    public int count = 0;

    public int index;

    public boolean ready;
}
