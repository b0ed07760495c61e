/*
 * Exercises the auto-play bot end to end. The class logs in once and turns monster hits off. Each
 * test closes any menu, waits for world frames to settle, flips bot options through
 * AutoMenu.dispatchMenu, and waits on static game state for the bot's effect. Waits poll with an 8
 * s limit. waitRounds and direct writes to GameMain.tickCount bring the bot's periodic rounds on
 * without sleeping through them. Helpers read chat tabs, actors by name, item counts and painted
 * pixels, and use reflection on private fields. Tests share all state, and many pick an option a
 * second time to switch it back off.
 */
package app.chat5;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.BeforeClass;
import org.junit.Test;

import harness.Harness;

/** The auto-play bot's jobs, each from the logged-in client against the stand-in server. */
public class BotTest {
    /**
     * Runs once for the class; every test shares this logged-in session and its server.
     */
    @BeforeClass
    public static void startAndLogIn() throws Exception {
        Phone.logIn();
        // no monster hits unless a test asks: a dead player's revive question holds the keys
        server.GameServer.hit = 0;
    }

    /**
     * Shorthand for the bot's menu object, fetched again on each use.
     */
    static AutoMenu menu() {
        return AutoMenu.getChatCommand();
    }

    /**
     * Every wait built on this helper gives up after 8000 ms.
     */
    static boolean waitFor(Harness.Condition c) throws Exception {
        return Harness.waitFor(c, 8000);
    }

    /** The text of a chat tab, spaces dropped (the lines are wrapped). */
    static String tabText(String name) {
        // A tab that is not found gives an empty string, because the loop's tab != null check
        // stops it at once.
        ChatSender tab = GameMain.chat.findTab(name);
        StringBuffer b = new StringBuffer();
        for (int i = 0; tab != null && i < tab.vecDetail.size(); i++) b.append(((LabeledValue) tab.vecDetail.get(i)).label);
        // Spaces are removed because line wrapping splits the text across labels. The Admin checks
        // therefore match against space-free strings.
        return b.toString().replace(" ", "");
    }

    static ButtonState actor(String name) {
        // Searches AppContext.monsters by exact name; the first match wins and null means none.
        // near handles null, but callers that read actor(...).hp would throw on it.
        for (int i = 0; i < AppContext.monsters.size(); i++) {
            ButtonState b = (ButtonState) AppContext.monsters.get(i);
            if (name.equals(b.name)) return b;
        }
        return null;
    }

    static void press(final int key) throws Exception {
        // Waits until the key's flag in GameMain.keyPressed is cleared, meaning the game has taken
        // the press. Only then does the next step run.
        GameMain.pressKey(key);
        assertTrue("key taken", waitFor(new Harness.Condition() {
            public boolean holds() {
                return !GameMain.keyPressed[key];
            }
        }));
    }

    static void closeMenu() {
        // Hides the menu rather than dropping it; a null menu is left alone.
        if (GameMain.menu != null) GameMain.menu.visible = false;
    }

    @Test
    public void fastLoopRevivesTheDeadPlayerAndAttacksWhenIdle() throws Exception {
        closeMenu();
        settle();
        // Menu 1, entry 6 switches idle attack on; the same pick later in this test switches it
        // off.
        menu().dispatchMenu(1, 6);
        assertTrue(AutoPlayBot.autoIdleAttack);
        closeMenu();
        assertTrue("standing", waitFor(new Harness.Condition() {
            public boolean holds() {
                // Standing means state 0 with no path, and Quái 0 must be alive for there to be
                // something to hit.
                return AppContext.player.state == 0 && AppContext.player.path == null && actor("Quái 0").hp > 0;
            }
        }));
        // hp is taken after the wait, so only a hit landed after the target is set can lower it.
        final int hp = actor("Quái 0").hp;
        AppContext.target = actor("Quái 0");
        AutoPlayBot.idleStep = 3;
        assertTrue("hit when idle", waitFor(new Harness.Condition() {
            public boolean holds() {
                return actor("Quái 0").hp < hp;
            }
        }));
        // The repeated pick turns idle attack off. Menu 2, entry 1 then switches on both revive
        // options that the assertion checks.
        menu().dispatchMenu(1, 6);
        menu().dispatchMenu(2, 1);
        assertTrue(AutoPlayBot.autoReviveBase && AutoPlayBot.autoReviveHere);
        // Hits of 500 kill the player; the wait below reads state 4 as dead.
        server.GameServer.hit = 500;
        assertTrue("dead", waitFor(new Harness.Condition() {
            public boolean holds() {
                return AppContext.player.state == 4;
            }
        }));
        // Hits go back to 0 at once, so the player is not killed again after the revive.
        server.GameServer.hit = 0;
        assertTrue("revived", waitFor(new Harness.Condition() {
            public boolean holds() {
                return AppContext.player.state == 0 && ((GameState2) AppContext.player).hp > 0;
            }
        }));
        // The same pick switches both revive options off again.
        menu().dispatchMenu(2, 1);
        closeMenu();
    }

