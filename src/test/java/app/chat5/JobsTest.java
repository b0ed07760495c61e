package app.chat5;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import org.junit.BeforeClass;
import org.junit.Test;

import harness.Harness;

/** The client's jobs, each from the logged-in client against the stand-in server. */
public class JobsTest {
    @BeforeClass
    public static void startAndLogIn() throws Exception {
        Phone.logIn();
        // no monster hits unless a test asks: a dead player's revive question holds the keys
        server.GameServer.hit = 0;
    }

    /**
     * Reads a private field declared on c itself, not an inherited one. A null o reads a static
     * field.
     */
    static Object field(Class c, Object o, String name) throws Exception {
        java.lang.reflect.Field f = c.getDeclaredField(name);
        f.setAccessible(true);
        return f.get(o);
    }

    /** The client's menu (left soft key), its first row: the chat over the world. */
    static void openChat() throws Exception {
        Phone.backToWorld();
        Phone.press(-6);
        Phone.press(-5);
        assertTrue(GameMain.currentScreen == GameMain.chatPanel);
    }

    @Test
    public void chatLineIsSentAndTheEchoIsAdded() throws Exception {
        openChat();
        final ChatSender tab = GameMain.chat.findTab(MessageHandler.PUBLIC_CHANNEL);
        final int before = tab.vecDetail.size();
        Phone.type("xin chào");
        Phone.press(-5);
        assertTrue("sent and echoed", Harness.waitFor(new Harness.Condition() {
            public boolean holds() {
                // Two new rows are expected: the line that was sent and the server's echo of it.
                return tab.vecDetail.size() >= before + 2;
            }
        }, 5000));
        Phone.press(-7);
        assertTrue(GameMain.currentScreen == MessageHandler.worldScreen);
    }

    @Test
    public void theClientMenuOpensTheMenuBarAndATapBesideClosesIt() throws Exception {
        Phone.backToWorld();
        // the client's menu, up to its row before the last
        Phone.press(-6);
        Phone.press(-1);
        Phone.press(-1);
        Phone.press(-5);
        final MenuLayout bar = GameMain.menuHost;
        // More than five cells tells the menu bar apart from the client's shorter menu.
        assertTrue(GameMain.menu == bar && bar.visible && ((CommandList) field(MenuLayout.class, bar, "cells")).size() > 5);
        // A tap near the top edge lands outside the bar, which closes it.
        Phone.tap(GameMain.centerX, 5);
        assertTrue("closed", Harness.waitFor(new Harness.Condition() {
            public boolean holds() {
                return GameMain.menu == null && !bar.visible;
            }
        }, 3000));
        // the bar's "Bạn/Nhóm" (its 8th item) toggles the sound: walked to by the arrows and picked by fire
        boolean sound = Align.toggled;
        openBarAt(7);
        Phone.press(-5);
        Phone.frames(3);
        assertTrue("picked by fire", Align.toggled != sound && !bar.visible);
        // and by a tap on it
        openBarAt(7);
        MenuItem item = (MenuItem) ((CommandList) field(MenuLayout.class, bar, "cells")).get(7);
        // its icon, under its label
        Phone.tap(item.posX - (Integer) field(MenuLayout.class, null, "columnX"), item.posY + 32);
        Phone.frames(3);
        // The second toggle brings the flag back to its value before the first pick, so the test
        // leaves the sound as it found it.
        assertTrue("picked by a tap", Align.toggled == sound && !bar.visible);
    }

    @Test
    public void aTapOnTheBarsSkillsAndMarketLabelsOpensTheirScreens() throws Exception {
        // "Chiêu" (the 2nd item), a tap on its label's upper half: the tabs
        tapBarLabel(1);
        assertTrue("tabs", Harness.waitFor(new Harness.Condition() {
            public boolean holds() {
                return GameMain.currentScreen == AppContext.tabs && !GameMain.menuHost.visible;
            }
        }, 3000));
        // "Chợ" (the 3rd): the trade with Lan
        tapBarLabel(2);
        assertTrue("trade", Harness.waitFor(new Harness.Condition() {
            public boolean holds() {
                return MessageHandler.trade != null && GameMain.currentScreen == MessageHandler.trade;
            }
        }, 5000));
        // the right soft key cancels: back to the world
        Phone.press(-7);
        assertTrue("cancelled", Harness.waitFor(new Harness.Condition() {
            public boolean holds() {
                return GameMain.currentScreen == MessageHandler.worldScreen;
            }
        }, 5000));
    }

    @Test
    public void theBotsStatusRowsLieUnderTheClientMenusRows() throws Exception {
        // the client's menu painted alike with the bot's status rows on and off ("info" in the chat)
        int[] rows = menuRows();
        chatInfo();
        // Compared while the status is still toggled on. The second chatInfo() then switches it
        // back for later tests.
        boolean alike = java.util.Arrays.equals(rows, menuRows());
        chatInfo();
        assertTrue("the menu's rows over the status rows", alike);
    }

    static void chatInfo() throws Exception {
        openChat();
        Phone.type("info");
        Phone.press(-5);
        Phone.press(-7);
    }

