package unnamed;

public class Client {
    public Client() {}
    public boolean isConnected() { return false; }
    public int reconnect() { return 0; }
}
