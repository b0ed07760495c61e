package app.chat5;

public final class ChatMenuScreen extends BasePanel
{
  private String targetName;
  private String pendingText = "";
  private String messageText;
  public static int chatSlotIndex;
  private int tickCount = 0;
  private int lastSeenCount;
  private int chatTimeout;
  private boolean chatEnabled = false;
  private boolean cancelled = false;
  private CommandList commandList = new CommandList("MsgChat cmdList");
  private ListItem chatBlockEntry;
  private ChatScroller scroller = new ChatScroller();
  private ChatListener chatListener;
  private int rowHeight = 0;
  public static int listTop;
  private static int chatDefaultY;
  private ChatLog chatLog;
  private static byte[] cachedData;
  private int itemOffset = 0;
  public static int[][] gridTable;
  private short chatShortValue = 0;
  private long chatLongValue = 0L;
  private int availableHeight = 0;
  private int chatHeight;
  private int[][] chatGridCells;
  private GridCell[] chatItemArray;
  private int cellCount;
  private int cellIndex = 0;
  private int lastIndex = 0;
  private byte cellFlag = 0;
  public static int progressTarget;
  public static int progressValue;
  public static boolean playedChat;

  public final void tickSession()
  {
    if (chatEnabled)
    {
      tickCount++;
      // tickCount is never reset here, so after 1200 ticks this branch runs on every later tick.
      if (tickCount > 1200)
      {
        if (Engine.getSession().isConnected() && GameMain.currentScreen != GameMain.ioState && GameMain.currentScreen != GameMain.listPoint)
        {
          GameMain.setStatusText(Strings.idleConnectedText);
        }
        else
        {
        	CommandList i = new CommandList("MsgDiaLog vec");
          // The idle option is added only with chatDisplay set and ioState not showing; the
          // confirm item is always added.
          if (DataType.chatDisplay && GameMain.currentScreen != GameMain.ioState)
        	  i.add(new ListItem(Strings.idleOptionText, 0));
        	i.add(new ListItem(Strings.confirmLabel, 6));
           GameMain.showDialog(Strings.noticeTitle, i);
          GameState.pendingRequest = true;
          GameState.requestDeadline = Clock.now() + 30000L;
        }
      }
    }
    if (buttonState == 6 || buttonState == 14)
    {
      // The listener fires before the 3/6/14 branch below returns.
      chatListener.onChange();
    }
    // Once the deadline has passed, this re-arms pendingRequest and pushes the deadline 30000
    // ahead before doing the work. This method never clears the flag, so the block repeats each
    // time that interval passes.
    if (GameState.pendingRequest && GameState.requestDeadline - Clock.now() <= 0L)
    {
      ChatMenuScreen self = this;
      GameState.pendingRequest = true;
      GameState.requestDeadline = Clock.now() + 30000L;
      
      // Both branches run the same reconnect steps. The ready branch does nothing unless
      // DataType.chatDisplay is set, and it closes ioState before checking the stored credentials.
      if (GameMain.currentScreen.isReady()) {
        if(DataType.chatDisplay){
          GameMain.ioState.close();
          byte[] userPass = MathUtil.getProperty("user_pass");
          if (userPass != null) {
      	    try {
	    		// Exceptions from clearAccount are swallowed so the chat reset and resend still
	    		// run.
	    		CharacterInfo.clearAccount();
	    	   } catch (Exception e) {
	    	   }
      	       GameMain.resetChat();
		     
		        ChatConnection.getConnection().send(CharacterInfo.accountId.getId(), 
		        		CharacterInfo.characterId.getId(), Input.userName,
		                  "0", "0", "0", DataType.chatMode, GameConstants.TYPE_CHAT);
		        playedChat = true;
		        AppContext.session.refresh();
			// Byte 61 is sent only while server info or the chat grid table is still missing.
			if (ServerInfo.serverInfo == null || ChatFlags.chatGridTable == null) {
		      	      ChatConnection.getConnection().sendByte((byte) 61);
				  }
		       resetMapData();
          } else {
            
            GameMain.ioState.close();
            
             
            resetMapData();
          }
        }
      }
      else {
        byte[] userPass = MathUtil.getProperty("user_pass");
        if (userPass != null) {
          try {
            CharacterInfo.clearAccount();
          } catch (Exception e) {
          }
          GameMain.resetChat();

          ChatConnection.getConnection().send(CharacterInfo.accountId.getId(), 
                  CharacterInfo.characterId.getId(), Input.userName,
                  "0", "0", "0", DataType.chatMode, GameConstants.TYPE_CHAT);
          playedChat = true;
          AppContext.session.refresh();
          if (ServerInfo.serverInfo == null || ChatFlags.chatGridTable == null) {
            ChatConnection.getConnection().sendByte((byte) 61);
          }
          resetMapData();
        } else {
          GameMain.ioState.close();
          resetMapData();
        }
      }
      GameMain.setSlot(Strings.reconnectTitle, new ListItem(Strings.reconnectLabel, 7));
      GameMain.lastTick = Clock.now();
    }
    updateChat();
    resetBase();
    if (buttonState == 2)
    {
      if (GameState2.activeItem == null)
      {
        commandList.clear();
        ListItem entry = cmdListEntry;
        if (GameMain.isQtyMode)
        {
          entry.set(handleInput + topMargin - 6, baseY + 4, Align.slotSize, "");
          commandList.add(entry);
        }
        else
        {
          super.itemSpacing = entry;
        }
        return; 
      }
      // Rebuild the command list when the selected entry changes
      if (GameState2.activeItem.index.getValue() != chatSlotIndex || chatSlotIndex == -1)
      {
        chatSlotIndex = GameState2.activeItem.index.getValue();
        // For example, rowHeight 20, index 3, listTop 40 and slotSize 16 give 20*3+40-10+16 = 106,
        // and baseY then subtracts 16 and 53.
        slotSize = rowHeight * chatSlotIndex + listTop - 10 + GameMain.slotSize;
        baseY = GameMain.topMargin - GameMain.slotSize - (slotSize / 2) + (GameMain.isQtyMode ? GameMain.slotSize : 0);
        commandList.clear();

        ListItem i = new ListItem(Strings.chatOptionLabel, 4);
        chatBlockEntry = new ListItem(Strings.blockLabel, 8);
        if (AppContext.session.playerName.compareTo(GameState2.activeItem.text) == 0)
        {
          chatBlockEntry.text = Strings.selfBlockLabel;
        }
        ListItem entry = cmdListEntry;
        if (GameMain.isQtyMode)
        {
          commandList.add(chatBlockEntry);
          arrangeItems(4);
          entry.set(handleInput + topMargin - 12, baseY + 10, Align.slotSize, "");
          commandList.add(entry);
        }
        else
        {
          commandList.add(chatBlockEntry);
          commandList.add(i);
          arrangeItems(4);
          super.itemSpacing = entry;
        }
      }
      if (chatDefaultY > 0)
      {
        chatDefaultY--;
      }
      return; 
    }
    if (buttonState == 3 || buttonState == 6 || buttonState == 14)
    {
      scroller.update();
      return; 
    }
    if (buttonState == 9)
    {
      // Integer division means the gap must be at least 2000. A gap of 1999 gives 1 and does
      // nothing; 2999 gives 2 and steps forward by 1000.
      if ((GameMain.chatDefaultX - chatLongValue) / 1000L > 1L)
      {
        chatLongValue += 1000L;

        --chatShortValue;
        if (chatShortValue <= 0)
        {
          this.cmdListEntry.reset();
          return;
        }
      } 
    }
    else if (buttonState == 10)
    {
      // Phase 0 waits 30 ticks. Phase 1 draws lines on its first tick and moves to phase 2 after
      // 16 ticks. chatGridCells must not be empty.
      ++chatHeight;

      if (availableHeight == 0)
      {
        if (chatHeight == 30)
        {
          chatHeight = 0;
          availableHeight = 1;
        }
      }
      else if (availableHeight == 1)
      {
        if (chatHeight == 1)
        {
          // Each cell except the last gets a line to the last cell.
          for (int i = 0; i < chatGridCells.length - 1; i++)
      	  {
            DragState.addLine(41, chatGridCells[i][0], chatGridCells[i][1], chatGridCells[chatGridCells.length - 1][0], chatGridCells[chatGridCells.length - 1][1], 1);
      	  }
      	}

      	if (chatHeight >= 16)
      	{
      	  availableHeight = 2;
      	  chatHeight = 0;
      	  commandList.add(this.cmdListEntry);
      	  arrangeItems(0);
      	  DragState.addPoint(33, chatGridCells[chatGridCells.length - 1][0], chatGridCells[chatGridCells.length - 1][1]);
      	  DragState.addPoint(34, chatGridCells[chatGridCells.length - 1][0], chatGridCells[chatGridCells.length - 1][1]);
      	}

      }
    	    	
      for (int i = 0; i < DragState.children.size(); i++)
      {
        Sprite sprite = (Sprite)DragState.children.get(i);
        sprite.move();
        if (sprite.removable)
        {
          DragState.children.remove(sprite);
        }
      }
      return; 
    }
    else if (buttonState == 11)
    {
      // Points are added on ticks 1, 6, 11 and so on. From tick 6 onward, lastIndex trails
      // cellIndex by one step. chatItemArray must not be longer than chatGridCells.
      ++chatHeight;

      if (availableHeight == 0)
      {
        if (cellIndex >= 0)
        {
          if (chatHeight % 5 == 1)
          {
            DragState.addPoint(34, chatGridCells[cellIndex][0], chatGridCells[cellIndex][1]);
            if (cellIndex < chatItemArray.length - 1)
            {
              cellIndex++;
            }
            else
            {
              cellIndex = -1;
            }
          }
        }
        if (chatHeight > 5)
        {
          if (chatHeight % 5 == 1)
          {
            if (cellFlag == 0)
            {
              DragState.addPoint(33, chatGridCells[lastIndex][0], chatGridCells[lastIndex][1]);
            }
            // The cell is marked even when cellFlag suppresses its point.
            chatItemArray[lastIndex].cancelled = 1;
            if (lastIndex < chatItemArray.length - 1)
            {
              lastIndex++;
            }
            else
            {
              // Once availableHeight leaves 0, neither index is read again in this state.
              lastIndex = -1;
              cellIndex = -1;
              chatHeight = 0;
              availableHeight = 1;
              commandList.add(this.cmdListEntry);
              arrangeItems(0);
            }
          }
        }
      }
      for (int i = 0; i < DragState.children.size(); i++)
      {
        Sprite sprite = (Sprite)DragState.children.get(i);
        sprite.move();
        if (sprite.removable)
        {
          DragState.children.remove(sprite);
        }
      }
      return; 
    }
    else if (buttonState == 12)
    {
      if (Engine.getSession().isConnected())
      {
        // chatTimeout % 40 == 20 limits the status text to one value in each 40-count cycle.
        if (progressValue >= progressTarget && GameMain.chatTimeout % 40 == 20)
        {
          GameMain.setStatusText(Strings.waitFinishedText);
          return;
        } 
      }
      else
      {
        GameMain.showMessage(Strings.noticeTitle, new ListItem(Strings.confirmLabel, -1));
      }
    }
  }
}
