package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.BeforeClass;
import org.junit.Test;

import com.silverknight.TemMidlet;

import harness.Harness;

/** The settings tab ("TabConfig", ConfigTabScreen.handleAction): toggles, status, log out and reconnect. */
public class ConfigTabTest {
    static ConfigTabScreen tab;

    @BeforeClass
    public static void start() throws Exception {
        Harness.start("com.silverknight.TemMidlet");
        assertTrue("connected", Harness.waitFor(new Harness.Condition() {
            public boolean holds() {
                return TemMidlet.canvas != null && ClientRegistry.getInstance().isConnected();
            }
        }, 10000));
        synchronized (GameApplet.class) {
            tab = new ConfigTabScreen("Cài đặt", new CommandList("TabConfig vecConfig"), (byte) 0);
        }
    }

    @Test
    public void viewToggleFlipsAndStatusIsSent() throws Exception {
        synchronized (GameApplet.class) {
            boolean before = MenuScreen2.viewMoved;
            new MenuItem2(Strings.viewLabel, 7, tab).activate();
            assertEquals(!before, MenuScreen2.viewMoved);
            GameApplet.activeDialog = null;
            tab.handleAction(19, 0);
            assertTrue("status sent message", GameApplet.activeDialog instanceof CmdListMenu);
        }
    }

    @Test
    public void exitLogsOutAndReconnects() throws Exception {
        final SocketLink before = ClientRegistry.getInstance().socket;
        synchronized (GameApplet.class) {
            Board.player.name = "hiep";
            new MenuItem2(Strings.exitLabel, 4, tab).activate();
            assertEquals("unname", Board.player.name);
        }
        assertTrue("reconnected", Harness.waitFor(new Harness.Condition() {
            public boolean holds() {
                return ClientRegistry.getInstance().isConnected() && ClientRegistry.getInstance().socket != before;
            }
        }, 5000));
    }
}
