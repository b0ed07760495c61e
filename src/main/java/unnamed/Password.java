package unnamed;

public class Password {
    public Password() {}
    public String getText() { return null; }
}