    /** The client's menu, opened over the world: the pixels of its rows' box. */
    static int[] menuRows() throws Exception {
        Phone.backToWorld();
        Phone.press(-6);
        Phone.frames(10);
        MenuLayout m = GameMain.menu;
        int x = (Integer) field(MenuLayout.class, m, "originX"), y = (Integer) field(MenuLayout.class, m, "originY");
        int w = (Integer) field(MenuLayout.class, m, "availableWidth"), h = (Integer) field(MenuLayout.class, m, "byteLength");
        int[] px = screen(), box = new int[w * h];
        // Row j of the box starts at (y + j) * screenWidth + x. For example, with width 240, x 10
        // and y 50, row 0 starts at pixel 12010. The box must lie wholly on the screen, or
        // arraycopy throws.
        for (int j = 0; j < h; j++) System.arraycopy(px, (y + j) * GameMain.screenWidth + x, box, j * w, w);
        // A tap in the corner closes the menu, so the next call starts again from the world.
        Phone.tap(1, 1);
        return box;
    }

    /** The screen's rows where the last message is drawn. */
    static int[] messageBand() {
        int[] px = screen();
        int[] band = new int[GameMain.screenWidth * 12];
        // Twelve rows, starting 52 rows above the bottom. With a height of 320 that is rows 268 to
        // 279.
        System.arraycopy(px, (GameMain.screenHeight - 52) * GameMain.screenWidth, band, 0, band.length);
        return band;
    }

    static void tapBarLabel(int i) throws Exception {
        Phone.backToWorld();
        Phone.press(-6);
        Phone.press(-1);
        Phone.press(-1);
        Phone.press(-5);
        MenuItem item = (MenuItem) ((CommandList) field(MenuLayout.class, GameMain.menuHost, "cells")).get(i);
        // posY + 2 aims at the label's upper half.
        Phone.tap(item.posX - (Integer) field(MenuLayout.class, null, "columnX"), item.posY + 2);
        Phone.frames(3);
    }

    @Test
    public void aTapOnTheBarPicksTheTappedLabelAfterTheArrowsOrADragMovedIt() throws Exception {
        // the arrows to "Shop" (the 4th item) scroll the bar; a tap on "Chiêu" (the 2nd): the tabs
        openBarAt(3);
        // the bar at rest
        Phone.frames(30);
        tapLabel(1);
        assertTrue("tabs after the arrows", Harness.waitFor(new Harness.Condition() {
            public boolean holds() {
                return GameMain.currentScreen == AppContext.tabs && !GameMain.menuHost.visible;
            }
        }, 3000));
        // a drag on the bar past its far end, then the bar opened again: a tap on "Chiêu"
        openBarAt(-1);
        MenuLayout bar = GameMain.menuHost;
        // The press starts 100 px right of the bar's origin and 20 px down, inside the bar.
        int x = (Integer) field(MenuLayout.class, bar, "originX") + 100, y = (Integer) field(MenuLayout.class, bar, "originY") + 20;
        GameMain.instance.pointerPressed(x, y);
        Phone.frames(2);
        for (int i = 1; i <= 20; i++) {
            // The pointer moves 20 px left each frame for 20 frames, 400 px in all, past the bar's
            // far end.
            GameMain.instance.pointerDragged(x - 20 * i, y);
            Phone.frames(1);
        }
        GameMain.instance.pointerReleased(x - 400, y);
        // Thirty frames let the scroll come to rest before the bar is opened again.
        Phone.frames(30);
        openBarAt(-1);
        tapLabel(1);
        assertTrue("tabs after a drag", Harness.waitFor(new Harness.Condition() {
            public boolean holds() {
                return GameMain.currentScreen == AppContext.tabs && !GameMain.menuHost.visible;
            }
        }, 3000));
    }

    /** A short tap on the upper half of the open bar's label i, where it is drawn (a held one is a long press). */
    static void tapLabel(int i) throws Exception {
        MenuItem item = (MenuItem) ((CommandList) field(MenuLayout.class, GameMain.menuHost, "cells")).get(i);
        int x = item.posX - (Integer) field(MenuLayout.class, null, "columnX");
        GameMain.instance.pointerPressed(x, item.posY + 2);
        Phone.frames(2);
        GameMain.instance.pointerReleased(x, item.posY + 2);
        Phone.frames(3);
    }

    @Test
    public void theBarsFashionItemRunsItsCommandWithoutAnError() throws Exception {
        // "Mốt" (the 7th item), picked by fire: its command 4 builds the map zones' tables again
        MapData2 first = MapData2.zones[0];
        openBarAt(6);
        Phone.press(-5);
        Phone.frames(3);
        // An identity check: the command must put new tables in place, not refill the old ones.
        assertTrue("zones built again", MapData2.zones[0] != first && !GameMain.menuHost.visible);
    }

    /** The menu bar from the client's menu, its item i selected by the right arrow. */
    static void openBarAt(int i) throws Exception {
        Phone.backToWorld();
        Phone.press(-6);
        Phone.press(-1);
        Phone.press(-1);
        Phone.press(-5);
        // The right arrow is pressed i + 1 times, so openBarAt(7) reaches the 8th item. With i =
        // -1 the bar opens with no arrow pressed.
        for (int k = 0; k <= i; k++) Phone.press(-4);
    }

