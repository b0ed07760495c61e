package unnamed;

public class Labels {
    public int length;
    public Labels() {}
}
