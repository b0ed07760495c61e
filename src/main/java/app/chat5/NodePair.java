package app.chat5;

/**
 * Holds two CommandList references; after construction, first and second are exactly the arguments
 * passed in, null included, and stay publicly reassignable.
 */
public final class NodePair {
	
	public CommandList first; 
	public CommandList second;
	
	public NodePair(CommandList first, CommandList second) {
		new CommandList();
		this.first = new CommandList();
		this.second = new CommandList();
		this.first = first; 
		this.second = second;
	}
	
	
}
