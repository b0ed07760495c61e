package unnamed;

public class ActiveGroup {
    public CommandList members;
    public ActiveGroup() {}
}
