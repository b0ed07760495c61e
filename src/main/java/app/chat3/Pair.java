package app.chat3;

public final class Pair {
   public CommandList first;
   public CommandList second;

   public Pair(CommandList first, CommandList second) {
      // Default lists are created first and then replaced by the arguments.
      new CommandList();
      this.first = new CommandList();
      this.second = new CommandList();
      // Fields keep the caller's own lists, null included; nothing is copied.
      this.first = first;
      this.second = second;
   }
}
