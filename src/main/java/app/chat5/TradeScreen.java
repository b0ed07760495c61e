/*
 * Runs a two-party trade window. The left column holds two 3-by-3 offer grids: the upper one is
 * the player's (offers[0]) and the lower one is the other side's (offers[1]). The right column
 * shows a scrolling three-wide view of the player's inventory. initialize must run before
 * activate, paint or any static updateOffer call, because it allocates the static offers and
 * offeredIndexes arrays and the listState that the other methods index. update (keys) and
 * handlePointer (taps) move either cursorIndex over the inventory or screenWidth over the other
 * side's grid, with slotMode saying which one is active. Choosing an inventory item toggles it in
 * the player's offer through toggleOffer, which reports each change with ChatConnection.sendTrade,
 * while tick and paint render the shared mode, amounts and pendingMessages state.
 */
package app.chat5;

public final class TradeScreen extends GameScreen
{
    static
    {
        // Class registration runs before cinitclone, which registers a second id and then calls
        // its empty hook.
        Static.regClass( 73 );
        cinitclone();
    }

    /**
     * Panel width, eight cells, set in initialize and used for centring and the side-button
     * spacing.
     */
    private int layoutWidth;
    /**
     * Inventory cursor. update keeps it between -1 and the inventory size inclusive, and paint
     * outlines it only when it is 0 or above.
     */
    private int cursorIndex;
    /**
     * Cursor into offers[1], 0 to 8, or -1 after a tap below or beside that grid. It is read only
     * while slotMode is set.
     */
    private int screenWidth;
    /**
     * Inventory count taken in initialize, then raised to at least 18 so the drawn inventory grid
     * always has six or more rows. The scroll range is computed before that raise.
     */
    private int menuHeight;
    /**
     * Panel height. initialize sets it, and it replaces it with a shorter value when the tall
     * layout would start above the screen top.
     */
    private int rowHeight;
    private int originX;
    private int originY;
    public String text;
    /**
     * For each of the player's nine offer slots, the inventory index the item was offered from, or
     * -1. paint uses it to outline offered inventory cells. It is static, so it is shared by every
     * instance.
     */
    private static int[] offeredIndexes;
    public int selectedRow;
    /**
     * Index 0 is the player's gold offer and index 1 is the other side's. paint shows each only
     * when it is above 0.
     */
    public int[] amounts;
    /**
     * offers[0] is the player's nine offer slots and offers[1] the other side's, each filled from
     * the first null slot onward.
     */
    private static MenuEntry[][] offers;
    /**
     * Starts at -1. Accept moves -1 to 1 and 0 to 2. paint frames the player's grid at 1 or 2 and
     * the other grid at 0 or 2, and hides the inventory above 0. update forces slotMode from 1
     * upward.
     */
    public byte mode;
    /**
     * True while keys and taps steer screenWidth over the other side's grid. False while they
     * steer cursorIndex over the inventory.
     */
    private boolean slotMode;
    /**
     * Holds the item-details popup: text lines, position, colours and an optional ScrollBar for
     * long text.
     */
    private BaseScreen listState;
    /**
     * Vertical scroll of the inventory view. Its scrollY shifts both the painted cells and the
     * tap-to-index maths.
     */
    private RowBuffer scrollBar;
    public MenuItem tradeButton;
    private MenuItem menuButton;
    private MenuItem actionButton;
    private MenuItem backButton;
    private ListMenu amountInput;
    private ListMenu chatInput;
    /**
     * Draggable bar used only in isQtyMode. Its position is copied into scrollBar.scrollY on each
     * pointer pass.
     */
    private ScrollBar scrollView;
    /**
     * Index 0 is the player's chat bubble and index 1 the other side's. tick drops a bubble once
     * it reports expired.
     */
    private WrappedTextPanel[] chatBubbles;
    /**
     * Messages waiting to become bubbles, using the same indexes as chatBubbles. tick consumes and
     * nulls each one.
     */
    public String[] pendingMessages;
    /**
     * True when initialize chose the short layout. paint then skips the title strip, and tick and
     * handlePointer leave out titleHeight when placing rows.
     */
    private boolean expanded;

    /**
     * Stacks over whatever screen is current. initialize must have run first, since setOwner
     * touches listState.
     */
    public final void activate() { setOwner( GameMain.currentScreen ); }
    
    /**
     * The given screen becomes this screen's owner, so it is painted and ticked underneath. The
     * base class receives that screen's own owner, and any open details scroll is dropped.
     */
    public final void setOwner( GameScreen owner )
    {
        super.owner = owner;
        super.setOwner( owner.owner );
        listState.popupScroll = null;
    }
    
    public final void handleCommand( int command, int arg0 )
    {
        // Ids 6 to 9 come from the MenuItems that initialize builds with this screen as target:
        // trade, choose, cancel and options.
        switch ( command )
        {
            case 6:
                // The confirm item carries id 1 and this screen; case 1 of handleSelectionCommand
                // sends trade op 5.
                // The key that opened it is not the box's answer.
                GameMain.clearKeyStates();
                GameMain.showMessage( Strings.confirmPrompt, new MenuItem( Strings.tradeTitle, 1, this ) );
                break;

            case 7:
                // Choose: toggles the inventory item under cursorIndex in or out of the player's
                // offer.
                activateSlot();
                break;
                
            case 8:
                // Cancel: sends trade op 6 with empty text and zero fields. Nothing here closes
                // the screen.
                ChatConnection.getInstance().sendTrade( (byte) 6, "", (byte) 0, (short) 0, 0 );
                break;
            
            case 9:
            {
                // The options popup offers add money and accept, plus chat outside qty mode.
                CommandList menu = new CommandList( "Buy_sell_scr menu" );
                menu.add( actionButton );
                menu.add( menuButton );
                // In qty mode the chat item is not listed, because backButton is drawn on the
                // panel and tapped directly instead.
                if ( !GameMain.isQtyMode )
                {
                    menu.add( backButton );
                }
                GameMain.popupMenu.show( menu, 2, Strings.chooseLabel, false, null );
            }
            break;

            case 0:
            case 1:
            case 2:
            case 3:
                // the dialogs' items: their results
                handleSelectionCommand( command, arg0 );
                break;

            default:
                break;
        }
        
        // Runs after every id, including unmatched ones, before the base class sees the command.
        GameMain.clearPointerStates();
        super.handleCommand( command, arg0 );
    }
    