    /**
     * Reads a declared field through reflection, private ones included; pass null as o for a
     * static field.
     */
    static Object field(Class c, Object o, String name) throws Exception {
        java.lang.reflect.Field f = c.getDeclaredField(name);
        f.setAccessible(true);
        return f.get(o);
    }

    /**
     * Sets a static int field through reflection; the null target means only static fields work
     * here.
     */
    static void setField(Class c, String name, int value) throws Exception {
        java.lang.reflect.Field f = c.getDeclaredField(name);
        f.setAccessible(true);
        f.setInt(null, value);
    }

    static boolean menuTitled(final String title) throws Exception {
        return waitFor(new Harness.Condition() {
            public boolean holds() throws Exception {
                // MenuLayout's title field is read through reflection on each poll. A null or
                // hidden menu fails the match.
                return GameMain.menu != null && GameMain.menu.visible && title.equals(field(MenuLayout.class, GameMain.menu, "title"));
            }
        });
    }

    /** Lit pixels in a band of the painted screen. */
    static int litPixels(int y0, int y1) {
        // Renders a whole frame into an off-screen image but reads only rows y0 to y1 - 1. It
        // counts pixels whose RGB, with alpha ignored, is not black; rows 54 to 74, for example,
        // read 20 rows of screenWidth values.
        javax.microedition.lcdui.Image img = javax.microedition.lcdui.Image.createImage(GameMain.screenWidth, GameMain.screenHeight);
        GameMain.render(new Canvas(img.getGraphics()));
        int[] rgb = new int[GameMain.screenWidth * (y1 - y0)];
        img.getRGB(rgb, 0, GameMain.screenWidth, 0, y0, GameMain.screenWidth, y1 - y0);
        int n = 0;
        for (int i = 0; i < rgb.length; i++) if ((rgb[i] & 0xffffff) != 0) n++;
        return n;
    }

