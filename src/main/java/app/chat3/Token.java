package app.chat3;

/**
 * 词法单元条目：保存一段文本及其类型码。
 */
public final class Token {
	public String text;
	/**
	 * Kind is a byte, so type codes must fit in -128 to 127.
	 */
	public byte kind;

	public Token(String text, byte kind) {
		this.text = text;
		this.kind = kind;
	}
   // members the callers use
   public int arg;
   public int code;
}
