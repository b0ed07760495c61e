package lib;

import java.io.IOException;

import javax.microedition.io.Connection;

/** Opens a connection by name through MIDP's Connector. */
public class Connector {
    /**
     * An IOException from MIDP's Connector.open reaches the caller unchanged.
     */
    public static Connection open(String name) throws IOException {
        return javax.microedition.io.Connector.open(name);
    }
}