    /**
     * Its ids 0 and 1 are the ids given to menuButton (accept) and actionButton (add money) in
     * initialize.
     */
    public final void handleSlotCommand( int id, int arg1 )
    {
        switch ( id )
        {
            case 0:
                // Accept. From -1 it goes to 1 and both left and centre commands are removed. From
                // 0 it goes to 2 and the centre becomes the trade button, so the final confirm is
                // offered only after mode 0. In modes 1 and 2 the state stays the same, but op 4
                // is still sent.
                if ( mode == -1 )
                {
                    mode = 1;
                    leftCommand = null;
                    centerCommand = null;
                }
                else if ( mode == 0 )
                {
                    mode = 2;
                    leftCommand = null;
                    centerCommand = tradeButton;
                }
                ChatConnection.getInstance().sendTrade( (byte) 4, "", (byte) 0, (short) 0, 0 );
                // Restarts the hover delay so the details popup is rebuilt for the new layout.
                BaseScreen.tooltipTimer = 0;
                return;

            case 1:
                // The OK item has id 0 and this screen as target, so its result comes back through
                // handleCommand to handleSelectionCommand case 0.
                amountInput.initTextItem( Strings.enterAmountPrompt, new MenuItem( Strings.okLabel, 0, this ), true, Strings.tradeTitle );
                GameMain.pendingDialog = amountInput;
                break;

            default:
                break;
        }
    }
    
    public final void handleSelectionCommand( int id, int arg1 )
    {
        switch ( id )
        {
            case 0:
            {
                // Empty or non-numeric input falls back to 0, so that input sends a zero amount
                // rather than failing.
                int qty = 0;

                try
                {
                    qty = Integer.parseInt( amountInput.singleItem.getText() );
                }
                catch ( Exception e )
                {
                    qty = 0;
                }

                // A negative number ends the case with nothing sent, and the dialog stays open.
                if ( qty < 0 )
                {
                    break;
                }
                
                // Checked against the player's gold. With 100 gold, "250" raises the alert and
                // keeps the old amount, while "100" is accepted.
                if ( qty > AppContext.player.gold )
                {
                    GameMain.showAlert( Strings.notEnoughMoneyText );
                    return;
                }

                // Stored before the send so paint shows it at once. A value of 0 hides the label.
                amounts[0] = qty;

                ChatConnection.getInstance().sendTrade( (byte) 7, "", (byte) 0, (short) 0, qty );
                GameMain.hideDialog();
                return;
            }

            case 1:
                ChatConnection.getInstance().sendTrade( (byte) 5, "", (byte) 0, (short) 0, 0 );
                GameMain.hideDialog();
                return;

            case 2:
            {
                final String message = chatInput.singleItem.getText();

                // An empty chat line sends nothing and leaves the dialog as it is.
                if ( message == null || message.length() == 0 )
                {
                    return;
                }
                
                ChatConnection.getInstance().sendTrade( (byte) 9, message, (byte) 0, (short) 0, 0 );
                // Queued for tick, which turns it into the player's bubble.
                pendingMessages[0] = message;
                // Cleared so the still-open input starts empty for the next line.
                chatInput.singleItem.setText( "" );
                return;
            }

            case 3:
                // The prompt is Strings.chatPrompt followed by text, the same string paint writes
                // beside the lower grid. The send item has id 2, which routes back to case 2.
                chatInput.initTextItem( new StringBuffer( String.valueOf( Strings.chatPrompt ) ).append( text ).toString(), new MenuItem( Strings.chatLabel, 2, this ), false, Strings.tradeTitle );
                GameMain.pendingDialog = chatInput;
                break;

            default:
                break;
        }
    }
    
    /**
     * allocates offers and offeredIndexes before toggleOffer(null) and updateOffer(null) index
     * them. amounts, chatBubbles, pendingMessages and scrollBar already exist from the
     * constructor.
     */
    public final void initialize( final String text )
    {
        AppContext.player.refresh();

        // Items built with this screen as target route to handleCommand by id. The two built
        // without a target carry the ids handleSlotCommand handles.
        tradeButton = new MenuItem( Strings.tradeTitle, 6, this );
        menuButton = new MenuItem( Strings.acceptLabel, 0 );
        actionButton = new MenuItem( Strings.addMoneyLabel, 1 );
        backButton = new MenuItem( Strings.chatLabel, 3, this );

        // With no centre command in qty mode, items are toggled by tapping the same inventory cell
        // twice.
        if ( !GameMain.isQtyMode )
        {
            centerCommand = new MenuItem( Strings.chooseLabel, 7, this );
        }
        
        leftCommand = new MenuItem( Strings.optionsLabel, 9, this );
        rightCommand = new MenuItem( Strings.cancelLabel, 8, this );

        layoutWidth = BaseScreen.cellSize << 3;
        
        // Nine slots, one per offer cell, all starting at -1 (nothing offered).
        offeredIndexes = new int[ 9 ];

        for ( int i = 0; i < offeredIndexes.length; ++i )
        {
            offeredIndexes[ i ] = -1;
        }
        
        offers = new MenuEntry[ 2 ][];

        for ( int i = 0; i < offers.length; ++i )
        {
            offers[ i ] = new MenuEntry[ 9 ];
        }

        amounts[0] = 0;
        amounts[1] = 0;

        amountInput = new ListMenu();
        chatInput = new ListMenu();
        chatBubbles[0] = null;
        chatBubbles[1] = null;
        // Both grids are emptied. toggleOffer(null) leaves offeredIndexes alone, and those were
        // just set to -1.
        toggleOffer( (MenuEntry) null );
        updateOffer( null, (byte) 0, (byte) 0 );
        this.text = text;
        cursorIndex = 0;
        screenWidth = 0;
        menuHeight = EntryRegistry.inventory.size();
        // Nine cells tall plus half a title bar. With cellSize 20 and titleHeight 20 this gives
        // 180 + 10 + 2 = 192.
        rowHeight = ( BaseScreen.cellSize * 9 )
                    + ( GameMain.titleHeight / 2 )
                    + 2;

        originX = GameMain.centerX - ( layoutWidth / 2 );
        // Centres the panel vertically, with the title bar counted in. With centerY 100 and the
        // numbers above, 100 - 10 - 96 + 2 = -4, which triggers the short layout.
        originY = GameMain.centerY - ( GameMain.titleHeight / 2 ) - ( rowHeight / 2 ) + 2;

        // Too little room: drop the title bar and shrink the panel
        if ( originY < 0 )
        {
            // Eight cells plus 6. With cellSize 20 this is 166.
            rowHeight = ( BaseScreen.cellSize << 3 ) + 6;
            
            int y = MenuItem.barHeight;
            
            // The space left for the button row is the bar height, or 20 in qty mode. From the
            // example, originY becomes 100 - 83 - 10 = 7.
            if ( GameMain.isQtyMode )
            {
                y = 20;
            }
            
            originY = GameMain.centerY - ( rowHeight / 2 ) - ( y / 2 );
            expanded = true;
        }

        // The scroll range is the number of rows past the six visible ones. For 25 items, (24 / 3)
        // = 8 gives rows 0 to 8, and 8 - 6 + 1 = 3 cells.
        scrollBar.init( 0, ( ( ( menuHeight - 1 ) / 3 ) - 6 + 1 ) * BaseScreen.cellSize, 0, 0 );
        
        // A bar four cells wide and six tall, placed over the inventory area, with scrollBar's
        // range as its maximum.
        scrollView = new ScrollBar( originX + ( BaseScreen.cellSize << 2 ) - ( BaseScreen.cellSize / 2 ),
                                    originY + GameMain.titleHeight + BaseScreen.cellSize - ( BaseScreen.cellSize / 2 ),
                                    BaseScreen.cellSize << 2,
                                    BaseScreen.cellSize * 6,
                                    0,
                                    0,
                                    scrollBar.maxScroll );

        if ( menuHeight < 18 )
        {
            menuHeight = 18;
        }

        // Nothing accepted yet, so the inventory is shown and the player's grid is unframed.
        mode = -1;
        listState = new BaseScreen();
        
        BaseScreen.tooltipTimer = 0;

        // Soft keys must exist before this call, because it positions the ones that are set.
        updateButtons();

        if ( GameMain.isQtyMode )
        {
            // In qty mode the chat button is an image placed on the panel: beside the title area
            // in the short layout, otherwise near the top-right corner.
            Sprite sprite = new Sprite( Align.images[1], 25, 25 );

            if ( expanded )
            {
                backButton.layout( originX + 15, originY + ( GameMain.titleHeight / 2 ) + 1, sprite, "" );
                return;
            }

            backButton.layout( originX + layoutWidth - 25, originY + 20, sprite, "" );
        }
    }
    
