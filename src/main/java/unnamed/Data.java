package unnamed;

public class Data {
    public int length;
    public Data() {}
}
