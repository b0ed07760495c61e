/*
 * Buffers one StreamBuffer per code; call setCode before flush, which hands pending to this
 * instance's Engine.
 */
package app.chat5;

public class ByteSink {
	private Engine engine = Engine.create();
	protected StreamBuffer pending;
		
	public final void flush()
	{
		engine.write(pending);
	}
	
	public final void setCode(byte code)
	{
		pending = new StreamBuffer(code);
	}

	 
	
}