    /**
     * Positions the soft-key buttons only in qty mode and leaves them untouched otherwise. The
     * short layout puts a sprite row ten pixels below the panel. The normal one puts spriteless
     * labels on the panel's bottom edge. With all three present they spread wider (66 or 80 px)
     * than when one or two are set (a quarter panel or 50 px).
     */
    public final void updateButtons()
    {
        if ( GameMain.isQtyMode )
        {
            if ( expanded )
            {
                if ( leftCommand != null
                     && centerCommand != null
                     && rightCommand != null )
                {
                    centerCommand.layout( GameMain.centerX, originY + rowHeight + 10, Align.buttonSprite, centerCommand.label );
                    leftCommand.layout( GameMain.centerX - 66, originY + rowHeight + 10, Align.buttonSprite, leftCommand.label );
                    rightCommand.layout( GameMain.centerX + 66, originY + rowHeight + 10, Align.buttonSprite, rightCommand.label );
                    return;
                }

                if ( leftCommand != null )
                {
                    leftCommand.layout( GameMain.centerX - ( layoutWidth / 4 ), originY + rowHeight + 10, Align.buttonSprite, leftCommand.label );
                }
                
                if ( centerCommand != null )
                {
                    centerCommand.layout( GameMain.centerX, originY + rowHeight + 10, Align.buttonSprite, centerCommand.label );
                }
                
                if ( rightCommand != null )
                {
                    rightCommand.layout( GameMain.centerX + ( layoutWidth / 4 ), originY + rowHeight + 10, Align.buttonSprite, rightCommand.label );
                    return;
                }
            }
            else
            {
                if ( leftCommand != null
                     && centerCommand != null
                     && rightCommand != null )
                {
                    centerCommand.layout( GameMain.centerX,
                                          originY + rowHeight,
                                          null,
                                          centerCommand.label );

                    leftCommand.layout( GameMain.centerX - 80,
                                        originY + rowHeight,
                                        null,
                                        leftCommand.label );

                    rightCommand.layout( GameMain.centerX + 80,
                                         originY + rowHeight,
                                         null,
                                         rightCommand.label );
                    return;
                }

                if ( leftCommand != null )
                {
                    leftCommand.layout( GameMain.centerX - 50,
                                        originY + rowHeight,
                                        null,
                                        leftCommand.label );
                }
                
                if ( centerCommand != null )
                {
                    centerCommand.layout( GameMain.centerX,
                                          originY + rowHeight,
                                          null,
                                          centerCommand.label );
                }
                
                if ( rightCommand != null )
                {
                    rightCommand.layout( GameMain.centerX + 50,
                                         originY + rowHeight,
                                         null,
                                         rightCommand.label );
                }
            }
        }
    }
    
