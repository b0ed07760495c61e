package app.chat;

import static org.junit.Assert.assertTrue;

import org.junit.BeforeClass;
import org.junit.Test;

import harness.Harness;

/** The bot's fast cycle: with "Auto Tự Động Đánh" on, the picked monster is attacked until it dies. */
public class BotTest {
    @BeforeClass
    public static void start() throws Exception {
        Client.login();
    }

    @Test
    public void autoAttackKillsTheTargetForGold() throws Exception {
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
    }
}
