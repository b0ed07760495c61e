/*
 * Base for channels carrying a public active flag; subclasses implement reset and Canvas sending.
 */
package app.chat5;

public abstract class AbstractChannel {
	public boolean active;
	
	public abstract void reset();
	public abstract void send(Canvas c);

}
