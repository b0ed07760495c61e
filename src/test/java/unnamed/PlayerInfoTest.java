package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.lang.reflect.Field;

import javax.microedition.lcdui.Image;

import org.junit.BeforeClass;
import org.junit.Test;

import com.silverknight.TemMidlet;

import harness.Harness;

/** The other player's info viewer (PlayerShopPanel): asked by name, shown, and its player actions. */
public class PlayerInfoTest {
    @BeforeClass
    public static void start() throws Exception {
        BotClient.startAndLogin();
    }

    /** The player walks up to Lan and picks her with fire: her info is asked for (NAMED 0) and her panel shown. */
    private static void openLan() throws Exception {
        // A panel left open by an earlier test is closed first, so the walk starts in the world.
        if (GameApplet.screenState == GameApplet.battlePanel)
            BotClient.press(-6); // back to the world first
        BotClient.walkTo(BotClient.sprite("Lan"));
        BotClient.press(-5);
        assertTrue("panel shown", Harness.waitFor(new Harness.Condition() {
            public boolean holds() {
                // battlePanel may still be null before the first panel opens.
                return GameApplet.battlePanel != null && GameApplet.screenState == GameApplet.battlePanel;
            }
        }, 5000));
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
        openLan();
        synchronized (GameApplet.class) {
            assertEquals("Lan", PlayerShopPanel.animationState.spriteDef);
            assertEquals(400, PlayerShopPanel.animationState.hp);
            assertEquals(500, PlayerShopPanel.animationState.maxHp);
            assertNotNull(PlayerShopPanel.objectStore.get("0"));
            assertNotNull(PlayerShopPanel.objectStore.get("1"));
            assertSame(GameApplet.overlayPanel, GameApplet.battlePanel.parentScreen);
        }
        press(-7); // its menu, on the right soft key
        // five rows in a box in the middle of the 176 x 220 screen: the first, picked, row (y 74..90) is lit
        // and its white text shows on it
        assertTrue("first row lit", painted(Ui.colors[5], 76, 70) > 24 * 8);
        assertTrue("its text", painted(0xffffff, 76, 70) > 10);
        press(-2);
        press(-5); // add friend
        assertTrue("friend answer", Harness.waitFor(new Harness.Condition() {
            public boolean holds() {
                return "Lan đã là bạn".equals(Board.renderer.chatText);
            }
        }, 5000));
    }

    /** The menu's first row opens the chat box on a line to Lan: a typed line goes to her (CHAT "Lan"). */
    @Test
    public void firstMenuRowOpensAChatWithThePlayer() throws Exception {
        if (GameApplet.screenState == GameApplet.battlePanel)
            press(-6, 12);
        openLan();
        press(-7);
        press(-5);
        assertSame(GameApplet.npcPanel, GameApplet.pendingDialog);
        BotClient.type("hi");
        BotClient.press(-5);
        // Two-byte length 3, then "Lan"; two-byte length 2, then the line "hi".
        assertTrue("sent to Lan", BotClient.waitSent(5, new int[] {0, 3, 'L', 'a', 'n', 0, 2, 'h', 'i'}, 3000));
        press(-7); // the box's close
    }

    @Test
    public void fireTurnsThePageAndTheLeftKeyGoesBack() throws Exception {
        openLan();
        Field page = PlayerShopPanel.class.getDeclaredField("scrollOffset");
        page.setAccessible(true);
        assertEquals(0, page.getInt(GameApplet.battlePanel));
        press(-5); // the second page of slots
        // A page holds 12 slots, so the offset moves 0 -> 12 -> 0.
        assertEquals(12, page.getInt(GameApplet.battlePanel));
        press(-5); // and back to the first
        assertEquals(0, page.getInt(GameApplet.battlePanel));
        synchronized (GameApplet.class) {
            // Pressed directly, without the key-taken wait. The wait below polls the screen
            // instead.
            TemMidlet.canvas.game.onKeyPressed(-6); // back
        }
        assertTrue("parent shown", Harness.waitFor(new Harness.Condition() {
            public boolean holds() {
                return GameApplet.screenState == GameApplet.battlePanel.parentScreen;
            }
        }, 5000));
    }

    /** A key pressed and taken by the loop (its keyState slot cleared). */
    private static void press(int keyCode, final int slot) throws Exception {
        synchronized (GameApplet.class) {
            TemMidlet.canvas.game.onKeyPressed(keyCode);
        }
        assertTrue("key taken", Harness.waitFor(new Harness.Condition() {
            public boolean holds() {
                return !GameApplet.keyState[slot];
            }
        }, 5000));
    }

