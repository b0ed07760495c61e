package app.chat5;

public final class MenuLayout extends MenuComponent
{
    private CommandList cells;
    private int selectedIndex;
    private int scrollOffset;
    private int originX;
    private int originY;
    private int lineHeight;
    private int byteLength;
    private int baseY;
    private int columns;
    private int itemIndex;
    private int itemCode;
    private int availableWidth;
    private int cursor;
    private int lastDelta;
    private int[] history = new int[3];
    private boolean flagA;
    private boolean flagB;
    private int holdFrames;
    private int frameCount;
    public boolean visible;
    
    /**
     * Clears only input tracking. The selection and scroll position are kept.
     */
    private void resetState()
    {
        for (int i = 0; i < history.length; i++)
        {
            history[i] = 0;
        }
        cursor = 0;
        lastDelta = 0;
        flagA = false;
        flagB = false;
        holdFrames = 0;
        frameCount = 0;
    }
    
    // Places the menu on screen according to its anchor mode
    private void updateState()
    {
        // columns picks the anchor: 0 bottom-left, 1 bottom-right, 2 and 4 centred, 3 top-left.
        // Any other value leaves the origin unchanged.
        switch (columns)
        {
            case 0:
                originX = 2;
                // The bottom edge sits 2 pixels above the slot row. With screenHeight 320,
                // slotSize 20 and byteLength 100, originY is 198.
                originY = GameMain.screenHeight - GameMain.slotSize - byteLength - 2;
                if (!GameMain.isQtyMode)
                {
                    return;
                }
                // In quantity mode the menu drops one slot height, so 198 becomes 218.
                originY += GameMain.slotSize;
                return;
            case 1:
                originX = GameMain.screenWidth - availableWidth - 2;
                originY = GameMain.screenHeight - GameMain.slotSize - byteLength - 2;
                if (!GameMain.isQtyMode)
                {
                    return;
                }
                originY += GameMain.slotSize;
                return;
            case 2:
            case 4:
                originX = GameMain.slotColumns - availableWidth / 2;
                originY = GameMain.screenHeight / 2 - byteLength / 2 - 2 + lineHeight / 2 + 6;
                return;
            case 3:
                originX = 2;
                originY = 2;
                return;
        }
    }
    
    // Runs the action bound to the given menu command id
    public final void onCommand(int commandId, int flags)
    {
        CommandList items = AppConfig.commandList;
        switch (commandId)
        {
            case 2:
                // The values are narrowed to short and byte, so their higher bits are dropped.
                ChatConnection.getChatSession().sendItem((short)itemCode, (byte)itemIndex, (byte)selectedIndex);
                visible = false;
                GameMain.baseY = false;
                GameUtil.log("fuck");
                break;
                
            case 0:
                visible = false;
                // cells must hold an entry at selectedIndex.
                releaseVoice((MenuItem)cells.get(selectedIndex));
                break;
                
            case 1:
                reset();
                break;
                
            case 14:
                CommandList items2 = new CommandList("Menu2 vecngua");
                visible = false;
                if (AppContext.session.sessionId == -1)
                {
                    int i = 0;
                    while (i < items.size())
                    {
                        AppConfig item = (MenuEntry)items.get(i);
                        if (item != null && item.type == 4)
                        {
                            short code = (short)item.itemId;
                            // Only type-4 entries whose id, once cut to a short, is 62 to 66 go
                            // into the new list.
                            boolean match = (code == 62) || (code == 63) || (code == 64) || (code == 65) || (code == 66);
                            if (match)
                            {
                                items2.add(item);
                            }
                        }
                        i++;
                    }
                    // An empty filtered list shows an alert instead of installing an empty list.
                    if (items2.size() > 0)
                    {
                        AppContext.getSession().setItems(items2);
                        break;
                    }
                    else
                    {
                        GameMain.showAlert(ChatConstants.EMPTY_LIST_TEXT);
                        break;
                    }
                }
                else
                {
                    TabScreen2.submenuButton.perform();
                }
                break;
                
            case 5:
                visible = false;
                AppContext.getSession().pageIndex.perform();
                break;
                
            case 6:
                visible = false;
                TabScreen2.reloadButton.perform();
                break;
                
            case 3:
                visible = false;
                AppContext.getSession().clear();
                break;
                
            case 4:
                visible = false;
                AppContext.getSession().mapData.perform();
                break;
                
            // Cases 7 to 10 leave the menu visible.
            case 7:
                AppContext.getSession().closeCommand.perform();
                break;
                
            case 8:
                TabScreen2.muteButton.perform();
                break;
                
            case 9:
                TabScreen2.helpButton.perform();
                break;
                
            case 10:
                AppContext.getSession().teleport.perform();
                break;
                
            case 11:
                ChatConnection.getChatSession().sendCode((byte)200);
                GameMain.showAlert(ChatConstants.ALERT_TEXT);
                break;
                
            case 12:
                AppContext.session.close();
                Engine.getClient().disconnect();
                GameMain.chatStatus.flush();
                // A fresh session replaces the closed one, so later reads of AppContext.session
                // get a new object.
                AppContext.session = new GameSession(0, (byte)0, "unname", 0, 0);
                break;
        }
        // Runs after every case, and also for ids with no case here, so the base class always sees
        // each command.
        super.onCommand(commandId, flags);
    }
}
