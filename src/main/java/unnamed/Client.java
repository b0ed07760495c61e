package unnamed;

public class Client {
    public Client() {}
    public int isConnected() { return 0; }
    public int reconnect() { return 0; }
}
