package app.chat3;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.BeforeClass;
import org.junit.Test;

import harness.Harness;

/** The new-player tutorial starts on entering, its steps advance, its progress is saved. */
public class TutorialTest {
   /**
    * A new account is logged in because the first test expects the tutorial to start at row 0.
    */
   @BeforeClass
   public static void login() throws Exception {
      Client.loginNew();
   }

   @Test
   public void stepsAdvanceAndProgressIsSaved() throws Exception {
      final LineWrapper tutorial = GameState.tutorial;
      assertTrue(tutorial != null);
      // a first start: the opening steps count themselves on up to the help menu
      assertEquals(0, tutorial.rowIndex);
      assertTrue(Harness.waitFor(new Harness.Condition() {
         public boolean holds() {
            return tutorial.colIndex == -1 && GameClient.tutorialView.attached;
         }
      }, 10000));
      // its OK item
      Client.press(-5);
      assertTrue(Client.waitFor(new Harness.Condition() {
         public boolean holds() {
            return tutorial.colIndex == 0;
         }
      }));
      // The "block1" record holds the progress as two bytes: the row, then the column. After the
      // first OK it reads row 0, column 0.
      byte[] step = Util.loadRecord("block1");
      assertEquals(0, step[0]);
      assertEquals(0, step[1]);
      // cancel ends the tutorial and saves that
      tutorial.handleCommand(1, 0);
      assertEquals(-1, tutorial.rowIndex);
      byte[] saved = Util.loadRecord("block1");
      // Cancel stores row -1. Reading that record back also gives -1, so a stopped tutorial stays
      // stopped on the next start.
      assertEquals(-1, saved[0]);
      assertEquals(0, saved[1]);
      LineWrapper again = new LineWrapper();
      again.readState(saved);
      assertEquals(-1, again.rowIndex);
   }

   /** Progress saved at row 2's last text: its OK leads on to row 3. */
   @Test
   public void theLastStepOfRowTwoLeadsToRowThree() throws Exception {
      final LineWrapper tutorial = GameState.tutorial;
      // The row and column are kept so the finally block can put the tutorial back as this test
      // found it. The byte casts hold only while both values fit in -128..127.
      byte[] before = {(byte) tutorial.rowIndex, (byte) tutorial.colIndex};
      GameClient.clearDialogs();
      // Loading row 2, column 12 opens that step's dialog, which the next assertion needs before
      // OK is pressed.
      tutorial.readState(new byte[] {2, 12});
      assertTrue(GameClient.currentDialog != null);
      Client.press(-5);
      try {
         assertTrue(Client.waitFor(new Harness.Condition() {
            public boolean holds() {
               return tutorial.rowIndex == 3 && tutorial.colIndex == 0;
            }
         }));
      } finally {
         GameClient.clearDialogs();
         tutorial.readState(before);
      }
   }
}