    public final void paint( final Canvas canvas )
    {
        // The owner is painted first so the screen beneath stays visible around the panel.
        if ( super.owner != null )
        {
            super.owner.paint( canvas );
        }

        // When another screen is current, only the owner is drawn.
        if ( GameMain.currentScreen != this )
        {
            return;
        }

        GameMain.resetGraphics( canvas );

        // y is the content top and x sits one cell inside the panel's left edge. y moves down past
        // the title strip unless expanded.
        int y = originY;
        int x = originX + BaseScreen.cellSize;
        
        UiUtils.drawPanel( canvas,
                           originX,
                           originY,
                           layoutWidth,
                           rowHeight,
                           0 );

        if ( !expanded )
        {
            if ( !GameMain.simpleTitleBar )
            {
                // Two 32-pixel slices of the frame image sit side by side, centred on centerX.
                for ( int i = 0; i < 2; ++i )
                {
                    canvas.drawRegion( BaseScreen.frameImages[ 2 ],
                                       0, 0, 32, 14, 0, GameMain.centerX - 32 + ( i << 5 ), y + 8, 0 );
                }
            }
            else
            {
                BaseScreen.drawFrame( canvas,
                                      GameMain.centerX - 32,
                                      y + 8,
                                      64,
                                      14,
                                      2 );
            }

            Fonts.titleFont.drawString( canvas, Strings.tradeTitle, GameMain.centerX, y + 9, 2, true );

            y += GameMain.titleHeight;
        }

        if ( GameMain.isQtyMode && mode != 2 )
        {
            backButton.paint( canvas, backButton.posX, backButton.posY );
        }

        canvas.setColor( -4478311 );
        
        // Backgrounds for the inventory column (three cells from x) and the offer column, each
        // three cells wide and six tall.
        UiUtils.drawBox( canvas, x + BaseScreen.cellSize * 3, y + BaseScreen.cellSize, BaseScreen.cellSize * 3, BaseScreen.cellSize * 6, (byte) 2 );
        UiUtils.drawBox( canvas, x, y + BaseScreen.cellSize, BaseScreen.cellSize * 3, BaseScreen.cellSize * 6, (byte) 1 );

        canvas.drawRect( x, y + BaseScreen.cellSize, BaseScreen.cellSize * 6, BaseScreen.cellSize * 6 );

        canvas.setColor( -4478311 );
        
        // The compact layout lifts the lower name and amount row by 2 px.
        int nameOffset = 0;
        
        if ( GameMain.compactLayout )
        {
            nameOffset = 2;
        }
        
        TextRenderer.normalFont.drawString( canvas, AppContext.player.name, x + ( ( expanded ) ? 5 : 0 ), y + ( BaseScreen.cellSize / 4 ), 0, true );

        // selectedRow 0 marks the player's row with "- Ok -", and 1 marks the other side's. This
        // class sets it only to -1, in the constructor.
        if ( selectedRow == 0 )
        {
            Fonts.highlightFont.drawString( canvas, "- Ok -", x + BaseScreen.cellSize * 3, y + ( BaseScreen.cellSize / 4 ), 2, true );
        }

        Fonts.normalFont.drawString( canvas, text, x, y + ( BaseScreen.cellSize / 4 ) + ( BaseScreen.cellSize * 7 ) - nameOffset, 0, true );

        if ( selectedRow == 1 )
        {
            Fonts.highlightFont.drawString( canvas, "- Ok -", x + BaseScreen.cellSize * 3, y + ( BaseScreen.cellSize / 4 ) + ( BaseScreen.cellSize * 7 ) - nameOffset, 2, true );
        }

        // Gold amounts are right-aligned at the panel's inner right edge, on the same line as each
        // name.
        if ( amounts[0] > 0 )
        {
            Fonts.moneyFont.drawString( canvas, amounts[0] + " $", x + ( BaseScreen.cellSize * 6 ), y + ( BaseScreen.cellSize / 4 ), 1, true );
        }
        
        if ( amounts[1] > 0 )
        {
            Fonts.moneyFont.drawString( canvas, amounts[1] + " $", x + ( BaseScreen.cellSize * 6 ), y + ( BaseScreen.cellSize / 4 ) + ( BaseScreen.cellSize * 7 ) - nameOffset, 1, true );
        }

        // Clipped to the six-by-six-cell area. The translate scrolls everything drawn after it
        // until the next reset.
        canvas.setClip( x, y + BaseScreen.cellSize, BaseScreen.cellSize * 6, BaseScreen.cellSize * 6 );

        canvas.translate( 0, -scrollBar.scrollY );

        // The inventory is drawn only while mode is -1 or 0.
        if ( mode == -1 || mode == 0 )
        {
            // Each item is centred in its cell: column i % 3 and row i / 3. For i = 7 that is
            // column 1, row 2.
            for ( int i = 0; i < EntryRegistry.inventory.size(); i++ )
            {
                MenuEntry entry = (MenuEntry) EntryRegistry.inventory.get( i );

                // Type 7 entries are drawn from the registry's entry. If none is registered, a
                // request is sent on every frame until one is.
                if ( entry.type == 7 )
                {
                    MenuEntry found = EntryRegistry.find( entry.id );
                    
                    if ( found != null )
                    {
                        found.paint( canvas,
                        x + ( BaseScreen.cellSize * 3 ) + ( BaseScreen.cellSize / 2 ) + ( ( i % 3 ) * BaseScreen.cellSize ),
                        y + BaseScreen.cellSize + ( BaseScreen.cellSize / 2 ) + ( ( i / 3 ) * BaseScreen.cellSize ),
                        BaseScreen.cellSize, 0, 0 );
                    }
                    else
                    {
                        EntryRegistry.request( entry.id );
                    }
                }
                else
                {
                    entry.paint( canvas,
                    x + ( BaseScreen.cellSize * 3 ) + ( BaseScreen.cellSize / 2 ) + ( ( i % 3 ) * BaseScreen.cellSize ),
                    y + BaseScreen.cellSize + ( BaseScreen.cellSize / 2 ) + ( ( i / 3 ) * BaseScreen.cellSize ),
                    BaseScreen.cellSize, 0, 0 );
                }

                // Items marked untradable get an overlay, and activateSlot refuses them.
                if ( entry.tradable == 0 )
                {
                    canvas.drawRegion( UiUtils.untradableOverlay,
                                       0, 0,
                                       BaseScreen.cellSize - 1,
                                       BaseScreen.cellSize - 1,
                                       0,
                                       x + ( BaseScreen.cellSize * 3 ) + ( BaseScreen.cellSize / 2 ) + ( ( i % 3 ) * BaseScreen.cellSize ),
                                       y + BaseScreen.cellSize + ( BaseScreen.cellSize / 2 ) + ( ( i / 3 ) * BaseScreen.cellSize ),
                                       3 );
                }
            }

            canvas.setColor( -2737107 );

            // Inventory cells whose items are in the player's offer get a red outline inset by 3
            // px.
            for ( int i = 0; i < offeredIndexes.length; ++i )
            {
                if ( offeredIndexes[ i ] >= 0 )
                {
                    canvas.drawRect( x + ( BaseScreen.cellSize * 3 ) + ( ( offeredIndexes[ i ] % 3 ) * BaseScreen.cellSize ) + 3,
                                     y + BaseScreen.cellSize + ( ( offeredIndexes[ i ] / 3 ) * BaseScreen.cellSize ) + 3,
                                     BaseScreen.cellSize - 6,
                                     BaseScreen.cellSize - 6 );
                }
            }
        }

        canvas.setColor( -4478311 );

        // A one-cell-wide column outline at the inventory's middle column, as tall as menuHeight /
        // 3 rows.
        canvas.drawRect( x + ( BaseScreen.cellSize << 2 ),
                         y + BaseScreen.cellSize,
                         BaseScreen.cellSize,
                         BaseScreen.cellSize * ( menuHeight / 3 ) );

        // Horizontal lines bound menuHeight / 3 rows. The minimum of 18 gives at least seven
        // lines.
        for ( int i = 0; i < ( menuHeight / 3 ) + 1; i++ )
        {
            canvas.drawLine( x + ( BaseScreen.cellSize * 3 ),
                             y + BaseScreen.cellSize + ( BaseScreen.cellSize * i ),
                             x + ( BaseScreen.cellSize * 3 ) + ( BaseScreen.cellSize * 3 ),
                             y + BaseScreen.cellSize + ( BaseScreen.cellSize * i ) );
        }

        canvas.setColor( -1 );

        // The inventory cursor is shown only outside slot mode and only while the inventory itself
        // is drawn.
        if ( !slotMode && mode < 1 && cursorIndex >= 0 )
        {
            canvas.drawRect( x + ( BaseScreen.cellSize * ( 3 + ( cursorIndex % 3 ) ) ) + 1,
                             y + ( BaseScreen.cellSize * ( ( cursorIndex / 3 ) + 1 ) ) + 1,
                             BaseScreen.cellSize - 2,
                             BaseScreen.cellSize - 2 );
        }

        GameMain.resetGraphics( canvas );

        // Draws each cell of both offer grids, which scrollY does not move.
        for ( int i = 0; i < offers[0].length; i++ )
        {
            int cellX = x + ( BaseScreen.cellSize / 2 ) + ( ( i % 3 ) * BaseScreen.cellSize );
            int cellY = y + BaseScreen.cellSize + ( BaseScreen.cellSize / 2 ) + ( ( i / 3 ) * BaseScreen.cellSize );

            if ( offers[0][i] != null )
            {
                if ( offers[0][i].type == 7 )
                {
                    EntryRegistry found = EntryRegistry.find( offers[0][i].id );
                    
                    if ( found != null )
                    {
                        // The registry's name and image are copied in the first time the entry is
                        // found. Later frames skip this because image is then set.
                        if ( offers[0][i].image == null )
                        {
                            offers[0][i].name = found.name;
                            offers[0][i].setImage( found.image );
                            offers[0][i].image = found.image;
                        }
                    }
                    else
                    {
                        EntryRegistry.request( offers[0][i].id );
                    }

                    offers[0][i].paint( canvas, cellX, cellY, BaseScreen.cellSize, 0, 0 );
                }
                else
                {
                    offers[0][i].paint( canvas, cellX, cellY, BaseScreen.cellSize, 0, 0 );
                }
            }

            // Once mode is 1 or 2, every cell of the player's grid gets a red frame, whether
            // filled or not.
            if ( mode > 0 )
            {
                canvas.setColor( -2737107 );

                canvas.drawRect( cellX - ( BaseScreen.cellSize / 2 ) + 1,
                                 cellY - ( BaseScreen.cellSize / 2 ) + 1,
                                 BaseScreen.cellSize - 2,
                                 BaseScreen.cellSize - 2 );
            }

            int otherX = x + ( BaseScreen.cellSize / 2 ) + ( ( i % 3 ) * BaseScreen.cellSize );
            // The other side's grid starts three rows below the player's (y plus four cells).
            int otherY = y + ( BaseScreen.cellSize << 2 ) + ( BaseScreen.cellSize / 2 ) + ( ( i / 3 ) * BaseScreen.cellSize );

            if ( offers[1][i] != null )
            {
                if ( offers[1][i].type == 7 )
                {
                    EntryRegistry found = EntryRegistry.find( offers[1][i].id );
                    
                    if ( found != null )
                    {
                        if ( offers[1][i].image == null )
                        {
                            offers[1][i].name = found.name;
                            offers[1][i].image = found.image;
                            offers[1][i].setImage( found.image );
                        }
                    }
                    else
                    {
                        EntryRegistry.request( offers[1][i].id );
                    }
                    
                    offers[1][i].paint( canvas, otherX, otherY, BaseScreen.cellSize, 0, 0 );
                }
                else
                {
                    offers[1][i].paint( canvas, otherX, otherY, BaseScreen.cellSize, 0, 0 );
                }
            }

            // Modes 0 and 2 frame the other side's grid.
            if ( mode == 0 || mode == 2 )
            {
                canvas.setColor( -2737107 );

                canvas.drawRect( otherX - ( BaseScreen.cellSize / 2 ) + 1,
                                 otherY - ( BaseScreen.cellSize / 2 ) + 1,
                                 BaseScreen.cellSize - 2,
                                 BaseScreen.cellSize - 2 );
            }
        }

        canvas.setColor( -4478311 );

        // Draws one-cell-high bands at rows 0, 2 and 4 of the left column. Together with the
        // middle-column strip below, they form the offer grid lines.
        for ( int i = 0; i < 3; i++ )
        {
            canvas.drawRect( x, y + BaseScreen.cellSize + ( ( BaseScreen.cellSize << 1 ) * i ), BaseScreen.cellSize * ( 3 + ( ( i == 3 ) ? 3 : 0 ) ), BaseScreen.cellSize );
        }

        canvas.drawRect( x + BaseScreen.cellSize, y + BaseScreen.cellSize, BaseScreen.cellSize, BaseScreen.cellSize * 6 );

        canvas.setColor( 0 );

        // Black separators: one vertical between the offer and inventory columns, one horizontal
        // between the player's and the other's grids.
        canvas.fillRect( x + ( BaseScreen.cellSize * 3 ), y + BaseScreen.cellSize + 1, 1, ( BaseScreen.cellSize * 6 ) - 1 );
        canvas.fillRect( x + 1, y + ( BaseScreen.cellSize << 2 ), BaseScreen.cellSize * 3, 1 );

        canvas.setColor( -1 );

        // The slot-mode cursor is drawn in the other side's grid, rows four to six.
        if ( slotMode && screenWidth >= 0 )
        {
            canvas.drawRect( x + ( BaseScreen.cellSize * ( screenWidth % 3 ) ) + 1,
                             y + ( BaseScreen.cellSize * ( ( screenWidth / 3 ) + 4 ) ) + 1,
                             BaseScreen.cellSize - 2,
                             BaseScreen.cellSize - 2 );
        }

        // The details popup appears only with no popup menu, no pending dialog, and after the
        // hover delay has run out.
        if ( !GameMain.popupMenu.visible )
        {
            if ( GameMain.pendingDialog == null )
            {
                if ( BaseScreen.tooltipTimer > BaseScreen.tooltipDelay )
                {
                    // Scrolled with the inventory. showDetails adds scrollY in slot mode to cancel
                    // this shift over the unscrolled grid.
                    canvas.translate( 0, -scrollBar.scrollY );

                    listState.drawPopup( canvas, false );
                }
            }
        }

        GameMain.resetGraphics( canvas );

        GameMain.resetGraphics( canvas );

        for ( int i = 0; i < chatBubbles.length; ++i )
        {
            if ( chatBubbles[ i ] != null )
            {
                chatBubbles[ i ].paint( canvas );
            }
        }
        
        // The base class paints last, on top of the trade panel.
        super.paint( canvas );
    }

