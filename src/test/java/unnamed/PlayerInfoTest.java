package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.lang.reflect.Field;

import org.junit.BeforeClass;
import org.junit.Test;

import com.silverknight.TemMidlet;

import harness.Harness;

/** The other player's info viewer (PlayerShopPanel): asked by name, shown, and its player actions. */
public class PlayerInfoTest {
    @BeforeClass
    public static void start() throws Exception {
        Harness.start("com.silverknight.TemMidlet");
        assertTrue("connected", Harness.waitFor(new Harness.Condition() {
            public boolean holds() {
                return TemMidlet.canvas != null && ClientRegistry.getInstance().isConnected();
            }
        }, 10000));
    }

    /** A key pressed and taken by the loop. */
    private static void press(int keyCode) throws Exception {
        synchronized (GameApplet.class) {
            TemMidlet.canvas.game.onKeyPressed(keyCode);
        }
        assertTrue("key taken", Harness.waitFor(new Harness.Condition() {
            public boolean holds() {
                return !GameApplet.keyState[8] && !GameApplet.keyState[5] && !GameApplet.keyState[13];
            }
        }, 5000));
    }

    @Test
    public void infoIsShownAndFriendRequestAnswered() throws Exception {
        synchronized (GameApplet.class) {
            // what the party list's "info" entry sends for a member
            ActionSender.get().sendAction((byte) 0, "Lan");
        }
        assertTrue("panel shown", Harness.waitFor(new Harness.Condition() {
            public boolean holds() {
                return GameApplet.battlePanel != null && GameApplet.screenState == GameApplet.battlePanel;
            }
        }, 5000));
        synchronized (GameApplet.class) {
            assertEquals("Lan", PlayerShopPanel.animationState.spriteDef);
            assertEquals(400, PlayerShopPanel.animationState.hp);
            assertEquals(500, PlayerShopPanel.animationState.maxHp);
            assertNotNull(PlayerShopPanel.objectStore.get("0"));
            assertNotNull(PlayerShopPanel.objectStore.get("1"));
            assertSame(GameApplet.loginPanel, GameApplet.battlePanel.parentScreen);
        }
        press(-7); // its menu, on the right soft key
        press(-2);
        press(-5); // add friend
        assertTrue("friend answer", Harness.waitFor(new Harness.Condition() {
            public boolean holds() {
                return "Lan đã là bạn".equals(Board.renderer.chatText);
            }
        }, 5000));
    }

    @Test
    public void fireTurnsThePageAndTheLeftKeyGoesBack() throws Exception {
        synchronized (GameApplet.class) {
            ActionSender.get().sendAction((byte) 0, "Lan");
        }
        assertTrue("panel shown", Harness.waitFor(new Harness.Condition() {
            public boolean holds() {
                return GameApplet.battlePanel != null && GameApplet.screenState == GameApplet.battlePanel;
            }
        }, 5000));
        Field page = PlayerShopPanel.class.getDeclaredField("scrollOffset");
        page.setAccessible(true);
        assertEquals(0, page.getInt(GameApplet.battlePanel));
        press(-5); // the second page of slots
        assertEquals(12, page.getInt(GameApplet.battlePanel));
        press(-5); // and back to the first
        assertEquals(0, page.getInt(GameApplet.battlePanel));
        synchronized (GameApplet.class) {
            TemMidlet.canvas.game.onKeyPressed(-6); // back
        }
        assertTrue("parent shown", Harness.waitFor(new Harness.Condition() {
            public boolean holds() {
                return GameApplet.screenState == GameApplet.battlePanel.parentScreen;
            }
        }, 5000));
    }
}
