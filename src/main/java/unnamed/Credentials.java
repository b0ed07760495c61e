package unnamed;

public class Credentials {
    public Credentials() {}
    public String getText() { return null; }
}
