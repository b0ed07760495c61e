/*
 * Pairs a string label with a byte code; only app.chat classes can construct one, as the
 * constructor is package-private.
 */
package app.chat;

public final class Token {

	public String label;
	public byte code;

	Token(String label, byte code) {
		this.label = label;
		this.code = code;
	}
}
