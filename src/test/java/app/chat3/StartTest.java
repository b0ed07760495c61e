/*
 * Tests run in name order: the class setup launches the client by its MIDlet class and waits up to
 * 10 seconds for the current session to connect. The "a_" tests then check the login screen and
 * its chosen server, and a refused connect. The "b_" test, which logs in and so changes shared
 * client state, sorts last.
 */
package app.chat3;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;

import harness.Harness;

/** The client started as MicroEmulator starts it, against the stand-in server. */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class StartTest {
   @BeforeClass
   public static void start() throws Exception {
      Harness.start("game.com.silverknight.TemMidlet");
      assertTrue("connected", Harness.waitFor(new Harness.Condition() {
         public boolean holds() {
            return Session.current().isConnected();
         }
      }, 10000));
   }

   @Test
   public void a_startShowsLoginAndConnectsToListedServer() throws Exception {
      assertTrue(GameClient.screen == LoginScreen.instance);
      // Column 1 of the chosen server's row holds its host.
      assertEquals("127.0.0.1", Clock.servers[GameClient.indexServer][1]);
      assertEquals(Harness.server.port(), ServerList.port);
   }

   @Test
   public void a_refusedConnectionLeavesTheClientOffline() throws Exception {
      Session other = new Session();
      // Binding port 0 gets a free port from the system; closing it at once leaves a port with no
      // listener, so the connect is refused.
      java.net.ServerSocket free = new java.net.ServerSocket(0);
      int port = free.getLocalPort();
      free.close();
      other.connect("127.0.0.1", port);
      assertTrue(!other.isConnected() && !other.isOnline());
   }

   @Test
   public void b_loginEntersTheWorld() throws Exception {
      LoginScreen.userField.setText("hiep");
      LoginScreen.passField.setText("pw");
      // Key slot 5 is set down directly, not through a key event.
      GameClient.keyDown[5] = true;
      assertTrue("in world", Harness.waitFor(new Harness.Condition() {
         public boolean holds() {
            return GameClient.isInGame() && GameClient.screen == GameClient.gameView;
         }
      }, 10000));
      assertEquals("hiep", AppState.player.name);
      assertNotNull(AppState.monsters);
   }
}