    @Test
    public void periodicJobsSendMaterialsFeedThePetAndLogInAgain() throws Exception {
        closeMenu();
        settle();
        // The bot posts its line in the Admin tab when it sends the materials at world entry; the
        // test waits for that text.
        assertTrue("materials closed at the world entry", waitFor(new Harness.Condition() {
            public boolean holds() {
                return tabText("Admin").indexOf("TựĐóngNguyênLiệuMềĐay") >= 0;
            }
        }));
        // Menu 12, entry 0 switches pet feeding on.
        menu().dispatchMenu(12, 0);
        assertTrue(AutoPlayBot.autoFeedPet);
        // A fresh LineItem clears the last message, so only a message arriving later can match.
        AppContext.lastMessage = new LineItem();
        // Moves tickCount to the last five ticks of its hundred, so the next multiple of 100 comes
        // within five ticks. For example, 1234 becomes 1295, and 1300 is next.
        GameMain.tickCount = GameMain.tickCount / 100 * 100 + 95;
        assertTrue("pet fed", waitFor(new Harness.Condition() {
            public boolean holds() {
                return "Thú cưng đã no".equals(AppContext.lastMessage.text);
            }
        }));
        // fed round by round until its power (asked of the server each round) is reached, then no more
        assertTrue("power reached", Harness.waitFor(new Harness.Condition() {
            // polls lives in the anonymous class and counts calls. Every tenth poll brings the
            // hundred-tick boundary on again, so feeding rounds keep coming for up to 15 s.
            int polls;
            public boolean holds() {
                if (++polls % 10 == 0) GameMain.tickCount = GameMain.tickCount / 100 * 100 + 95;
                return AutoPlayBot.petPoints >= 250000;
            }
        }, 15000));
        AppContext.lastMessage = new LineItem();
        GameMain.tickCount = GameMain.tickCount / 100 * 100 + 95;
        // A round is brought on and 1.5 s pass; with the power reached, no fed message may appear.
        Thread.sleep(1500);
        assertTrue("not fed again", !"Thú cưng đã no".equals(AppContext.lastMessage.text));
        // The same pick switches pet feeding off; menu 1, entry 5 then switches auto login on.
        menu().dispatchMenu(12, 0);
        menu().dispatchMenu(1, 5);
        assertTrue(AutoPlayBot.autoLogin);
        closeMenu();
        // worlds counts world entries; it is kept here to prove that exactly one more entry
        // happens.
        final int worlds = MessageHandler.worlds;
        // Closing the session's connection drops the client, which the bot's auto login must undo.
        Engine.getSession().connection.close();
        // loginWaitCount is private, so it is preset through setField before waiting for the new
        // world.
        setField(AutoPlayBot.class, "loginWaitCount", 14);
        assertTrue("logged in again", waitFor(new Harness.Condition() {
            public boolean holds() {
                return MessageHandler.worlds > worlds && GameMain.isDrawable();
            }
        }));
        // the drop's 30 s brought on: the bot's login has ended it, no second login
        GameState.requestDeadline = Clock.now();
        // 40 frames give the client's own retry time to act; the count must still have grown by
        // exactly one.
        Phone.frames(40);
        assertEquals("one login", worlds + 1, MessageHandler.worlds);
        // Auto login off. Menu 8, entry 13 and menu 7, entry 1 then pick zone 3 and stay-in-area,
        // as the assertion checks.
        menu().dispatchMenu(1, 5);
        menu().dispatchMenu(8, 13);
        menu().dispatchMenu(7, 1);
        assertTrue(AutoPlayBot.autoStayInArea && AutoPlayBot.savedZoneIndex == 3);
        closeMenu();
        // waitRounds drives the 50-tick rounds until the map index reads 3.
        assertTrue("zone 3 held", waitRounds(new Harness.Condition() {
            public boolean holds() {
                return GameConstants.getMapIndex() == 3;
            }
        }));
        // Stay-in-area off. The next three picks end with mounting and fire items on, as the
        // assertion checks.
        menu().dispatchMenu(7, 1);
        menu().dispatchMenu(5, 0);
        menu().dispatchMenu(4, 0);
        menu().dispatchMenu(1, 7);
        assertTrue(AutoPlayBot.autoMount && AutoPlayBot.autoFireItems);
        closeMenu();
        // Moves tickCount to 145 past its multiple of 150, so the next multiple comes within five
        // ticks. For example, 1000 becomes 1045, and 1050 is next.
        GameMain.tickCount = GameMain.tickCount / 150 * 150 + 145;
        assertTrue("mounted and the sacred fire lit", waitFor(new Harness.Condition() {
            public boolean holds() {
                // count gives -1 for an item not registered, so count(32) <= 0 accepts it used up
                // or gone. Items 30 and 31 must be below 5, and a mount must be set.
                return count(32) <= 0 && count(30) < 5 && count(31) < 5 && AppContext.player.mountId != -1;
            }
        }));
        // The same picks switch mounting and fire items off.
        menu().dispatchMenu(4, 0);
        menu().dispatchMenu(1, 7);
        closeMenu();
    }

    static int count(int item) {
        // Returns -1 when EntryRegistry has no entry for the item, otherwise its count.
        EntryRegistry e = EntryRegistry.find(item);
        return e == null ? -1 : e.count;
    }

