/*
 * Runs a two-state lottery screen, with the state held in the static initState. In state 0 it
 * draws a grid of reward cells from rewardList and moves buttonIndex with keys or the pointer, and
 * onTick opens the selected cell's menu after a delay. In state 1 it shuffles five balls by
 * swapping random pairs over 30 rounds, then lets the player pick one slot; onTick resolves the
 * pick, sends it through ActionSender and flies a card to a ball. The static flags isPaused,
 * animating, debugDraw, ballIndex and isDirty are shared by onTick, render, handleCommand and
 * refreshCommands, which rebuilds the mobile command list from them.
 */
package unnamed;

public final class LotteryTab extends BaseScreen {

    /**
     * Index of the last 32-pixel background tile column in state 1, from (screenWidth - 8) / 32;
     * render pins that last column to the right edge.
     */
    private int selectedIndex;
    /**
     * Index of the last 32-pixel background tile row; render pins the last row to the bottom edge.
     */
    private int rowCount;
    /**
     * Index into tileImages, set back to 12 for every tile render draws.
     */
    private int cellWidth = 12;
    /**
     * Columns in the reward grid: buttonIndex % columnCount is the column and buttonIndex /
     * columnCount is the row.
     */
    private int columnCount = 6;
    /**
     * Rows spanned by the grid outline, whose height is slotSize * cellSize.
     */
    private int cellSize = 6;
    private int scrollOffset = 0;
    /**
     * Swap rounds finished in the current shuffle; the shuffle stops at 30 and picking opens when
     * round 29 completes.
     */
    private int animFrame;
    /**
     * Slot chosen by the pointer or the close command; the next onTick resolves it and sets it
     * back to -1.
     */
    private int hitIndex;
    /**
     * Slot highlighted while picking, kept in 0..4 by processInput; -1 before picking starts.
     */
    private int animationPhase;
    /**
     * Selected cell in the reward grid, or -1 when the pointer is outside any cell.
     */
    private int buttonIndex;

    /**
     * Set once a pick is resolved; the commands become cancel plus reward, and command -1 closes
     * the overlay instead of resetting.
     */
    private static boolean isPaused;
    /**
     * True from command 0 until animFrame reaches 30; while it is set, refreshCommands offers no
     * command.
     */
    private static boolean animating;
    /**
     * True only while the player may pick a slot, from the end of the shuffle until a pick is
     * resolved.
     */
    private boolean checkHit;
    /**
     * True when onTick must choose new balls to swap; false while the chosen balls are moving.
     */
    private boolean enabled;
    /**
     * While false, onTick moves anchor toward ballPositions[ballIndex] and render draws the
     * selected card at anchor; the flight sets it back to true on arrival.
     */
    public static boolean debugDraw;

    /**
     * Resting position of each ball; it is updated only when a swap completes, so it is also the
     * target of the moving ball.
     */
    private Vector2[] ballPositions;
    /**
     * Current drawn position of each ball; the shuffle adds motion to these vectors and snaps them
     * onto resting points.
     */
    private Vector2[] ballVelocities;
    /**
     * The five fixed slot positions used for hit testing, effects and post-pick drawing; they
     * never move.
     */
    private Vector2[] rewardSprites;
    /**
     * Current position of the flying card; it starts at the panel centre.
     */
    private Vector2 anchor;

    // Buttons
    private static MenuItem2 defaultButton;
    private static MenuItem2 confirmButton;
    private static MenuItem2 cancelButton;
    private static MenuItem2 rewardButton;
    private static MenuItem2 closeButton2;
    private static CommandList chatStyle;

    /**
     * Short-lived effect entities drawn in state 1 and dropped once they report visible.
     */
    private CommandList effEndVector = new CommandList("TabLottery vecEffEnd");
    private CommandList rewardList = new CommandList("TabLottery vecRewardList");
    /**
     * Up to four distinct ball indices swapped in one round, as pairs (0,1) and (2,3); -1 marks an
     * unused entry, and every completed round clears all four.
     */
    private int[] chosenIndices = {-1, -1, -1, -1};

    /**
     * Unit direction for chosenIndices[0]; the next field is its opposite, so the two balls travel
     * toward each other's place.
     */
    private Vector2 closeButton;
    private Vector2 pivotOffset;
    /**
     * Unit directions for the optional second pair, filled only when chosenIndices[2] and [3] are
     * set.
     */
    private Vector2 anchorPoint;
    private Vector2 helpButton;
    /**
     * Distance each moving ball travels per tick; it starts at min(animFrame, 16) and grows by
     * fadeAlpha up to 16.
     */
    private float animSpeed;
    private float fadeAlpha;
    /**
     * Speed of the flying card; it grows by 0.5 each tick, so the steps are 1.5, 2, 2.5 and so on.
     */
    private float scaleFactor;
    /**
     * 0 shows the reward grid and 1 shows the ball shuffle; render, onTick, processInput and
     * processMove all branch on it.
     */
    private static byte initState;
    /**
     * Ball that receives the flying card, and the slot where render shows the card after a pick;
     * -1 means none.
     */
    private static byte ballIndex;
    /**
     * Slot of the last resolved pick, or -1 before any pick; render switches from moving balls to
     * fixed slots once it is set.
     */
    private int lastPrizeIndex;
    /**
     * Scroll holder covering the whole panel; processMove resets it on mobile and copies its
     * offset into the UI.
     */
    private ActionTimer dataHolder;

    /**
     * When true, render keeps drawing a ball in the picked slot instead of leaving it empty.
     */
    public static boolean isDirty;

    static {
        // Runs at class load, so chatStyle exists before any constructor or refreshCommands call.
        Static.regClass(72);
        cinitclone();
    }

    public static void _cinitclone() {
        chatStyle = new CommandList("TabLottery vecListCmd");
    }

    public static void cinitclone() {
        NHQuyet.regClass(25);
        _cinitclone();
    }

    /**
     * Switches to the shuffle state and rebuilds the command list so the start command matches the
     * new state.
     */
    public static void setInitState(byte newState) {
        initState = 1;
        refreshCommands();
    }

    /**
     * Clearing debugDraw makes the next state-1 tick start flying the card toward
     * ballPositions[mode].
     */
    public static void setMode(byte mode) {
        ballIndex = mode;
        debugDraw = false;
    }