    @Test
    public void chatCommandsOpenTheBotMenuAndToggleTheStatus() throws Exception {
        openChat();
        boolean before = StatusOverlay.ready;
        Phone.type("info");
        Phone.press(-5);
        // Each "info" flips the status flag.
        assertEquals(!before, StatusOverlay.ready);
        Phone.type("*");
        Phone.press(-5);
        assertTrue(GameMain.menu == GameMain.menuHost && GameMain.menu.visible);
        Phone.tap(1, 1);
        // Either outcome counts as closed: the menu cleared, or left in place but hidden.
        assertTrue(GameMain.menu == null || !GameMain.menu.visible);
        Phone.press(-7);
    }

    @Test
    public void tradeOfferGoesOutAndTheOtherSideIsUpdated() throws Exception {
        // the client's menu, its trade row (Lan is on the map): the trade is shown
        Phone.backToWorld();
        Phone.press(-6);
        Phone.press(-2);
        Phone.press(-2);
        Phone.press(-5);
        assertTrue("shown", Harness.waitFor(new Harness.Condition() {
            public boolean holds() {
                return MessageHandler.trade != null && GameMain.currentScreen == MessageHandler.trade;
            }
        }, 5000));
        // right to the bag's second item, fire offers it
        Phone.press(-4);
        Phone.press(-5);
        final MenuEntry[][] offers = (MenuEntry[][]) field(TradeScreen.class, null, "offers");
        assertNotNull(offers[0][0]);
        // The offer holds the very inventory entry at index 1, the bag's second item, not a copy.
        assertTrue(offers[0][0] == EntryRegistry.inventory.get(1));
        assertTrue("mirrored", Harness.waitFor(new Harness.Condition() {
            public boolean holds() {
                return offers[1][0] != null && offers[1][0].id == offers[0][0].id;
            }
        }, 5000));
        // options (left soft key): add money, typed and confirmed, is mirrored; then accept, the trade's own (no new login)
        final int worlds = MessageHandler.worlds;
        // The array is taken once. The condition below reads the trade's live amounts for both
        // sides.
        final int[] amounts = MessageHandler.trade.amounts;
        Phone.press(-6);
        Phone.press(-5);
        Phone.type("25");
        Phone.press(-5);
        assertTrue("money mirrored", Harness.waitFor(new Harness.Condition() {
            public boolean holds() {
                return amounts[0] == 25 && amounts[1] == 25 && GameMain.pendingDialog == null;
            }
        }, 5000));
        Phone.press(-6);
        Phone.press(-2);
        Phone.press(-5);
        // Lan accepts too: fire opens the final trade's box, whose OK ends the trade with both confirms
        final TradeScreen trade = MessageHandler.trade;
        assertTrue("both accepted", Harness.waitFor(new Harness.Condition() {
            public boolean holds() {
                // Mode 2 means both sides have accepted.
                return trade.mode == 2;
            }
        }, 5000));
        // The login count is unchanged, so accepting did not start a new login.
        assertEquals(worlds, MessageHandler.worlds);
        Phone.press(-5);
        assertTrue(GameMain.dialog != null);
        Phone.press(-5);
        assertTrue("done", Harness.waitFor(new Harness.Condition() {
            public boolean holds() {
                return GameMain.currentScreen == MessageHandler.worldScreen && GameMain.dialog == null;
            }
        }, 5000));
    }

    static boolean lastMessageStarts(final String prefix) throws Exception {
        return Harness.waitFor(new Harness.Condition() {
            public boolean holds() {
                // Waits up to 5 s for a message starting with the prefix.
                return AppContext.lastMessage != null && AppContext.lastMessage.text.startsWith(prefix);
            }
        }, 5000);
    }

    @Test
    public void inputDialogSendsTheTypedValues() throws Exception {
        // Cleared so that a message from an earlier test cannot satisfy the wait.
        AppContext.lastMessage = null;
        ListMenu dialog = new ListMenu();
        dialog.initItemList(new String[] {"Tên"}, new MenuItem("OK", 0, dialog), (short) 0, (short) 3, "",
                new String[] {""}, (byte) 0);
        dialog.items[0].setText("Rồng Con");
        dialog.onAction(0, 0);
        assertTrue("sent", lastMessageStarts("Đã gửi 1 dòng"));
        // its notice, confirmed by fire
        assertTrue(GameMain.dialog != null);
        Phone.press(-5);
        assertTrue(GameMain.dialog == null);
    }

    @Test
    public void missingEffectImageIsRequestedThenStoredAndLaterPurged() throws Exception {
        assertTrue(EffectImageCache.getImage(77).display == null);
        assertTrue("image arrived", Harness.waitFor(new Harness.Condition() {
            public boolean holds() {
                return EffectImageCache.getImage(77).display != null;
            }
        }, 5000));
        EffectImageCache entry = (EffectImageCache) EffectImageCache.cache.get("77");
        // The load time is set 61 s back, which evictStale must treat as stale.
        entry.loadTime = GameMain.currentTime - 61000L;
        EffectImageCache.evictStale();
        assertTrue(EffectImageCache.cache.get("77") == null);
    }

