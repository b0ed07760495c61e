/*
 * Shared static state for the game: the player, targets, monster and mob lists, menus, map,
 * sessions and connection flags. Other classes read and write these fields directly, with no
 * locking. Every field starts null or false except lastMessage and commands, which are created
 * with the class. isOpen checks bounds against GameMain.worldMap, while getMapInfo returns
 * currentMap, so the two can refer to different maps.
 */
package app.chat5;

public class AppContext {
    public static ListMenu listMenu;

    public static ButtonState selectedTarget;

    public static ButtonState player;

    public static boolean autoActive;

    public static CommandList monsters;

    public static ButtonState target;

    public static AnimationState animationState;

    public static ButtonState slotRegistry;

    public static boolean disconnected;

    public static Engine link;

    public static MapInfo currentMap;

    public static HelpScreen gameState;

    public static TabScreen tabs;

    public static MapInfo getMapInfo() {
        return currentMap;
    }

    public static GameSession menuState;

    public static boolean menuOpen;

    public static boolean loginPending;

    public static ButtonState selectedButton;

    public static CommandList entries;

    public static CommandList mobs;

    /** The server's last text (empty before the first). */
    public static LineItem lastMessage = new LineItem();

    public static CommandList buttons;

    /** The tutorial's cursor: where the player stands, and the player's walk. */
    public static Board commands = new Board();

    public static GameSession session;

    public static MenuLayout chatMenu;

    /** Whether the point lies on the world's map. */
    public static boolean isOpen(int x, int y) {
        MapInfo map = GameMain.worldMap;
        // A null world map closes every point. The bounds are half-open, so x = mapWidth is
        // already off the map.
        return map != null && x >= 0 && y >= 0 && x < map.mapWidth && y < map.mapHeight;
    }


    public static GameSession getSession() {
        return session;
    }

}
