/*
 * Picks a destination map and moves the player toward it through shared static state.
 * refreshSelection and selectIndex set selectedIndex and statusText from MapData2.placesById, and
 * runAutomation then chooses a route. With teleporting on, moveToNearest walks to a teleport-stone
 * sprite and targets it once within 50. onTargetList then answers the target's menu by choosing
 * the entry named targetNames. Otherwise autoTeleport calls moveToTarget, which walks to the exit
 * named by MapData2.nextHopName. Every walk stores a grid path of at most 200 steps in
 * GameBot.scanTargets and the player's pathCache, and sets Combat's target and state 9.
 */
package app.chat2;

public class TeleportHelper
{

    public static String statusText;

    public TeleportHelper()
    {
    }

    public static void refreshSelection()
    {
        // When enabled, the current map becomes the selection, so runAutomation sees the
        // destination as reached and does not move the player.
        if(enabled)
            selectIndex(GameClient2.player.mapId);
        else
        {
            // -1 marks that nothing is selected, and the status text shows the off label.
            selectedIndex = -1;
            statusText = "Tắt";
            teleporting = false;
        }
    }

    public static void selectIndex(int i)
    {
        // An index of -1, one past the end of placesById, or one with a null entry leaves the
        // selection and status unchanged.
        if(i >= 0 && i < MapData2.placesById.length && MapData2.placesById[i] != null)
        {
            selectedIndex = i;
            statusText = MapData2.placesById[i].name;
        }
    }

    public static void onTargetList(ItemList list)
    {
        try
        {
            // selectedIndex equal to the current map id means the player has arrived, so no menu
            // choice is sent.
            if(!enabled || !teleporting || !GameClient2.settings.enabled || list == null || selectedIndex == GameClient2.player.mapId || GameClient2.currentScreen != GameClient2.gameScreen)
                return;
            // This only answers a menu from the sprite that moveToNearest targeted, since that
            // method stores its id in targetId.
            if(AppContext.target == null || AppContext.target.id != targetId)
                return;
            int i = list.size();
            // pick the menu entry whose name matches the wanted destination
            for(int j = 0; j < i; j++)
            {
                MenuItem menuitem = (MenuItem)list.get(j);
                if(menuitem != null && targetNames != null && targetNames.equals(menuitem.name))
                {
                    // The third argument is the entry's position in the list, and it is cast to a
                    // byte.
                    MessageSender.getSender().sendMove((short)targetId, (byte)0, (byte)j);
                    return;
                }
            }

            // No entry matched, which includes the case where targetNames is null. Teleporting is
            // switched off and a notice is posted, so runAutomation falls back to hop-by-hop
            // travel.
            teleporting = false;
            GameClient2.chatSink.post("Admin", "THÔNG BÁO TỪ SERVER: ", "\nKhông Thể Dịch Chuyển! Tự Động Tắt Dịch Chuyển", (byte)1, true);
        }
        catch(Exception exception)
        {
            exception.printStackTrace();
        }
    }

