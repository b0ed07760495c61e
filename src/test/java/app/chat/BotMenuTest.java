package app.chat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import javax.microedition.lcdui.Image;

import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;

import b.com.silverknight.TemMidlet;
import harness.Harness;

/** The bot menu and its forms, the settings read back, the bot HUD. */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class BotMenuTest {
    /**
     * Client.login skips the login form when the game is already ready, so the test classes in one
     * run share a single session.
     */
    @BeforeClass
    public static void start() throws Exception {
        Client.login();
    }

    /** The title of the popup menu on screen. */
    static String title() throws Exception {
        // Reads MenuLayout's private field by reflection, so renaming "title" fails here at run
        // time, not at compile time.
        java.lang.reflect.Field f = MenuLayout.class.getDeclaredField("title");
        f.setAccessible(true);
        return (String) f.get(Game.dialogs);
    }

    /**
     * Methods run in name order (a_, b_, c_), and each one starts from the state the one before it
     * left.
     */
    @Test
    public void a_hudButtonOpensTheMenuAndItsEntriesTheOtherMenus() throws Exception {
        // the 24 px HUD button at (40, 75), tapped in its middle
        Client.tap(52, 87);
        assertTrue(Game.dialogs.visible);
        assertEquals("Menu", title());
        // each entry that leads on, and the menu it opens
        int[][] steps = {{1, 1}, {1, 2}, {1, 3}, {7, 2}, {1, 4}, {4, 1}, {1, 8}, {1, 9}, {9, 3}, {1, 10}, {1, 11}, {1, 12}, {13, 2}};
        // titles[i] is the title expected after steps[i], so the two arrays must keep the same
        // length and order.
        String[] titles = {"Menu Auto Hồi Sinh", "Menu Auto Bơm HP, MP", "Menu Chọn Khu Để UP", "Menu Chọn Khu Nhanh",
            "Menu Lên Ngựa", "Menu Chọn Loại Ngựa", "Chọn Map Muốn Di Chuyển", "Menu Follow & Focus Vào Đối Tượng",
            "Menu Chọn Tên Boss", "Menu Làng Phủ Sương", "Menu Cho Pet Ăn", "Menu GoBack & Target", "Menu Chọn Map Target"};
        for (int i = 0; i < steps.length; i++) {
            chatMaxLength.getInstance().onCommand(steps[i][0], steps[i][1]);
            assertEquals(titles[i], title());
        }
        // the black horse, then auto mount on
        chatMaxLength.getInstance().onCommand(5, 4);
        chatMaxLength.getInstance().onCommand(4, 0);
        assertEquals(4, GameAutomation.mountType);
        assertTrue(GameAutomation.autoMount);
        // The same command a second time, so auto mount, switched on above, does not stay on for
        // the later tests.
        chatMaxLength.getInstance().onCommand(4, 0);
        // Closes the popup and lets two frames run, so the next test starts with no menu on
        // screen.
        Game.dialogs.resetState();
        Client.frames(2);
    }

    @Test
    public void b_hpMpAndHotkeysAreReadBackOnEnteringTheGame() throws Exception {
        // (3, 1) must open the HP/MP form, or the cast below throws ClassCastException.
        chatMaxLength.getInstance().onCommand(3, 1);
        ZoneEntryTask form = (ZoneEntryTask) Game.activeInputDialog;
        // The first field feeds GameAutomation.attackRange and the second detectRange, as the wait
        // below checks (45 and 35).
        form.chatLog[0].setText("45");
        form.chatLog[1].setText("35");
        form.onCommand(0, 0);
        Game.dialogs.resetState();
        // a hotkey saved by an earlier run: skill 3 (learned) on the first key
        Settings2 key = new Settings2();
        key.shortValue = 3;
        key.byteValue = 1;
        // Skill 3 is marked learned before the hotkey is saved.
        Game.validKeys[3] = 1;
        Game.hotkeys[0][0] = key;
        SaveManager.saveHotkeys();
        // The values in memory are cleared or changed first, so the checks below pass only if the
        // values are read back from storage on entering the game.
        Game.hotkeys[0][0] = null;
        GameAutomation.attackRange = 70;
        GameAutomation.detectRange = 50;
        // entering the game again (another zone)
        PacketSender.getInstance().sendChoice((byte) (Game.getZone() % 4));
        assertTrue(Harness.waitFor(new Harness.Condition() {
            public boolean holds() {
                return GameAutomation.attackRange == 45 && GameAutomation.detectRange == 35;
            }
        }, 5000));
        assertEquals(3, Game.hotkeys[0][0].shortValue);
        assertEquals(1, Game.hotkeys[0][0].byteValue);
    }

    /**
     * Draws one whole frame into an off-screen image and returns its pixels row by row, so (x, y)
     * is at y * screenWidth + x.
     */
    static int[] paint() throws Exception {
        Image image = Image.createImage(Game.screenWidth, Game.screenHeight);
        TemMidlet.canvas.paint(image.getGraphics());
        int[] rgb = new int[Game.screenWidth * Game.screenHeight];
        image.getRGB(rgb, 0, Game.screenWidth, 0, 0, Game.screenWidth, Game.screenHeight);
        return rgb;
    }

    /** Pixels in the HUD's uptime and connection rows (left of the own character). */
    static int rowPixels(int[] rgb) {
        // Counts the pixels in x 5..69, y 50..74 (65 × 25 = 1625) whose colour, with alpha masked
        // off, is not 0x1E3A14.
        int n = 0;
        for (int y = 50; y < 75; y++) {
            for (int x = 5; x < 70; x++) {
                if ((rgb[y * Game.screenWidth + x] & 0xFFFFFF) != 0x1E3A14) {
                    n++;
                }
            }
        }
        return n;
    }

    /** Pure green pixels: the rings round the saved spot (and the HUD's green text). */
    static int ringPixels(int[] rgb) {
        int n = 0;
        for (int i = 0; i < rgb.length; i++) {
            int c = rgb[i] & 0xFFFFFF;
            // Red and blue are zero and the pixel is not black, so any green level counts: both
            // 0x00FF00 and 0x008000 do.
            if (c != 0 && (c & 0xFF00FF) == 0) {
                n++;
            }
        }
        return n;
    }

    @Test
    public void c_infoTogglesTheHudRowsAndAZoneModeDrawsTheSpotRings() throws Exception {
        // The rows must be on at the start, because "info" flips them.
        assertTrue(OverlayRenderer.rebuildMenu);
        int on = rowPixels(paint());
        CommandHandler.handleCommand("info");
        // Turning the rows off must remove at least 50 pixels.
        assertTrue(rowPixels(paint()) < on - 50);
        // with the rows off, green is only the date and the name line; the rings add far more
        int off = ringPixels(paint());
        BotTest.pick(7, 1);
        assertTrue(ringPixels(paint()) > off + 200);
        // The second pick of (7, 1) turns the zone mode off again, and the "info" after it puts
        // the rows back.
        BotTest.pick(7, 1);
        CommandHandler.handleCommand("info");
    }
}