    @Test
    public void botDrinksAPotionWhenHpFallsBelowTheThreshold() throws Exception {
        // the saved HP % has been read (the first round after the login), then hit hard: the bot drinks every 2 s
        assertTrue(Harness.waitFor(new Harness.Condition() {
            public boolean holds() {
                return AutoPlayBot.uptimeStartMs > 0;
            }
        }, 10000));
        // Each monster hit now takes 200 HP.
        server.GameServer.hit = 200;
        // With the threshold at 100 %, any HP below full makes the bot drink.
        AutoPlayBot.hpThreshold = 100;
        AutoPlayBot.autoPotion = true;
        assertTrue("potion used", Harness.waitFor(new Harness.Condition() {
            public boolean holds() {
                EntryRegistry potion = EntryRegistry.find(0);
                // A count below 10 is taken as at least one potion drunk.
                return potion != null && potion.count < 10;
            }
        }, 10000));
        // the first kind used up, the bot goes on with the next HP potion
        assertTrue("next kind", Harness.waitFor(new Harness.Condition() {
            public boolean holds() {
                EntryRegistry next = EntryRegistry.find(1);
                // Kind 0 is gone from the bag and kind 1 has started to drop.
                return EntryRegistry.find(0) == null && next != null && next.count < 10;
            }
        }, 45000));
        AutoPlayBot.autoPotion = false;
        // Hits are turned off again: a dead player's revive question would hold the keys in later
        // tests.
        server.GameServer.hit = 0;
    }

    @Test
    public void lotteryIsSpunAndABallPickedByKeys() throws Exception {
        final LotteryTab tab = openLottery();
        // More than 400 grey pixels counts as the grid being painted.
        assertTrue("grid drawn", painted(0x808080) > 400);
        // left soft key: spin; when it has spun, again: the balls are shuffled
        Phone.press(-6);
        assertTrue("spun", Harness.waitFor(new Harness.Condition() {
            public boolean holds() throws Exception {
                // phase is static. Phase 1 means spun.
                return ((Byte) field(LotteryTab.class, null, "phase")).byteValue() == 1;
            }
        }, 5000));
        assertTrue("balls drawn", painted(0x808080) > 400);
        Phone.press(-6);
        assertTrue("shuffled", Harness.waitFor(new Harness.Condition() {
            public boolean holds() throws Exception {
                return ((Boolean) field(LotteryTab.class, tab, "active")).booleanValue();
            }
        }, 30000));
        // right to the second ball, fire picks it: the stand-in's reward for ball 1
        Phone.press(-4);
        Phone.press(-5);
        assertTrue("reward", Harness.waitFor(new Harness.Condition() {
            public boolean holds() {
                return MessageHandler.reward == 3;
            }
        }, 5000));
        assertTrue("the picked ball shows the reward's card", cardShownAt(tab, 1, 3));
        // left soft key: another round; the right soft key is free again and leaves
        Phone.press(-6);
        Phone.press(-7);
        assertTrue(GameMain.currentScreen == MessageHandler.worldScreen);
        // a second and a third lottery: the tab again, the balls shuffled, ball 2 and then ball 3 picked
        java.io.PrintStream err = System.err;
        java.io.ByteArrayOutputStream thrown = new java.io.ByteArrayOutputStream();
        // Client errors printed to stderr during the extra rounds are caught, so they can be
        // checked at the end.
        System.setErr(new java.io.PrintStream(thrown, true));
        try {
            for (int ball = 2; ball <= 3; ball++) {
                openLottery();
                Phone.press(-6);
                assertTrue("shuffled again", Harness.waitFor(new Harness.Condition() {
                    public boolean holds() throws Exception {
                        return ((Boolean) field(LotteryTab.class, tab, "active")).booleanValue();
                    }
                }, 30000));
                // no frame before the pick, nor a slot left set for one
                assertTrue("no frame before the pick", painted(0xFFFF00) == 0 && ((Byte) field(LotteryTab.class, null, "effectMode")).byteValue() == -1);
                // ball right presses reach ball number ball, counting from 0.
                for (int k = 0; k < ball; k++) Phone.press(-4);
                Phone.press(-5);
                final String shown = "Phần thưởng: " + ball * 3 % 5;
                assertTrue("reward shown", Harness.waitFor(new Harness.Condition() {
                    public boolean holds() {
                        return shown.equals(GameMain.statusText);
                    }
                }, 5000));
                // the balls not picked are drawn
                assertTrue("balls drawn", painted(0x808080) > 2 * 400);
                assertTrue("the picked ball shows this draw's card", cardShownAt(tab, ball, ball * 3 % 5));
                Phone.press(-6);
                Phone.press(-7);
                assertTrue(GameMain.currentScreen == MessageHandler.worldScreen);
            }
        } finally {
            // Restored even when an assertion inside the loop fails.
            System.setErr(err);
        }
        assertTrue("no exceptions: " + thrown, thrown.toString().indexOf("Exception") < 0);
    }

    /** The client's menu, Cài đặt; down the tab bar to the lottery (the tabs open on the tab left last), right enters it. */
    static LotteryTab openLottery() throws Exception {
        Phone.openTabs();
        // The tabs reopen on the last tab used. From tab 0, one press down reaches the lottery at
        // index 1.
        if (AppContext.tabs.tabIndex == 0) Phone.press(-2);
        Phone.press(-4);
        assertTrue(GameMain.currentScreen == AppContext.tabs && AppContext.tabs.tabGroup.get(1) == MessageHandler.lottery);
        return MessageHandler.lottery;
    }

