/*
 * Pairs a string with a one-byte tag.
 */
package app.chat2;

public final class TaggedString {
	public String text;
	public byte tag ;

	public TaggedString(String text, byte tag) {
		this.text = text;
		this.tag = tag;
	}
}
