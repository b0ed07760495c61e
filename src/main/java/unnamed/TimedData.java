/*
 * Pairs a raw byte payload with a timestamp.
 */
package unnamed;

public final class TimedData 
{

    public byte[] data;
    public long timestamp;

}