    // Rebuilds the command list shown on mobile according to the current state
    private static void refreshCommands() {
        // Only the mobile command list is rebuilt; desktop focus is set directly in handleCommand
        // and initComponents.
        if (GameApplet.isMobileMode) {
            chatStyle.removeAllElements();
            // The order matters: grid state offers confirm, a resolved pick offers cancel and
            // reward, and an idle shuffle offers the start command; during a shuffle or while
            // picking the list stays empty.
            if (initState == 0) {
                chatStyle.addElement(confirmButton);
            } else if (isPaused) {
                chatStyle.addElement(cancelButton);
                chatStyle.addElement(rewardButton);
            } else if (!animating) {
                chatStyle.addElement(defaultButton);
            }
        }
    }


    private int spawnCount;

    /**
     * The statics must be reset here because they outlive the previous instance; the card is not
     * flying yet and no ball or pick is chosen.
     */
    public LotteryTab(String title, CommandList rewards, byte mode)
    {
        built = title;
        isPaused = false;
        animating = false;
        checkHit = false;
        debugDraw = true;
        enabled = true;
        isDirty = false;
        spawnCount = 0;
        animSpeed = 0.0F;
        fadeAlpha = 1.0F;
        scaleFactor = 1.0F;
        hitIndex = -1;
        animationPhase = -1;
        lastPrizeIndex = -1;
        ballIndex = -1;
        rewardList = rewards;
        initState = 0;
        super.baseState = 0;
        super.baseWidth = panelLeft + BaseScreen.frameGap + BaseScreen.frameMargin * 3;
        baseTop = 0 + GameApplet.height / 5 + BaseScreen.frameGap;
        // With screenWidth 210, (210 - 8) / 32 is 6, so render draws tile columns 0..6, the last
        // one at offset 202 - 32 = 170.
        selectedIndex = (BaseScreen.screenWidth - 8) / 32;
        rowCount = (BaseScreen.screenHeight - 8) / 32;
        // five slots arranged around the centre of the panel
        rewardSprites = new Vector2[5];
        // With panel centre (cx, cy), the slots lie at (cx-52, cy-16), (cx-32, cy+45), (cx+32,
        // cy+45), (cx+52, cy-16) and (cx, cy-52), forming a ring around the centre.
        rewardSprites[0] = new Vector2((super.baseWidth + BaseScreen.screenWidth / 2) - 52, (baseTop + BaseScreen.screenHeight / 2) - 16);
        rewardSprites[1] = new Vector2((super.baseWidth + BaseScreen.screenWidth / 2) - 32, (baseTop + BaseScreen.screenHeight / 2) + 45);
        rewardSprites[2] = new Vector2((super.baseWidth + BaseScreen.screenWidth / 2) + 32, (baseTop + BaseScreen.screenHeight / 2) + 45);
        rewardSprites[3] = new Vector2((super.baseWidth + BaseScreen.screenWidth / 2) + 52, (baseTop + BaseScreen.screenHeight / 2) - 16);
        rewardSprites[4] = new Vector2(super.baseWidth + BaseScreen.screenWidth / 2, (baseTop + BaseScreen.screenHeight / 2) - 52);
        // Separate Vector2 objects with the same coordinates, so that set and add on one array
        // never move another.
        ballPositions = new Vector2[5];
        ballPositions[0] = new Vector2((super.baseWidth + BaseScreen.screenWidth / 2) - 52, (baseTop + BaseScreen.screenHeight / 2) - 16);
        ballPositions[1] = new Vector2((super.baseWidth + BaseScreen.screenWidth / 2) - 32, (baseTop + BaseScreen.screenHeight / 2) + 45);
        ballPositions[2] = new Vector2((super.baseWidth + BaseScreen.screenWidth / 2) + 32, (baseTop + BaseScreen.screenHeight / 2) + 45);
        ballPositions[3] = new Vector2((super.baseWidth + BaseScreen.screenWidth / 2) + 52, (baseTop + BaseScreen.screenHeight / 2) - 16);
        ballPositions[4] = new Vector2(super.baseWidth + BaseScreen.screenWidth / 2, (baseTop + BaseScreen.screenHeight / 2) - 52);
        ballVelocities = new Vector2[5];
        ballVelocities[0] = new Vector2((super.baseWidth + BaseScreen.screenWidth / 2) - 52, (baseTop + BaseScreen.screenHeight / 2) - 16);
        ballVelocities[1] = new Vector2((super.baseWidth + BaseScreen.screenWidth / 2) - 32, (baseTop + BaseScreen.screenHeight / 2) + 45);
        ballVelocities[2] = new Vector2((super.baseWidth + BaseScreen.screenWidth / 2) + 32, (baseTop + BaseScreen.screenHeight / 2) + 45);
        ballVelocities[3] = new Vector2((super.baseWidth + BaseScreen.screenWidth / 2) + 52, (baseTop + BaseScreen.screenHeight / 2) - 16);
        ballVelocities[4] = new Vector2(super.baseWidth + BaseScreen.screenWidth / 2, (baseTop + BaseScreen.screenHeight / 2) - 52);
        anchor = new Vector2(super.baseWidth + BaseScreen.screenWidth / 2, baseTop + BaseScreen.screenHeight / 2);
        // The second argument is the command number that handleCommand receives from each button.
        defaultButton = new MenuItem2(Strings.defaultLabel, 0, this);
        confirmButton = new MenuItem2(Strings.confirmLabel, 1, this);
        cancelButton = new MenuItem2(Strings.cancelLabel, 2, this);
        rewardButton = new MenuItem2(Strings.rewardLabel, 4, this);
        closeButton2 = new MenuItem2(Strings.confirmLabel, 3, this);
        backButton = new MenuItem2(Strings.backLabel, -1, this);

        if(GameApplet.isMobileMode)
            backButton.label = Strings.scrollLabel;

        // Default and confirm share the centre spot because refreshCommands never shows both at
        // once, while cancel and reward sit either side of it, 30 pixels apart in compact layout
        // and 42 otherwise.
        if(BaseScreen.gridSize > 0){
            int baseY = BaseScreen.bottomY + rowHeight;
            int baseX = BaseScreen.originX;

            if(BaseScreen.compact){
                defaultButton.place((baseX + BaseScreen.gridSize / 2), baseY - 10, Align.centerAlign, defaultButton.label);
                confirmButton.place((baseX + BaseScreen.gridSize / 2), baseY - 10, Align.centerAlign, confirmButton.label);
                cancelButton.place((baseX + BaseScreen.gridSize / 2) - 30, baseY - 10, Align.centerAlign, cancelButton.label);
                rewardButton.place((baseX + BaseScreen.gridSize / 2) + 30, baseY - 10, Align.centerAlign, rewardButton.label);
            } else{
                defaultButton.place((baseX + BaseScreen.gridSize / 2), baseY - 15, null, defaultButton.label);
                confirmButton.place((baseX + BaseScreen.gridSize / 2), baseY - 15, null, confirmButton.label);
                cancelButton.place((baseX + BaseScreen.gridSize / 2) - 42, baseY - 15, null, cancelButton.label);
                rewardButton.place((baseX + BaseScreen.gridSize / 2) + 42, baseY - 15, null, rewardButton.label);
            }
        } else if(GameApplet.isMobileMode){
            defaultButton.place(MenuItem2.width / 2 + 2, (GameApplet.height - MenuItem2.height / 2) - 2, null, defaultButton.label);
            confirmButton.place(MenuItem2.width / 2 + 2, (GameApplet.height - MenuItem2.height / 2) - 2, null, confirmButton.label);
            cancelButton.place((MenuItem2.width / 2 + 2) - 42, (GameApplet.height - MenuItem2.height / 2) - 2, null, cancelButton.label);
            rewardButton.place((MenuItem2.width / 2 + 2) + 42, (GameApplet.height - MenuItem2.height / 2) - 2, null, rewardButton.label);
        }
        initComponents();
    }

