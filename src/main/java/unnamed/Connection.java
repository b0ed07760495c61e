package unnamed;

public class Connection {
    public Object socket;
    public Connection() {}
    public boolean isConnected() { return false; }
}