    /**
     * Adds obj to the player's offer, or removes it if an entry with the same type and id is
     * already there, reporting either change to the server. A null obj clears the player's grid
     * without any message.
     */
    private void toggleOffer( MenuEntry obj )
    {
        if ( obj == null )
        {
            for ( int i = 0; i < offers[ 0 ].length; i++ )
            {
                offers[ 0 ][ i ] = null;
            }

            return;
        }

        // Matching is by type and id, not by reference. A hit sends op 3 and frees that slot and
        // its inventory marker.
        for ( int i = 0; i < offers[ 0 ].length; i++ )
        {
            if ( ( offers[ 0 ][ i ] != null )
                 && ( offers[ 0 ][ i ].type == obj.type )
                 && ( offers[ 0 ][ i ].id == obj.id ) )
            {
                // The type goes out as a byte and the id as a short, so values outside those
                // ranges are truncated.
                ChatConnection.getInstance().sendTrade( (byte) 3,
                    "",
                    (byte) obj.type,
                    (short) obj.id,
                    0 );

                offers[ 0 ][ i ] = null;
                offeredIndexes[ i ] = -1;

                return;
            }
        }

        // The first free slot receives the item with op 2. With all nine slots full, nothing is
        // stored or sent.
        for ( int i = 0; i < offers[ 0 ].length; i++ )
        {
            if ( offers[ 0 ][ i ] == null )
            {
                offers[ 0 ][ i ] = obj;

                ChatConnection.getInstance().sendTrade( (byte) 2,
                    "",
                    (byte) obj.type,
                    (short) obj.id,
                    0 );
                
                // Records which inventory cell to outline. This relies on cursorIndex still
                // pointing at obj, as it does when called from activateSlot.
                offeredIndexes[ i ] = cursorIndex;

                return;
            }
        }
    }    
    