    /**
     * Desktop starts with confirm active and back as the list cursor; state-1 effects from an
     * earlier use are cleared.
     */
    public final void initComponents(){
        dataHolder = new ActionTimer(super.baseWidth,
                                    baseTop, BaseScreen.screenWidth,
                            BaseScreen.screenHeight, 0, 0, MenuScreen2.ui.anchorMode);
        refreshCommands();

        if(!GameApplet.isMobileMode){
            ((MenuBase)this).activeScreen = confirmButton;
            ((MenuBase)this).listCursor = backButton;
        }
        effEndVector.clear();
        rebuildImage = GameClient.loadResource("/interface/rebuild.img");
    }
  
  private static CommandList			currentAnimation;
  

  /**
   * Draws the reward grid or the shuffle, chosen by initState.
   */
  public final void render( Canvas canvas )
  {
    switch(initState)
    {
      case 0:
      {
        try
        {
          GameApplet.paintBackground(canvas);
          // Clips to the panel plus a border on each side and shifts drawing by the board camera.
          canvas.setClip(x - borderSize, y, screenWidth + (borderSize << 1), screenHeight - borderSize / 2 + 1);
          canvas.translate(-Board.camera.x, -Board.camera.y);
           
          // Cell i is centred in column i % columnCount and row i / columnCount; with 6 columns, i
          // = 8 sits in column 2, row 1.
          for (int i = 0; i < rewardList.size(); ++i)
          {
        	 Cell cell = (Cell) rewardList.get(i);
            
            if (cell != null)
            {
              // kind 7 cells take their data from the cell found by their index
              if (cell.kind == 7)
              {
            	Cell cardCell = Cell.find(cell.index);
                
                if (cardCell != null)
                {
                  cell.set(cardCell.srcX, cardCell.srcY, 7, cardCell.tint, cardCell.flipX, cardCell.flipY, (short) cardCell.alpha, cardCell.layer, cardCell.w, cardCell.h);
                  cell.draw(canvas, x + slotSize / 2 + i % columnCount * slotSize, y + slotSize / 2 + i / columnCount * slotSize, slotSize, 0, 0);
                    
                  // A positive rotation draws an extra overlay region over the cell.
                  if (cell.rotation > 0)
                    canvas.drawRegion(ResourceManager.rowHeight, 0, 0, slotSize - 1, slotSize - 1, 0, x + slotSize / 2 + i % columnCount * slotSize, y + slotSize / 2 + i / columnCount * slotSize, 3);
                }
                else
                {
                  Cell.release(cell.index);
                }
              }
              else
              {
                cell.draw(canvas, x + slotSize / 2 + i % columnCount * slotSize, y + slotSize / 2 + i / columnCount * slotSize, slotSize, 0, 0);
				
                if (cell.rotation > 0)
                  canvas.drawRegion(ResourceManager.rowHeight, 0, 0, slotSize - 1, slotSize - 1, 0, x + slotSize / 2 + i % columnCount * slotSize, y + slotSize / 2 + i / columnCount * slotSize, 3);
              }
            }
          }
          // The outer frame plus outlined strips on every other column and row make the grid
          // lines; with 6 columns, strips are drawn at columns 1, 3 and 5.
          canvas.setColor(palette[1]);
          canvas.drawRect(x, y, screenWidth, slotSize * cellSize);
          
          for (int i = 0; i < columnCount / 2; ++i)
          {        	  
        	canvas.drawRect(x + slotSize + (i * slotSize << 1), y, slotSize, slotSize * cellSize);
          }
           
          for (int i = 0; i < cellSize / 2; ++i)
          {        	  
        	canvas.drawRect(x, y + slotSize + (i * slotSize << 1), screenWidth, slotSize);
          }
           
          // The selected cell gets a two-colour frame, the inner one inset by one pixel.
          if (buttonIndex > -1 && screenMode == 1)
          {
            canvas.setColor(palette[2]);
            canvas.drawRect(x + buttonIndex % columnCount * slotSize + 1, y + buttonIndex / columnCount * slotSize + 1, slotSize - 2, slotSize - 2);
            canvas.setColor(palette[3]);
            canvas.drawRect(x + buttonIndex % columnCount * slotSize, y + buttonIndex / columnCount * slotSize, slotSize, slotSize);
          }
           
          // Rewards and animations are drawn only while no fade overlay or dialog is open.
          if (!GameApplet.fadeOverlay.active && GameApplet.activeDialog == null && GameApplet.pendingDialog == null)
          {
            if (screenMode == 1 && attackCharges > mobCharges)
            {
              paintRewards(canvas, false);
              
              if (currentAnimation != null)
              {
                for (int i = 0; i < currentAnimation.size(); ++i)
                {
                  Animation animation = (Animation) currentAnimation.get(i);
                  animation.paint(canvas, animation.id, animation.pos);
                }
              }
            }
          }
        }
        catch (Exception e)
        {
        }
		
        break;
      }
      case 1:
      {
         try
         {        	 
           int i;
           int row;
            
           // Drawing stays inside a 2-pixel border.
           canvas.clipRect(x + 2, y + 2, screenWidth - 4, screenHeight - 4);
			
           // Tiles are 32 pixels; the last column and row are pinned to the right and bottom
           // edges, so they may overlap their neighbours when the size is not a multiple of 32.
           if (!GameApplet.isLowDevice)
           {
             for (i = 0; i <= selectedIndex; ++i)
             {
               for (row = 0; row <= rowCount; ++row)
               {
                 cellWidth = 12;
					
                 if (row == 0)
                 {
                   cellWidth = 12;
                 }
					
                 if (i == selectedIndex)
                 {
                   if (row == rowCount)
                   {
                     canvas.drawImage(tileImages[cellWidth], x + 4 + (screenWidth - 8) - 32, y + 4 + screenHeight - 8 - 32, 0);
                   }
                   else
                   {
                     canvas.drawImage(tileImages[cellWidth], x + 4 + (screenWidth - 8) - 32, y + 4 + (row << 5), 0);
                   }
                 }
                 else if (row == rowCount)
                 {
                   canvas.drawImage(tileImages[cellWidth], x + 4 + (i << 5), y + 4 + screenHeight - 8 - 32, 0);
                 }
                 else
                 {
                   canvas.drawImage(tileImages[cellWidth], x + 4 + (i << 5), y + 4 + (row << 5), 0);
                 }
               }
             }
           }
           else
           {
             // Low-end devices draw a plain box instead of the tile background.
             drawBox(canvas, x + 4, y + 4, screenWidth - 8, screenHeight - 8, 4);
           }
			
           // Draws a sprite left of centre, then a region from the same sprite starting at the
           // centre.
           canvas.drawImage(spriteId, x + screenWidth / 2 - 54, y + screenHeight / 2 - 52, 0);
           canvas.drawRegion(spriteId, 0, 0, 54, 105, 2, x + screenWidth / 2, y + screenHeight / 2 - 52, 0);
           // The reward selected in the grid; it is drawn at anchor while flying and later at the
           // winning slot.
           Cell card = (Cell) rewardList.get(buttonIndex);
            
           if (!debugDraw && card != null)
           {
        	canvas.drawImage(ResourceManager.selectSprite, (int)anchor.x, (int)anchor.y, 3);
			card.draw(canvas, (int)anchor.x, (int)anchor.y, 20, 0, 0);
           }
            
           // Before any pick, balls are drawn at their moving positions; afterwards at the fixed
           // slots, with the card at ballIndex and, unless isDirty, the picked slot left empty.
           for (i = 0; i < ballVelocities.length; ++i)
           {            	 
        	if (lastPrizeIndex == -1)
            {
              canvas.drawImage(ResourceManager.ballSprite, (int)ballVelocities[i].x, (int)ballVelocities[i].y, 3);
            }
            else if (isDirty)
            {
              if (ballIndex == i)
              {
                canvas.drawImage(ResourceManager.selectSprite, (int)rewardSprites[i].x, (int)rewardSprites[i].y, 3);
                card.draw(canvas, (int)rewardSprites[i].x, (int)rewardSprites[i].y, 20, 0, 0);
              }
              else
              {
                canvas.drawImage(ResourceManager.ballSprite, (int)rewardSprites[i].x, (int)rewardSprites[i].y, 3);
              }
            }
            else
            {
              if (ballIndex == i)
              {
                canvas.drawImage(ResourceManager.selectSprite, (int)rewardSprites[i].x, (int)rewardSprites[i].y, 3);
                card.draw(canvas, (int)rewardSprites[i].x, (int)rewardSprites[i].y, 20, 0, 0);
              }
              else if (lastPrizeIndex == i)
              {
                // Skips the rest of this iteration, including the glow below.
                continue;
              }
              else
              {
                canvas.drawImage(ResourceManager.ballSprite, (int)rewardSprites[i].x, (int)rewardSprites[i].y, 3);
              }
            }
            
			// The glow is drawn inside the ball loop, so it is drawn once per drawn ball over the
			// highlighted slot.
			if (!GameApplet.isMobileMode && checkHit && animationPhase > -1)
			{
			  // The glow size is chosen once and reused until glowFrame is cleared again.
			  if (GlowEffect.glowFrame == 0)
              {
                GlowEffect.glowFrame = MathUtil2.random(MathUtil2.getWidth(GlowEffect.rewardSprite.image));
                GlowEffect.glowDelay = MathUtil2.sqrt(MathUtil2.getWidth(GlowEffect.rewardSprite.image)) / 10;
              }
			  
			  // frameCounter % 5 makes the glow bob between 10 and 14 pixels above the slot.
			  canvas.drawRegion(GlowEffect.rewardSprite, 0, 0, GlowEffect.glowFrame, GlowEffect.glowDelay, 0, (int)rewardSprites[animationPhase].x, (int)rewardSprites[animationPhase].y - GameApplet.frameCounter % 5 - 10, 3);
			}
           }
            
           // Effects are drawn after the balls, so they appear on top.
           for (i = 0; i < effEndVector.size(); ++i)
           {
        	 Entity animation = (Entity) effEndVector.get(i);
             animation.draw(canvas);
           }
            
           if (!GameApplet.fadeOverlay.active && GameApplet.activeDialog == null && GameApplet.pendingDialog == null)
           {
             // Animations are drawn in either mode 1 or while attackPhase is positive.
             if (screenMode == 1 || attackPhase > 0)
             {
               if (currentAnimation != null)
               {
                 for (i = 0; i < currentAnimation.size(); ++i)
                 {
                   Animation pack = (Animation) currentAnimation.get(i);
                   pack.paint(canvas, pack.id, pack.pos);
                 }
               }
             }
           }
         }
         catch (Exception e)
         {
           e.printStackTrace();
         }
		  
         break;
      }
    }
  }
	private ActionTimer actionTimer;

