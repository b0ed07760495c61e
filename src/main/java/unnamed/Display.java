package unnamed;

/**
 * Where a chat line goes once typed: the packet sender.
 */
public class Display {
    public Display() {}

    public static ActionSender rebuildMenu() {
        return ActionSender.getInstance();
    }
}
