package app.chat5;

// Lottery tab: the per-frame update handles picking a card, the reward grid and the
// list items; the bounds setter passes through to the base screen.
public final class LotteryTab extends BaseScreen {
	private int lotteryState;
	private int rowHeight = 6;
	private int hitIndex;
	private int selectedIndex;
	private boolean active;
	private Vector2f[] balls;
	private Vector2f[] cardPositions;
	private static ListItem listItem;
	private static ObjectList cmdList;
	private ObjectList rewardList = new ObjectList("TabLottery vecRewardList");
	private static byte phase;
	private Scroller cursor;
	
	   public final void update()
	    {
	        int xx;
	        int yy;
			if(phase == 1) {                 
	            xx =MathUtil.getWidth(UseScreen.cardSprite.image);
	            yy =MathUtil.getHeight(UseScreen.cardSprite.image);     
	            if(active) {
	                for(int i = 0 ; i < this.balls.length ; i ++) {
	                    // Card positions are centres, so the box starts half a sprite back. The
	                    // first card hit wins. cardPositions must be at least as long as balls.
	                    if(GameMain.isPointerInRect(
		                		(int)this.cardPositions[i].x - xx / 2                   
	                            , (int)this.cardPositions[i].y - yy / 2
	                            , xx
	                            , yy)) {
	                        this.hitIndex = i;
	                        GameMain.hasUsedMirrorItemFlag = false;                  
		                    break;
	                    }
	                }
	            }
	        }else if(phase == 0) {
	            boolean handled = false;    
	            if (cmdListEntry != null) {
					if(GameMain.isClickInRect(
	                		cmdListEntry.x                                    
	                        ,cmdListEntry.y                        
	                        ,cmdListEntry.width
	                        ,cmdListEntry.height
	                        )) {
						cmdListEntry.press();
	                    handled = true;
	                }
	            }
	            // Scrolling is skipped when the press went to cmdListEntry. Its position is copied
	            // into sharedImage.scrollY, which the index below reads.
	            if(GameMain.isQtyMode && !handled) {
					this.cursor.update();
	            	GameScreen.sharedImage.
	            		scrollY = this.cursor.
	                        position;
	            }
	            if(GameMain.isPointerInRect(
							super.isActive,
							this.panelY, 
							this.rowHeight * BaseScreen.cellSize
							, BaseScreen.screenHeight
							 - BaseScreen.bottomBarHeight / 2
			)) {
	                if(!handled) {
	                    // grid cell under the pointer: column + row * columns
	                    int idx =  ((GameMain.pointerX - super.isActive) / BaseScreen.cellSize + 
	                    		(GameMain.pointerY - this.panelY + 
	                    		GameScreen.sharedImage.scrollY) / BaseScreen.cellSize   * this.rowHeight) ;
	                    // A cell with no reward behind it clears the selection to -1.
	                    if(idx >= 0 && idx < this.rewardList.size()) {
	                        GameMain.hasUsedMirrorItemFlag = false;                  
		                    BaseScreen.touchTimer = 0; 
	                        this.selectedIndex = idx;
	                        if(BaseScreen.inputMode != 1) {
	                            BaseScreen.inputMode = 1;
	                        }
	                    } else {
	                        BaseScreen.touchTimer = 0;   
							selectedIndex = -1;
	                    }
	                }   
	            }
	        }            
			if(cmdList != null) {
				// List items tick only while no chat, menu or dialog is open.
				if(	  !GameMain.chatItemArray.visible
	    			&&GameMain.activeMenu == null 
	    			&&GameMain.activeDialog == null) {                    
	                    if(BaseScreen.inputMode == 1 
	                    		|| BaseScreen.inputModeTimer > 0) {
	                    ListItem vp;
	                    for(int i = 0 ; i < cmdList.size() ; i ++){
	                        vp = (ListItem)cmdList.elementAt(i);
							vp.tick(); 
	                    }
	                }
	            }
	        }
	        // Base update runs last, in every phase.
	        super.update();
	
	    }
	
	public final void setBounds(int x, int y){
    	super.setBounds(x, y);
	}
}
