package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.lang.reflect.Field;

import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;

import harness.Harness;

/** The auto-play bot (GameAutoTool) set up in its menu ("*") as a user does, run by the client's loop. */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class BotTest {
    /**
     * Methods run in name order and share one client and its saved data. c_ reads the HP/MP pair
     * that a_ saved, and e_ expects the zone 3 that c_ set.
     */
    @BeforeClass
    public static void start() throws Exception {
        BotClient.startAndLogin();
    }

    /** The fast cycle (every 100 ms): auto attack, attack when standing still, HP/MP potions, revive. */
    @Test
    public void a_fastCycleAttacksUsesPotionsAndRevives() throws Exception {
        // (each monster sprite also sends one ATTACK of its own every 5 s)
        BotClient.press(-5); // fire: the nearest monster, Quái 0, becomes the target
        assertSame(BotClient.sprite("Quái 0"), Board.target);
        BotClient.chat("*");
        // The kept frames are cleared after the menu opens, so only attacks made once the bot is
        // on are counted.
        BotClient.forget();
        BotClient.pick("Auto Tự Động Đánh");
        assertTrue("auto attack hits the target", BotClient.waitCount(ActionSender.ATTACK, new int[] {0, 0}, 3, 4000));
        // The menu stays open after a pick, so the same menu turns the option off.
        BotClient.pick("Tắt Auto Tự Động Đánh");

        // the right soft key closes the menu, then the chat box; four half-tile steps right and fire: Quái 1
        BotClient.press(-7);
        BotClient.press(-7);
        for (int i = 0; i < 4; i++)
            BotClient.press(-4);
        BotClient.press(-5);
        assertSame(BotClient.sprite("Quái 1"), Board.target);
        BotClient.chat("*");
        BotClient.forget();
        BotClient.pick("Tự Động Đánh Khi Player Đứng Yên");
        assertTrue("standing still, it attacks", Harness.waitFor(new Harness.Condition() {
            public boolean holds() {
                return "Tấn công!".equals(Board.player.statusText);
            }
        }, 8000));
        // The attack frame is checked only after the status text. By then the still-standing
        // attack has begun.
        assertTrue(BotClient.waitSent(ActionSender.ATTACK, new int[] {0, 1}, 2000));
        BotClient.pick("Tắt Tự Động Đánh Khi Player Đứng Yên");

        BotClient.pick("Tự Động Bơm HP, MP");
        BotClient.tap(GameApplet.width - 10, GameApplet.height - 30); // a tap beside the menu: the form still takes keys
        BotClient.pick("Click Để Thiết Lập HP, MP");
        // 99 and 100 are the HP and MP percentages. c_ and e_ later expect this pair in the save.
        BotClient.fill(new String[] {"99", "100"});
        BotClient.pick("Bật Tự Động Bơm 99% HP, 100% MP");
        assertTrue("HP and MP potions used", Harness.waitFor(new Harness.Condition() {
            public boolean holds() {
                // Fewer than 10 of items 0 and 3 is taken as proof that both potions were used.
                return BotClient.item(0).quantity < 10 && BotClient.item(3).quantity < 10;
            }
        }, 8000));
        // The wait is up to 40 s because the first kind must run out before a USE starting 0, 1
        // appears.
        assertTrue("the small HP potions used up, the next kind", BotClient.waitSent(ActionSender.USE, new int[] {0, 1}, 40000));
        BotClient.pick("Tắt Tự Động Bơm");
        BotClient.pick("Quay Lại Menu Chính");

        BotClient.pick("Tự Động Hồi Sinh");
        BotClient.pick("Về Làng");
        server.GameServer.hit = 1000; // the next hit kills
        assertTrue("asks to revive in the village", BotClient.waitSent(ActionSender.CODE, new int[] {0}, 6000));
        // hit goes back to 25 at once, so later hits leave the revived player alive.
        server.GameServer.hit = 25;
        assertTrue("alive again", Harness.waitFor(new Harness.Condition() {
            public boolean holds() {
                // Alive means a status other than 4 and HP above zero, the same test used after
                // the box revive.
                return Board.player.status != 4 && Board.player.hp > 0;
            }
        }, 5000));
        BotClient.chat("*"); // entering the world again closed the menu
        BotClient.pick("Tự Động Hồi Sinh");
        BotClient.pick("Tắt Về Làng");
        BotClient.pick("Quay Lại Menu Chính");

        // the bot's revive off: the revive question is a box whose Ok (fire) revives
        BotClient.closeAll();
        server.GameServer.hit = 1000;
        assertTrue("asked to revive", Harness.waitFor(new Harness.Condition() {
            public boolean holds() {
                return Board.player.status == 4 && GameApplet.activeDialog != null;
            }
        }, 6000));
        // hit goes back to normal before Ok, so the player is not killed again right after
        // reviving.
        server.GameServer.hit = 25;
        BotClient.press(-5);
        assertTrue("revived by the box", Harness.waitFor(new Harness.Condition() {
            public boolean holds() {
                return Board.player.status != 4 && Board.player.hp > 0;
            }
        }, 5000));
    }

    /** The periodic jobs: medal materials closed on entry, mount, sacred fire, pet food, follow & focus, re-login. */
    @Test
    public void b_periodicJobsRun() throws Exception {
        // the bag: "Ngựa trắng" 32, "Lửa thiêng" 30, "Bình dầu" 31, gear "Giáp da" 40
        BotClient.chat("*");
        BotClient.pick("Tự Động Lên Ngựa");
        BotClient.pick("Click Để Chọn Loại Ngựa");
        BotClient.pick("Ngựa Trắng");
        BotClient.pick("Bật Tự Động Lên Ngựa Trắng");
        assertTrue("mounts the white horse", BotClient.waitSent(ActionSender.USE, new int[] {0, 32}, 5000));
        // The 2.5 s span covers another mount check. A second USE would mean the bot did not see
        // the player riding.
        Thread.sleep(2500); // another mount check
        assertEquals("once: the player rides", 1, BotClient.count(ActionSender.USE, new int[] {0, 32}));
        BotClient.pick("Tắt Tự Động Lên");
        BotClient.pick("Quay Lại Menu Chính");

        BotClient.pick("Bật Tự Động Đốt Lửa Thiêng");
        assertTrue("lights the sacred fire", BotClient.waitSent(ActionSender.USE, new int[] {0, 30}, 9000));
        // This is checked without waiting, so the oil's USE must already be out by the time the
        // fire's is seen.
        assertTrue("and its oil", BotClient.sent(ActionSender.USE, new int[] {0, 31}));
        BotClient.pick("Tắt Tự Động Đốt Lửa Thiêng");

        BotClient.pick("Tự Động Cho Pet Ăn");
        BotClient.pick("Bật Tự Động Cho Pet Ăn");
        assertTrue("the pet is fed the armour", Harness.waitFor(new Harness.Condition() {
            public boolean holds() {
                return "Thú cưng đã no".equals(Board.renderer.chatText);
            }
        }, 8000));
        assertTrue("the armour (40) to the pet (50)", BotClient.sent(ActionSender.PET_FEED, new int[] {0, 40, 0, 50}));
        // the game menu answers between the rounds, and the feeding ends at the pet's power (250000)
        server.GameServer.hit = 0; // the player outlives the rounds
        BotClient.closeAll();
        // Two rounds pass before the game menu is opened, so the menu comes up between rounds.
        assertTrue("a round asks the pet's power", BotClient.waitCount(ActionSender.PAIR, new int[] {0, 50}, 2, 10000));
        // The left soft key opens the game menu over the bot's work.
        BotClient.press(-6);
        assertTrue("the game menu", GameApplet.activeDialog instanceof CmdListMenu);
        BotClient.closeAll();
        assertTrue("power reached", BotClient.waitCount(ActionSender.PAIR, new int[] {0, 50}, 4, 15000));
        // An empty prefix counts every PET_FEED frame so far.
        int fed = BotClient.count(ActionSender.PET_FEED, new int[0]);
        // The fifth round must add no PET_FEED once the power has been reached.
        assertTrue("fed no more", BotClient.waitCount(ActionSender.PAIR, new int[] {0, 50}, 5, 10000));
        assertEquals(fed, BotClient.count(ActionSender.PET_FEED, new int[0]));
        server.GameServer.hit = 25;
        BotClient.chat("*");
        BotClient.pick("Tự Động Cho Pet Ăn");
        BotClient.pick("Tắt Tự Động Cho Pet Ăn");
        BotClient.pick("Quay Lại Menu Chính");

        BotClient.pick("Auto Follow & Focus");
        BotClient.pick("Bật Tấn Công Đối Tượng Boss & Quái");
        BotClient.pick("Nhập Tên Để Follow & Focus");
        BotClient.fill(new String[] {"Quái 2"});
        // Attacks are counted only from when focus is turned on.
        BotClient.forget();
        BotClient.pick("Bật--Follow & Focus");
        assertTrue("focused on Quái 2", Harness.waitFor(new Harness.Condition() {
            public boolean holds() {
                return "Quái 2".equals(Board.target.name);
            }
        }, 3000));
        assertTrue("and attacks it", BotClient.waitCount(ActionSender.ATTACK, new int[] {0, 2}, 4, 8000)); // 3 hits kill it: the 4th after it comes back
        BotClient.pick("Tắt--Follow & Focus");
        BotClient.pick("Quay Lại Menu Chính");

        BotClient.pick("Bật Auto Đăng Nhập");
        BotClient.forget();
        // A new login replaces the player object, so a different reference shows the login ran
        // again.
        final MoveState before = Board.player;
        // The screen and the counter change together under the class lock, so no frame of the loop
        // sees only one of them.
        synchronized (GameApplet.class) {
            GameApplet.screenState = GameApplet.loginPanel; // out of the game
            Field counter = GameAutoTool.class.getDeclaredField("skillCounter");
            counter.setAccessible(true);
            counter.setInt(null, 14); // 14 checks outside the game have passed
        }
        assertTrue("logged in again", Harness.waitFor(new Harness.Condition() {
            public boolean holds() {
                return Board.player != before && GameApplet.screenState == GameApplet.overlayPanel;
            }
        }, 8000));
        // Materials 0 to 5 give six frames, each of which must appear within 3 s.
        for (int i = 0; i <= 5; i++)
            assertTrue("entering the game, medal material " + i + " closed",
                    BotClient.waitSent(ActionSender.ACTION, new int[] {0xff, 0x83, 0x83, i}, 3000));
        BotClient.chat("*");
        BotClient.pick("Tắt Auto Đăng Nhập");
    }

    /** The HP/MP percentages typed in the bot menu are kept in "DuLieuGame" and read back on entering the game. */
    @Test
    public void c_settingsAreSavedAndReadBack() throws Exception {
        // This depends on a_ having saved 99 and 100 through the bot menu.
        int[] saved = SaveDataManager.loadIntPair();
        assertEquals(99, saved[0]);
        assertEquals(100, saved[1]);
        synchronized (GameApplet.class) {
            // The fields are set to other values, so the check below can only pass if the saved
            // pair was read back.
            GameAutoTool.searchRadius = 70; // a fresh start's defaults
            GameAutoTool.attackRadius = 50;
            ActionSender.getInstance().sendMode((byte) 1); // another zone: the game is entered again
        }
        assertTrue("read back", Harness.waitFor(new Harness.Condition() {
            public boolean holds() {
                return GameAutoTool.searchRadius == 99 && GameAutoTool.attackRadius == 100;
            }
        }, 8000));

        BotClient.chat("*");
        BotClient.pick("Chọn Khu Để UP");
        BotClient.pick("Click Để Nhập Khu Muốn UP");
        BotClient.fill(new String[] {"3"});
        // e_ relies on this 3 staying through refused input.
        assertEquals(3, GameAutoTool.lastTargetState);
    }

    /** The server's texts: gem confirm and the out-of notices, a zone notice, the revive prompt, the chest password, a disconnect. */
    @Test
    public void d_serverTextsAreAnswered() throws Exception {
        BotClient.chat("*");
        BotClient.pick("Tự Động Hồi Sinh");
        BotClient.pick("Bật Hồi Sinh Bằng Ngọc");
        BotClient.pick("Quay Lại Menu Chính");
        BotClient.pick("Chọn Khu Để UP");
        BotClient.pick("Click Để chọn Ngọc");
        BotClient.pick("Bật Auto Khu 2");
        BotClient.serverSends(ServerMessages.TEXT, BotClient.text(0, "Hồi sinh mất 1 ngọc?"));
        BotClient.pick("Click Để Chọn Đồng Tiền Tyche");
        BotClient.serverSends(ServerMessages.TEXT, BotClient.text(0, "Cần 5 ngọc?"));
        // The 5-gem text arrived while zone 2 was set to gems. It has turned zone 2 off and the
        // least crowded zone on.
        assertFalse("zone 2 off", GameAutoTool.petAlertOn);
        assertTrue("least crowded zone on", SlotSelector.enabled);
        BotClient.pick("Auto Chọn Khu Ít Người"); // off again
        assertTrue("gem confirmed", BotClient.waitSent(ActionSender.ACTION, new int[] {0x16, 0x40, 0x90, 1}, 3000));
        assertTrue("out of gems: gem revive off", Harness.waitFor(new Harness.Condition() {
            public boolean holds() {
                return !GameAutoTool.gemReviveAlert;
            }
        }, 5000));
        // The user is told in the message log that gem revive was turned off.
        assertTrue("and the user told", Board.messageLog.toString().indexOf("Tự Động Hồi Sinh Bằng Ngọc Đã Tắt") >= 0);

        BotClient.chat("*");
        BotClient.pick("Tự Động Vào Làng Phủ Sương");
        BotClient.pick("Bật Tự Động Vào Làng Phủ Sương");
        BotClient.serverSends(ServerMessages.TEXT, BotClient.text(1, "Bạn đã hết vé vào làng phủ sương"));
        // A kind 1 text saying the tickets are gone turns the village run off.
        assertFalse("village off", AreaRouteController.noticeSent);

        synchronized (GameApplet.class) {
            ActionSender.getInstance().sendMode((byte) Channels.activeChannel); // the zone the player is in
        }
        assertTrue("'already here' closes the dialog", Harness.waitFor(new Harness.Condition() {
            public boolean holds() {
                return GameApplet.activeDialog == null;
            }
        }, 5000));

        BotClient.chat("*");
        BotClient.pick("Tự Động Hồi Sinh");
        BotClient.pick("Bật Hồi Sinh Bằng Vật Phẩm");
        BotClient.serverSends(ServerMessages.TEXT, BotClient.text(0, "Bạn có muốn hồi sinh tại chỗ không ?"));
        // This is checked without waiting: serverSends runs the handler on this thread, so the
        // answer is already made.
        assertNull("revive prompt closed", GameApplet.activeDialog);

        // the player walks up to the storekeeper "Thủ kho" and opens his menu (fire): the chest's password
        BotClient.closeAll();
        BotClient.walkTo(BotClient.sprite("Thủ kho"));
        BotClient.press(-5);
        assertTrue("asked for the password", Harness.waitFor(new Harness.Condition() {
            public boolean holds() {
                return GameAutoTool.passwordChecked;
            }
        }, 5000));
        // The dialog must already be answered once passwordChecked is set.
        assertNull("password dialog answered", GameApplet.activeDialog);
        assertTrue("password sent", Harness.waitFor(new Harness.Condition() {
            public boolean holds() {
                return "Đã gửi 1 dòng".equals(Board.renderer.chatText);
            }
        }, 5000));

        BotClient.serverSends(ServerMessages.TEXT, BotClient.text(0, "Bạn bị mất kết nối"));
        // The handler ran on this thread, so these three checks need no wait.
        assertFalse("session dropped", ClientRegistry.active);
        assertTrue("told to log in", GameApplet.activeDialog instanceof CmdListMenu);
        assertSame("on the login screen", GameApplet.loginPanel, GameApplet.screenState);
        BotClient.closeAll();
        // The test logs in again so that the next test starts in the world.
        BotClient.login("hiep", "pw");
    }

    /** The bot menu's typed input: zones 2 and 6 and words are refused, a bad HP/MP value keeps the saved pair. */
    @Test
    public void e_typedInputIsChecked() throws Exception {
        BotClient.chat("*");
        BotClient.pick("Chọn Khu Để UP");
        // Zones 2 and 6 are refused, and "ba" is not a number.
        String[] refused = {"2", "6", "ba"};
        for (int i = 0; i < refused.length; i++) {
            BotClient.pick("Click Để Nhập Khu Muốn UP");
            BotClient.fill(new String[] {refused[i]});
            // The 3 set in c_ must stay after each refused value.
            assertEquals(refused[i], 3, GameAutoTool.lastTargetState);
            assertTrue("told why", GameApplet.activeDialog instanceof CmdListMenu);
            BotClient.press(-5);
            assertTrue("OK closes the message", GameApplet.activeDialog == null);
            // The message closed the menu, so the menu is reopened for the next value.
            BotClient.chat("*");
            BotClient.pick("Chọn Khu Để UP");
        }
        BotClient.chat("*");
        BotClient.pick("Tự Động Bơm HP, MP");
        BotClient.pick("Click Để Thiết Lập HP, MP");
        // "năm" is not a number, so the pair saved in a_ must stay.
        BotClient.fill(new String[] {"80", "năm"});
        assertEquals("saved pair kept", 99, SaveDataManager.loadIntPair()[0]);
        assertTrue("the form stays", GameApplet.pendingDialog instanceof InputHandler);
    }

    /** The revive menu's item-and-gold row, while only gold revive is on, turns both off as its label says. */
    @Test
    public void f_theItemAndGoldReviveRowTurnsBothOff() throws Exception {
        BotClient.chat("*");
        BotClient.pick("Tự Động Hồi Sinh");
        // These two steps reach a known state, whatever earlier tests left: item revive off and
        // gold revive on.
        if (GameAutoTool.autoReviveEnabled)
            BotClient.pick("Và Vàng");
        if (!GameAutoTool.goldReviveAlert)
            BotClient.pick("Bằng Vàng");
        assertTrue("only gold revive on", GameAutoTool.goldReviveAlert && !GameAutoTool.autoReviveEnabled);
        BotClient.pick("Tắt Hồi Sinh Bằng Vật Phẩm Và Vàng");
        assertFalse("item revive off", GameAutoTool.autoReviveEnabled);
        assertFalse("gold revive off", GameAutoTool.goldReviveAlert);
    }
}