	/**
	 * Advances one frame: in grid state it drives menu selection, and in shuffle state it moves
	 * effects, resolves picks, flies the card and runs the swap rounds.
	 */
	public final void onTick() {
		try {
			// BaseScreen.state 1 means the grid is active; otherwise the selection counter is held
			// at 0.
			if (initState == 0) {
				if (BaseScreen.state == 1) {
					if (cmdList != null)
						cmdList.refresh();
					if (Game.isMobileMode)
						dataHolder.refresh();
					else
						Screen.ui.refresh();

					// An empty reward list switches the grid off.
					if (rewardList.size() == 0)
						BaseScreen.state = 0;
					else {
						int oldButtonIndex = buttonIndex;
						CommandList oldSelectionsList = rewardList;
						LotteryTab taboutSelected = this;
						// the selection is applied once the counter reaches the delay
						if (BaseScreen.index < BaseScreen.selectDelay + 2
								&& ++BaseScreen.index == BaseScreen.selectDelay) {
							// Menus from the previous selection are cleared before the new cell's
							// menus are applied.
							taboutSelected.actionMenu = null;
							taboutSelected.softKeys = null;
							taboutSelected.softKeys2 = null;
							if (taboutSelected.buttonIndex < oldSelectionsList
									.size() &&
									taboutSelected.buttonIndex >= 0) {
								Cell oldSelectionsCell =
										(Cell) oldSelectionsList
												.get(taboutSelected.buttonIndex);

								// When bitMask is true, the counter restarts, so the cell is
								// checked again after another full delay.
								if (oldSelectionsCell.bitMask()) {
									BaseScreen.index = 0;
								} else {
									// Cells of idType 9 become the shared menu handler.
									if (oldSelectionsCell.idType ==
											9) {
										CmdListMenu.handler = (AnimatedSprite) oldSelectionsCell;
										taboutSelected.hasHandler = true;
									} else {
										taboutSelected.hasHandler = false;
									}

									taboutSelected.cellKeys = oldSelectionsCell.keys;
									taboutSelected.lineHeight =
											oldSelectionsCell.lineHeight;

									if (oldSelectionsCell.idType == 3 ||
											taboutSelected.menuType ==
													8) {
										taboutSelected.softKeys2 =
												oldSelectionsCell.caption1;
										taboutSelected.cellActionMenu =
												oldSelectionsCell.actionMenu;
									}

									taboutSelected.cmdList = null;

									// The scroll range is the part of the menu height beyond
									// delay: with 3 sub-items the size is 4, so with retryDelay 10
									// and delay 30 the range is 40 - 30 = 10.
									if (BaseScreen.update > 0) {
										int timerSize = 1;

										taboutSelected.actionMenu =
												oldSelectionsCell.subMenuItems;
										taboutSelected.caption =
												oldSelectionsCell.caption;

										if (oldSelectionsCell.subMenuItems != null)
											timerSize += taboutSelected.actionMenu.length;

										if (oldSelectionsCell.caption1 != null)
											timerSize += oldSelectionsCell.caption1.length;

										if (timerSize * Game.retryDelay > BaseScreen.delay) {
											taboutSelected.cmdList =
													new ActionTimer(
															BaseScreen.caret,
															BaseScreen.encoding,
															BaseScreen.update,
															BaseScreen.delay,
															0, 0,
															timerSize *
																	Game.retryDelay -
																	BaseScreen.delay);
										} else {
											// When the menu fits, only mobile gets a holder, with
											// zero range; desktop keeps cmdList null.
											if (Game.isMobileMode)
												taboutSelected.cmdList =
														new ActionTimer(
																BaseScreen.caret,
																BaseScreen.encoding,
																BaseScreen.update,
																BaseScreen.delay,
																0, 0, 0);
										}
									} else {
										taboutSelected.posOffset =
												oldSelectionsCell.posOffset;
										// layoutRewards runs before anchorX is set, using the
										// posOffset just copied from the cell.
										taboutSelected.layoutRewards(oldSelectionsCell);

										// Columns 0-1 start the menu at the cell centre, columns
										// 2-4 centre it, and later columns end it at the cell.
										// With cellSize 20, originX 0, posOffset 60 and column 3,
										// anchorX = 10 + 60 - 30 = 40.
										if (taboutSelected.buttonIndex %
												taboutSelected.columnCount < 2)
											taboutSelected.anchorX =
													taboutSelected.originX +
															BaseScreen.cellSize / 2 +
															taboutSelected.buttonIndex %
																	taboutSelected.columnCount *
																	BaseScreen.cellSize;
										else if (taboutSelected.buttonIndex %
												taboutSelected.columnCount < 5)
											taboutSelected.anchorX =
													taboutSelected.originX +
															BaseScreen.cellSize / 2 +
															taboutSelected.buttonIndex %
																	taboutSelected.columnCount *
																	BaseScreen.cellSize -
															taboutSelected.posOffset / 2;
										else
											taboutSelected.anchorX =
													taboutSelected.originX +
															BaseScreen.cellSize / 2 +
															taboutSelected.buttonIndex %
																	taboutSelected.columnCount *
																	BaseScreen.cellSize -
															taboutSelected.posOffset;
									}
								}
							} else {
								// An out-of-range selection is clamped to the last cell, and the
								// counter restarts.
								if (taboutSelected.buttonIndex >
										oldSelectionsList.size() - 1) {
									taboutSelected.buttonIndex =
											oldSelectionsList.size() - 1;
								}

								BaseScreen.index = 0;
							}
						}
						Cell currentCell;
						// Runs on ticks with no menu open, using the index read at the start of
						// the tick.
						if (taboutSelected.actionMenu == null) {
							if (oldButtonIndex >= 0
									&& oldButtonIndex < (oldSelectionsList.size())) {
								currentCell = (Cell) oldSelectionsList.get(oldButtonIndex);

								if (currentCell.idType != 5) {
									// A cell with sub-items opens them at once and ends the tick.
									if (currentCell.subMenuItems != null) {
										taboutSelected.actionMenu = currentCell.subMenuItems;
										taboutSelected.caption = currentCell.caption;
										taboutSelected.layoutRewards(currentCell);
										return;
									}
									// code grows by one each such tick, so the action is sent when
									// code % 100 is 3; code 103 sends and becomes 104.
									if (currentCell.code % 100 == 3) {
										if (taboutSelected.menuType == 0) {
											ActionSender.getInstance().sendAction(
													(byte) 0,
													(byte) currentCell.slot);
										}
										currentCell.code += 1;
									} else
										currentCell.code += 1;
								}
							}
						}
					}
				} else
					BaseScreen.index = 0;
			} else if (initState ==
					1) {
				// Each effect moves once per tick and is dropped once its visible flag is set.
				for (int i = 0; i < effEndVector
						.size(); i++) {
					Entity curr =
							(Entity) effEndVector
									.get(i);
					curr.move();
					if (curr.visible)
						effEndVector.remove(curr);
				}

				// A pick shows effect 34 at the slot, sends event 2 with the slot, ends picking
				// and pauses, which switches the commands to cancel and reward.
				if (hitIndex > -1) {
					SpriteEvent res =
							new SpriteEvent(
									34,
									(int) rewardSprites[hitIndex].x,
									(int) rewardSprites[hitIndex].y);
					effEndVector.add(res);
					ActionSender.getInstance()
							.sendEvent(
									(byte) 2,
									(byte) hitIndex);
					lastPrizeIndex = hitIndex;
					hitIndex = -1;
					checkHit = false;
					isPaused = true;
					refreshCommands();
				}

				// The card steps along the normalised difference, faster each tick, until it is
				// within 20 units of the target ball; ballIndex then goes back to -1.
				if (!debugDraw) {
					Vector2 dir =
							Vector2.subtract(
									anchor,
									ballPositions[ballIndex]);
					dir.normalize();
					scaleFactor += 0.5f;
					anchor.add(dir.x *
							scaleFactor, dir.y
							* scaleFactor);
					if (verifyPointAllowance(anchor,
									ballPositions[ballIndex])) {
						ballIndex = -1;
						debugDraw = true;
					}
				}

				// After 30 rounds the shuffle stops, but a round already moving finishes only if
				// animating stays set, so the last swap completes in round 29.
				if (animFrame >= 30)
					animating = false;
				if (animating) {
					Game.sendReqMode =
							false;
					if (enabled) {
						int numPairs = 0;
						int pairIndex =
								0;
						// Rounds up to 16 always swap one pair; after that a random draw may add a
						// second pair.
						if (animFrame > 16) {
							numPairs = MathUtil
									.randomInt(0, 2);
						}
						int numBalls = 4;
						if (numPairs == 0)
							numBalls = 2;

						// Indices are drawn until numBalls distinct ones are found; chosenIndices
						// holds only -1 at this point, so duplicates are checked only within this
						// round.
						for (int i =
								0; i < numBalls;) {
							boolean isDuplicate =
									false;
							int selectedIndex =
									MathUtil
											.randomInt(
													0,
													5);
							for (int j =
									0; j < chosenIndices.length; j++) {
								if (selectedIndex == chosenIndices[j])
									isDuplicate = true;
							}

							if (!isDuplicate) {
								chosenIndices[i] =
										selectedIndex;
								i++;
							}
						}

						closeButton =
								Vector2.subtract(
										ballVelocities[chosenIndices[0]],
										ballVelocities[chosenIndices[1]]);
						pivotOffset =
								Vector2.subtract(
										ballVelocities[chosenIndices[1]],
										ballVelocities[chosenIndices[0]]);
						closeButton
								.normalize();
						pivotOffset
								.normalize();
						if (chosenIndices[2] > -1
								&& chosenIndices[3] >
										-1) {
							anchorPoint =
									Vector2
											.subtract(
													ballVelocities[chosenIndices[2]],
													ballVelocities[chosenIndices[3]]);
							helpButton =
									Vector2
											.subtract(
													ballVelocities[chosenIndices[3]],
													ballVelocities[chosenIndices[2]]);
							anchorPoint
									.normalize();
							helpButton
									.normalize();
						}
						// Each round starts at a speed equal to its round number, capped at 16, so
						// later swaps move faster.
						enabled = false;
						animSpeed =
								(animFrame < 16 ? animFrame
										: 16);
					} else {
						// Speed grows by fadeAlpha, 1.0 from the constructor, each tick until it
						// reaches 16.
						if (animSpeed < 16f)
							animSpeed +=
									fadeAlpha;

						ballVelocities[chosenIndices[0]]
								.add(closeButton.x
										*
										animSpeed,
										closeButton.y
												* animSpeed);
						ballVelocities[chosenIndices[1]]
								.add(pivotOffset.x
										*
										animSpeed,
										pivotOffset.y
												* animSpeed);

						if (chosenIndices[2] > -1
								&& chosenIndices[3] >
										-1) {
							ballVelocities[chosenIndices[2]]
									.add(anchorPoint.x
											*
											animSpeed,
											anchorPoint.y
													*
													animSpeed);
							ballVelocities[chosenIndices[3]]
									.add(helpButton.x
											*
											animSpeed,
											helpButton.y
													*
													animSpeed);
						}

						// Only the first ball is checked; once it is within 20 units of its
						// partner's resting point, every moving ball snaps at once.
						if (verifyPointAllowance(
										ballVelocities[chosenIndices[0]],
										ballPositions[chosenIndices[1]])) {
							// Each ball's drawn position takes its partner's old resting point
							// first, and then the resting points copy the drawn positions, so the
							// pair swaps without a temporary.
							ballVelocities[chosenIndices[0]]
									.set(ballPositions[chosenIndices[1]]);

							ballVelocities[chosenIndices[1]]
									.set(ballPositions[chosenIndices[0]]);

							ballPositions[chosenIndices[0]]
									.set(ballVelocities[chosenIndices[0]]);
							ballPositions[chosenIndices[1]]
									.set(ballVelocities[chosenIndices[1]]);

							if (chosenIndices[2] >
									-1
									&& chosenIndices[3] > -1) {
								ballVelocities[chosenIndices[2]]
										.set(ballPositions[chosenIndices[3]]);
								ballVelocities[chosenIndices[3]]
										.set(ballPositions[chosenIndices[2]]);

								ballPositions[chosenIndices[2]]
										.set(ballVelocities[chosenIndices[2]]);
								ballPositions[chosenIndices[3]]
										.set(ballVelocities[chosenIndices[3]]);
							}
							// The final round opens picking with slot 0 highlighted; on desktop
							// the close button takes focus.
							if (animFrame == 29) {
								checkHit = true;
								animationPhase =
										0;
								if (!Game.isMobileMode)
									((MenuBase) this).focusedItem =
											closeButton2;

							}
							// Clearing chosenIndices lets the next round pick freely.
							enabled = true;
							animFrame++;
							for (int i =
									0; i < chosenIndices.length; i++) {
								chosenIndices[i] =
										-1;
							}
						}
					}
				}
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}



	// Places the reward list relative to the selected row and sets up scrolling when it is taller than the visible area.
	private void layoutRewards(Cell cell)
	{
		// rows already scrolled past
		int twinkleTimer = 0;
		if (TabScreen.ui.rowButtons > 0)
		{
			twinkleTimer = (TabScreen.ui.rowButtons / rowHeight);
		}
		// Counts rows: one plus the cell's ballVelocities and rewardIndexes entries.
		int y = 1;
		ballVelocities = cell.ballVelocities;
		helpButton = cell.helpButton;
		// count the entries to be listed
		if (cell.ballVelocities != null)
			y = y + ballVelocities.length;
		if (cell.rewardIndexes != null)
			y = y + cell.rewardIndexes.length;

		// Rows above the scrolled-past count open the menu below the row, clamped so it ends above
		// the bottom margin; other rows open it above, at least 6 pixels below the scroll top.
		if ((buttonIndex / columnCount) < (0 + twinkleTimer))
		{
			// below the selected row
			chatHeight = (chatMaxLength
				+ rowHeight * ((buttonIndex / columnCount) + 1)) + 2;

			// keep the list on screen
			if ((chatHeight - TabScreen.ui.rowButtons) + (y + 1) * GameApplet.rowHeight
					> GameApplet.height - (GameApplet.frameCap - 5))
				chatHeight = (GameApplet.height - (GameApplet.frameCap - 5)) - ((y+1) * GameApplet.rowHeight - TabScreen.ui.rowButtons);
		}
		else
		{
			// above the selected row
			chatHeight = (chatMaxLength + rowHeight * (buttonIndex / columnCount))
					- 7 - (y * GameApplet.rowHeight) - TabScreen.ui.rowButtons;
			if (chatHeight - TabScreen.ui.rowButtons < 6)
				chatHeight = 6 + TabScreen.ui.rowButtons;
		}

		// list taller than the visible area: make it scrollable
		if ((y + 1) * GameApplet.rowHeight > BaseScreen.visibleHeight)
		{
			cmdListEntry = new ActionTimer(
				availableHeight, chatHeight,
				tileInfo,
				BaseScreen.visibleHeight,
				0,
				0,
				(y + 1) * GameApplet.rowHeight - BaseScreen.visibleHeight);
		}
	}


	/**
	 * The frame counter is cleared before the base reset so that processInput ignores keys until
	 * the base sets it again.
	 */
	public final void reset()
	{
		BaseScreen.frameCounter = 0;
		super.reset();
	}

	//-------------------------------

	// True when the two points are less than 20 units apart.
	public final boolean verifyPointAllowance(Vector2 dragBase, Vector2 dragCurrent)
	{
		float dx = dragCurrent.x - dragBase.x;
		float dy = dragCurrent.y - dragBase.y;
		float distance = MathUtil.sqrt(dx * dx + dy * dy);
		if (distance < 20.0F)
			return true;
		return false;
	}

	//-------------------------------

	// Handles key input for the lottery tab, then the base's soft keys.
	public final void processInput()
	{
		CommandList list = rewardList;

		if (BaseScreen.frameCounter == 1)
		{
			int season = buttonIndex;
			int keyDown = 0;

			if (initState == 1)
			{
				// left/right cycle through the animation phases
				if (checkHit)
				{
					// Left and right wrap the highlighted slot over 0..4, so left from 0 gives 4.
					if (GameApplet.keyState[4])
					{
						animationPhase--;
						if (animationPhase < 0)
							animationPhase = (byte) (5 - 1);
						GameApplet.clearPointer(4);
					}
					else if (GameApplet.keyState[6])
					{
						animationPhase++;
						if (animationPhase > (5 - 1))
							animationPhase = 0;
						GameApplet.clearPointer(6);
					}
				}
			}
			else
			{
				// up/down scroll the list, or move the selection by a whole row
				if (cmdListEntry != null)
				{
					if (GameApplet.keyState[2])
					{
						if (cmdListEntry.remaining > 0)
							cmdListEntry.remaining -= GameApplet.rowHeight;
						else
							cmdListEntry.remaining = 0;
						GameApplet.clearPointer(2);
					}
					else if (GameApplet.keyState[8])
					{
						if (cmdListEntry.remaining < cmdListEntry.maxValue)
							cmdListEntry.remaining += GameApplet.rowHeight;
						else
							cmdListEntry.remaining = cmdListEntry.maxValue;
						GameApplet.clearPointer(8);
					}
				}
				else
				{
					// Without a holder, up and down move the selection by a whole row.
					if (GameApplet.keyState[2])
					{
						buttonIndex -= columnCount;
						GameApplet.clearPointer(2);
						keyDown = 1;
					}
					else if (GameApplet.keyState[8])
					{
						buttonIndex += columnCount;
						GameApplet.clearPointer(8);
						keyDown = 1;
					}
				}
				// left/right move the selection; left on the first column leaves the tab
				if (GameApplet.keyState[4])
				{
					// On column 0 left does not move the selection; clearing the frame counter
					// stops this tab from reading keys.
					if (buttonIndex % columnCount == 0)
					{
						BaseScreen.frameCounter = 0;
					}
					else buttonIndex--;
					GameApplet.clearPointer(4);
					keyDown = 1;
				}
				else if (GameApplet.keyState[6])
				{
					buttonIndex++;
					GameApplet.clearPointer(6);
					keyDown = 1;
				}

				// A move closes any open menu, wraps the index into the list range and starts a
				// 10-tick cooldown.
				if (keyDown == 1)
				{
					cmdListEntry = null;
					buttonIndex = MenuBase.wrap(buttonIndex, list.size() - 1, false);
					KeyTimer.cooldown = 10;
				}

				// selection changed: scroll to its row
				if (season != buttonIndex)
				{
					TabScreen.ui.setScroll(0, ((buttonIndex / columnCount) - 1) * BaseScreen.rowHeight);
					BaseScreen.mobCharges = 0;
				}
			}
		}
		super.processInput();
	}

   /**
    * Applies pointer input: in shuffle state a press over a slot becomes hitIndex, and in grid
    * state it drives the menu holder and the grid selection.
    */
   public final void processMove() {
      if(initState == 1) {
         // The slot's hit box is centred on each slot and sized from RangeUtil.slot.
         int w = GameClient.scale(RangeUtil.slot.value);
         int h = GameClient.offset(RangeUtil.slot.value);
         if(this.checkHit) {
            for(int k = 0; k < this.ballPositions.length; k++) {
               if(GameApplet.isInsideRegionChecked((int)this.rewardSprites[k].x - w / 2, (int)this.rewardSprites[k].y - h / 2, w, h)) {
                  // The first slot whose box holds the pointer is taken, and onTick resolves it.
                  this.hitIndex = k;
                  GameApplet.isDrawingLocked = false;
                  break;
               }
            }
         }
      } else if(initState == 0) {
         int handled = 0;
         // A press inside an open menu holder is passed to it, and the grid ignores it.
         if(cmdListEntry != null && GameApplet.isCursorInRect(cmdListEntry.cellWidth, cmdListEntry.cellHeight, cmdListEntry.x, cmdListEntry.y)) {
            cmdListEntry.trigger();
            handled = 1;
         }

         if(GameApplet.isMobileMode && handled == 0) {
            this.dataHolder.reset();
            MenuScreen2.ui.count = this.dataHolder.scrollOffset;
         }

         // The grid cell is column plus row times columnCount, with the scroll count added to y;
         // with mouseTop 24 and offset (50, 30), cell 2 + 1 * 6 = 8. Anything outside the list
         // clears the selection.
         if(GameApplet.isInsideRegionChecked(super.anchorX, menuTop, this.columnCount * BaseScreen.mouseTop, baseY - buttonSize / 2) && handled == 0) {
            int k;
            // grid cell under the cursor, taking the scroll offset into account
            if((k = (GameApplet.mouseX - super.anchorX) / BaseScreen.mouseTop + (GameApplet.mouseY - menuTop + MenuScreen2.ui.count) / BaseScreen.mouseTop * this.columnCount) >= 0 && k < this.rewardList.size()) {
               GameApplet.isDrawingLocked = false;
               BaseScreen.waitTicks = 0;
               this.buttonIndex = k;
               if(BaseScreen.mode != 1) {
                  BaseScreen.mode = 1;
               }
            } else {
               BaseScreen.waitTicks = 0;
               this.buttonIndex = -1;
            }
         }
      }

      // Animations are updated only while no overlay or dialog is shown and mode 1 or modeTimer is
      // active.
      if(currentAnimation != null && !GameApplet.initState.visible && GameApplet.activeDialog == null && GameApplet.pendingDialog == null && (BaseScreen.mode == 1 || BaseScreen.modeTimer > 0)) {
         for(int i = 0; i < currentAnimation.size(); i++) {
            MenuItem2 item;
            (item = (MenuItem2)currentAnimation.get(i)).update();
         }
      }

      super.processMove();
   }

   public final void onTap(int x, int y) {
      super.onTap(x, y);
   }
    // === Constant ===
    private static final int DEFAULT_CELL_WIDTH = 12;


    /**
     * Maps button commands to state changes, then passes each one to the base unless it returns
     * early.
     */
    public final void handleCommand(int command, int param) {
        switch (command) {
            // Back closes the overlay after a pick, otherwise it resets the screen.
            case -1:
                if (isPaused) {
                    GameApplet.overlayPanel.closeOverlay();
                } else reset();
                break;
            case 0:
                // Start is ignored while shuffling or picking and returns before the base handler
                // sees it.
                if (animating || checkHit) return;
                // Rounds restart from 0 and the first round's speed comes from animFrame; desktop
                // focus is cleared during the shuffle.
                animating = true;
                animFrame = 0;
                animSpeed = 0;
                if (!GameApplet.isMobileMode) {
                    activeScreen = null;
                    focusedItem = null;
                    listCursor = null;
                }
                refreshCommands();
                break;
            case 1:
                // Confirm sends action 1 with the selected grid index unless a pick is pending.
                if (!isPaused) {
                    ActionSender.getInstance().sendAction((byte) 1, (byte) buttonIndex);
                    if (!GameApplet.isMobileMode) {
                        activeScreen = defaultButton;
                        focusedItem = null;
                        listCursor = null;
                    }
                }
                break;
            case 2:
                ActionSender.getInstance().sendAction((byte) 0, (byte) 0);
                break;
            // The close button takes the highlighted slot as the pick, which the next onTick
            // resolves.
            case 3:
                hitIndex = animationPhase;
                if (!GameApplet.isMobileMode) {
                    activeScreen = rewardButton;
                    listCursor = cancelButton;
                    backButton.label = Strings.backLabel;
                    focusedItem = backButton;
                }
                break;
            // Sends action 1 with the selected index, like confirm, and then also clears the round
            // state below.
            case 4:
                ActionSender.getInstance().sendAction((byte) 1, (byte) buttonIndex);
                if (!GameApplet.isMobileMode) {
                    activeScreen = defaultButton;
                    focusedItem = null;
                    listCursor = null;
                }
                // Reset all state and re-center the anchor on the screen
                isPaused = false;
                animating = false;
                checkHit = false;
                enabled = true;
                isDirty = false;
                animFrame = 0;
                hitIndex = -1;
                animationPhase = -1;
                lastPrizeIndex = -1;
                ballIndex = -1;
                debugDraw = true;
                scaleFactor = 1.0f;
                anchor = new Vector2(baseX + screenWidth / 2, baseY + screenHeight / 2);
                break;
            default:
                break;
        }
        super.handleCommand(command, param);
    }

    /**
     * Resets the shared statics and drops the buttons, which the next constructor creates again;
     * clears below does the same.
     */
    public static void _clears() {
        isPaused = false;
        animating = false;
        debugDraw = false;
        defaultButton = null;
        confirmButton = null;
        cancelButton = null;
        rewardButton = null;
        closeButton2 = null;
        currentAnimation = null;
        initState = 0;
        ballIndex = 0;
        isDirty = false;
    }

    public static void clears() {
        isPaused = false;
        animating = false;
        debugDraw = false;
        defaultButton = null;
        confirmButton = null;
        cancelButton = null;
        rewardButton = null;
        closeButton2 = null;
        currentAnimation = null;
        initState = 0;
        ballIndex = 0;
        isDirty = false;
    }
    /**
     * Filled by onTick from the selected cell: actionMenu holds its sub-items, anchorX the menu's
     * left edge and cmdList the menu's scroll holder.
     */
    public int[] actionMenu;
    public int anchorX;
    public String caption;
    public int cellActionMenu;
    public int cellKeys;
    public ActionTimer cmdList;
    public boolean hasHandler;
    public int lineHeight;
    public int menuType;
    public int originX;
    public int posOffset;
    public Object softKeys;
    public Object softKeys2;
}