    public static void moveToTarget(int i)
    {
        // Returns early with no path when there is no next hop toward map i, no exit list, no
        // player, or the player's state is 1.
        int mapId = GameClient2.player.mapId;
        String s = MapData2.nextHopName(mapId, i);
        if(s == null)
            return;
        if(GameClient2.slotTickers == null)
            return;
        if(AppContext.player == null)
            return;
        if(AppContext.player.state == 1)
            return;
        // these exits are reached by talking to an NPC instead of walking
        if(GameClient2.player.mapId == 67 && s.equals("Cửa Biển") || GameClient2.player.mapId == 19 && s.equals("Thành phố cảng"))
        {
            // j starts at the largest int, so if no "Mr Haku" sprite is found, neither branch
            // below runs and spritesheet is never dereferenced while null.
            int j = 0x7fffffff;
            SpriteSheet spritesheet = null;
            if(AppContext.sprites == null || AppContext.sprites.size() == 0)
                return;
            if(AppContext.player.busy)
                return;
            for(int k = 0; k < AppContext.sprites.size(); k++)
            {
                SpriteSheet spritesheet1 = (SpriteSheet)AppContext.sprites.get(k);
                int l = SpriteSheet.distance(AppContext.player.x, AppContext.player.y, spritesheet1.x, spritesheet1.y);
                // Because l <= j always holds for the first match and the loop then breaks, the
                // first "Mr Haku" in list order is taken, not the closest one.
                if(spritesheet1.kind != 2 || !spritesheet1.name.equals("Mr Haku"))
                    continue;
                if(l <= j)
                {
                    j = l;
                    spritesheet = spritesheet1;
                    break;
                }
            }

            // At a distance of 50 or more, the player walks to the NPC. Closer than that, the code
            // below selects it and sends action 2 instead.
            if(spritesheet != null && AppContext.player.state != 1 && j >= 50)
            {
                AppContext.player.lastX = AppContext.player.x;
                AppContext.player.lastY = AppContext.player.y;
                // Pixel coordinates divided by tileSize give tile indices. The destination comes
                // first, then the player's tile, and the search is limited to 200.
                GameBot.scanTargets = MapData2.findGridPath(spritesheet.x / GameClient2.tileSize, spritesheet.y / GameClient2.tileSize, AppContext.player.x / GameClient2.tileSize, AppContext.player.y / GameClient2.tileSize, 200);
                // A path longer than 200 is dropped, which leaves pathCache null, but Combat still
                // gets the target and state 9.
                if(GameBot.scanTargets != null && GameBot.scanTargets.length > 200)
                    GameBot.scanTargets = null;
                AppContext.player.pathCache = GameBot.scanTargets;
                AppContext.player.pathIndex = 0;
                Combat.targetX = spritesheet.x;
                Combat.targetY = spritesheet.y;
                Combat.state = 9;
                return;
            }
            if(AppContext.player.state == 0 && !GameClient2.settings.enabled && j < 50 && !AppContext.player.busy)
            {
                MessageSender.getSender().sendTarget((byte)spritesheet.id);
                MessageSender.getSender().sendAction((byte)2);
            }
            return;
        }
        // The first exit whose label equals the next hop's name is walked to. If none matches,
        // nothing changes.
        for(int i1 = 0; i1 < GameClient2.slotTickers.size(); i1++)
        {
            SlotTicker slotticker = (SlotTicker)GameClient2.slotTickers.get(i1);
            if(slotticker == null || slotticker.label == null)
                continue;
            if(!slotticker.label.equals(s))
                continue;
            GameBot.setStatusMessage("Di chuyển đến: " + slotticker.label);
            AppContext.player.lastX = AppContext.player.x;
            AppContext.player.lastY = AppContext.player.y;
            GameBot.scanTargets = MapData2.findGridPath(slotticker.posX / GameClient2.tileSize, slotticker.posY / GameClient2.tileSize, AppContext.player.x / GameClient2.tileSize, AppContext.player.y / GameClient2.tileSize, 200);
            if(GameBot.scanTargets != null && GameBot.scanTargets.length > 200)
                GameBot.scanTargets = null;
            AppContext.player.pathCache = GameBot.scanTargets;
            AppContext.player.pathIndex = 0;
            Combat.targetX = slotticker.posX;
            Combat.targetY = slotticker.posY;
            Combat.state = 9;
            break;
        }

    }

    public static void moveToNearest()
    {
        // The same first-match search as in moveToTarget, here for the teleport stone.
        int i = 0x7fffffff;
        SpriteSheet spritesheet = null;
        if(AppContext.sprites == null || AppContext.sprites.size() == 0)
            return;
        for(int j = 0; j < AppContext.sprites.size(); j++)
        {
            SpriteSheet spritesheet1 = (SpriteSheet)AppContext.sprites.get(j);
            int k = SpriteSheet.distance(AppContext.player.x, AppContext.player.y, spritesheet1.x, spritesheet1.y);
            if(spritesheet1.kind != 2 || !spritesheet1.name.equals("Đá dịch chuyển"))
                continue;
            if(k <= i)
            {
                i = k;
                spritesheet = spritesheet1;
                break;
            }
        }

        if(spritesheet != null && AppContext.player.state != 1 && i >= 50)
        {
            GameBot.setStatusMessage("Di chuyển đến: " + spritesheet.name);
            AppContext.player.lastX = AppContext.player.x;
            AppContext.player.lastY = AppContext.player.y;
            GameBot.scanTargets = MapData2.findGridPath(spritesheet.x / GameClient2.tileSize, spritesheet.y / GameClient2.tileSize, AppContext.player.x / GameClient2.tileSize, AppContext.player.y / GameClient2.tileSize, 200);
            // on map 74 fall back to a fixed point when no usable path was found
            if((GameBot.scanTargets == null || GameBot.scanTargets.length > 200) && GameClient2.player.mapId == 74)
                GameBot.scanTargets = MapData2.findGridPath(188 / GameClient2.tileSize, 356 / GameClient2.tileSize, AppContext.player.x / GameClient2.tileSize, AppContext.player.y / GameClient2.tileSize, 200);
            // This check also covers the map 74 retry, so an overlong retry path is dropped too.
            if(GameBot.scanTargets != null && GameBot.scanTargets.length > 200)
                GameBot.scanTargets = null;
            AppContext.player.pathCache = GameBot.scanTargets;
            AppContext.player.pathIndex = 0;
            Combat.targetX = spritesheet.x;
            Combat.targetY = spritesheet.y;
            Combat.state = 9;
            return;
        }
        // Once within 50, the stone becomes AppContext.target and targetId, the pair that
        // onTargetList checks before choosing a menu entry.
        if(AppContext.player.state == 0 && !GameClient2.settings.enabled && i < 50)
        {
            AppContext.target = spritesheet;
            targetId = spritesheet.id;
            MessageSender.getSender().sendTarget((byte)spritesheet.id);
        }
    }

