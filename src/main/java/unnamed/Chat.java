package unnamed;

public class Chat {
    public static ActiveGroup activeGroup;
    public Chat() {}
}