    /** The lottery entered and spun (the left soft key, unless a draw already spun it); the left soft key shuffles. */
    static LotteryTab shuffleLottery() throws Exception {
        final LotteryTab tab = openLottery();
        // Phase 0 means not yet spun.
        if (((Byte) field(LotteryTab.class, null, "phase")).byteValue() == 0) {
            Phone.press(-6);
            assertTrue("spun", Harness.waitFor(new Harness.Condition() {
                public boolean holds() throws Exception {
                    return ((Byte) field(LotteryTab.class, null, "phase")).byteValue() == 1;
                }
            }, 5000));
        }
        Phone.press(-6);
        return tab;
    }

    /** Waits until the balls are at rest and a ball can be picked. */
    static void waitShuffled(final LotteryTab tab) throws Exception {
        assertTrue("shuffled", Harness.waitFor(new Harness.Condition() {
            public boolean holds() throws Exception {
                return ((Boolean) field(LotteryTab.class, tab, "active")).booleanValue();
            }
        }, 30000));
    }

    /** The LOTTERY frames (op, value) among the frames the client wrote. */
    static String lotteryFrames(java.io.ByteArrayOutputStream sent) throws Exception {
        java.io.DataInputStream d = new java.io.DataInputStream(new java.io.ByteArrayInputStream(sent.toByteArray()));
        StringBuffer ops = new StringBuffer();
        while (d.available() > 0) {
            // Each frame is a command byte, an int length, then that many payload bytes.
            byte cmd = d.readByte();
            byte[] payload = new byte[d.readInt()];
            d.readFully(payload);
            // LOTTERY is command 18. Its first two payload bytes are kept as "op value;", so a
            // pick of ball 1 reads "2 1;". A shorter payload would throw.
            if (cmd == 18) ops.append(payload[0]).append(' ').append(payload[1]).append(';');
        }
        return ops.toString();
    }

    @Test
    public void aLeftSoftKeyPressedDuringTheShuffleDoesNothingLater() throws Exception {
        // the left soft key and fire pressed while the balls move, where they have no command
        final LotteryTab tab = shuffleLottery();
        Phone.press(-6);
        Phone.press(-5);
        waitShuffled(tab);
        // right to the second ball, fire picks it: its card is shown and no new spin goes out
        java.io.ByteArrayOutputStream sent = keepSentFrames();
        Phone.press(-4);
        Phone.press(-5);
        assertTrue("the picked ball shows the reward's card", Harness.waitFor(new Harness.Condition() {
            public boolean holds() throws Exception {
                return cardShownAt(tab, 1, 3);
            }
        }, 5000));
        Phone.frames(10);
        // A single frame, op 2 with value 1. The soft key pressed during the shuffle sent no spin.
        assertEquals("only the pick sent", "2 1;", lotteryFrames(sent));
        // the left soft key: another round; leave
        Phone.press(-6);
        Phone.press(-7);
    }

    @Test
    public void aTapOnABallAfterTheShufflePicksIt() throws Exception {
        // a tap on the third ball's place while the balls move picks nothing, then or later
        final LotteryTab tab = shuffleLottery();
        Vec2 at = ((Vec2[]) field(LotteryTab.class, tab, "cardPositions"))[2];
        java.io.ByteArrayOutputStream sent = keepSentFrames();
        Phone.tap((int) at.x, (int) at.y);
        waitShuffled(tab);
        Phone.frames(10);
        // Nothing is sent: a tap while the balls move is neither acted on nor kept for later.
        assertEquals("nothing picked", "", lotteryFrames(sent));
        // a tap on it now picks it: LOTTERY 2 2, and its card is shown there
        Phone.tap((int) at.x, (int) at.y);
        assertTrue("the tapped ball shows the reward's card", Harness.waitFor(new Harness.Condition() {
            public boolean holds() throws Exception {
                return cardShownAt(tab, 2, 1);
            }
        }, 5000));
        assertEquals("2 2;", lotteryFrames(sent));
        // the left soft key: another round; leave
        Phone.press(-6);
        Phone.press(-7);
    }

    /** After a pick: the card's frame (yellow) stands at the picked ball's place only, and the card is the reward's. */
    static boolean cardShownAt(LotteryTab tab, int ball, int reward) throws Exception {
        Vec2[] at = (Vec2[]) field(LotteryTab.class, tab, "cardPositions");
        int[] px = screen();
        for (int i = 0; i < at.length; i++) {
            int yellow = 0;
            // Counts yellow in an 18 × 18 box (324 px) around each card position. The box must
            // stay on the screen.
            for (int y = (int) at[i].y - 9; y < at[i].y + 9; y++)
                for (int x = (int) at[i].x - 9; x < at[i].x + 9; x++) if ((px[y * GameMain.screenWidth + x] & 0xFFFFFF) == 0xFFFF00) yellow++;
            // More than 100 yellow pixels counts as a frame. It must be true exactly at the picked
            // ball.
            if (yellow > 100 != (i == ball)) return false;
        }
        // The card at selectedIndex must carry the reward's id.
        Item card = (Item) tab.rewardList.elementAt(tab.selectedIndex);
        return card != null && card.id == reward;
    }

    static void press(final int key) throws Exception {
        GameMain.pressKey(key);
        assertTrue("key taken", Harness.waitFor(new Harness.Condition() {
            public boolean holds() {
                // The loop clears the key's flag once it has taken the key. The wait fails after 3
                // s.
                return !GameMain.keyPressed[key];
            }
        }, 3000));
    }