    public static void autoTeleport()
    {
        // Only acts in player state 0 with the feature enabled, and skips when the player has
        // arrived, is off the game screen, or is busy.
        if(enabled && AppContext.player.state == 0)
        {
            if(selectedIndex == GameClient2.player.mapId)
                return;
            if(GameClient2.currentScreen != GameClient2.gameScreen)
                return;
            if(AppContext.player.busy)
                return;
            if(selectedIndex != GameClient2.player.mapId)
            {
                if(AppContext.player == null)
                    return;
                if(AppContext.player.state == 1)
                {
                    return;
                } else
                {
                    // Each call moves only toward the next hop. A later call continues from
                    // whichever map the player has reached.
                    moveToTarget(selectedIndex);
                    return;
                }
            }
        }
    }

    /**
     * The bot's map travel, every 50 frames in the game: by the teleport stone while teleporting is
     * on and the wanted map is not reached, else hop by hop (autoTeleport).
     */
    public static void runAutomation()
    {
        // The stone route is used only while teleporting is true; onTargetList clears that flag
        // when no menu entry matches.
        if(enabled && teleporting && selectedIndex != GameClient2.player.mapId && AppContext.player.state == 0)
            moveToNearest();
        else
            autoTeleport();
    }

    public static void resetDefaults()
    {
        // Unlike clears, this sets selectedIndex to -1 and keeps enabled, statusText and targetId
        // as they are.
        teleporting = false;
        selectedIndex = -1;
    }

    static 
    {
        // Runs once when the class loads, so teleporting starts false and selectedIndex starts at
        // -1.
        Static.regClass(37);
        cinitclone();
    }

    /**
     * The sprite id set by moveToNearest and used as the first argument of sendMove.
     */
    public static int targetId;
    public static boolean enabled;
    /**
     * Used both as an index into placesById and as a map id compared with the player's map.
     */
    public static int selectedIndex;
    public static boolean teleporting;
    /**
     * The menu entry name that onTargetList looks for. No code here assigns it a value other than
     * null.
     */
    public static String targetNames;

    public static void cinitclone()
    {
        Static.regClass(5);
        resetDefaults();
    }

    public static void _clears()
    {
        // Resets every field, including enabled, and sets selectedIndex to 0 rather than the -1
        // that resetDefaults uses.
        statusText = null;
        enabled = false;
        selectedIndex = 0;
        teleporting = false;
        targetNames = null;
        targetId = 0;
    }

    public static void clears()
    {
        // Does the same as _clears.
        statusText = null;
        enabled = false;
        selectedIndex = 0;
        teleporting = false;
        targetNames = null;
        targetId = 0;
    }

    /** Draws the rows of a list in a box, the selected row on a highlight. */
    public static void drawList(Graphics g, int x, int y, int w, int h, int selected, String[] rows) {
        // Each row is the font height plus 2 pixels. For example, with a height of 12 and h = 50,
        // rows 0 to 2 are drawn, since 3 × 14 = 42 fits within 50 but 4 × 14 = 56 does not.
        int rowH = TextDrawer.defaultDrawer.height + 2;
        // A null rows array draws nothing. Rows that would overflow h are cut off rather than
        // scrolled.
        for (int i = 0; rows != null && i < rows.length && (i + 1) * rowH <= h; i++) {
            // A selected value of -1, or any value outside the drawn rows, leaves every row
            // unhighlighted.
            if (i == selected) {
                g.setColor(0x804020);
                g.fillRect(x + 2, y + i * rowH, w - 4, rowH);
            }
            // Text is drawn 6 pixels in from the left edge and 1 pixel down from the top of its
            // row.
            TextDrawer.defaultDrawer.drawText(g, rows[i], x + 6, y + i * rowH + 1, 0, false);
        }
    }
}