    @Test
    public void serverTextsSwitchRevivesOffAndAnswerTheQuestion() throws Exception {
        closeMenu();
        settle();
        // Menu 2, entry 3 switches gem revive on.
        menu().dispatchMenu(2, 3);
        assertTrue(AutoPlayBot.autoReviveGem);
        // The prompt sent with these values brings a server text back. The wait expects that text
        // to switch gem revive off and to show in the Admin tab.
        ChatConnection.getSender().sendPrompt((short) 5696, (byte) -112, (byte) 1);
        assertTrue("gem revive off", waitFor(new Harness.Condition() {
            public boolean holds() {
                return !AutoPlayBot.autoReviveGem && tabText("Admin").indexOf("HồiSinhBằngNgọc!") >= 0;
            }
        }));
        // the revive question answered by the text hook alone (revive-here on, the loop's gem revive off)
        assertTrue(AutoPlayBot.autoReviveHere && !AutoPlayBot.autoReviveBase);
        // Hits of 500 kill the player. With only revive-here on, the revive has to come from the
        // text hook.
        server.GameServer.hit = 500;
        assertTrue("dead", waitFor(new Harness.Condition() {
            public boolean holds() {
                return AppContext.player.state == 4;
            }
        }));
        server.GameServer.hit = 0;
        assertTrue("question answered", waitFor(new Harness.Condition() {
            public boolean holds() {
                return AppContext.player.state == 0 && ((GameState2) AppContext.player).hp > 0;
            }
        }));
        // sendMode 2 brings the chest password question, which sets the bot's passwordPrompt flag.
        ChatConnection.getConnection().sendMode((byte) 2);
        assertTrue("chest password asked", waitFor(new Harness.Condition() {
            public boolean holds() {
                return AutoPlayBot.passwordPrompt;
            }
        }));
        // its form, cancelled; with the bot's auto-login on, the bot answers it with the saved password
        Phone.backToWorld();
        // Auto login on, so the second question is answered by the bot instead of being left to
        // the form.
        menu().dispatchMenu(1, 5);
        assertTrue(AutoPlayBot.autoLogin);
        // Set to null rather than a fresh LineItem, so the condition tests for null before reading
        // text.
        AppContext.lastMessage = null;
        ChatConnection.getConnection().sendMode((byte) 2);
        assertTrue("answered", waitFor(new Harness.Condition() {
            public boolean holds() {
                return AppContext.lastMessage != null && AppContext.lastMessage.text.startsWith("Đã gửi 1 dòng");
            }
        }));
        // The bot's answer leaves no dialog pending.
        assertTrue(GameMain.pendingDialog == null);
        // Auto login off again.
        menu().dispatchMenu(1, 5);
        closeMenu();
    }

    @Test
    public void hpMpDialogFromTheMenuIsSavedAndReadBackAtTheNextLogin() throws Exception {
        closeMenu();
        settle();
        // the HUD button, then rows picked by keys; the values typed
        Phone.tap(50, 85);
        assertTrue("bot menu", menuTitled("Menu"));
        // Two downs and fire pick the third row, the hp/mp sub-menu.
        Phone.press(-2);
        Phone.press(-2);
        Phone.press(-5);
        assertTrue("hp mp menu", menuTitled("Menu Auto Bơm HP, MP"));
        // One down and fire on the sub-menu's second row open the value dialog.
        Phone.press(-2);
        Phone.press(-5);
        assertTrue("dialog", waitFor(new Harness.Condition() {
            public boolean holds() {
                return GameMain.pendingDialog instanceof ChatCommandHandler;
            }
        }));
        // Each field gets a -8 press and then the typed value. Down moves to the second field, and
        // fire saves both.
        Phone.press(-8);
        Phone.type("40");
        Phone.press(-2);
        Phone.press(-8);
        Phone.type("30");
        Phone.press(-5);
        assertTrue(GameMain.pendingDialog == null);
        assertEquals(40, AutoPlayBot.hpThreshold);
        // loadIntPair reads the saved pair; index 1 holds the second value typed, 30.
        assertEquals(30, HotkeyStore.loadIntPair()[1]);
        // Both thresholds are zeroed, so the wait below can only pass if the saved values are read
        // back.
        AutoPlayBot.hpThreshold = AutoPlayBot.mpThreshold = 0;
        // handleEvent(0, 0) on a new ChatMenuScreen is expected to load the saved pair back into
        // the bot.
        new ChatMenuScreen().handleEvent(0, 0);
        assertTrue("read back", waitFor(new Harness.Condition() {
            public boolean holds() {
                return AutoPlayBot.hpThreshold == 40 && AutoPlayBot.mpThreshold == 30;
            }
        }));
    }

    @Test
    public void hudRowsFollowInfoAndTheToggleButtonOpensTheMenu() throws Exception {
        closeMenu();
        settle();
        // With ready true, the lit pixel count in rows 54 to 73 becomes the baseline.
        StatusOverlay.ready = true;
        int shown = litPixels(54, 74);
        ChatSender tab = new ChatSender("cmd", (byte) 0);
        tab.input.setText("info");
        // The info command sent through a cmd tab clears ready, and fewer pixels are lit; it is
        // sent a second time before the tap below.
        tab.sendMessage("hiep");
        assertFalse(StatusOverlay.ready);
        assertTrue(litPixels(54, 74) < shown);
        tab.input.setText("info");
        tab.sendMessage("hiep");
        // autoAttack is kept, so the test can show the tap did not also pick the row under the
        // button.
        boolean attack = AutoPlayBot.autoAttack;
        Phone.tap(50, 85);
        assertTrue("bot menu", menuTitled("Menu"));
        // the tap is the button's: the row under it is not picked
        Phone.frames(10);
        assertEquals(attack, AutoPlayBot.autoAttack);
        // drawn
        assertTrue(pixels(0xffffff, 0x406080, GameMain.screenWidth / 2, GameMain.screenHeight / 2, 80) > 0);
        closeMenu();
    }