    @Test
    public void botMenuItemsArePickedByKeys() throws Exception {
        boolean before = AutoPlayBot.autoAttack;
        AutoMenu.getChatCommand().showMainMenu();
        press(5);
        // The main menu's first row toggles auto-attack.
        assertEquals(!before, AutoPlayBot.autoAttack);
        AutoMenu.getChatCommand().showMainMenu();
        press(8);
        press(5);
        assertTrue("revive menu", Harness.waitFor(new Harness.Condition() {
            public boolean holds() throws Exception {
                return "Menu Auto Hồi Sinh".equals(field(MenuLayout.class, GameMain.menuHost, "title"));
            }
        }, 3000));
        // Turned off so the bot does not keep attacking in later tests.
        AutoPlayBot.autoAttack = false;
        Phone.tap(1, 1);
    }

    @Test
    public void tutorialOpensFromTheClientMenuAndItsStepsAreDrawnAndSaved() throws Exception {
        Phone.backToWorld();
        // the client's menu, its last row: the tutorial's first steps, then its help menu
        Phone.press(-6);
        Phone.press(-1);
        Phone.press(-5);
        final HelpScreen help = AppContext.gameState;
        assertTrue("its help menu", Harness.waitFor(new Harness.Condition() {
            public boolean holds() {
                return help.state == -1 && GameMain.menu != null;
            }
        }, 20000));
        // its first row: the steps' boxes, each drawn over the world, fire the next
        Phone.press(-5);
        for (int step = 0; step <= 4; step++) {
            // Fire never shows step 1. The state goes from 0 straight to 2, so steps 0, 2, 3 and 4
            // are checked.
            if (step == 1) step = 2;
            assertEquals(step, help.state);
            assertTrue("step " + step + " drawn", drawn(GameMain.activePet));
            Phone.press(-5);
        }
        // step 5: the box is gone; the spot is reached by walking there
        assertEquals(null, GameMain.activePet);
        final ButtonState p = AppContext.player;
        // The spot's screen pixel is the centre plus its offset from the player. For example,
        // centre (120, 160), spot (300, 200) and player (280, 190) give pixel (140, 170).
        assertEquals("the spot drawn", 0xFFFFFF, screen()[(GameMain.centerY + help.pending.y - p.y) * GameMain.screenWidth + GameMain.centerX + help.pending.x - p.x] & 0xFFFFFF);
        for (int i = 0; i < 100 && help.rowIndex == 0; i++) {
            // Horizontal moves come first, within a 5 px margin; vertical moves follow. Left is
            // -3, right -4, up -1 and down -2.
            int key = p.x < help.pending.x - 5 ? -4 : p.x > help.pending.x + 5 ? -3 : p.y < help.pending.y ? -2 : -1;
            Phone.hold(key, 1);
        }
        assertTrue("the next row's first box", help.rowIndex == 1 && help.state == 0 && drawn(GameMain.activePet));
        byte[] saved = MathUtil.readChunk((byte) 1);
        assertTrue("(0, 2) saved, the step that moves on by itself", saved[0] == 0 && saved[1] == 2);
        // past the row's two boxes, the help menu's second row ends it
        Phone.press(-5);
        Phone.press(-5);
        Phone.press(-6);
        Phone.press(-1);
        Phone.press(-5);
        assertTrue(Harness.waitFor(new Harness.Condition() {
            public boolean holds() {
                return help.state == -1 && GameMain.menu != null;
            }
        }, 20000));
        Phone.press(-2);
        Phone.press(-5);
        // Ending the tutorial saves -1 as the step.
        assertEquals(-1, MathUtil.readChunk((byte) 1)[0]);
    }

    /** The screen as the loop paints it, row by row. */
    static int[] screen() {
        javax.microedition.lcdui.Image img = javax.microedition.lcdui.Image.createImage(GameMain.screenWidth, GameMain.screenHeight);
        // Rendering holds the GameMain class lock, so it cannot interleave with another render
        // that holds it.
        synchronized (GameMain.class) {
            GameMain.render(new Canvas(img.getGraphics()));
        }
        int[] px = new int[GameMain.screenWidth * GameMain.screenHeight];
        img.getRGB(px, 0, GameMain.screenWidth, 0, 0, GameMain.screenWidth, GameMain.screenHeight);
        return px;
    }

    /** The pixels of one colour on the screen. */
    static int painted(int rgb) {
        int[] px = screen();
        int n = 0;
        for (int i = 0; i < px.length; i++) if ((px[i] & 0xFFFFFF) == rgb) n++;
        return n;
    }

    /** The box painted with the world: its fill colour and its text over it. */
    static boolean drawn(ChatMenuScreen box) {
        if (box == null) return false;
        javax.microedition.lcdui.Image img = javax.microedition.lcdui.Image.createImage(GameMain.screenWidth, GameMain.screenHeight);
        synchronized (GameMain.class) {
            GameMain.render(new Canvas(img.getGraphics()));
        }
        int[] row = new int[box.panelWidth];
        // Samples one row, 6 px below panelY - panelHeight.
        img.getRGB(row, 0, row.length, box.panelX, box.panelY - box.panelHeight + 6, row.length, 1);
        int fill = 0, text = 0;
        for (int i = 0; i < row.length; i++) {
            if ((row[i] & 0xFFFFFF) == 0xFFBE6C) fill++;
            else if ((row[i] & 0xFFFFFF) != 0) text++;
        }
        // The box counts as drawn when more than half the row is the fill colour and at least one
        // pixel is neither fill nor black.
        return fill > row.length / 2 && text > 0;
    }

