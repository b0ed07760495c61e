/*
 * Holds two public CommandList fields, which end up as the exact arguments given to the
 * constructor.
 */
package app.chat;

public final class Pair {

	public CommandList first;
	public CommandList second;
	
	public Pair(CommandList first, CommandList second) {
		new CommandList();
		this.first = new CommandList();
		this.second = new CommandList();
		this.first = first;
		this.second = second;
	}
}