    public final void tick()
    {
        // The owner ticks first, so setOwner must have run before the first tick.
        super.owner.tick();

        if ( listState.popupScroll != null )
        {
            listState.popupScroll.update();
        }

        // Only one scroller animates: scrollView in qty mode, otherwise scrollBar.
        if ( GameMain.isQtyMode )
        {
            scrollView.update();
        }
        else
        {
            scrollBar.update();
        }

        for ( int i = 0; i < chatBubbles.length; ++i )
        {
            if ( ( chatBubbles[ i ] != null ) && ( chatBubbles[ i ].isExpired() != false ) )
            {
                chatBubbles[ i ] = null;
            }
        }

        // Each queued message replaces the text of that side's bubble, creating the bubble if
        // needed.
        for ( int i = 0; i < pendingMessages.length; ++i )
        {
            if ( pendingMessages[ i ] != null )
            {
                final String text = pendingMessages[ i ];
                final byte id = (byte) i;

                if ( ( text != null ) && ( text.length() != 0 ) )
                {
                    if ( chatBubbles[ id ] == null )
                    {
                        chatBubbles[ id ] = new WrappedTextPanel();
                    }

                    chatBubbles[ id ].setText( text, true );

                    int y = originY;

                    if ( !expanded )
                    {
                        y = originY + GameMain.titleHeight;
                    }

                    int x = originX + BaseScreen.cellSize;

                    // The player's bubble uses align 1 and sits one cell down plus its own height.
                    // The other side's bubble sits at row seven, beside the lower name.
                    if ( id == 0 )
                    {
                        chatBubbles[ id ].align = 1;
                        chatBubbles[ id ].setPosition( x + BaseScreen.cellSize,
                                                       y + BaseScreen.cellSize + chatBubbles[ id ].height );
                    }
                    else
                    {
                        chatBubbles[ id ].setPosition( x + BaseScreen.cellSize, y + ( BaseScreen.cellSize * 7 ) );
                    }
                }

                // Cleared even when the message was empty, so it is handled only once.
                pendingMessages[ i ] = null;
            }
        }
    }

    /**
     * Handles keys for one frame, then drives the hover timer and detail loading for the selected
     * entry.
     */
    public final void update()
    {
        // After the player accepts, the inventory is hidden, so control stays in the other side's
        // grid.
        if ( mode >= 1 )
        {
            slotMode = true;
        }

        if ( slotMode )
        {
            int offset = screenWidth;

            // While a details scroll exists, key indexes 2 and 8 scroll it by one line instead of
            // moving the cursor. A press at or beyond either end sets the value exactly to that
            // end.
            if ( listState.popupScroll != null )
            {
                if ( GameMain.keyPressed[ 2 ] )
                {
                    if ( listState.popupScroll.value > 0 )
                    {
                        listState.popupScroll.value -= GameMain.lineHeight;
                    }
                    else
                    {
                        listState.popupScroll.value = 0;
                    }

                    GameMain.releaseKey( 2 );
                }
                else if ( GameMain.keyPressed[ 8 ] )
                {
                    if ( listState.popupScroll.value < listState.popupScroll.maxValue )
                    {
                        listState.popupScroll.value += GameMain.lineHeight;
                    }
                    else
                    {
                        listState.popupScroll.value = listState.popupScroll.maxValue;
                    }
                    
                    GameMain.releaseKey( 8 );
                }
            }
            else
            {
                // Key indexes 2 and 8 move a whole row: minus or plus 3.
                if ( GameMain.keyPressed[ 2 ] )
                {
                    screenWidth -= 3;

                    GameMain.releaseKey( 2 );
                }
                else if ( GameMain.keyPressed[ 8 ] )
                {
                    screenWidth += 3;

                    GameMain.releaseKey( 8 );
                }
            }

            if ( GameMain.keyPressed[ 4 ] )
            {
                screenWidth--;
                GameMain.releaseKey( 4 );
            }
            else if ( GameMain.keyPressed[ 6 ] )
            {
                // Moving right from column 2 returns to the inventory, but only while the
                // inventory is drawn (mode below 1).
                if ( ( ( screenWidth % 3 ) == 2 ) && ( mode < 1 ) )
                {
                    slotMode = false;
                    BaseScreen.tooltipTimer = 0;
                }
                else
                {
                    screenWidth++;
                }

                GameMain.releaseKey( 6 );
            }

            // Folded back into the grid's nine cells by wrapIndex with limit 8.
            screenWidth = UiUtils.wrapIndex( screenWidth, 8, false );

            // Any cursor move drops the popup and restarts the hover delay.
            if ( screenWidth != offset )
            {
                BaseScreen.tooltipTimer = 0;
                listState.popupScroll = null;
            }
        }
        else
        {
            int offset = cursorIndex;

            if ( listState.popupScroll != null )
            {
                if ( GameMain.keyPressed[ 2 ] )
                {
                    if ( listState.popupScroll.value > 0 )
                    {
                        listState.popupScroll.value -= GameMain.lineHeight;
                    }
                    else
                    {
                        listState.popupScroll.value = 0;
                    }

                    GameMain.releaseKey( 2 );
                }
                else if ( GameMain.keyPressed[ 8 ] )
                {
                    if ( listState.popupScroll.value < listState.popupScroll.maxValue )
                    {
                        listState.popupScroll.value += GameMain.lineHeight;
                    }
                    else
                    {
                        listState.popupScroll.value = listState.popupScroll.maxValue;
                    }
                    
                    GameMain.releaseKey( 8 );
                }
            }
            else
            {
                if ( GameMain.keyPressed[ 2 ] )
                {
                    cursorIndex -= 3;
                    GameMain.releaseKey( 2 );
                }
                else if ( GameMain.keyPressed[ 8 ] )
                {
                    cursorIndex += 3;
                    GameMain.releaseKey( 8 );
                }
            }

            // Moving left from inventory column 0 switches to slot mode. screenWidth keeps its
            // last value there.
            if ( GameMain.keyPressed[ 4 ] )
            {
                if ( ( cursorIndex % 3 ) == 0 )
                {
                    slotMode = true;
                    BaseScreen.tooltipTimer = 0;
                }
                else
                {
                    --cursorIndex;
                }

                GameMain.releaseKey( 4 );
            }
            else if ( GameMain.keyPressed[ 6 ] )
            {
                ++cursorIndex;

                GameMain.releaseKey( 6 );
            }

            // Wrapping applies only outside qty mode. The clamp after it still bounds the cursor
            // to -1 through the inventory size.
            if ( !GameMain.isQtyMode )
            {
                cursorIndex = UiUtils.wrapIndex( cursorIndex, EntryRegistry.inventory.size() - 1, false );
            }

            if ( cursorIndex < -1 )
            {
                cursorIndex = -1;
            }
            else if ( cursorIndex > ( EntryRegistry.inventory.size() - 1 ) )
            {
                cursorIndex = EntryRegistry.inventory.size();
            }

            if ( cursorIndex != offset )
            {
                if ( cursorIndex >= 0 )
                {
                    // Puts the cursor's row three rows below the view top. For cursorIndex 14, row
                    // 4 gives a scroll of one cell.
                    scrollBar.scrollTo( 0, ( ( cursorIndex / 3 ) - 3 ) * BaseScreen.cellSize );
                    BaseScreen.tooltipTimer = 0;
                }
            }
        }

        int pos = cursorIndex;

        if ( slotMode )
        {
            pos = screenWidth;
        }

        MenuEntry selectedSlot;

        if ( !slotMode )
        {
            // pos may be -1 or the inventory size here, and activateSlot's note applies to get at
            // those indexes.
            selectedSlot = (MenuEntry) EntryRegistry.inventory.get( pos );
        }
        else
        {
            selectedSlot = offers[1][pos];
        }

        MenuEntry slot1 = selectedSlot;

        // The timer stops at delay + 2. paint shows the popup once the timer is past the delay,
        // and the contents are built when it equals the delay.
        if ( BaseScreen.tooltipTimer < ( BaseScreen.tooltipDelay + 2 ) )
        {
            ++BaseScreen.tooltipTimer;

            // Fill the details popup once the hover delay has passed
            if ( BaseScreen.tooltipTimer == BaseScreen.tooltipDelay )
            {
                listState.detailLines = null;
                listState.subtitle = null;
                listState.extraLines = null;

                // A null or empty selection sets the timer back to 0, so it is checked again one
                // delay later.
                if ( slot1 == null )
                {
                    BaseScreen.tooltipTimer = 0;
                }
                else if ( slot1.isEmpty() )
                {
                    BaseScreen.tooltipTimer = 0;
                }
                else
                {
                    listState.popupWidth = slot1.descriptionWidth;

                    // In slot mode the popup opens to the right, over the inventory, and is kept 3
                    // px inside the display's right edge. Otherwise it ends left of the inventory
                    // column, no closer than 3 px to the left edge.
                    if ( slotMode )
                    {
                        listState.popupX = originX + ( BaseScreen.cellSize << 2 ) + 3;

                        if ( ( listState.popupX + listState.popupWidth ) > ( GameMain.displayWidth - 3 ) )
                        {
                            listState.popupX = GameMain.displayWidth - 3 - listState.popupWidth;
                        }
                    }
                    else
                    {
                        listState.popupX = originX + ( BaseScreen.cellSize << 2 ) - listState.popupWidth - 3;

                        if ( listState.popupX < 3 )
                        {
                            listState.popupX = 3;
                        }
                    }

                    showDetails( slot1 );
                    listState.title = slot1.name;
                    // extraLines, title, colour and icon are set after showDetails, which already
                    // counted statLines for the size.
                    listState.extraLines = slot1.statLines;
                    listState.titleColor = slot1.nameColor;
                    listState.icon = slot1.iconImage;
                }
            }
        }

        if ( listState.detailLines == null )
        {
            // Type 5 entries never request details.
            if ( slot1 != null )
            {
                if ( slot1.type != 5 )
                {
                    if ( slot1.descriptionLines == null )
                    {
                        // While details are missing, the counter rises once per update. The
                        // request goes out when it reaches 3, 103, 203 and so on, about once every
                        // 100 frames.
                        if ( ( slot1.requestCounter % 100 ) == 3 )
                        {
                            if ( listState.loadState == 0 )
                            {
                                // Sent only when loadState is 0. The id goes out narrowed to a
                                // byte.
                                ChatConnection.getInstance().sendItemRequest( (byte) 0, (byte) slot1.id );
                            }

                            ++slot1.requestCounter;
                        }
                        else
                        {
                            ++slot1.requestCounter;
                        }
                    }
                    else
                    {
                        // Once the lines have arrived, the popup text is filled and sized with no
                        // further request.
                        listState.detailLines = slot1.descriptionLines;
                        listState.detailColors = slot1.descriptionColors;
                        showDetails( slot1 );
                    }
                }
            }
        }

        super.update();
    }

