package app.chat2;

import static org.junit.Assert.assertTrue;

import org.junit.Test;

import harness.Harness;

/** The lottery tab left after a pick: the right soft key ("Exit image") leads back to the game, and a second lottery draws. */
public class LotteryExitTest {
    @Test
    public void theRightSoftKeyAfterAPickLeadsBackToTheGame() throws Exception {
        // No @BeforeClass here: this test enters the world itself.
        Client.enterWorld("minh");
        // LotteryTest.field reads LotteryTest.tab, so it must point at this tab.
        LotteryTest.tab = LotteryTest.open();
        // a ticket bought and the balls spun with fire
        new LotteryTest().aTicketBoughtWithFireStartsTheDraw();
        Client.press(-5);
        assertTrue("balls shuffled, pick open", Harness.waitFor(new Harness.Condition() {
            public boolean holds() throws Exception {
                return ((Boolean) LotteryTest.field("active")).booleanValue();
            }
        }, 60000));
        // the top ball tapped (the lower two lie under the soft keys)
        Vector2 top = null;
        Vector2[] balls = (Vector2[]) LotteryTest.field("cellBounds");
        for (int i = 0; i < balls.length; i++) {
            // The smallest offsetY is the highest ball on screen.
            if (top == null || balls[i].offsetY < top.offsetY) {
                top = balls[i];
            }
        }
        Client.tap((int) top.offsetX, (int) top.offsetY);
        assertTrue("reward shown", Harness.waitFor(new Harness.Condition() {
            public boolean holds() throws Exception {
                // -1 means no reward is shown yet.
                return ((Byte) LotteryTest.field("highlightIndex")).byteValue() > -1;
            }
        }, 5000));
        Client.press(-7);
        assertTrue("game", Harness.waitFor(new Harness.Condition() {
            public boolean holds() {
                return GameClient2.currentScreen == GameClient2.gameScreen;
            }
        }, 3000));
        // a second lottery draws too
        LotteryTest.tab = LotteryTest.open();
        new LotteryTest().aTicketBoughtWithFireStartsTheDraw();
        Client.press(-5);
        // Proves the tab can be bought and spun again after leaving it.
        assertTrue("second draw shuffled", Harness.waitFor(new Harness.Condition() {
            public boolean holds() throws Exception {
                return ((Boolean) LotteryTest.field("active")).booleanValue();
            }
        }, 60000));
    }
}
