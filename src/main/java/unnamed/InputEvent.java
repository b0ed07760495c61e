package unnamed;

public class InputEvent {
    public String kind;
    public InputEvent() {}
}
