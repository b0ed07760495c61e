package unnamed;

final public class LotteryTab extends BaseScreen
{
  
  private int				        selectedIndex;
  
  private int						rowCount;
  
  private int						cellWidth = 12;
  
  private int						columnCount = 6;
  
  private int						cellSize = 6;
  
  private int						animationPhase;
  
  private int						buttonIndex;
  
  private boolean					checkHit;
  
  private boolean					enabled;
  
  public  static boolean			debugDraw;
  
  private Vector2[]					ballVelocities;
  
  private Vector2[]					rewardSprites;
  
  private Vector2					anchor;
  
  private static CommandList			currentAnimation;
  
  private CommandList			    effEndVector = new CommandList("TabLottery vecEffEnd");
  
  private CommandList			    rewardList = new CommandList("TabLottery vecRewardList");
  
  private float			        fadeAlpha;
  
  private static byte				initState;
  
  private static byte				ballIndex;
  
  private int						lastPrizeIndex;
  
  public static boolean				isDirty;
  

  public final void paint( Graphics canvas )
  {
    // initState picks the layout: 0 paints the reward grid, 1 paints the draw view with balls; any
    // other value paints nothing.
    switch(initState)
    {
      case 0:
      {
        try
        {
          GameApplet.paintBackground(canvas);
          // The clip spans borderSize past each side so the frame is kept, but stops a little
          // short of the bottom edge.
          canvas.setClip(x - borderSize, y, panelWidth + (borderSize << 1), panelHeight - borderSize / 2 + 1);
          // Cells are positioned in world coordinates, so the camera offset is undone here; this
          // translation stays on the canvas.
          canvas.translate(-World.camera.x, -World.camera.y);
           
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
                  // Slot i sits at column i % columnCount and row i / columnCount, centred by
                  // slotSize / 2; with 6 columns, i = 8 lands at column 2, row 1.
                  cell.draw(canvas, x + slotSize / 2 + i % columnCount * slotSize, y + slotSize / 2 + i / columnCount * slotSize, slotSize, 0, 0);
                    
                  if (cell.rotation > 0)
                    canvas.drawRegion(ResourceManager.rowHeight, 0, 0, slotSize - 1, slotSize - 1, 0, x + slotSize / 2 + i % columnCount * slotSize, y + slotSize / 2 + i / columnCount * slotSize, 3);
                }
                else
                {
                  // With no matching source cell, its index is released and the cell stays undrawn
                  // this frame.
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
          canvas.setColor(palette[1]);
          canvas.drawRect(x, y, panelWidth, slotSize * cellSize);
          
          for (int i = 0; i < columnCount / 2; ++i)
          {        	  
        	// Only every other column gets an outline: i * slotSize << 1 skips one slot per step,
        	// so 6 columns give columns 1, 3 and 5.
        	canvas.drawRect(x + slotSize + (i * slotSize << 1), y, slotSize, slotSize * cellSize);
          }
           
          for (int i = 0; i < cellSize / 2; ++i)
          {        	  
        	canvas.drawRect(x, y + slotSize + (i * slotSize << 1), panelWidth, slotSize);
          }
           
          if (buttonIndex > -1 && screenMode == 1)
          {
            canvas.setColor(palette[2]);
            // The inner rectangle is inset by 1 pixel and 2 pixels smaller, so the two colours
            // form a double outline around the selected slot.
            canvas.drawRect(x + buttonIndex % columnCount * slotSize + 1, y + buttonIndex / columnCount * slotSize + 1, slotSize - 2, slotSize - 2);
            canvas.setColor(palette[3]);
            canvas.drawRect(x + buttonIndex % columnCount * slotSize, y + buttonIndex / columnCount * slotSize, slotSize, slotSize);
          }
           
          // Overlays are painted only while no fade or dialog is showing, so they never draw over
          // those.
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
            
           canvas.clipRect(x + 2, y + 2, panelWidth - 4, panelHeight - 4);
			
           if (!GameApplet.isLowDevice)
           {
             for (i = 0; i <= selectedIndex; ++i)
             {
               for (row = 0; row <= rowCount; ++row)
               {
                 // Every tile uses tileImages[12], whatever the row.
                 cellWidth = 12;
					
                 if (row == 0)
                 {
                   cellWidth = 12;
                 }
					
                 if (i == selectedIndex)
                 {
                   if (row == rowCount)
                   {
                     // The last column and last row are pinned 32 pixels inside the right and
                     // bottom edges, so the 32-pixel tiles reach the edge even when the panel size
                     // is not a multiple of 32.
                     canvas.drawImage(tileImages[cellWidth], x + 4 + (panelWidth - 8) - 32, y + 4 + panelHeight - 8 - 32, 0);
                   }
                   else
                   {
                     canvas.drawImage(tileImages[cellWidth], x + 4 + (panelWidth - 8) - 32, y + 4 + (row << 5), 0);
                   }
                 }
                 else if (row == rowCount)
                 {
                   canvas.drawImage(tileImages[cellWidth], x + 4 + (i << 5), y + 4 + panelHeight - 8 - 32, 0);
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
             // Low devices get one plain box in place of the tile border.
             drawBox(canvas, x + 4, y + 4, panelWidth - 8, panelHeight - 8, 4);
           }
			
           canvas.drawImage(spriteId, x + panelWidth / 2 - 54, y + panelHeight / 2 - 52, 0);
           // Transform 2 mirrors the 54x105 left half into the right half, giving a symmetric
           // image from one half.
           canvas.drawRegion(spriteId, 0, 0, 54, 105, 2, x + panelWidth / 2, y + panelHeight / 2 - 52, 0);
           Cell card = (Cell) rewardList.get(buttonIndex);
            
           if (!debugDraw && card != null)
           {
        	canvas.drawImage(ResourceManager.selectSprite, (int)anchor.x, (int)anchor.y, 3);
			card.draw(canvas, (int)anchor.x, (int)anchor.y, 20, 0, 0);
           }
            
           for (i = 0; i < ballVelocities.length; ++i)
           {            	 
        	// When lastPrizeIndex is -1, balls are drawn at ballVelocities; otherwise they are
        	// drawn at rewardSprites, and the ball at ballIndex shows the card.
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
                // When not dirty, the ball at lastPrizeIndex is left undrawn.
                continue;
              }
              else
              {
                canvas.drawImage(ResourceManager.ballSprite, (int)rewardSprites[i].x, (int)rewardSprites[i].y, 3);
              }
            }
            
			if (!GameApplet.isMobileMode && checkHit && animationPhase > -1)
			{
			  if (GlowEffect.glowFrame == 0)
              {
                // The glow size is chosen only when glowFrame is 0 and then kept until it is set
                // back to 0.
                GlowEffect.glowFrame = MathUtil2.random(GlowEffect.rewardSprite.x);
                GlowEffect.glowDelay = MathUtil2.sqrt(GlowEffect.rewardSprite.x) / 10;
              }
			  
			  // frameCounter % 5 moves the glow between 10 and 14 pixels above the ball.
			  canvas.drawRegion(GlowEffect.rewardSprite, 0, 0, GlowEffect.glowFrame, GlowEffect.glowDelay, 0, (int)rewardSprites[animationPhase].x, (int)rewardSprites[animationPhase].y - GameApplet.frameCounter % 5 - 10, 3);
			}
           }
            
           for (i = 0; i < effEndVector.size(); ++i)
           {
        	 Entity animation = (Entity) effEndVector.get(i);
             animation.draw(canvas);
           }
            
           if (!GameApplet.fadeOverlay.active && GameApplet.activeDialog == null && GameApplet.pendingDialog == null)
           {
             // Unlike the grid view, overlays here also show while attackPhase is above 0.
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

}
