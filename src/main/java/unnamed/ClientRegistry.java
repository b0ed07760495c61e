package unnamed;

public class ClientRegistry {
    public static boolean active;
    public static CommandList channelList;
    public CmdList cmdList;
    public CmdListName cmdListName;
    public static boolean connectionLost;
    public Credentials credentials;
    public Password password;
    public ClientRegistry() {}
    public void connect() {}
    public int flush() { return 0; }
    public static Client getClient() { return null; }
    public static Connection getConnection() { return null; }
    public static ClientRegistry getInstance() { return null; }
    public static Session getSession() { return null; }
    public static ClientRegistry instance() { return null; }
    public boolean isReady() { return false; }
    public void refresh() {}
    public int sendMessage(String p0, int p1) { return 0; }
}