    @Test
    public void aDroppedLineLogsInAgainWithTheSavedAccountAfterTheDeadline() throws Exception {
        final int before = MessageHandler.worlds;
        // GoBack & Target on: its tick reads the map, which a dropped line takes away
        AutoMenu.getChatCommand().dispatchMenu(13, 0);
        assertTrue(TeleportController.enabled);
        Phone.backToWorld();
        java.io.PrintStream err = System.err;
        java.io.ByteArrayOutputStream thrown = new java.io.ByteArrayOutputStream();
        System.setErr(new java.io.PrintStream(thrown, true));
        // Closing the socket simulates a dropped line.
        Engine.getSession().connection.close();
        assertTrue("world stopped", Harness.waitFor(new Harness.Condition() {
            public boolean holds() {
                return !GameMain.isDrawable() && GameState.pendingRequest;
            }
        }, 5000));
        // More than 25 s left shows that the 30 s deadline was set when the line dropped.
        assertTrue(GameState.requestDeadline - Clock.now() > 25000L);
        // the 30 s deadline brought on
        GameState.requestDeadline = Clock.now();
        assertTrue("world again", Harness.waitFor(new Harness.Condition() {
            public boolean holds() {
                return MessageHandler.worlds > before && GameMain.isDrawable();
            }
        }, 5000));
        System.setErr(err);
        TeleportController.enabled = false;
        assertTrue("no exceptions: " + thrown, thrown.toString().indexOf("Exception") < 0);
        // The re-login used the saved account.
        assertEquals("hiep", CharacterInfo.commandList.getName());
        // the reconnect notice is up; fire confirms it (its item ends the reconnect) and closes it
        assertTrue(GameMain.dialog != null);
        Phone.press(-5);
        // Confirming the notice also clears the pending request.
        assertTrue(GameMain.dialog == null && !GameState.pendingRequest);
    }

    @Test
    public void aDeadPlayerAnswersTheReviveQuestionOnScreen() throws Exception {
        Phone.backToWorld();
        // Hits of 500 kill the player.
        server.GameServer.hit = 500;
        assertTrue("asked", Harness.waitFor(new Harness.Condition() {
            public boolean holds() {
                return AppContext.player.state == 4 && GameMain.dialog != null;
            }
        }, 8000));
        // Hits stop before answering, so the revived player is not killed again.
        server.GameServer.hit = 0;
        Phone.press(-5);
        assertTrue("revived", Harness.waitFor(new Harness.Condition() {
            public boolean holds() {
                return AppContext.player.state == 0 && ((GameState2) AppContext.player).hp > 0;
            }
        }, 5000));
        assertTrue(GameMain.dialog == null && GameMain.pendingDialog == null);
    }

    @Test
    public void aSilentServerIsSeenAsADropAndLogsInAgainOnce() throws Exception {
        Phone.backToWorld();
        final int before = MessageHandler.worlds;
        // the server stops answering: the next keep-alives leave the first one's 30 s deadline as it is
        server.GameServer.silentUpTo = server.GameServer.connections;
        Phone.frames(60);
        assertTrue(GameState.pendingRequest);
        long deadline = GameState.requestDeadline;
        Phone.frames(120);
        // Later keep-alives must not push the first deadline back.
        assertEquals("the deadline stays", deadline, GameState.requestDeadline);
        // the 30 s brought on
        GameState.requestDeadline = Clock.now();
        assertTrue("world again", Harness.waitFor(new Harness.Condition() {
            public boolean holds() {
                return MessageHandler.worlds > before && GameMain.isDrawable();
            }
        }, 8000));
        Phone.frames(40);
        // After 40 more frames there is still only one extra login, not a second.
        assertEquals("one re-login", before + 1, MessageHandler.worlds);
        assertTrue(GameMain.dialog != null);
        Phone.press(-5);
    }

    @Test
    public void botAttacksTheTargetUntilItsHpFalls() throws Exception {
        final ButtonState monster = (ButtonState) AppContext.monsters.get(1);
        final int hp = monster.hp;
        AppContext.target = monster;
        AutoPlayBot.autoAttack = true;
        assertTrue("hit", Harness.waitFor(new Harness.Condition() {
            public boolean holds() {
                return monster.hp < hp;
            }
        }, 5000));
        AutoPlayBot.autoAttack = false;
    }

    /** Back in the world, the arrows up to Lan, then fire: her panel. */
    static void walkUpToLanAndFire() throws Exception {
        Phone.backToWorld();
        ButtonState lan = (ButtonState) WorldScreen.players.get(0);
        int dx = lan.x - AppContext.player.x, dy = lan.y - AppContext.player.y;
        // Each arrow is held for |d| / 4 frames. For example, dx 40 gives 10 frames, which assumes
        // the player moves about 4 px per frame.
        Phone.hold(dx > 0 ? -4 : -3, Math.abs(dx) / 4);
        Phone.hold(dy > 0 ? -2 : -1, Math.abs(dy) / 4);
        Phone.press(-5);
        assertTrue("panel", Harness.waitFor(new Harness.Condition() {
            public boolean holds() {
                return GameMain.currentScreen == MessageHandler.playerInfo;
            }
        }, 5000));
    }

