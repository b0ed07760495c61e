package unnamed;
import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;

public final class MenuScreen extends RangeUtil {
    
    // Row of the text table used by the current page
    public int mode = -1;
    public int action = -5;
    
    private int animationCounter = 0;
    
    public int scrollOffset = 0;
    
    private ListItem state = new ListItem(Strings.firstItemLabel, 0, this);
    
    public ChunkHandler current;
    
    private Page focusedPage;
    
    /**
     * Runs the menu action selected in {@code action}.
     */
    private void parseFirstCell(String[][] ss) {
        switch (action) {
            case -5:
                break;
                
            case -1:
                CommandList menu = null;
                menu = new CommandList("MainHelp menu");
                // The same first item is reused each time this menu opens.
                menu.add(state);
                menu.add(new ListItem(Strings.secondItemLabel, 1, this));
                Game.showMenu(Strings.helpMenuTitle, menu);
                break;
                
            case 5:
                Game.closeScreen();
                break;
                
            case 4:
                if (GameSession.newGame) {
                    GameSession.newGame = false;
                }
                
                if (!GameSession.gameStarted) {
                    GameSession.gameStarted = true;
                }
                
                // Show the page text near the bottom of the screen
                if (action < ss[mode].length && ss[mode][action].length() > 0) {
                    int dialogWidth;
                    // Keeps a 30-pixel margin and caps the width at 200, so a 176-wide screen
                    // gives 146 and a 320-wide screen gives 200.
                    if ((dialogWidth = Game.width - 30) > 200) {
                        dialogWidth = 200;
                    }
                    // Centres the dialog, so with halfWidth 160 and width 200 it starts at x 60.
                    int dialogX = Game.halfWidth - dialogWidth / 2;
                    
                    int y;
                    y = Game.height - (Game.frameCap << 1);
                    
                    PetState welcomeText = null;
                    (welcomeText = new PetState()).init(ss[mode][action], dialogItem, dialogX, y, -1, dialogWidth);
                    Game.activeDialog = welcomeText;
                }
                
                // Look for a usable spot around the player, widening the range after every ten tries
                int radius = 80;
                int attempts = 0;
                int found = 0;
                do {
                    attempts++;
                    int spawnX = GameState.player.x + Utils.randomRange(40, radius);
                    int spawnY = GameState.player.y + Utils.randomRange(40, radius);
                    int tile = Game.terrain.tileAt(spawnX, spawnY);
                    if (GameState.isInBounds(spawnX, spawnY) && tile != -1 && tile != 1) {
                        found = 1;
                        current = new ChunkHandler();
                        current.x = spawnX;
                        current.y = spawnY;
                        current.frame = 0;
                        current.timer = 0;
                        focusedPage = AnchorFlags.startPage;
                    }
                    // The counter passes 10 on the 11th try, so each radius gets eleven tries
                    // before growing by 10. There is no cap, so the loop runs until a tile other
                    // than -1 or 1 is found within bounds.
                    if (attempts > 10) {
                        radius += 10;
                        attempts = 0;
                    }
                } while (found == 0);
                break;
                
            case -2:
                animationCounter = 0;
                GameSession.newGame = true;
                GameState.player.reset();
                // Copying the position after reset() and zeroing movement stops the player heading
                // for a target left from before the reset.
                GameState.player.targetX = GameState.player.x;
                GameState.player.targetY = GameState.player.y;
                GameState.player.moveX = 0;
                GameState.player.moveY = 0;
                // The map is centred on the player's tile, taken by dividing the pixel position by
                // tileSize, so the position must be final before this call.
                GameState.player.map = Game.worldGenerator.generate(24 + Utils.random(3), 21 + Utils.random(3), GameState.player.x / CombatTimer.tileSize, GameState.player.y / CombatTimer.tileSize, 40);
                break;
                
            case -3:
                GameSession.newGame = true;
                // This branch leaves the map null and builds no new one.
                GameState.player.map = null;
                GameState.player.reset();
                GameState.player.status = 2;
                GameState.player.statusText = "...";
                animationCounter = 0;
                break;
                
            case -4:
                animationCounter = 0;
                ByteArrayOutputStream stream = new ByteArrayOutputStream();
                DataOutputStream out = new DataOutputStream(stream);
                try {
                    out.writeByte(0);
                    Utils.send((byte) 2, stream.toByteArray());
                    // Any send failure is swallowed, so the reset below always runs.
                    out.close();
                } catch (Exception e) {}
                GameSession.newGame = true;
                GameState.player.map = null;
                GameState.player.reset();
                GameState.player.targetX = GameState.player.x;
                GameState.player.targetY = GameState.player.y;
                GameState.player.moveX = 0;
                GameState.player.moveY = 0;
                GameState.player.map = Game.worldGenerator.generate(10, 16, GameState.player.x / CombatTimer.tileSize, GameState.player.y / CombatTimer.tileSize, 40);
                break;
                
            default:
                // The screen closes before the other action runs.
                Game.closeScreen();
                runOtherAction(ss);
                break;
        }
    }
}
