/*
 * Pairs a string label with a one-byte code; both fields are mutable.
 */
package app.chat;

public final class TaggedValue
{
	public String label;
	public byte code;
	
	public TaggedValue(final String label, final byte code) {
		this.label = label;
		this.code = code;
	}
}
