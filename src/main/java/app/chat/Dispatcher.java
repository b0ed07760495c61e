/*
 * Wraps a mode byte via setMode, then dispatch passes that command to the Engine instance fetched
 * at construction.
 */
package app.chat;

public class Dispatcher {

	protected ByteStreamWrapper command;
	private Engine engine;

	public Dispatcher() {
	this.engine = Engine.getInstance();
	}

	public final void dispatch() {
	this.engine.chatCommand(this.command);
	}

	public final void setMode(byte mode) {
	this.command = new ByteStreamWrapper(mode);
	}
}