    @Test
    public void walkingUpToLanAndFireShowHerPanel() throws Exception {
        walkUpToLanAndFire();
        assertEquals("Lan", QuickSlotPanel.chatLog.name);
        assertEquals(2, QuickSlotPanel.chatLog.equipment.length);
        // the right soft key opens her actions; the third row asks her to be a friend
        AppContext.lastMessage = null;
        Phone.press(-7);
        assertTrue(GameMain.menu == GameMain.popupMenu && GameMain.menu.visible);
        Phone.press(-2);
        Phone.press(-2);
        Phone.press(-5);
        assertTrue("answered", lastMessageStarts("Lan đã là bạn"));
        // shown over her panel for 4 s
        int[] shown = messageBand();
        // Waits past the message's 4 s on screen, so the band must differ afterwards.
        Thread.sleep(4500);
        assertTrue("shown on her panel", !java.util.Arrays.equals(shown, messageBand()));
        // the left soft key closes the panel
        Phone.press(-6);
        assertTrue(GameMain.currentScreen == MessageHandler.worldScreen);
    }

    @Test
    public void lansFashionItemIsBoughtByTheButtonOfItsPopup() throws Exception {
        // up to Lan, fire: her panel with her items in its grid
        walkUpToLanAndFire();
        // right and back: the cursor rests on her first item, the fashion cloak; its popup shows its name and the buy button
        Phone.press(-4);
        Phone.press(-3);
        final BaseScreen popup = (BaseScreen) field(QuickSlotPanel.class, MessageHandler.playerInfo, "chatBuffer");
        assertTrue("popup", Harness.waitFor(new Harness.Condition() {
            public boolean holds() {
                return popup.chatEntryKind != null && popup.chatLine != null && BaseScreen.chatLastIndex > BaseScreen.maxChatRows;
            }
        }, 5000));
        assertEquals("Áo choàng thời trang", popup.chatLine[0]);
        Phone.frames(3);
        // a tap on the button: the buy goes out, TRADE kind 5 with the item
        java.io.ByteArrayOutputStream sent = keepSentFrames();
        // posY + 4 lands inside the buy button.
        Phone.tap(popup.chatEntryKind.posX, popup.chatEntryKind.posY + 4);
        // TRADE frames are command 9.
        java.io.DataInputStream d = sentFrame(sent, 9);
        assertEquals(5, d.readByte());
        d.readUTF();
        d.readByte();
        d.readShort();
        // The fields before it are skipped. The int is the bought item, 7.
        assertEquals(7, d.readInt());
    }

    /** The first kept frame of the kind, read from its payload on. */
    static java.io.DataInputStream sentFrame(java.io.ByteArrayOutputStream sent, int cmd) throws Exception {
        java.io.DataInputStream d = new java.io.DataInputStream(new java.io.ByteArrayInputStream(sent.toByteArray()));
        while (d.readByte() != cmd) d.skipBytes(d.readInt());
        d.readInt();
        return d;
    }

    /** From now on the frames the client writes are also kept in the returned buffer. */
    static java.io.ByteArrayOutputStream keepSentFrames() throws Exception {
        final java.io.ByteArrayOutputStream sent = new java.io.ByteArrayOutputStream();
        // The session's private output stream is swapped by reflection for a stream that copies
        // each byte.
        java.lang.reflect.Field f = Engine.class.getDeclaredField("out");
        f.setAccessible(true);
        final java.io.OutputStream real = (java.io.OutputStream) f.get(Engine.getSession());
        // Each call wraps the current stream, so buffers from earlier calls keep filling too.
        f.set(Engine.getSession(), new java.io.DataOutputStream(new java.io.OutputStream() {
            public void write(int b) throws java.io.IOException {
                // Each byte goes to the real stream first, then to the buffer. Only flush is
                // passed on, besides write.
                real.write(b);
                sent.write(b);
            }

            public void flush() throws java.io.IOException {
                real.flush();
            }
        }));
        return sent;
    }

    @Test
    public void missingEffectDataIsRequestedOnceAndKept() throws Exception {
        ChatRequest first = RequestRegistry.find(55);
        // The same object both times: the second lookup is served from the registry, not a new
        // request.
        assertTrue(first == RequestRegistry.find(55));
        assertTrue("effect data", Harness.waitFor(new Harness.Condition() {
            public boolean holds() {
                CacheEntry entry = (CacheEntry) ArcSegment.cache.get("55");
                return entry != null && entry.data != null;
            }
        }, 5000));
    }

    @Test
    public void worldMonstersAreEnemiesThatAskForTheirImage() throws Exception {
        assertTrue(AppContext.monsters.get(2) instanceof Enemy);
        // the world draws each monster's image; the one the server sent (IMAGE) is kept for it
        assertTrue("images came", Harness.waitFor(new Harness.Condition() {
            public boolean holds() {
                for (int i = 0; i < AppContext.monsters.size(); i++) {
                    Object m = AppContext.monsters.get(i);
                    if (!(m instanceof Enemy)) continue;
                    // Each Enemy's image is kept under its imageIndex as a string key.
                    EffectImageCache e = (EffectImageCache) EffectImageCache.cache.get(String.valueOf(((Enemy) m).imageIndex));
                    if (e == null || e.image.display == null) return false;
                }
                return true;
            }
        }, 8000));
    }
}
