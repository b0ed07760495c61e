package unnamed;

public class InputStream {
    public InputStream() {}
}
