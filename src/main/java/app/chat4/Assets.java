/*
 * Static store of five three-level int tables and a sprite cache, plus many accessors. Whatever
 * its name (connection, effects, chat box, session, handler), each accessor just returns
 * Sender.get(), so they differ in name only. init and refresh have empty bodies.
 */
package app.chat4;

public class Assets {
    public static void init() {
    }
    public static Sender getConnection() {
        return Sender.get();
    }
    public static java.util.Hashtable spriteCache;
    public static int[][][] tableA;
    public static int[][][] tableB;
    public static int[][][] tableC;
    public static int[][][] tableD;
    public static int[][][] tableE;
    public static Sender getEffects() {
        return Sender.get();
    }
    public static Sender getInstance() {
        return Sender.get();
    }
    public static Sender getSender() {
        return Sender.get();
    }
    public static Sender rebuildMenu() {
        return Sender.get();
    }
    public static Sender getChatBox() {
        return Sender.get();
    }
    public static void refresh() {
    }
    public static Sender network() {
        return Sender.get();
    }
    public static Sender getHandler() {
        return Sender.get();
    }
    public static Sender getSession() {
        return Sender.get();
    }
}
