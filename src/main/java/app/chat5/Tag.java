package app.chat5;

/**
 * Pairs a text label with a byte code; only package code can construct one.
 */
public final class Tag {
	
	public String label;
	public byte code;
	
	Tag(String label, byte code) {
		this.label = label;
		this.code = code;
	}

}
