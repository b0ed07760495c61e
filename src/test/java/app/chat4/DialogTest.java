package app.chat4;

import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;

import harness.Harness;

/** The list and confirm boxes: an NPC's list, the server's questions. */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class DialogTest {
    @BeforeClass
    public static void login() throws Exception {
        Client.login();
    }

    /**
     * Joins the pending dialog's lines with a space after each, so a phrase can still be found in
     * it with indexOf. It gives "" when there is no dialog or it has no lines, so the conditions
     * below need no null checks.
     */
    static String dialogText() {
        BaseMenuWidget d = GameSession.pendingDialog;
        if (d == null || d.lines == null) {
            return "";
        }
        StringBuffer s = new StringBuffer();
        for (int i = 0; i < d.lines.length; i++) {
            s.append(d.lines[i]).append(' ');
        }
        return s.toString();
    }

    @Test
    public void a_serversQuestionIsAConfirmBoxAnsweredByItsOk() throws Exception {
        // zone 2 on gems (what the bot's zone 2 asks at the zone NPC): the server asks first
        Sender.get().sendCommand((short) -43, (byte) 1, (byte) 1);
        assertTrue("asked", Client.waitFor(new Harness.Condition() {
            public boolean holds() {
                return dialogText().indexOf("5 ngọc?") >= 0;
            }
        }));
        Client.press(-5);
        assertTrue("confirmed, and told there are too few", Client.waitFor(new Harness.Condition() {
            public boolean holds() {
                return "Không đủ ngọc".equals(GameState.lastNotice.text) && GameSession.pendingDialog == null;
            }
        }));
    }

    @Test
    public void b_listBoxOfAnNpcTravelsToThePickedMap() throws Exception {
        // a tap on Serena makes her the target, a tap on the target opens her menu
        Char serena = BotTravelTest.npc("Serena");
        BotTest.tapCharacter(serena);
        BotTest.tapCharacter(serena);
        assertTrue("list shown", Client.waitFor(new Harness.Condition() {
            public boolean holds() {
                return GameSession.pendingDialog instanceof ChatCommandMenu && dialogText().length() > 0;
            }
        }));
        // One key step away from the first entry, then fire.
        Client.press(-4);
        Client.press(-5);
        assertTrue("travelled", Client.waitFor(new Harness.Condition() {
            public boolean holds() {
                // entry 1 of the stand-in's list: Thành Phố Kho Báu, map 33
                return MapData.current != null && MapData.current.mapId == 33;
            }
        }));
        assertNull(GameSession.pendingDialog);
    }

    @Test
    public void bb_reviveQuestionIsAnsweredByItsOk() throws Exception {
        // The CODE count taken before the player dies; the revive answer must raise it.
        final int codes = Sender.sentCount[Sender.CODE];
        // Damage high enough for the player to die within the wait. The finally puts 25 back even
        // if the question never shows, so the raised damage doesn't outlast this test.
        server.GameServer.hit = 500;
        try {
            // Waits 5000 ms of wall-clock time, not game frames.
            assertTrue("asked", Harness.waitFor(new Harness.Condition() {
                public boolean holds() {
                    return dialogText().indexOf("hồi sinh") >= 0;
                }
            }, 5000));
        } finally {
            server.GameServer.hit = 25;
        }
        Client.press(-5);
        assertTrue("revived", Client.waitFor(new Harness.Condition() {
            public boolean holds() {
                return Sender.sentCount[Sender.CODE] > codes && GameState.player.hp == GameState.player.maxHp
                        && GameSession.pendingDialog == null;
            }
        }));
    }
}