    /** Pixels of the painted screen, within r of x, y, whose colour masked is the value (and not black). */
    static int pixels(int mask, int value, int x, int y, int r) {
        // Reads one pixel at a time inside a square of side 2r, clipped to the screen. The
        // non-black test matters when value is 0: with mask 0xff00ff, for example, it keeps only
        // pixels with some green.
        javax.microedition.lcdui.Image img = javax.microedition.lcdui.Image.createImage(GameMain.screenWidth, GameMain.screenHeight);
        GameMain.render(new Canvas(img.getGraphics()));
        int n = 0;
        int[] px = new int[1];
        for (int i = Math.max(0, x - r); i < Math.min(GameMain.screenWidth, x + r); i++) {
            for (int j = Math.max(0, y - r); j < Math.min(GameMain.screenHeight, y + r); j++) {
                img.getRGB(px, 0, 1, i, j, 1, 1);
                if ((px[0] & mask) == value && (px[0] & 0xffffff) != 0) n++;
            }
        }
        return n;
    }

    /** Waits, bringing on the loop's 50-tick rounds every 5 polls (its clock driven rather than slept). */
    static boolean waitRounds(final Harness.Condition c) throws Exception {
        // A one-element array lets the anonymous class count polls.
        final int[] polls = {0};
        return Harness.waitFor(new Harness.Condition() {
            public boolean holds() throws Exception {
                // Every fifth poll sets tickCount to 49 past its multiple of 50, so a round falls
                // on the next tick. For example, 120 becomes 149.
                if (++polls[0] % 5 == 0) GameMain.tickCount = GameMain.tickCount / 50 * 50 + 49;
                return c.holds();
            }
        }, 12000);
    }

    /** Waits until no world has come for a quarter of a second (frames still on their way are read). */
    static void settle() throws Exception {
        // last[0] is the world count last seen and last[1] the polls since it changed. Starting at
        // -1 makes the first poll count as a change.
        final int[] last = {-1, 0};
        assertTrue("settled", waitFor(new Harness.Condition() {
            public boolean holds() {
                if (MessageHandler.worlds != last[0]) {
                    last[0] = MessageHandler.worlds;
                    last[1] = 0;
                }
                // Six polls in a row with no new world end the wait; any new world resets the
                // count.
                return ++last[1] > 5;
            }
        }));
    }

    /**
     * Returns a condition that holds once the named actor exists and is within 50 of the player.
     */
    static Harness.Condition near(final String name) {
        return new Harness.Condition() {
            public boolean holds() {
                ButtonState b = actor(name);
                return b != null && ButtonState.distance(AppContext.player.x, AppContext.player.y, b.x, b.y) < 50;
            }
        };
    }

    @Test
    public void followsTheNamedMonsterHitsItAndDrawsTheLine() throws Exception {
        closeMenu();
        settle();
        // Menu 9, entry 2 opens the target-name dialog. Its first field gets the name, and key 5
        // confirms it.
        menu().dispatchMenu(9, 2);
        ChatCommandHandler dialog = (ChatCommandHandler) GameMain.pendingDialog;
        dialog.items[0].setText("Quái 1");
        press(5);
        assertEquals("Quái 1", AutoPlayBot.currentTargetName);
        final ButtonState monster = actor("Quái 1");
        final int hp = monster.hp;
        // The player is moved to 500, 500, so reaching the monster depends on the bot's path
        // following.
        AppContext.player.x = AppContext.player.y = 500;
        // These picks switch path following and attack-on-reach on, as the assertion checks.
        menu().dispatchMenu(9, 4);
        menu().dispatchMenu(9, 0);
        assertTrue(AutoPlayBot.autoPathEnabled && AutoPlayBot.attackOnReach);
        closeMenu();
        assertTrue("followed and hit", waitFor(new Harness.Condition() {
            public boolean holds() {
                return AppContext.target == monster && monster.hp < hp;
            }
        }));
        // The overlay is hidden while yellow pixels are counted within 4 px of the monster, then
        // shown again.
        StatusOverlay.ready = false;
        assertTrue("focus box", pixels(0xffffff, 0xffff00, monster.x, monster.y, 4) > 0);
        StatusOverlay.ready = true;
        // The same picks switch both options off.
        menu().dispatchMenu(9, 0);
        menu().dispatchMenu(9, 4);
        // the boss names' quick menu
        menu().dispatchMenu(9, 3);
        assertTrue("boss menu", menuTitled("Menu Chọn Tên Boss"));
        // Menu 10, entry 8 puts a boss name into the target name.
        menu().dispatchMenu(10, 8);
        assertEquals("Giant Skeleton", AutoPlayBot.currentTargetName);
        closeMenu();
    }