    /**
     * Maps tapped cells to cursor moves. A second tap on the same inventory cell toggles that item
     * in the offer.
     */
    public final void handlePointer()
    {
        int x = originX + BaseScreen.cellSize;
        // y is the top of the first grid row, one cell below the content top.
        int y = originY + BaseScreen.cellSize;

        if ( !expanded )
        {
            y += GameMain.titleHeight;
        }

        int handled = 0;

        // A press inside the popup's scroll area drags it, and no grid tap is handled on that
        // pass.
        if ( listState.popupScroll != null )
        {
            if ( GameMain.isPointerPressedIn( listState.popupScroll.x,
                            listState.popupScroll.y,
                            listState.popupScroll.width,
                            listState.popupScroll.height ) )
            {
                listState.popupScroll.drag();
                handled = 1;
            }
        }

        if ( handled == 0 )
        {
            // Any drag restarts the hover delay so the popup does not follow the finger.
            if ( GameMain.pointerDragged )
            {
                BaseScreen.tooltipTimer = 0;
            }

            if ( GameMain.isQtyMode )
            {
                scrollView.drag();
                scrollBar.scrollY = scrollView.position;
            }

            // Inventory taps count only while the inventory is drawn.
            if ( ( mode < 1 ) && ( GameMain.isPointerReleasedIn( x + ( 3 * BaseScreen.cellSize ),
                                                                 y,
                                                                 3 * BaseScreen.cellSize,
                                                                 6 * BaseScreen.cellSize ) ) )
            {
                // Column from GameMain.currentPos and row from the scrolled pointerY. With
                // cellSize 20, currentPos 45 past the inventory's left edge, pointerY 30 below y
                // and scrollY 40, this is column 2 and row 70 / 20 = 3, so index 11.
                int i3 = ( GameMain.currentPos - ( x + ( 3 * BaseScreen.cellSize ) ) ) / BaseScreen.cellSize
                         + ( scrollBar.scrollY + GameMain.pointerY - y ) / BaseScreen.cellSize * 3;

                int count = EntryRegistry.inventory.size();

                // Coming from slot mode, the old inventory cursor is dropped so this tap cannot
                // count as a second tap.
                if ( slotMode )
                {
                    cursorIndex = -1;
                }

                slotMode = false;

                if ( ( i3 >= 0 ) && ( i3 < count ) )
                {
                    GameMain.pointerPressed = false;

                    // A second tap on the selected cell toggles the item, like the choose command.
                    if ( i3 == cursorIndex )
                    {
                        activateSlot();
                    }
                    else
                    {
                        cursorIndex = i3;
                        
                        BaseScreen.tooltipTimer = 0;
                        listState.popupScroll = null;
                    }
                }
                else
                {
                    // A tap on an empty cell past the last item clears the selection.
                    cursorIndex = -1;
                    BaseScreen.tooltipTimer = 0;
                    listState.popupScroll = null;
                }

                GameMain.pointerPressed = false;
            }
            else if ( GameMain.isPointerReleasedIn( x,
                                     y + ( 3 * BaseScreen.cellSize ),
                                     3 * BaseScreen.cellSize,
                                     3 * BaseScreen.cellSize ) )
            {
                // The other side's grid starts three rows down. The index is column plus row times
                // 3, from 0 to 8.
                int i3 = ( GameMain.currentPos - x ) / BaseScreen.cellSize
                         + ( GameMain.pointerY - ( y + ( 3 * BaseScreen.cellSize ) ) ) / BaseScreen.cellSize * 3;

                // Switching into slot mode restarts the hover delay.
                if ( !slotMode )
                {
                    BaseScreen.tooltipTimer = 0;
                }

                slotMode = true;

                // A tap outside the nine cells sets screenWidth to -1, and paint then draws no
                // slot cursor.
                if ( ( i3 >= 0 ) && ( i3 < 9 ) )
                {
                    GameMain.pointerPressed = false;

                    if ( i3 != screenWidth )
                    {
                        screenWidth = i3;

                        BaseScreen.tooltipTimer = 0;
                    }
                }
                else
                {
                    screenWidth = -1;
                    BaseScreen.tooltipTimer = 0;
                }

                GameMain.pointerPressed = false;
            }
        }

        // The chat button takes pointer input only where paint shows it: qty mode with mode not 2.
        if ( GameMain.isQtyMode && ( mode != 2 ) )
        {
            backButton.checkPointer();
        }

        super.handlePointer();
    }

