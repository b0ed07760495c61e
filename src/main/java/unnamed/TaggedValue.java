/*
 * Pairs a string label with a one-byte code, both public and mutable.
 */
package unnamed;

public final class TaggedValue
{

    public String label;
    public byte code;

    public TaggedValue(String label, byte code)
    {
        this.label = label;
        this.code = code;
    }
}