    @Test
    public void leastPopulatedZoneIsPickedAtTheZoneNpc() throws Exception {
        closeMenu();
        settle();
        // Asking for zone 0 is expected to show as map index 1.
        ChatConnection.getSender().requestZone((byte) 0);
        assertTrue("in zone 1", waitFor(new Harness.Condition() {
            public boolean holds() {
                return GameConstants.getMapIndex() == 1;
            }
        }));
        // Menu 7, entry 0 switches the zone selector on.
        menu().dispatchMenu(7, 0);
        assertTrue(ZoneSelector.ready);
        closeMenu();
        StatusOverlay.ready = false;
        // Mask 0xff00ff with value 0, plus the non-black test, counts green pixels within 130 px
        // of the bot's attack spot.
        assertTrue("green rings", pixels(0xff00ff, 0, AutoPlayBot.attackTargetX, AutoPlayBot.attackTargetY, 130) > 0);
        StatusOverlay.ready = true;
        // "khu 5 (1)" is the least populated of the stand-in's list ("khu 2" is skipped)
        assertTrue("zone 5", waitRounds(new Harness.Condition() {
            public boolean holds() {
                return GameConstants.getMapIndex() == 5;
            }
        }));
        menu().dispatchMenu(7, 0);
        closeMenu();
    }

    @Test
    public void villageRunTakesTheTicketAndZoneTwoFallsBackWithoutGems() throws Exception {
        closeMenu();
        settle();
        // Packet (1, 0, 0) is expected to move the player to map 1; the wait checks both the map
        // id and that the map can be drawn.
        ChatConnection.getInstance().sendPacket((short) 1, (byte) 0, (byte) 0);
        assertTrue("in Làng Sói Trắng", waitFor(new Harness.Condition() {
            public boolean holds() {
                return GameMain.currentMap.mapId == 1 && GameMain.isDrawable();
            }
        }));
        // Menu 11, entry 0 starts the village run.
        menu().dispatchMenu(11, 0);
        assertTrue(VillageEventHandler.active);
        closeMenu();
        // Mrs Oda takes the ticket to the village (map 135), where the bot talks to Serena, who sends the
        // player back to map 1 for the second ticket
        assertTrue("in the village twice", waitRounds(new Harness.Condition() {
            public boolean holds() {
                return tabText("Làng Phủ Sương").indexOf("ĐãVàoLàngPhủSươngLầnThứ2") >= 0;
            }
        }));
        assertTrue("no ticket left: the run stops", waitRounds(new Harness.Condition() {
            public boolean holds() {
                return !VillageEventHandler.active;
            }
        }));
        // zone 2 on gems: the bot walks to the zone NPC, pays, confirms the 5 gems question and,
        // short of gems, goes on in the least populated zone
        ChatConnection.getSender().requestZone((byte) 3);
        assertTrue("in zone 4", waitFor(new Harness.Condition() {
            public boolean holds() {
                return GameConstants.getMapIndex() == 4;
            }
        }));
        // These picks set revive mode 2 and auto travel, as the assertion checks.
        menu().dispatchMenu(7, 7);
        menu().dispatchMenu(7, 5);
        assertTrue(AutoPlayBot.autoTravel && AutoPlayBot.reviveMode == 2);
        closeMenu();
        // Travel must stop by itself, with the zone selector on and the bot's line in the Admin
        // tab.
        assertTrue("out of gems", waitRounds(new Harness.Condition() {
            public boolean holds() {
                return !AutoPlayBot.autoTravel && ZoneSelector.ready && tabText("Admin").indexOf("HếtNgọcHoặcVé") >= 0;
            }
        }));
        // Zone selector off again.
        menu().dispatchMenu(7, 0);
        assertFalse(ZoneSelector.ready);
        // zone 2 on a Tyche coin, once a newer server text than "Không đủ ngọc" has come
        ChatConnection.getConnection().sendMode((byte) 2);
        assertTrue("newer text", waitFor(new Harness.Condition() {
            public boolean holds() {
                return "Mật khẩu rương".equals(AppContext.lastMessage.text);
            }
        }));
        // its form, cancelled
        Phone.backToWorld();
        // These picks set revive mode 1 and switch travel on again.
        menu().dispatchMenu(7, 6);
        menu().dispatchMenu(7, 5);
        assertTrue(AutoPlayBot.autoTravel && AutoPlayBot.reviveMode == 1);
        closeMenu();
        assertTrue("in zone 2", waitRounds(new Harness.Condition() {
            public boolean holds() {
                return GameConstants.getMapIndex() == 2;
            }
        }));
        // Travel off before the test ends.
        menu().dispatchMenu(7, 5);
        closeMenu();
    }

