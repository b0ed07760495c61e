package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import org.junit.BeforeClass;
import org.junit.Test;

import java.lang.reflect.Field;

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

    private static void press(int keyCode) {
        synchronized (GameApplet.class) {
            TemMidlet.canvas.game.onKeyPressed(keyCode);
        }
    }

    private static void waitFor(String what, Harness.Condition c) throws Exception {
        assertTrue(what, Harness.waitFor(c, 5000));
    }

    @Test
    public void theTabContainerShowsTheChosenTabAndGivesItTheKeys() throws Exception {
        synchronized (GameApplet.class) {
            GameApplet.activeDialog = null;
            GameApplet.pendingDialog = null;
            GameApplet.worldRenderer.setParentScreen(GameApplet.screenState);
            assertSame(GameApplet.worldRenderer, GameApplet.screenState);
        }
        final Field row = ConfigTabScreen.class.getDeclaredField("selectedIndex");
        row.setAccessible(true);
        press(-2); // down: the settings tab
        waitFor("settings tab chosen", new Harness.Condition() {
            public boolean holds() {
                return GameApplet.worldRenderer.selectedIndex == 1;
            }
        });
        press(-4); // right: into the tab
        waitFor("tab has the keys", new Harness.Condition() {
            public boolean holds() {
                return BaseScreen.frameCounter == 1;
            }
        });
        final Object settings = GameApplet.worldRenderer.label.get(1);
        press(-2); // down: its second row
        waitFor("row moved", new Harness.Condition() {
            public boolean holds() throws Exception {
                return row.getInt(settings) == 1;
            }
        });
        synchronized (GameApplet.class) {
            // the tab and its row highlight paint (panel images loaded)
            GameApplet.worldRenderer.handleEvent(new Canvas(javax.microedition.lcdui.Image.createImage(176, 176).getGraphics()));
        }
        press(-6); // left soft key: back to the tab list
        waitFor("back to the tabs", new Harness.Condition() {
            public boolean holds() {
                return BaseScreen.frameCounter == 0;
            }
        });
        synchronized (GameApplet.class) {
            // a tap on the first tab of the tab column
            int y = GameApplet.height / 5 + BaseScreen.slotSize / 2;
            GameApplet.startPointer(10, y);
            GameApplet.setMapOrigin(10, y);
        }
        waitFor("lottery tab tapped", new Harness.Condition() {
            public boolean holds() {
                return GameApplet.worldRenderer.selectedIndex == 0 && BaseScreen.frameCounter == 1;
            }
        });
    }
}