    /** The loop's paint of the screen into an image: how many pixels of a colour in a 24 px slot at x, y. */
    private static int painted(int colour, int x, int y) {
        Image img = Image.createImage(GameApplet.width, GameApplet.height);
        synchronized (GameApplet.class) {
            // Canvas.g is pointed at the image so that the loop's paint lands there.
            Canvas.g = img.getGraphics();
            TemMidlet.canvas.game.handleInput(new InputEvent());
        }
        int[] px = new int[24 * 24];
        // Reads the 24 x 24 block at (x, y) with a row stride of 24.
        img.getRGB(px, 0, 24, x, y, 24, 24);
        int n = 0;
        for (int i = 0; i < px.length; i++)
            if ((px[i] & 0xffffff) == colour)
                n++;
        return n;
    }

    @Test
    public void theLoopPaintsTheSlotsTheArrowsMoveTheCursorAndAnItemsLabelsAreAsked() throws Exception {
        if (GameApplet.screenState == GameApplet.battlePanel)
            press(-6, 12); // back first, so the panel opens afresh on slot 0
        openLan();
        // 176 x 220 screen: the 160 px panel's grid of 24 px slots starts at (16, 124); slot 7 is column 1,
        // row 1. The highlight is a 22 px square in colour 2 (a part of it is drawn over).
        int inner = BaseScreen.colors[2];
        // More than half of the 22 x 22 highlight, 242 pixels, must show in slot 0.
        assertTrue("slot 0 highlighted", painted(inner, 16, 124) > 22 * 22 / 2);
        // Slot 7 lies one slot right and one row down: (16 + 24, 124 + 24).
        assertEquals("slot 7 plain", 0, painted(inner, 40, 148));
        press(-2, 8); // down a row
        press(-4, 6); // right a slot
        assertEquals("slot 0 plain", 0, painted(inner, 16, 124));
        assertTrue("slot 7 highlighted", painted(inner, 40, 148) > 22 * 22 / 2);
        // Each wait names the keyState slot for its key: 2 for up, 8 for down, 6 for right.
        press(-1, 2); // up to slot 1, Lan's second item (8): the panel's tick asks for its labels (PAIR 0, 8)
        assertTrue("item labels asked", BotClient.waitSent(6, new int[] {0, 8}, 3000));
    }

    /** The cursor resting on an item opens its popup (after BaseScreen.maxItems ticks) under the item's row; a fashion item's button buys it. */
    @Test
    public void theCursorRestingOnAnItemOpensItsPopup() throws Exception {
        if (GameApplet.screenState == GameApplet.battlePanel)
            press(-6, 12);
        openLan();
        press(-4, 6); // right, to Lan's item 8
        press(-3, 4); // and back onto slot 0, Lan's item 7, where the cursor rests
        // the item's details are asked (PAIR 0, 7); the stand-in's answer: 7 is fashion
        assertTrue("item details asked", BotClient.waitSent(6, new int[] {0, 7}, 3000));
        Field f = PlayerShopPanel.class.getDeclaredField("baseScreen");
        f.setAccessible(true);
        final BaseScreen popup = (BaseScreen) f.get(GameApplet.battlePanel);
        assertTrue("popup open", Harness.waitFor(new Harness.Condition() {
            public boolean holds() {
                // itemCount must pass maxItems before the popup counts as open.
                return BaseScreen.itemCount > BaseScreen.maxItems;
            }
        }, 5000));
        synchronized (GameApplet.class) {
            // listX holds the popup's top here: 124 + 24 = 148, one slot row below the grid's top.
            assertEquals(124 + 24, popup.listX); // under the first row of slots
        }
        // a fashion item's popup has the buy button
        assertTrue("buy button", Harness.waitFor(new Harness.Condition() {
            public boolean holds() {
                return popup.button != null && popup.text != null;
            }
        }, 5000));
        // More than a third of a 24 x 24 block, 192 pixels, must show colour 2.
        assertTrue("popup painted", painted(BaseScreen.colors[2], popup.offsetX, popup.listX) > 24 * 24 / 3);
        // a tap on the button's label (over the slots' second row) buys the fashion: TRADE op 5, item 7
        MenuItem2 buy = (MenuItem2) popup.button;
        // The tap lands 4 px above the button's position, on its label.
        BotClient.tap(buy.posX, buy.posY - 4);
        // TRADE op 5, eight zero bytes, then item 7.
        assertTrue("buy sent", BotClient.waitSent(9, new int[] {5, 0, 0, 0, 0, 0, 0, 0, 0, 7}, 3000));
    }
}