    @Test
    public void goBackAndTargetTeleportsFromTheStone() throws Exception {
        closeMenu();
        settle();
        // Packet (4, 0, 0) is expected to move the player to map 4.
        ChatConnection.getInstance().sendPacket((short) 4, (byte) 0, (byte) 0);
        assertTrue("in Hang Lửa", waitFor(new Harness.Condition() {
            public boolean holds() {
                return GameMain.currentMap.mapId == 4 && GameMain.isDrawable();
            }
        }));
        // The teleport target is chosen through menus 13 and 14. Menu 13, entry 1 leaves both
        // controller flags on, as the assertion checks.
        menu().dispatchMenu(13, 2);
        menu().dispatchMenu(14, 1);
        menu().dispatchMenu(13, 1);
        assertTrue(TeleportController.enabled && TeleportController.active);
        assertEquals("Làng Sói Trắng", TeleportController.statusText);
        closeMenu();
        // Hang Lửa's teleport link to Làng Sói Trắng: the bot walks to the stone and selects it
        assertTrue("at the stone", waitRounds(new Harness.Condition() {
            public boolean holds() {
                return TeleportController.targetSlot == 103;
            }
        }));
        assertEquals("Làng Sói Trắng", TeleportController.targetName);
        assertTrue("in Làng Sói Trắng", waitFor(new Harness.Condition() {
            public boolean holds() {
                return GameMain.currentMap.mapId == 1;
            }
        }));
        // Both flags are reset directly, so later tests route without the stone link.
        TeleportController.enabled = TeleportController.active = false;
    }

    /**
     * GoBack & Target on foot, stone travel off: from map 1 the target map 8 is two hops away; the
     * bot walks to the gate named after the next hop (Cánh Đồng Sói), passes it to map 7, and there
     * walks to the gate to Thung Lũng Kỳ Bí.
     */
    @Test
    public void zoneChoiceRules() throws Exception {
        closeMenu();
        settle();
        // a zone list the player opened is left to the player while the selector is off
        setField(ZoneSelector.class, "selectedZone", -1);
        ZoneSelector.ready = false;
        GameMain.settings.autoTeleport = true;
        // With ready false, parsing this list must leave selectedZone at -1.
        ZoneSelector.parseZoneArgs(new String[] {"khu 1 (0)"});
        assertEquals(-1, ((Integer) field(ZoneSelector.class, null, "selectedZone")).intValue());
        // the least count wins, the earliest on a tie; khu 2 and unreadable lines are skipped
        ZoneSelector.ready = true;
        // khu 4 and khu 5 both have 2, so the earlier khu 4 wins. khu 1 has 9; khu 2, the null
        // line and the lines with "x" or an empty count are skipped.
        ZoneSelector.parseZoneArgs(new String[] {"khu 1 (9)", "khu 2 (0)", null, "khu 3 (x)", "khu 3 ()", "khu 4 (2)", "khu 5 (2)"});
        ZoneSelector.ready = false;
        assertEquals(4, ((Integer) field(ZoneSelector.class, null, "selectedZone")).intValue());
        assertTrue("in zone 4", waitFor(new Harness.Condition() {
            public boolean holds() {
                return GameConstants.getMapIndex() == 4;
            }
        }));
        // the zone dialog refuses khu 2, khu 6 and letters, and keeps the typed zone otherwise
        AutoPlayBot.savedZoneIndex = 1;
        String[] refused = {"2", "6", "ba"};
        for (int i = 0; i < refused.length; i++) {
            // Menu 7, entry 3 opens the zone dialog; closing the menu leaves that dialog pending.
            menu().dispatchMenu(7, 3);
            closeMenu();
            ((ChatCommandHandler) GameMain.pendingDialog).items[0].setText(refused[i]);
            // statusText is cleared, so a refusal shows up as a new message.
            GameMain.statusText = null;
            press(5);
            assertTrue(refused[i], GameMain.statusText != null && GameMain.pendingDialog != null);
            assertEquals(1, AutoPlayBot.savedZoneIndex);
            // Dropped by hand, since a refused entry keeps the dialog open.
            GameMain.pendingDialog = null;
        }
        menu().dispatchMenu(7, 3);
        closeMenu();
        ((ChatCommandHandler) GameMain.pendingDialog).items[0].setText("3");
        press(5);
        assertEquals(3, AutoPlayBot.savedZoneIndex);
        assertTrue(GameMain.pendingDialog == null);
    }

