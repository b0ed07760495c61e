package app.chat2;

import static org.junit.Assert.assertTrue;

import org.junit.Test;

import harness.Harness;

/** The tutorial's help menu: its second button skips the tutorial, closes its box and saves it ended. */
public class TutorialSkipTest {
    @Test
    public void skipClosesTheBoxAndSavesTheEnd() throws Exception {
        // A different name from TutorialTest's, so this player starts the tutorial without any
        // saved step.
        Client.enterWorld("mai2", false);
        assertTrue("help menu", Harness.waitFor(new Harness.Condition() {
            public boolean holds() {
                // Step code -1 with a dialog up is the help menu.
                return AppContext.progress != null && AppContext.progress.code == -1 && GameClient2.pendingDialog != null;
            }
        }, 10000));
        java.lang.reflect.Field f = ChatCommandScreen.class.getDeclaredField("cmdList");
        f.setAccessible(true);
        // The button is tapped where it is drawn, so the touch path and its hit test are covered.
        // Index 1 is the skip.
        MenuItem skip = (MenuItem) ((ItemList) f.get(GameClient2.pendingDialog)).get(1);
        Client.tap(skip.posX, skip.posY);
        assertTrue("closed", Harness.waitFor(new Harness.Condition() {
            public boolean holds() {
                return GameClient2.pendingDialog == null;
            }
        }, 3000));
        // Row -1, step 0 is what an ended tutorial saves.
        TutorialTest.assertSaved(-1, 0);
        // the keys are the player's again: the left soft key opens the menu
        Client.press(-6);
        Thread.sleep(500);
        assertTrue("menu", GameClient2.chatItemArray.visible);
    }
}
