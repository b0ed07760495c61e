package app.chat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;

import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;

import harness.Harness;

/** The bot's fast cycle (runPetCycle): auto attack, potions, attack when standing still, revive. */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class BotTest {
    @BeforeClass
    public static void start() throws Exception {
        Client.login();
    }

    /** A bot menu entry as a tap on it runs it (dispatchMenuAction), then the menu is closed. */
    static void pick(int menu, int action) throws Exception {
        // Closes the menu right away and lets two frames run, so a pick never leaves a popup over
        // the screen.
        chatMaxLength.getInstance().onCommand(menu, action);
        Game.dialogs.resetState();
        Client.frames(2);
    }

    /**
     * Returns -1 when the item is not in the bag at all, which is different from a count of 0.
     */
    static int count(int itemId) {
        for (int i = 0; i < ItemInfo.items.size(); i++) {
            ItemInfo item = (ItemInfo) ItemInfo.items.get(i);
            if (item.id == itemId) {
                return item.count;
            }
        }
        return -1;
    }

    @Test
    public void a_autoAttackKillsTheTargetForGold() throws Exception {
        // Held as final so that the anonymous Condition can read it.
        final int gold = Game.player.gold;
        Client.press(-5);
        final AnimationState target = Game.target;
        assertTrue(target != null);
        Client.press(-6);
        Client.press(-5);
        assertTrue(GameAutomation.petFeedFlag);
        assertTrue(Harness.waitFor(new Harness.Condition() {
            public boolean holds() {
                return target.hp <= 0 && Game.player.gold > gold;
            }
        }, 15000));
        // Picking (1, 0) again turns auto attack off, so the later tests do not fight on their
        // own.
        pick(1, 0);
        assertTrue(!GameAutomation.petFeedFlag);
    }

    @Test
    public void b_hpPotionIsUsedUnderTheSetPercentage() throws Exception {
        // the bot menu's potion entry: its first row turns auto potions on, the second opens the form
        Client.press(-6);
        Client.press(-2);
        Client.press(-2);
        Client.press(-5);
        Client.press(-5);
        assertTrue(GameAutomation.petSyncEnabled);
        Client.press(-2);
        Client.press(-5);
        // the HP/MP form: 99 % HP, 10 % MP
        ZoneEntryTask form = (ZoneEntryTask) Game.activeInputDialog;
        form.chatLog[0].setText("99");
        form.chatLog[1].setText("10");
        form.onCommand(0, 0);
        Game.dialogs.resetState();
        // Read after the form is saved, so only a potion drunk from now on counts.
        final int before = count(0);
        // the next monster hit takes HP under 99 %: the lowest HP potion (id 0) is drunk
        assertTrue(Harness.waitFor(new Harness.Condition() {
            public boolean holds() {
                return count(0) == before - 1;
            }
        }, 6000));
        // Item 3 still has 10: only the HP potion was used.
        assertEquals(10, count(3));
        // once the small potions are used up the bag as the server sends it has none of them: the next kind is drunk
        ByteArrayOutputStream b = new ByteArrayOutputStream();
        // ITEMS body: a byte count (2), then an id and a count as shorts for each item: item 0
        // with 0, item 1 with 10.
        DataOutputStream o = new DataOutputStream(b);
        o.writeByte(2);
        o.writeShort(0);
        o.writeShort(0);
        o.writeShort(1);
        o.writeShort(10);
        MessageReader.read(new ByteStreamWrapper(MessageReader.ITEMS, b.toByteArray()));
        b.reset();
        // ITEM_INFO body: a byte count, then for each id a short, two bytes and a UTF name; both
        // ids get the same name.
        o.writeByte(2);
        for (int id = 0; id < 2; id++) {
            o.writeShort(id);
            o.writeByte(4);
            o.writeByte(0);
            o.writeUTF("Bình HP");
        }
        MessageReader.read(new ByteStreamWrapper(MessageReader.ITEM_INFO, b.toByteArray()));
        assertTrue(Harness.waitFor(new Harness.Condition() {
            public boolean holds() {
                // Ten of item 1 minus the one drunk gives 9.
                return count(1) == 9;
            }
        }, 6000));
    }

    @Test
    public void c_standingStillAttacksTheTarget() throws Exception {
        Client.press(-5);
        final AnimationState target = Game.target;
        assertTrue(target != null && target.hp > 0);
        Client.frames(5);
        final int hp = target.hp;
        // Taken before the bot starts, so the status text drawn later shows up as a change at
        // centerY - 40.
        int[] before = BotMenuTest.paint();
        pick(1, 6);
        assertTrue(GameAutomation.autoBuffEnabled);
        assertTrue(Harness.waitFor(new Harness.Condition() {
            public boolean holds() {
                return target.hp < hp;
            }
        }, 7000));
        assertEquals("Tấn công!", Game.player.statusText);
        // the status is drawn over the own character
        assertTrue(PlayerInfoTest.changed(before, BotMenuTest.paint(), Game.centerY - 40));
        // The same entry again turns auto buff off.
        pick(1, 6);
    }

    @Test
    public void d_deadPlayerIsRevived() throws Exception {
        pick(2, 3);
        assertTrue(GameAutomation.reviveByItem && GameAutomation.resurrectGoldEnabled);
        // the monsters' next hit kills the character
        server.GameServer.hit = 500;
        try {
            assertTrue(Harness.waitFor(new Harness.Condition() {
                public boolean holds() {
                    // Status 4 is the dead state here, and 0 (below) the living one.
                    return Game.player.status == 4;
                }
            }, 3000));
        } finally {
            server.GameServer.hit = 25;
        }
        // the revive code goes out within a second and the server puts the character back
        assertTrue(Harness.waitFor(new Harness.Condition() {
            public boolean holds() {
                return Game.player.status == 0 && Game.player.hp > 0;
            }
        }, 3000));
    }
}