    @Test
    public void potionRulesTakeTheLowestIdOncePerCooldown() throws Exception {
        closeMenu();
        settle();
        // The counts of items 0 and 1 are taken first. With the threshold at 100, the bot drinks,
        // and item 0, the lower id, must be the one used.
        final int small = count(0);
        final int middle = count(1);
        AutoPlayBot.hpThreshold = 100;
        AutoPlayBot.autoPotion = true;
        assertTrue("first potion", waitFor(new Harness.Condition() {
            public boolean holds() {
                return count(0) == small - 1;
            }
        }));
        // Another 0.5 s passes inside the cooldown before potions are switched off. Item 0 must
        // have dropped only once, and item 1 not at all.
        Thread.sleep(500);
        AutoPlayBot.autoPotion = false;
        assertEquals("one per 2 s", small - 1, count(0));
        assertEquals(middle, count(1));
    }

    @Test
    public void routesWalkTheExitsAndTakeTheStoneLinkOnlyWithTeleport() throws Exception {
        TeleportController.active = false;
        // Without teleport, the hop from 4 toward 1 goes through the exit named first. With
        // teleport, the stone link's map is returned and also stored as targetName. Map 1 toward 1
        // and toward 2 gives null.
        assertEquals("Bìa Rừng", MapData2.nextStepName(4, 1));
        assertEquals("Cánh Đồng Sói", MapData2.nextStepName(1, 27));
        assertEquals(null, MapData2.nextStepName(1, 1));
        assertEquals(null, MapData2.nextStepName(1, 2));
        TeleportController.active = true;
        assertEquals("Làng Sói Trắng", MapData2.nextStepName(4, 1));
        assertEquals("Làng Sói Trắng", TeleportController.targetName);
        TeleportController.active = false;
        // The player's path is reset before other tests run.
        AppContext.player.resetPath();
    }

    @Test
    public void routesReachTheWinterMapsThroughTheMazesLastFloor() throws Exception {
        TeleportController.active = false;
        // The hop toward 93 from 79 goes through the named gate. From 1 toward 98, the first hop
        // is the same one as toward 27.
        assertEquals("Cổng trắng", MapData2.nextStepName(79, 93));
        assertEquals("Cánh Đồng Sói", MapData2.nextStepName(1, 98));
    }

    @Test
    public void everyBotSubMenuOpens() throws Exception {
        closeMenu();
        // Each pair is one dispatchMenu call, and titles holds the title expected at the same
        // index. The title is read through reflection from GameMain.menuHost, not GameMain.menu.
        int[][] picks = {{1, 1}, {1, 2}, {1, 3}, {1, 4}, {4, 1}, {1, 8}, {7, 2}, {1, 9}, {9, 3}, {1, 10}, {1, 11}, {1, 12}, {13, 2}, {6, 105}};
        String[] titles = {"Menu Auto Hồi Sinh", "Menu Auto Bơm HP, MP", "Menu Chọn Khu Để UP", "Menu Lên Ngựa", "Menu Chọn Loại Ngựa",
            "Chọn Map Muốn Di Chuyển", "Menu Chọn Khu Nhanh", "Menu Follow & Focus Vào Đối Tượng", "Menu Chọn Tên Boss",
            "Menu Làng Phủ Sương", "Menu Cho Pet Ăn", "Menu GoBack & Target", "Menu Chọn Map Target", "Menu"};
        for (int i = 0; i < picks.length; i++) {
            menu().dispatchMenu(picks[i][0], picks[i][1]);
            assertEquals(titles[i], field(MenuLayout.class, GameMain.menuHost, "title"));
        }
        closeMenu();
    }
}