    /**
     * Applies a change to either grid. id selects the grid (0 for the player's, 1 for the other
     * side's), and b0 uses toggleOffer's codes: 2 adds, 3 removes. A null obj clears only the
     * other side's grid. offers must have been allocated by initialize.
     */
    public static void updateOffer( MenuEntry obj, byte b0, byte id )
    {
        if ( obj == null )
        {
            for ( int i = 0; i < offers[ 1 ].length; i++ )
            {
                offers[ 1 ][ i ] = null;
            }

            return;
        }

        // Removal matches by type and id. In the player's grid it also clears the inventory
        // marker.
        if ( b0 == 3 )
        {
            for ( int i = 0; i < offers[ id ].length; i++ )
            {
                if ( ( offers[ id ][ i ] != null )
                     && ( offers[ id ][ i ].type == obj.type )
                     && ( offers[ id ][ i ].id == obj.id ) )
                {
                    offers[ id ][ i ] = null;

                    if ( id == 0 )
                    {
                        offeredIndexes[ i ] = -1;
                    }

                    return;
                }
            }
        }
        else if ( b0 == 2 )
        {
            // Adding fills the first null slot. With the grid full, obj is dropped.
            for ( int i = 0; i < offers[ id ].length; i++ )
            {
                if ( offers[ id ][ i ] == null )
                {
                    offers[ id ][ i ] = obj;

                    return;
                }
            }
        }
    }

    /**
     * Copies the slot's description into listState, places the popup above the selected cell, and
     * adds a scroll bar when the text is too tall.
     */
    private void showDetails( MenuEntry slot )
    {
        // Line count: one for the title plus description lines plus stat lines. Four description
        // lines and two stat lines give 7.
        int size = 1;

        listState.detailLines = slot.descriptionLines;
        listState.detailColors = slot.descriptionColors;

        if ( slot.descriptionLines != null )
            size = 1 + listState.detailLines.length;

        if ( slot.statLines != null )
            size += slot.statLines.length;

        int entry = cursorIndex;
        int groupOffset = 0;

        if ( slotMode )
        {
            // Other-side cells are counted after nine earlier cells so the row maths lands in the
            // lower grid. screenWidth 4 gives entry 13 and row 13 / 3 + 1 = 5.
            entry = screenWidth + 9;
            groupOffset = scrollBar.scrollY;
        }

        // Place the details popup above the selected cell, kept below the top edge
        ( (BaseScreen) listState ).popupY = ( ( entry / 3 ) + 1 ) * BaseScreen.cellSize;
        ( (BaseScreen) listState ).popupY -= size * GameMain.lineHeight;
        ( (BaseScreen) listState ).popupY += originY + GameMain.titleHeight + groupOffset;

        // A popup whose top would be less than 3 px below the visible top is pushed down to 3 px.
        if ( ( ( (BaseScreen) listState ).popupY - scrollBar.scrollY ) < 3 )
        {
            ( (BaseScreen) listState ).popupY = 3 + scrollBar.scrollY;
        }

        // Scroll the popup when its lines do not fit
        listState.popupScroll = null;

        // When the lines plus one exceed the maximum height, a scroll covering the overflow is
        // added. With lineHeight 12, size 7 needs 96 px, and a maximum of 80 leaves 16 px to
        // scroll.
        if ( ( ( size + 1 ) * GameMain.lineHeight ) > BaseScreen.maxPopupHeight )
        {
            listState.popupScroll = new ScrollBar( ( (BaseScreen) listState ).popupX,
                                                   ( (BaseScreen) listState ).popupY,
                                                   ( (BaseScreen) listState ).popupWidth,
                                                   BaseScreen.maxPopupHeight,
                                                   0,
                                                   0,
                                                   ( ( size + 1 ) * GameMain.lineHeight ) - BaseScreen.maxPopupHeight );
        }
    }

    /**
     * A cursor off the inventory's items (get gives null there) does nothing.
     */
    private void activateSlot()
    {
        MenuEntry slot = (MenuEntry) EntryRegistry.inventory.get( cursorIndex );
        
        if ( slot == null )
        {
            return;
        }

        // An untradable item raises an alert and leaves the offer unchanged.
        if ( slot.tradable == 0 )
        {
            GameMain.showAlert( Strings.untradableText );
            return;
        }

        toggleOffer( slot );
    }

    /**
     * Sets defaults used before initialize. amounts, chatBubbles and pendingMessages hold two
     * entries each: index 0 is the player and index 1 the other side.
     */
    public TradeScreen()
    {
        text = "";
        // -1 shows no "- Ok -" marker on either row.
        selectedRow = -1;
        amounts = new int[ 2 ];
        mode = -1;
        slotMode = false;
        scrollBar = new RowBuffer();
        chatBubbles = new WrappedTextPanel[ 2 ];
        pendingMessages = new String[ 2 ];
        expanded = false;
    }        

    public static void _cinitclone() {}

    /**
     * Registers id 67 and then runs the empty hook.
     */
    public static void cinitclone()
    {
        NHQuyet.regClass( 67 );
        _cinitclone();
    }

    /**
     * Drops the shared grids. updateOffer, paint and update then fail until initialize allocates
     * them again.
     */
    public static void _clears()
    {
        offeredIndexes = null;
        offers = null;
    }

    /**
     * Does the same as _clears: both static arrays are set to null.
     */
    public static void clears()
    {
        offeredIndexes = null;
        offers = null;
    }
}
