/*
 * An empty class whose only member is a constructor that does nothing.
 */
package unnamed;

public class ServerListInit {
    public ServerListInit() {}
}
