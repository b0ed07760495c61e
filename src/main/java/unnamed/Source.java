package unnamed;

public class Source {
    public int id;
    public Source() {}
}
