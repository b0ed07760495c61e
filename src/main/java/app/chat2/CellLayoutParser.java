/*
 * Walks a scripted sequence of on-screen messages by a position pair (majorVersion, code), stores
 * that pair as a two-byte record, and builds the on-screen piece for many positions. That piece is
 * either a ChatCommandScreen placed in GameClient2.pendingDialog, or a SlotTicker kept in cell,
 * which paint, paintOwner and draw render through drawText or the handler sprite. advanceState is
 * the central dispatcher: it saves checkpoint positions, applies a few jump rules, picks a string
 * table, and then switches on the pair, handing row 0 to dispatchState and row 8 to writeCells.
 * layoutHeading and layoutLine are shared helpers for bottom-centred and row-placed dialogs.
 * update runs once per tick, moves timed steps forward and retries display through the baseOffset
 * countdown. handleCommand reacts to numeric commands, and readState, writeState and
 * writeDefaultState move the pair to and from record 1.
 */
package app.chat2;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;

// Keeps a two-byte state (majorVersion, code) and saves it to / loads it from a byte record.
public final class CellLayoutParser extends BoardLayout
{

	/**
	 * First half of the position. update does nothing while it is negative, and handleCommand
	 * command 1, the end of row 8, row 9 code 7 and a failed readState all set it to -1 to stop
	 * the script.
	 */
	public int majorVersion = -1;
	/**
	 * Step inside the current row. Row 0 starts at negative codes (-5 to -2), which update
	 * advances on timers before the numbered steps begin.
	 */
	public int code = 10-15;	// == -5
	/**
	 * Target filter for draw: draw paints only when this equals the target it is given, or when
	 * this is -1. advanceState puts it back to -2 on every call, and only the branches that build
	 * board-anchored tickers set 0, -1, 2 or 3.
	 */
	private int cursorX = -2;
	
	/**
	 * Tick counter shared by update's timed steps. dispatchState and row 5 reset it to 0 when a
	 * timed step is entered.
	 */
	private int counter = 0;
	/**
	 * Countdown read by update. Once it reaches 1, advanceState is retried, or the countdown
	 * restarts at 20 while a dialog or prompt is still pending. Zero or negative values disable
	 * it.
	 */
	public int baseOffset = 0;
	
	/**
	 * Passed as the channel of every dialog built here. advanceState sets its text to
	 * Strings.idleText before each step is shown.
	 */
	private MenuItem primaryChannel = new MenuItem(Strings.primaryChannelLabel, 0, this);
	/**
	 * This class uses it only in resetChannels.
	 */
	private MenuItem secondaryChannel = new MenuItem(Strings.secondaryChannelLabel, 0, this);
	
	
	
	/**
	 * Current ticker. posX and posY anchor the bubble, slotIndex is its width, frameSpeed its
	 * height and threshold the pointer type given to drawText. startTime 0 routes it to paint and
	 * 1 to paintOwner, and cycleIndex picks sprite (0) or text (1).
	 */
	public SlotTicker cell;
	/**
	 * Sprite source for paint and for paintOwner's cycleIndex 0 branch. Only dispatchState's code
	 * 4 sets it, and both painters skip drawing while it is null.
	 */
	private Board handler;
	
	/**
	 * Wrapped lines of the current ticker text. Every branch that builds a text ticker fills it
	 * first, because drawText loops over it.
	 */
	private String[] labels;
	
	/**
	 * Two colour values used by drawText: index 0 for the outer fill and index 1 for the inner
	 * fill.
	 */
	private static int[] cache;
	
	/**
	 * Runs once when the class loads, so cache is filled before any drawText call.
	 */
	static
	{
		Static.regClass(13);
		cinitclone();
	}
	
	/**
	 * Private and only ever set to true, so row 5 code 8 clears the screen once per instance.
	 * Later visits fall through without clearing.
	 */
	private boolean dirty;


	/**
	 * Rebuilds the two-entry colour table that drawText indexes at 0 and 1.
	 */
	public static void _cinitclone()
	{
		cache = new int[]{-13427660, -16788};
	}

	/**
	 * Registers id 79 and then refills cache. The static initializer calls it after registering
	 * its own id 13.
	 */
	public static void cinitclone()
	{
		Static.regClass(79);
		_cinitclone();
	}
	
	/**
	 * Puts the label fields of both channel items back to their values from Strings. The text of
	 * primaryChannel is left unchanged.
	 */
	public final void resetChannels()
	{
		primaryChannel.label = Strings.primaryChannelLabel;
		secondaryChannel.label = Strings.secondaryChannelLabel;
	}
	
	
	

	

	/**
	 * Command 0 moves to the next step of the current row and shows it. Command 1 resets the
	 * script to (-1, 0), runs advanceState and saves. Every other command is ignored, and param_x
	 * is never read.
	 */
	public final void handleCommand(int param1, int param_x)
	{
		switch(param1)
		{
			case 0:
				// There is no upper bound here. advanceState checks code against the row length
				// before it reads a string, so stepping past the last entry shows nothing.
				code++;
				advanceState();
				return;
			case 1:
				GameClient2.refreshChecksum();
				// The checksum is refreshed and the ticker dropped before the position is cleared.
				// With majorVersion at -1, advanceState matches no row and only resets
				// primaryChannel.text and cursorX.
				cell = null;
				majorVersion = -1;
				code = 1*5-5;	// == 0
				advanceState();
				// Saving comes after advanceState. writeByte(-1) stores 0xFF, which readByte later
				// turns back into -1, so the stopped state survives a reload.
				writeState();
				break;
			default:
				break;
		}
	}
	
	
	// Resets to the defaults when no data is given.
	public final void readBytesOrReset(byte[] array)
	{
		if(null == array)
		{
			majorVersion = 0;
			code = -5;
		}
	}
	
	
	// Loads majorVersion and code from the saved record.
	public final void readState(byte[] saveData)
	{

		// Dropped before anything is read, so a ticker from the previous position is never drawn
		// at the loaded one.
		cell = null;

		// no saved data: use the defaults
		if(null == saveData)
		{
			// Start of row 0's timed lead-in. update counts up from here, and the early return
			// skips advanceState.
			majorVersion = 0;
			code = -5;
			
			return;
		}		

		ByteArrayInputStream bain = new ByteArrayInputStream(saveData);
		DataInputStream dain = new DataInputStream(bain);
		// the data is in the format:
		// majorVersion (byte)
		// code (byte)

		try
		{
			// readByte is signed, so the low-byte values written by writeState come back in
			// -128..127. A code of 200 would be saved as 0xC8 and read back as -56.
			majorVersion = dain.readByte();
			code = dain.readByte();
		}
		catch(Exception e)
		{
			// A record shorter than two bytes makes readByte throw. The position then becomes (-1,
			// 0) even if the first byte was already read, which stops the script.
			majorVersion = -1;
			code = 0;
		}

		// The loaded step is shown right away except on the home screen. There it waits for a
		// later advanceState call.
		if(GameClient2.currentScreen != GameClient2.homeScreen) advanceState();

	}

	// Saves majorVersion and code.
	public final void writeState()
	{
		// Writes the pair as two bytes, in the order readState expects, into record 1. Any
		// exception is swallowed, so a failed save leaves the old record without notice.
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		DataOutputStream out = new DataOutputStream(baos);
		
		try	
		{
			out.writeByte(majorVersion);
			// writeByte keeps only the low 8 bits of each int. Both values must lie in -128..127
			// to read back unchanged.
			out.writeByte(code);		
			
			
			MathUtil.saveRecord((byte)1, baos.toByteArray());
			out.close();
			
		}
		catch(Exception x)
		{
		}
	}



	/**
	 * Both parameters are ignored, and (0, 0) is always written. A later readState therefore
	 * starts row 0 at code 0, the first dialog step, and skips the negative lead-in that the null
	 * defaults (0, -5) would run.
	 */
	public static void writeDefaultState(byte version, byte state)
	{
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		DataOutputStream out = new DataOutputStream(baos);
		
		try	
		{
			out.writeByte((byte)0);
			out.writeByte((byte)0);
			
			
			MathUtil.saveRecord((byte)1, baos.toByteArray());
			out.close();
		}
		catch(Exception x)
		{
		}
	}
	
	
	
	

	/**
	 * Moves to step 0 of the next row without showing it. Callers follow it with advanceState.
	 */
	public final void bumpMajorVersion() { majorVersion++; code = 0; }

  // Shows the message for the current (majorVersion, code) step, either as a chat dialog or as a ticker cell.
  public final void advanceState() {
    // While the chat screen holds items or the context is locked, nothing changes: no save, no
    // reset and no display.
    if (GameClient2.chatScreen.itemCount != 0) {
      return;
    }
    if (AppContext.locked) {
      return;
    }
    // Cleared on every call, so a step that sets neither text nor cursorX inherits no target from
    // the previous step.
    primaryChannel.text = Strings.idleText;
    cursorX = -2;
    // Marks checkpoint positions that are saved before they are shown: (9,1), (9,7), (0,0), (1,1),
    // (1,9), (2,4), (2,9), (3,4), (3,8), (5,0), (5,8), (6,0), (6,2), (7,6), (7,9), (8,7) and
    // (8,10). Row 4 has none.
    int i = 0;
    switch (majorVersion) {
      case 9:
        if (code == 1 || code == 7) {
          i = 1;
        }
        break;
      case 0:
        if (code == 0) {
          i = 1;
        }
        break;
      case 1:
        if (code == 9 || code == 1) {
          i = 1;
        }
        break;
      case 2:
        if (code == 9 || code == 4) {
          i = 1;
        }
        break;
      case 3:
        if (code == 8 || code == 4) {
          i = 1;
        }
        break;
      case 5:
        if (code == 8 || code == 0) {
          i = 1;
        }
        break;
      case 6:
        if (code == 2 || code == 0) {
          i = 1;
        }
        break;
      case 7:
        if (code == 6 || code == 9) {
          i = 1;
        }
        break;
      case 8:
        if (code == 7 || code == 10) {
          i = 1;
        }
    }
    // Saved before display, so a reload returns to this step even if showing it fails.
    if (i != 0) {
      writeState();
    }
    // Jump rules that apply only when the game is not paused and the server list is not loaded. No
    // target position matches a later source, so at most one jump fires per call, and each jump is
    // saved at once.
    if (!GameClient2.paused && !ServerList.loaded) {
      if (majorVersion == 0 && code == 1) {
        majorVersion = 0;
        code = 2;
        writeState();
      }
      if (majorVersion == 1 && code == 8) {
        majorVersion = 1;
        code = 9;
        writeState();
      }
      if (majorVersion == 2 && code == 6) {
        majorVersion = 2;
        code = 7;
        writeState();
      }
      // The single cross-row jump. (2, 11) goes straight to (4, 9), skipping row 3 and the rest of
      // row 2.
      if (majorVersion == 2 && code == 11) {
        majorVersion = 4;
        code = 9;
        writeState();
      }
      if (majorVersion == 7 && code == 1) {
        majorVersion = 8;
        code = 0;
        writeState();
      }
      if (majorVersion == 6 && code == 1) {
        majorVersion = 6;
        code = 2;
        writeState();
      }
    }
    // Default text table. In qty mode some positions swap to Strings.cellRows below, and others
    // build their piece straight from cellRows and return before the main switch.
    String[][] arr = Strings.labelRows;
    if (GameClient2.isQtyMode) {
      switch (majorVersion) {
        case 0:
          if (code == 2) {
            GameClient2.reset();
            // Guard used by every builder: code must index the row and the string must be
            // non-empty. When it fails, nothing is built but the branch still returns, so the main
            // switch does not run for this position.
            if (code < Strings.cellRows[majorVersion].length && Strings.cellRows[majorVersion][code].length() > 0) {
              ChatCommandScreen chatDialog = new ChatCommandScreen();
              // The final argument 5 * 18 = 90 is the same width that layoutLine and writeCells
              // pass.
              chatDialog.initMessage(Strings.cellRows[majorVersion][code], primaryChannel, Alignment.right - 45, Alignment.bottom - Alignment.margin - 5, 2, 5 * 18);
              GameClient2.pendingDialog = chatDialog;
            }
            return;
          }
          if (code == 3) {
            arr = Strings.cellRows;
          }
          break;
        case 1:
          if (code == 0) {
            GameClient2.reset();
            if (code < Strings.cellRows[majorVersion].length && Strings.cellRows[majorVersion][code].length() > 0) {
              ChatCommandScreen chatDialog = new ChatCommandScreen();
              chatDialog.initMessage(Strings.cellRows[majorVersion][code], primaryChannel, Alignment.centerX - 40, Alignment.centerY - 40, 2, 5 * 16);
              GameClient2.pendingDialog = chatDialog;
            }
            return;
          }
          if (code == 8) {
            GameClient2.reset();
            if (code < Strings.cellRows[majorVersion].length && Strings.cellRows[majorVersion][code].length() > 0) {
              ChatCommandScreen chatDialog = new ChatCommandScreen();
              chatDialog.initMessage(Strings.cellRows[majorVersion][code], primaryChannel, Alignment.slots[0][0], Alignment.slots[0][1] + 22, 3, 5 * 18);
              GameClient2.pendingDialog = chatDialog;
            }
            return;
          }
          if (code == 9) {
            GameClient2.reset();
            if (code < Strings.cellRows[majorVersion].length && Strings.cellRows[majorVersion][code].length() > 0) {
              // Text ticker: width 80 and height equal to the wrapped line count times rowHeight.
              // For example, 3 lines at rowHeight 12 give a height of 36.
              cell = new SlotTicker();
              cell.posX = Alignment.slots[0][0];
              cell.slotIndex = 80;
              labels = TextDrawer.TextRenderer.wrap(Strings.cellRows[majorVersion][code], cell.slotIndex);
              cell.frameSpeed = labels.length * GameClient2.rowHeight;
              // drawText draws the box from posY - height down to posY. Adding frameSpeed here
              // therefore puts the box top at slot y + 22 whatever the line count.
              cell.posY = Alignment.slots[0][1] + 22 + cell.frameSpeed;
              cell.threshold = 3;
              cell.startTime = 1;
              // startTime 1 with cycleIndex 1 makes paintOwner draw it as text through drawText.
              cell.cycleIndex = 1;
            }
            return;
          }
          break;
        case 2:
          switch (code) {
            case 2:
            case 3:
            case 7:
              arr = Strings.cellRows;
              break;
            case 4:
            case 9:
            case 10:
              GameClient2.reset();
              if (code < Strings.cellRows[majorVersion].length && Strings.cellRows[majorVersion][code].length() > 0) {
                cell = new SlotTicker();
                // Board-relative x: origin plus one stepX plus four stepY.
                cell.posX = BoardLayout.layout().originX + BoardLayout.stepX + (BoardLayout.stepY << 2);
                cell.slotIndex = 80;
                labels = TextDrawer.TextRenderer.wrap(Strings.cellRows[majorVersion][code], cell.slotIndex);
                cell.frameSpeed = labels.length * GameClient2.rowHeight;
                SlotTicker target = cell;
                BoardLayout.layout();
                // Adding frameSpeed again pins the box top, here at screenHeight / 5 + 2 * stepX.
                target.posY = 0 + GameClient2.screenHeight / 5 + (BoardLayout.stepX << 1) + cell.frameSpeed;
                cell.threshold = 3;
                cell.startTime = 1;
                cell.cycleIndex = 1;
              }
              // Restricts draw to target 0 for this ticker.
              cursorX = 0;
              return;
            default:
              break;
          }
          break;
        case 3:
          switch (code) {
            case 4:
              if (!GameClient2.paused && !ServerList.loaded) {
                GameClient2.reset();
                // Default index 3, used when no card of kind 3 exists. Otherwise it is one past
                // the list position of the first such card.
                int index = 3;
                for (int j = 0; j < CellInfo.cards.size(); j++) {
                  Card card;
                  if ((card = (Card) CellInfo.cards.get(j)).kind == 3) {
                    // For example, the first kind-3 card at list position 1 gives index 2 and posX
                    // = originX + 2 * stepX - 40 + 4 * stepY.
                    index = j + 1;
                    break;
                  }
                }
                Logger.log(new StringBuffer("index ").append(index).toString());
                if (code < Strings.cellRows[majorVersion].length && Strings.cellRows[majorVersion][code].length() > 0) {
                  cell = new SlotTicker();
                  cell.posX = BoardLayout.layout().originX + BoardLayout.stepX * index - 40 + (BoardLayout.stepY << 2);
                  cell.slotIndex = 80;
                  labels = TextDrawer.TextRenderer.wrap(Strings.cellRows[majorVersion][code], cell.slotIndex);
                  cell.frameSpeed = labels.length * GameClient2.rowHeight;
                  SlotTicker target = cell;
                  BoardLayout.layout();
                  target.posY = 0 + GameClient2.screenHeight / 5 + (BoardLayout.stepX << 1) + cell.frameSpeed;
                  cell.threshold = 5;
                  cell.startTime = 1;
                  cell.cycleIndex = 1;
                }
                cursorX = 0;
                return;
              }
              // While paused or with the server list loaded, the same ticker is built with the
              // fixed index 3.
              GameClient2.reset();
              if (code < Strings.cellRows[majorVersion].length && Strings.cellRows[majorVersion][code].length() > 0) {
                cell = new SlotTicker();
                cell.posX = BoardLayout.layout().originX + BoardLayout.stepX * 3 - 40 + (BoardLayout.stepY << 2);
                cell.slotIndex = 80;
                labels = TextDrawer.TextRenderer.wrap(Strings.cellRows[majorVersion][code], cell.slotIndex);
                cell.frameSpeed = labels.length * GameClient2.rowHeight;
                SlotTicker target = cell;
                BoardLayout.layout();
                target.posY = 0 + GameClient2.screenHeight / 5 + (BoardLayout.stepX << 1) + cell.frameSpeed;
                cell.threshold = 5;
                cell.startTime = 1;
                cell.cycleIndex = 1;
              }
              cursorX = 0;
              return;
            case 8:
              arr = Strings.cellRows;
              break;
            default:
              break;
          }
          break;
        case 4:
          if (code == 9) {
            GameClient2.reset();
            if (code < Strings.cellRows[majorVersion].length && Strings.cellRows[majorVersion][code].length() > 0) {
              cell = new SlotTicker();
              // Anchored to the toolbar's bottom-left corner, with posY one MenuItem height above
              // its bottom. frameSpeed is not added, so the box grows upward from there.
              cell.posX = Toolbar.left;
              cell.posY = Toolbar.bottom - MenuItem.height;
              cell.slotIndex = 80;
              labels = TextDrawer.TextRenderer.wrap(Strings.cellRows[majorVersion][code], cell.slotIndex);
              cell.frameSpeed = labels.length * GameClient2.rowHeight;
              // Pointer type 0 puts the bobbing icon just below the bubble's left edge.
              cell.threshold = 0;
              cell.startTime = 1;
              cell.cycleIndex = 1;
            }
            // -1 lets draw accept every target for this ticker.
            cursorX = -1;
            return;
          }
          break;
        case 5:
          switch (code) {
            case 1:
              GameClient2.reset();
              if (code < Strings.cellRows[majorVersion].length && Strings.cellRows[majorVersion][code].length() > 0) {
                ChatCommandScreen chatDialog = new ChatCommandScreen();
                // Vertical placement follows the cursor's code times the grid cell size, plus 16
                // pixels.
                chatDialog.initMessage(Strings.cellRows[majorVersion][code], primaryChannel, GameClient2.screenWidth - 96, GameClient2.cursor.code * Grid.cellSize + 16, 5, 5 * 18);
                GameClient2.pendingDialog = chatDialog;
              }
              return;
            case 2:
              GameClient2.reset();
              if (code < Strings.cellRows[majorVersion].length && Strings.cellRows[majorVersion][code].length() > 0) {
                ChatCommandScreen chatDialog = new ChatCommandScreen();
                chatDialog.initMessage(Strings.cellRows[majorVersion][code], primaryChannel, GameClient2.screenWidth - 96, GameClient2.cursor.code * Grid.cellSize + 16, 6, 5 * 18);
                GameClient2.pendingDialog = chatDialog;
              }
              // Sent even when the guard blocks the dialog, carrying the current chat item count.
              Grid.sendCommand(51, 2, GameClient2.chatScreen.itemCount);
              return;
            case 4:
              GameClient2.reset();
              if (code < Strings.cellRows[majorVersion].length && Strings.cellRows[majorVersion][code].length() > 0) {
                ChatCommandScreen chatDialog = new ChatCommandScreen();
                chatDialog.initMessage(Strings.cellRows[majorVersion][code], primaryChannel, GameClient2.screenWidth - GameClient2.cursor.majorVersion * Grid.cellSize - 96, 45, 4, 5 * 18);
                GameClient2.pendingDialog = chatDialog;
              }
              return;
            case 5:
              GameClient2.reset();
              if (code < Strings.cellRows[majorVersion].length && Strings.cellRows[majorVersion][code].length() > 0) {
                ChatCommandScreen chatDialog = new ChatCommandScreen();
                chatDialog.initMessage(Strings.cellRows[majorVersion][code], primaryChannel, Alignment.slots[3][0] - 96 + 25, Alignment.slots[3][1] - 10, 1, 5 * 18);
                GameClient2.pendingDialog = chatDialog;
              }
              return;
            case 6:
              GameClient2.reset();
              if (code < Strings.cellRows[majorVersion].length && Strings.cellRows[majorVersion][code].length() > 0) {
                ChatCommandScreen chatDialog = new ChatCommandScreen();
                chatDialog.initMessage(Strings.cellRows[majorVersion][code], primaryChannel, Alignment.slots[2][0] - 96 + 25, Alignment.slots[2][1] - 10, 1, 5 * 18);
                GameClient2.pendingDialog = chatDialog;
              }
              return;
            case 7:
              GameClient2.reset();
              if (code < Strings.cellRows[majorVersion].length && Strings.cellRows[majorVersion][code].length() > 0) {
                ChatCommandScreen chatDialog = new ChatCommandScreen();
                chatDialog.initMessage(Strings.cellRows[majorVersion][code], primaryChannel, Alignment.slots[1][0], Alignment.slots[1][1] + 45, 3, 5 * 18);
                GameClient2.pendingDialog = chatDialog;
              }
              return;
            default:
              break;
          }
          break;
        case 6:
          if (code == 2) {
            GameClient2.reset();
            if (code < Strings.cellRows[majorVersion].length && Strings.cellRows[majorVersion][code].length() > 0) {
              cell = new SlotTicker();
              cell.posX = Alignment.slots[0][0];
              cell.slotIndex = 80;
              labels = TextDrawer.TextRenderer.wrap(Strings.cellRows[majorVersion][code], cell.slotIndex);
              cell.frameSpeed = labels.length * GameClient2.rowHeight;
              cell.posY = Alignment.slots[0][1] + cell.frameSpeed + 22;
              cell.threshold = 3;
              cell.startTime = 1;
              cell.cycleIndex = 1;
            }
            return;
          }
          break;
        case 7:
          switch (code) {
            case 6:
            case 9:
              arr = Strings.cellRows;
              break;
            default:
              break;
          }
          break;
        case 8:
          if (code == 7) {
            arr = Strings.cellRows;
          }
          break;
        case 9:
          // Only codes 1 and 5 of row 9 switch to cellRows in qty mode.
          if (code != 1 && code != 5) {
            break;
          }
          arr = Strings.cellRows;
          break;
        default:
          break;
      }
    }
    // show the message box for the current row and step
    block2:
    switch (majorVersion) {
      case 0:
        // Row 0 goes entirely to dispatchState, which handles the negative lead-in codes and the
        // spawn step.
        dispatchState(arr);
        return;
      case 1:
        switch (code) {
          case 2:
            // Codes 2 and 5 only reset the client, so nothing is shown at these steps.
            GameClient2.reset();
            break block2;
          case 5:
            GameClient2.reset();
            break block2;
          case 9:
            GameClient2.reset();
            if (code < arr[majorVersion].length && arr[majorVersion][code].length() > 0) {
              cell = new SlotTicker();
              cell.posX = 3;
              // Bottom-left anchor. frameSpeed is not added, so posY is the box bottom and extra
              // lines grow upward.
              cell.posY = GameClient2.screenHeight - GameClient2.cellSize - 14;
              cell.slotIndex = 80;
              labels = TextDrawer.TextRenderer.wrap(arr[majorVersion][code], cell.slotIndex);
              cell.frameSpeed = labels.length * GameClient2.rowHeight;
              cell.threshold = 2;
              cell.startTime = 1;
              cell.cycleIndex = 1;
              break block2;
            }
            break;
          default:
            // Width is capped at 200. A 176-pixel screen gives 146, and a 320-pixel screen gives
            // 200. The dialog is centred on GameClient2.xOffset.
            if (code < arr[majorVersion].length && arr[majorVersion][code].length() > 0) {
              int width;
              if ((width = GameClient2.screenWidth - 30) > 200) {
                width = 200;
              }
              int x = GameClient2.xOffset - width / 2;
              int y = GameClient2.screenHeight - (GameClient2.cellSize << 1);
              ChatCommandScreen chatDialog = new ChatCommandScreen();
              chatDialog.initMessage(arr[majorVersion][code], primaryChannel, x, y, -1, width);
              GameClient2.pendingDialog = chatDialog;
            }
            break;
        }
        return;
      case 2:
        switch (code) {
          case 0:
            GameClient2.reset();
            // layoutLine row 0 places the dialog one ChannelPanel line below its base height.
            layoutLine(0, arr);
            break block2;
          case 1:
            GameClient2.reset();
            if (code < arr[majorVersion].length && arr[majorVersion][code].length() > 0) {
              ChatCommandScreen chatDialog = new ChatCommandScreen();
              int x = BoardLayout.layout().originX + BoardLayout.stepX + BoardLayout.stepY * 3;
              BoardLayout.layout();
              chatDialog.initMessage(arr[majorVersion][code], primaryChannel, x, 0 + GameClient2.screenHeight / 5 + (BoardLayout.stepX << 1) + 22, 5, 5 * 18);
              GameClient2.pendingDialog = chatDialog;
              break block2;
            }
            break;
          case 2:
          case 3:
          case 7:
          case 8:
            GameClient2.reset();
            if (code < arr[majorVersion].length && arr[majorVersion][code].length() > 0) {
              ChatCommandScreen chatDialog = new ChatCommandScreen();
              int x = BoardLayout.layout().originX + BoardLayout.stepX + (BoardLayout.stepY << 2);
              BoardLayout.layout();
              chatDialog.initMessage(arr[majorVersion][code], primaryChannel, x, 0 + GameClient2.screenHeight / 5 + (BoardLayout.stepX << 1) + 22, 3, 5 * 18);
              GameClient2.pendingDialog = chatDialog;
              break block2;
            }
            break;
          case 4:
            GameClient2.reset();
            if (code < arr[majorVersion].length && arr[majorVersion][code].length() > 0) {
              cell = new SlotTicker();
              cell.posX = GameClient2.xOffset - 40;
              cell.posY = GameClient2.screenHeight - GameClient2.cellSize - 14;
              cell.slotIndex = 80;
              labels = TextDrawer.TextRenderer.wrap(arr[majorVersion][code], cell.slotIndex);
              cell.frameSpeed = labels.length * GameClient2.rowHeight;
              cell.threshold = 2;
              cell.startTime = 1;
              cell.cycleIndex = 1;
            }
            // Target 0 is set even when the guard built no ticker.
            cursorX = 0;
            break block2;
          case 5:
          case 6:
            GameClient2.reset();
            if (code < arr[majorVersion].length && arr[majorVersion][code].length() > 0) {
              ChatCommandScreen chatDialog = new ChatCommandScreen();
              int x = GameClient2.xOffset - 45;
              BoardLayout.layout();
              chatDialog.initMessage(arr[majorVersion][code], primaryChannel, x, 0 + GameClient2.screenHeight / 5 + (BoardLayout.stepX << 1) + 22, 6, 5 * 18);
              GameClient2.pendingDialog = chatDialog;
              break block2;
            }
            break;
          case 9:
            GameClient2.reset();
            if (code < arr[majorVersion].length && arr[majorVersion][code].length() > 0) {
              cell = new SlotTicker();
              cell.posX = GameClient2.xOffset - 40;
              cell.posY = GameClient2.screenHeight - GameClient2.cellSize - 14;
              cell.slotIndex = 80;
              labels = TextDrawer.TextRenderer.wrap(arr[majorVersion][code], cell.slotIndex);
              cell.frameSpeed = labels.length * GameClient2.rowHeight;
              cell.threshold = 2;
              cell.startTime = 1;
              cell.cycleIndex = 1;
            }
            cursorX = 0;
            break block2;
          case 10:
            // Only changes draw's target and shows nothing new.
            cursorX = 0;
            break block2;
          case 11:
          case 12:
            GameClient2.reset();
            if (code < arr[majorVersion].length && arr[majorVersion][code].length() > 0) {
              ChatCommandScreen chatDialog = new ChatCommandScreen();
              int x = BoardLayout.layout().originX + (BoardLayout.stepX << 1) + (BoardLayout.stepY << 2);
              BoardLayout.layout();
              chatDialog.initMessage(arr[majorVersion][code], primaryChannel, x, 0 + GameClient2.screenHeight / 5 + (BoardLayout.stepX << 1) + 22, 3, 5 * 18);
              GameClient2.pendingDialog = chatDialog;
              break block2;
            }
            break;
          case 13:
            // Moves to (3, 0) and shows it at once. That step does not recurse, so the nesting is
            // one level deep.
            bumpMajorVersion();
            advanceState();
            break;
          default:
            break;
        }
        return;
      case 3:
        switch (code) {
          case 0:
          case 1:
          case 2:
          case 3:
            GameClient2.reset();
            if (code < arr[majorVersion].length && arr[majorVersion][code].length() > 0) {
              ChatCommandScreen chatDialog = new ChatCommandScreen();
              int x = BoardLayout.layout().originX + BoardLayout.stepX * 3 - 40 + (BoardLayout.stepY << 2);
              BoardLayout.layout();
              chatDialog.initMessage(arr[majorVersion][code], primaryChannel, x, 0 + GameClient2.screenHeight / 5 + (BoardLayout.stepX << 1) + 22, 5, 5 * 18);
              GameClient2.pendingDialog = chatDialog;
              break block2;
            }
            break;
          case 4:
            GameClient2.reset();
            if (code < arr[majorVersion].length && arr[majorVersion][code].length() > 0) {
              cell = new SlotTicker();
              cell.posX = GameClient2.xOffset - 40;
              cell.posY = GameClient2.screenHeight - GameClient2.cellSize - 14;
              cell.slotIndex = 80;
              labels = TextDrawer.TextRenderer.wrap(arr[majorVersion][code], cell.slotIndex);
              cell.frameSpeed = labels.length * GameClient2.rowHeight;
              cell.threshold = 2;
              cell.startTime = 1;
              cell.cycleIndex = 1;
            }
            cursorX = 0;
            break block2;
          case 5:
          case 6:
            // Unlike the neighbouring cases, the client is not reset before this dialog is built.
            if (code < arr[majorVersion].length && arr[majorVersion][code].length() > 0) {
              ChatCommandScreen chatDialog = new ChatCommandScreen();
              int x = GameClient2.xOffset - 45;
              BoardLayout.layout();
              chatDialog.initMessage(arr[majorVersion][code], primaryChannel, x, 0 + GameClient2.screenHeight / 5 + (BoardLayout.stepX << 1) + 22, 6, 5 * 18);
              GameClient2.pendingDialog = chatDialog;
              break block2;
            }
            break;
          case 7:
            GameClient2.reset();
            layoutLine(1, arr);
            break block2;
          case 8:
            GameClient2.reset();
            if (code < arr[majorVersion].length && arr[majorVersion][code].length() > 0) {
              cell = new SlotTicker();
              // Board x at origin plus one and a half stepY. The extra 16 in posY moves the box
              // top 16 pixels below the usual board line.
              cell.posX = BoardLayout.layout().originX + BoardLayout.stepY + BoardLayout.stepY / 2;
              cell.slotIndex = 80;
              labels = TextDrawer.TextRenderer.wrap(arr[majorVersion][code], cell.slotIndex);
              cell.frameSpeed = labels.length * GameClient2.rowHeight;
              SlotTicker target = cell;
              BoardLayout.layout();
              target.posY = 0 + GameClient2.screenHeight / 5 + (BoardLayout.stepX << 1) + 16 + cell.frameSpeed;
              cell.threshold = 3;
              cell.startTime = 1;
              cell.cycleIndex = 1;
            }
            // Accept-all target, so draw paints this ticker on any target.
            cursorX = -1;
            break;
          default:
            break;
        }
        return;
      case 4:
        switch (code) {
          case 0:
          case 4:
          case 5:
          case 6:
          case 7:
          case 8:
            if (code < arr[majorVersion].length && arr[majorVersion][code].length() > 0) {
              ChatCommandScreen chatDialog = new ChatCommandScreen();
              int x = GameClient2.xOffset - 45;
              BoardLayout.layout();
              chatDialog.initMessage(arr[majorVersion][code], primaryChannel, x, 0 + GameClient2.screenHeight / 5 + (BoardLayout.stepX << 1) + 22, 6, 5 * 18);
              GameClient2.pendingDialog = chatDialog;
              break block2;
            }
            break;
          case 1:
            if (code < arr[majorVersion].length && arr[majorVersion][code].length() > 0) {
              ChatCommandScreen chatDialog = new ChatCommandScreen();
              // The x adds two fifths of extentX, rounded down in steps, plus the sidebar width,
              // and offsets by ±16 for codes 1 and 2. The y adds half of eight-twelfths of
              // extentY.
              int x = BoardLayout.layout().originX + BoardLayout.stepX + BoardLayout.stepY * 3 + (BoardLayout.extentX / 5 << 1) + Sidebar.width + 16;
              BoardLayout.layout();
              chatDialog.initMessage(arr[majorVersion][code], primaryChannel, x, 0 + GameClient2.screenHeight / 5 + (BoardLayout.stepX << 1) + (BoardLayout.extentY / 12 << 3) / 2, 7, 5 * 18);
              GameClient2.pendingDialog = chatDialog;
              break block2;
            }
            break;
          case 2:
            if (code < arr[majorVersion].length && arr[majorVersion][code].length() > 0) {
              ChatCommandScreen chatDialog = new ChatCommandScreen();
              int x = BoardLayout.layout().originX + BoardLayout.stepX + BoardLayout.stepY * 3 + (BoardLayout.extentX / 5 << 1) + Sidebar.width - 16;
              BoardLayout.layout();
              chatDialog.initMessage(arr[majorVersion][code], primaryChannel, x, 0 + GameClient2.screenHeight / 5 + (BoardLayout.stepX << 1) + (BoardLayout.extentY / 12 << 3) / 2, 8, 5 * 18);
              GameClient2.pendingDialog = chatDialog;
              break block2;
            }
            break;
          case 3:
            if (code < arr[majorVersion].length && arr[majorVersion][code].length() > 0) {
              ChatCommandScreen chatDialog = new ChatCommandScreen();
              int x = BoardLayout.layout().originX + BoardLayout.extentX / 2;
              BoardLayout.layout();
              // Near the bottom of the board: extentY minus two stepX, one stepY and 20 pixels.
              chatDialog.initMessage(arr[majorVersion][code], primaryChannel, x, 0 + GameClient2.screenHeight / 5 + BoardLayout.stepX + BoardLayout.extentY - (BoardLayout.stepX << 1) - BoardLayout.stepY - 20, 2, 5 * 18);
              GameClient2.pendingDialog = chatDialog;
              break block2;
            }
            break;
          case 9:
            GameClient2.reset();
            if (code < arr[majorVersion].length && arr[majorVersion][code].length() > 0) {
              cell = new SlotTicker();
              // Bottom-right anchor, 83 pixels in from the right edge.
              cell.posX = GameClient2.screenWidth - 83;
              cell.posY = GameClient2.screenHeight - GameClient2.cellSize - 14;
              cell.slotIndex = 80;
              labels = TextDrawer.TextRenderer.wrap(arr[majorVersion][code], cell.slotIndex);
              cell.frameSpeed = labels.length * GameClient2.rowHeight;
              cell.threshold = 2;
              cell.startTime = 1;
              cell.cycleIndex = 1;
            }
            cursorX = -1;
            break;
          default:
            break;
        }
        return;
      case 5:
        switch (code) {
          case 0:
            // Nothing happens here while the game runs. update counts this step for 20 ticks and
            // then moves to code 1. Only when paused or with the server list loaded is the screen
            // cleared immediately.
            if (!GameClient2.paused && !ServerList.loaded) {
              break;
            }
            GameClient2.reset();
            cell = null;
            AppContext.screen.message = Strings.blank;
            counter = 0;
            break block2;
          case 1:
            GameClient2.reset();
            if (code < arr[majorVersion].length && arr[majorVersion][code].length() > 0) {
              ChatCommandScreen chatDialog = new ChatCommandScreen();
              // The y mirrors the qty-mode variant from the bottom: 23 + 16 pixels plus
              // cursor.code grid cells above the screen bottom.
              chatDialog.initMessage(arr[majorVersion][code], primaryChannel, GameClient2.screenWidth - 96, GameClient2.screenHeight - 23 - GameClient2.cursor.code * Grid.cellSize - 16, 2, 5 * 18);
              GameClient2.pendingDialog = chatDialog;
              break block2;
            }
            break;
          case 2:
            GameClient2.reset();
            if (code < arr[majorVersion].length && arr[majorVersion][code].length() > 0) {
              ChatCommandScreen chatDialog = new ChatCommandScreen();
              chatDialog.initMessage(arr[majorVersion][code], primaryChannel, GameClient2.screenWidth - 96, GameClient2.screenHeight - 23 - GameClient2.cursor.code * Grid.cellSize - 16, -1, 5 * 18);
              GameClient2.pendingDialog = chatDialog;
            }
            Grid.sendCommand(51, 2, GameClient2.chatScreen.itemCount);
            break block2;
          case 3:
            GameClient2.reset();
            if (code < arr[majorVersion].length && arr[majorVersion][code].length() > 0) {
              ChatCommandScreen chatDialog = new ChatCommandScreen();
              chatDialog.initMessage(arr[majorVersion][code], primaryChannel, 3, 60, 5, 5 * 18);
              GameClient2.pendingDialog = chatDialog;
              break block2;
            }
            break;
          case 4:
            GameClient2.reset();
            if (code < arr[majorVersion].length && arr[majorVersion][code].length() > 0) {
              ChatCommandScreen chatDialog = new ChatCommandScreen();
              chatDialog.initMessage(arr[majorVersion][code], primaryChannel, GameClient2.screenWidth - 93, 45, 5, 5 * 18);
              GameClient2.pendingDialog = chatDialog;
              break block2;
            }
            break;
          case 5:
            GameClient2.reset();
            if (code < arr[majorVersion].length && arr[majorVersion][code].length() > 0) {
              ChatCommandScreen chatDialog = new ChatCommandScreen();
              chatDialog.initMessage(arr[majorVersion][code], primaryChannel, GameClient2.screenWidth - 93, GameClient2.screenHeight - GameClient2.cellSize, 2, 5 * 18);
              GameClient2.pendingDialog = chatDialog;
              break block2;
            }
            break;
          case 6:
            GameClient2.reset();
            if (code < arr[majorVersion].length && arr[majorVersion][code].length() > 0) {
              ChatCommandScreen chatDialog = new ChatCommandScreen();
              chatDialog.initMessage(arr[majorVersion][code], primaryChannel, GameClient2.xOffset - 45, GameClient2.screenHeight - GameClient2.cellSize - 14 - 25, 2, 5 * 18);
              GameClient2.pendingDialog = chatDialog;
              break block2;
            }
            break;
          case 7:
            GameClient2.reset();
            layoutHeading(arr);
            break block2;
          case 8:
            // While running, the first visit clears ticker, message and counter and sets dirty.
            // Later visits do nothing, and while paused only the reset runs.
            if (!GameClient2.paused && !ServerList.loaded) {
              if (!dirty) {
                GameClient2.reset();
                cell = null;
                AppContext.screen.message = Strings.blank;
                counter = 0;
                GameClient2.reset();
                dirty = true;
                break block2;
              }
              break;
            }
            GameClient2.reset();
            break;
          default:
            break;
        }
        return;
      case 6:
        switch (code) {
          case 0:
          case 1:
            layoutHeading(arr);
            break block2;
          case 2:
            GameClient2.reset();
            if (code < arr[majorVersion].length && arr[majorVersion][code].length() > 0) {
              cell = new SlotTicker();
              cell.posX = 3;
              cell.posY = GameClient2.screenHeight - GameClient2.cellSize - 14;
              cell.slotIndex = 80;
              labels = TextDrawer.TextRenderer.wrap(arr[majorVersion][code], cell.slotIndex);
              cell.frameSpeed = labels.length * GameClient2.rowHeight;
              cell.threshold = 2;
              cell.startTime = 1;
              cell.cycleIndex = 1;
            }
            break;
          default:
            break;
        }
        return;
      case 7:
        switch (code) {
          case 0:
            GameClient2.reset();
            layoutLine(2, arr);
            break block2;
          case 1:
          case 2:
          case 3:
            GameClient2.reset();
            if (code < arr[majorVersion].length && arr[majorVersion][code].length() > 0) {
              ChatCommandScreen chatDialog = new ChatCommandScreen();
              // Heading spacing is 20 pixels, or 24 in qty mode. With 3 headings in qty mode the
              // dialog sits 72 pixels lower.
              int gap = 20;
              if (GameClient2.isQtyMode) {
                gap = 24;
              }
              int x = BoardLayout.layout().originX + BoardLayout.extentX / 2;
              int top = gap * Strings.headings.length;
              BoardLayout.layout();
              chatDialog.initMessage(arr[majorVersion][code], primaryChannel, x, top + GameClient2.screenHeight / 5 + BoardLayout.stepX + 20, 5, 5 * 18);
              GameClient2.pendingDialog = chatDialog;
              break block2;
            }
            break;
          case 4:
            GameClient2.reset();
            if (code < arr[majorVersion].length && arr[majorVersion][code].length() > 0) {
              ChatCommandScreen chatDialog = new ChatCommandScreen();
              int gap = 20;
              if (GameClient2.isQtyMode) {
                gap = 24;
              }
              int x = BoardLayout.layout().originX + BoardLayout.extentX / 2;
              int top = gap * Strings.headings.length;
              BoardLayout.layout();
              chatDialog.initMessage(arr[majorVersion][code], primaryChannel, x, top + GameClient2.screenHeight / 5 + BoardLayout.stepX, 2, 5 * 18);
              GameClient2.pendingDialog = chatDialog;
              break block2;
            }
            break;
          case 5:
          case 7:
          case 8:
            GameClient2.reset();
            if (code < arr[majorVersion].length && arr[majorVersion][code].length() > 0) {
              ChatCommandScreen chatDialog = new ChatCommandScreen();
              int x = GameClient2.xOffset - 45;
              BoardLayout.layout();
              chatDialog.initMessage(arr[majorVersion][code], primaryChannel, x, 0 + GameClient2.screenHeight / 5 + (BoardLayout.stepX << 1) + 22, 6, 5 * 18);
              GameClient2.pendingDialog = chatDialog;
              break block2;
            }
            break;
          case 6:
            GameClient2.reset();
            if (code < arr[majorVersion].length && arr[majorVersion][code].length() > 0) {
              int x = BoardLayout.layout().originX + BoardLayout.extentX / 4 + 30;
              BoardLayout.layout();
              // Fixed y one rowHeight below the fifth-height line, 4 pixels more in qty mode.
              // frameSpeed is not added, so the box extends upward from here.
              int y = 0 + GameClient2.rowHeight + GameClient2.screenHeight / 5 + 4 + (GameClient2.isQtyMode ? 4 : 0);
              cell = new SlotTicker();
              cell.posX = x;
              cell.slotIndex = 80;
              labels = TextDrawer.TextRenderer.wrap(arr[majorVersion][code], cell.slotIndex);
              cell.frameSpeed = labels.length * GameClient2.rowHeight;
              cell.posY = y;
              cell.threshold = 2;
              cell.startTime = 1;
              cell.cycleIndex = 1;
            }
            // This ticker is drawn only for target 2.
            cursorX = 2;
            break block2;
          case 9:
            GameClient2.reset();
            if (code < arr[majorVersion].length && arr[majorVersion][code].length() > 0) {
              cell = new SlotTicker();
              cell.posX = BoardLayout.layout().originX + BoardLayout.stepY + BoardLayout.stepY / 2;
              cell.slotIndex = 80;
              labels = TextDrawer.TextRenderer.wrap(arr[majorVersion][code], cell.slotIndex);
              cell.frameSpeed = labels.length * GameClient2.rowHeight;
              SlotTicker target = cell;
              BoardLayout.layout();
              // Box top lands at the fifth-height line plus four stepX plus 16.
              target.posY = 0 + GameClient2.screenHeight / 5 + BoardLayout.stepX + BoardLayout.stepX * 3 + 16 + cell.frameSpeed;
              cell.threshold = 3;
              cell.startTime = 1;
              cell.cycleIndex = 1;
            }
            cursorX = -1;
            break;
          default:
            break;
        }
        return;
      case 8:
        // Row 8 goes to writeCells, which also ends the script at code 4.
        writeCells(arr);
        return;
      case 9:
        switch (code) {
          case 0:
            GameClient2.reset();
            layoutHeading(arr);
            return;
          case 1:
            GameClient2.reset();
            if (code < arr[majorVersion].length && arr[majorVersion][code].length() > 0) {
              cell = new SlotTicker();
              cell.posX = BoardLayout.layout().originX + BoardLayout.stepY + BoardLayout.stepY / 2;
              cell.slotIndex = 80;
              labels = TextDrawer.TextRenderer.wrap(arr[majorVersion][code], cell.slotIndex);
              cell.frameSpeed = labels.length * GameClient2.rowHeight;
              SlotTicker target = cell;
              BoardLayout.layout();
              target.posY = 0 + GameClient2.screenHeight / 5 + BoardLayout.stepX * 5 + 16 + cell.frameSpeed;
              cell.threshold = 3;
              cell.startTime = 1;
              cell.cycleIndex = 1;
            }
            cursorX = -1;
            return;
          case 2:
          case 5:
          case 6:
            GameClient2.reset();
            if (code < arr[majorVersion].length && arr[majorVersion][code].length() > 0) {
              ChatCommandScreen chatDialog = new ChatCommandScreen();
              int x = GameClient2.xOffset - 45;
              BoardLayout.layout();
              chatDialog.initMessage(arr[majorVersion][code], primaryChannel, x, 0 + GameClient2.screenHeight / 5 + (BoardLayout.stepX << 1) + 22, 6, 5 * 18);
              GameClient2.pendingDialog = chatDialog;
              return;
            }
            break;
          case 3:
            GameClient2.reset();
            if (code < arr[majorVersion].length && arr[majorVersion][code].length() > 0) {
              ChatCommandScreen chatDialog = new ChatCommandScreen();
              int x = BoardLayout.layout().originX + BoardLayout.stepX + BoardLayout.extentX / 4 - 45;
              BoardLayout.layout();
              chatDialog.initMessage(arr[majorVersion][code], primaryChannel, x, 0 + BoardLayout.stepX + GameClient2.screenHeight / 5 + 22, 5, 5 * 18);
              GameClient2.pendingDialog = chatDialog;
              return;
            }
            break;
          case 4:
            GameClient2.reset();
            if (code < arr[majorVersion].length && arr[majorVersion][code].length() > 0) {
              ChatCommandScreen chatDialog = new ChatCommandScreen();
              int x = BoardLayout.layout().originX + BoardLayout.stepX + BoardLayout.extentX / 4 * 3 - 45;
              BoardLayout.layout();
              chatDialog.initMessage(arr[majorVersion][code], primaryChannel, x, 0 + BoardLayout.stepX + GameClient2.screenHeight / 5 + 22, 5, 5 * 18);
              GameClient2.pendingDialog = chatDialog;
              return;
            }
            break;
          case 7:
            GameClient2.reset();
            // Final step. The position becomes (-1, 0) and is saved, so update stops and a reload
            // starts stopped.
            majorVersion = -1;
            code = 0;
            writeState();
            break;
          default:
            break;
        }
        break;
      default:
        break;
    }
  }

    /**
     * True only for the exact pair (i, i1).
     */
    public final boolean isCellAt(int i, int i1) {
        return majorVersion == i && code == i1;
    }

    // Per-tick state advancement.
    public final void update() {
        if (majorVersion < 0) return;
        // Decrement comes before the test, so starting at 3 triggers two ticks later. A value of 1
        // becomes 0 and never triggers. With a pending dialog or prompt the countdown restarts at
        // 20 and retries.
        if (baseOffset > 0) { baseOffset--; if (baseOffset == 1) { if (GameClient2.pendingDialog == null && GameClient2.pendingPrompt == null) advanceState(); else baseOffset = 20; } }
        switch (majorVersion) {
            case 0:
                // For codes -5, -4 and -2 a pending dialog is dropped and the countdown is
                // disabled. Once no event is pending and more than 10 ticks are counted, the next
                // code is shown. From -5 that takes 11 ticks, and dispatchState resets the counter
                // when it enters -4 or -2.
                if (code == -5 || code == -4 || code == -2) { counter++; if (GameClient2.pendingDialog != null) { GameClient2.reset(); baseOffset = -1; } if (AppContext.handler.pendingEvent == null && counter > 10) { code++; advanceState(); } }
                // The -3 step waits 61 ticks, and the counter is zeroed here because
                // dispatchState's -3 branch also zeroes it only on entry.
                if (code == -3) { if (GameClient2.pendingDialog != null) GameClient2.reset(); counter++; if (counter > 60) { code++; advanceState(); counter = 0; } }
                // At code 5 the spawn ticker from code 4 is still set. When the player is within
                // 10 pixels of it on both axes, it is removed and row 1 starts.
                if (code == 5 && cell != null && MathUtil.abs(AppContext.player.x - cell.posX) < 10 && MathUtil.abs(AppContext.player.y - cell.posY) < 10) { cell = null; bumpMajorVersion(); advanceState(); }
                break;
            case 2:
                // Code 10 falls back to 9 once the controller unlocks. advanceState is not called,
                // so nothing is re-shown.
                if (!GameClient2.controller.locked && code == 10) code = 9;
                break;
            case 5:
                // Row 5's opening step lasts 20 ticks. It then moves to code 1 and shows it.
                if (code == 0) { counter++; if (counter >= 20) { code++; advanceState(); } }
                break;
            default: break;
        }
    }

    public final void paint(Graphics graphics) {
        // Rows 2, 3, 4, 7 and 8, and row 9 except code 0, are painted by draw instead.
        if (majorVersion == 2 || majorVersion == 3 || majorVersion == 4 || majorVersion == 7 || majorVersion == 8) return;
        if (majorVersion == 9 && code != 0) return;
        // Draws only sprite tickers (startTime 0) with a handler set.
        if (cell == null || cell.startTime != 0 || handler == null) return;
        // The frame index cycles with half the frame counter. At frameCounter 9 and a handler
        // width of 4, it is 9 / 2 % 4 = 0.
        handler.drawCell(GameClient2.frameCounter / 2 % handler.width, cell.posX, cell.posY, 0, 3, graphics);
    }

    // Draws the cell or its text, depending on the cell's cycle index.
    public final void paintOwner(Graphics graphics) {
        // Same row filter as paint, so the two painters and draw never cover the same row.
        if (majorVersion == 2 || majorVersion == 3 || majorVersion == 4 || majorVersion == 7 || majorVersion == 8) return;
        if (majorVersion == 9 && code != 0) return;
        // Handles only tickers with startTime 1.
        if (cell == null || cell.startTime != 1) return;
        // cycleIndex 0 draws the sprite the same way paint does, and cycleIndex 1 draws the
        // wrapped labels as a bubble.
        if (cell.cycleIndex == 0) { if (handler != null) handler.drawCell(GameClient2.frameCounter / 2 % handler.width, cell.posX, cell.posY, 0, 3, graphics); }
        else if (cell.cycleIndex == 1) drawText(graphics, cell.posX, cell.posY, cell.slotIndex, cell.frameSpeed, cell.threshold, labels);
    }

    /**
     * Lookup that maps seven positions to small fixed numbers: (2,4) to 0, (2,9) to 1, (2,10) to
     * 4, and (6,2), (3,4), (1,9) to 0. Every other position gives -1.
     */
    public final int stepsToGo() {
        switch (majorVersion) {
            case 2: if (code == 4) return 0; if (code == 9) return 1; if (code == 10) return 4; break;
            case 6: if (code == 2) return 0; break;
            case 3: if (code == 4) return 0; break;
            case 1: if (code == 9) return 0; break;
        }
        return -1;
    }

/**
 * Paints the text ticker for board rows on a given target, only when cursorX equals it or is -1.
 * Each row has its own step and info conditions, and prepareGraphics is called before each bubble.
 */
public final void draw(Graphics graphics, CellInfo info, byte target) {
		// -1 accepts every target
		if (this.cursorX == target || this.cursorX == -1) {
			switch (this.majorVersion) {
				case 2 :
					// Together with the inner test, a bubble is drawn only for codes 4 or 9, while
					// the low-res warning is shown or the server list is loaded, on info of kind 4
					// and variant 0.
					if (GameClient2.showLowResWarning
							|| ServerList.loaded
							|| this.code != 4 && this.code != 9) {
						if (this.code == 4 || this.code == 9) {
							if (info != null
									&& info.kind == 4
									&& info.variant == 0) {
								if (this.cell != null) {
									GameClient2.prepareGraphics(graphics);
									drawText(graphics,
											this.cell.posX,
											this.cell.posY,
											this.cell.slotIndex,
											this.cell.frameSpeed,
											this.cell.threshold,
											this.labels);
								}
							}
						}
					}
					break;
				case 3 :
					// Code 4 needs info of kind 3 at stage 6. Code 8 draws on any info, including
					// null.
					if (this.code == 4 && info != null
							&& info.kind == 3
							&& info.stage == 6) {
						if (this.cell != null) {
							GameClient2.prepareGraphics(graphics);
							drawText(graphics,
									this.cell.posX,
									this.cell.posY,
									this.cell.slotIndex,
									this.cell.frameSpeed,
									this.cell.threshold,
									this.labels);
						}
					}
					if (this.code == 8 && this.cell != null) {
						GameClient2.prepareGraphics(graphics);
						drawText(graphics,
								this.cell.posX,
								this.cell.posY,
								this.cell.slotIndex,
								this.cell.frameSpeed,
								this.cell.threshold,
								this.labels);
					}
					break;
				case 4 :
					if (this.code == 9) {
						if (this.cell != null) {
							GameClient2.prepareGraphics(graphics);
							drawText(graphics,
									this.cell.posX,
									this.cell.posY,
									this.cell.slotIndex,
									this.cell.frameSpeed,
									this.cell.threshold,
									this.labels);
						}
					}
					break;
				// Rows 5 and 6, and any other row, draw nothing here.
				case 5 :
				case 6 :
				default :
					break;
				case 7 :
					if (this.code == 6 || this.code == 9) {
						if (this.cell != null) {
							GameClient2.prepareGraphics(graphics);
							drawText(graphics,
									this.cell.posX,
									this.cell.posY,
									this.cell.slotIndex,
									this.cell.frameSpeed,
									this.cell.threshold,
									this.labels);
						}
					}
					break;
				case 8 :
					if (this.code == 7) {
						if (this.cell != null) {
							GameClient2.prepareGraphics(graphics);
							drawText(graphics,
									this.cell.posX,
									this.cell.posY,
									this.cell.slotIndex,
									this.cell.frameSpeed,
									this.cell.threshold,
									this.labels);
						}
					}
					break;
				case 9 :
					if (this.code == 1) {
						if (this.cell != null) {
							GameClient2.prepareGraphics(graphics);
							drawText(graphics,
									this.cell.posX,
									this.cell.posY,
									this.cell.slotIndex,
									this.cell.frameSpeed,
									this.cell.threshold,
									this.labels);
						}
					}
			}
		}
	}

/**
 * Draws a bubble whose bottom edge is y and top is y - height. With y = 100 and height = 36, the
 * top is 64. The pointer type picks where a bobbing icon is placed.
 */
public static void drawText(Graphics g, int x, int y, int width, int height, int arrowType, String[] lines) {
		int top = y - height;
		int left = x;
		g.setColor(cache[0]);
		// Two overlapping rectangles make the outer fill reach 3 pixels past each side but leave
		// the 3-by-3 corners empty for the corner sprites.
		g.fillRect(left - 3, top, width + 6, height);
		g.fillRect(left, top - 3, width, height + 6);
		g.setColor(cache[1]);
		// Inner fill, 2 pixels larger than the text area on each side.
		g.fillRect(left - 2, top - 2, width + 4, height + 4);
		// rounded corners
		g.drawRegion(SpeechBubble.sprites[0],
				0,
				0,
				3,
				3,
				0,
				left - 3,
				top - 3,
				0);
		// Source rows 0, 3, 9 and 6 of the corner sheet are drawn at the top-left, top-right,
		// bottom-left and bottom-right corners.
		g.drawRegion(SpeechBubble.sprites[0],
				0,
				3,
				3,
				3,
				0,
				left + width,
				top - 3,
				0);
		g.drawRegion(SpeechBubble.sprites[0],
				0,
				9,
				3,
				3,
				0,
				left - 3,
				top + height,
				0);
		g.drawRegion(SpeechBubble.sprites[0],
				0,
				6,
				3,
				3,
				0,
				left + width,
				top + height,
				0);

		int i;
		// Each line is centred on the box and set one lineHeight below the previous one, starting
		// 1 pixel under the top.
		for (i = 0; i < lines.length; ++i) {
			TextDrawer.TextRenderer.drawString(g,
					lines[i],
					left + width / 2,
					top + 1 + i * GameClient2.lineHeight,
					2,
					false);
		}

		// pointer icon, bobbing with the frame counter
		switch (arrowType) {
			// The bob offset frameCounter / 2 % 4 runs through 0 to 3, changing every two frames.
			case 0 :
				g.drawSprite(iconSprite,
						x,
						y + 2 + GameClient2.frameCounter / 2 % 4,
						0);
				break;
			case 1 :
				g.drawSprite(iconSprite,
						x + width,
						y + 2 + GameClient2.frameCounter / 2 % 4,
						24);
				break;
			case 2 :
				// Type 2 hides its icon when the session is in phase 8 with mode 2 or 3, unless
				// the low-res warning is shown or the server list is loaded.
				if (GameClient2.showLowResWarning || ServerList.loaded || AppContext.session.phase != 8 || AppContext.session.mode != 3 && AppContext.session.mode != 2) {
					g.drawSprite(iconSprite,
							x + width / 2,
							y + 2 + GameClient2.frameCounter / 2 % 4,
							17);
				}
				break;
			case 3 :
				// Types 3 to 5 put a 12-by-16 icon region 20 pixels above the box top, at the left
				// edge, right edge or centre.
				g.drawSpriteRegion(iconSprite,
						0,
						0,
						12,
						16,
						1,
						x,
						y - height - 20 + 2 + GameClient2.frameCounter / 2 % 4,
						0);
				break;
			case 4 :
				g.drawSpriteRegion(iconSprite,
						0,
						0,
						12,
						16,
						1,
						x + width,
						y - height - 20 + 2 + GameClient2.frameCounter / 2 % 4,
						24);
				break;
			case 5 :
				g.drawSpriteRegion(iconSprite,
						0,
						0,
						12,
						16,
						1,
						x + width / 2,
						y - height - 20 + 2 + GameClient2.frameCounter / 2 % 4,
						17);
				break;
			case 6 :
			// Type 6, and any value without a case such as -1, draws no pointer.
			default :
				break;
			case 7 :
				// Types 7 and 8 put the icon at the box's vertical middle, bobbing sideways at the
				// left or right edge.
				g.drawSpriteRegion(iconSprite,
						0,
						0,
						12,
						16,
						5,
						x + GameClient2.frameCounter / 2 % 4,
						y - height / 2,
						10);
				break;
			case 8 :
				g.drawSpriteRegion(iconSprite,
						0,
						0,
						12,
						16,
						4,
						x + width + 1 + GameClient2.frameCounter / 2 % 4,
						y - height / 2,
						6);
		}

	}
    /**
     * First entry of the help list built by dispatchState for code -1.
     */
    private MenuItem cursor = new MenuItem(Strings.cursorLabel,
            0, this);

    /**
     * Row 0 handler. Negative codes set up the lead-in menus, code 4 shows its message and places
     * the spawn ticker, code 5 closes the menu, and every other code closes the menu and shows a
     * heading dialog.
     */
    private void dispatchState(String[][] ss) {
        switch (code) {
            case -5:
                return;
            case -4:
                {
                    counter = 0;
                    // Stores a single zero byte as raw record 2 before the menu is rebuilt. A
                    // failed write is ignored.
                    ByteArrayOutputStream logoutMsg = new ByteArrayOutputStream();
                    DataOutputStream logoutResp = new DataOutputStream(logoutMsg);
                    try {
                        logoutResp.writeByte(0);
                        MathUtil.writeRaw((byte) 2,
                                logoutMsg.toByteArray());
                        logoutResp.close();
                    } catch (Exception e) { }
                    Combat.dirty = true;
                    AppContext.handler.activeMenu = null;
                    AppContext.handler.rebuild();
                    // The player position is copied before the offsets are cleared.
                    AppContext.handler.savedX = AppContext.
                            player.x;
                    AppContext.handler.savedY = AppContext.
                            player.y;
                    AppContext.handler.offsetX = 0;
                    AppContext.handler.offsetY = 0;
                    // The menu is placed at the player position divided by GameClient.scale, e.g.
                    // x 300 at scale 2 gives 150.
                    AppContext.handler.activeMenu = GameClient2.menuBuilder.
                            buildMenu(10, 16, AppContext
                            .player.x / GameClient2.scale,
                            AppContext.
                            player.y / GameClient2.scale, 40);
                    return;
                }
            case -3:
                {
                    // The handler is put into state 2 with a placeholder status. update then waits
                    // 61 ticks before moving on.
                    Combat.dirty = true;
                    AppContext.handler.activeMenu = null;
                    AppContext.handler.rebuild();
                    AppContext.handler.state = 2;
                    AppContext.handler.statusText = "...";
                    counter = 0;
                    return;
                }
            case -2:
                // Like code -4, but without writing the record and with a menu size of 24 and 21
                // plus a scaled 3.
                counter = 0;
                Combat.dirty = true;
                AppContext.handler.rebuild();
                AppContext.handler.savedX = AppContext.
                        player.x;
                AppContext.handler.savedY = AppContext.
                        player.y;
                AppContext.handler.offsetX = 0;
                AppContext.handler.offsetY = 0;
                AppContext.handler.activeMenu = GameClient2.menuBuilder.
                        buildMenu(24 + MathUtil.
                        scaled(3), 21 + MathUtil.scaled(3),
                        AppContext.player.x / GameClient2.
                        scale,
                        AppContext.player.y / GameClient2.
                        scale, 40);
                return;
            case -1:
                {
                    // trogiup
                    ItemList helpMenu;
                    (helpMenu = new ItemList("MainHelp menu"))
                            .add(cursor);
                    helpMenu.add(new MenuItem(Strings.helpLabel, 1, this));
                    GameClient2.showList(Strings.mainHelpKey,
                            helpMenu);
                    return;
                }
            // Shows the step text when present, then searches for a free spawn tile near the
            // player and stores it as a sprite ticker.
            case 4:
                {
                    if (Combat.dirty) {
                        Combat.dirty = false;
                    }
                    if (!Combat.redraw) {
                        Combat.redraw = true;
                    }
                    if (code < ss[this.majorVersion].length &&
                            ss[this.majorVersion][code].length() >
                                    0) {
                        // Same 200-pixel cap as the other bottom dialogs.
                        int messageWidth;
                        if ((messageWidth = GameClient2.screenWidth - 30) >
                                200) {
                            messageWidth = 200;
                        }
                        int messageX = GameClient2.isLowDevice - messageWidth / 2;
                        int messageY = GameClient2.screenHeight - (GameClient2.margin << 1);
                        ChatCommandScreen message;
                        (message = new ChatCommandScreen()).
                                initMessage(ss[this.majorVersion][code], primaryChannel,
                                messageX, messageY, -1, messageWidth);
                        GameClient2.pendingDialog = message;
                    }
                    // search for a free spawn tile, widening the radius every 10 attempts
                    int gameRadius = 80;
                    int attempts = 0;
                    int foundSpawn = 0;
                    do {
                        ++attempts;
                        // Offsets are always added, so the spawn lies below and right of the player
                        // position, between 40 and gameRadius away on each axis.
                        int spawnX = AppContext.player.x +
                                MathUtil.randomBetween(40, gameRadius);
                        int spawnY = AppContext.player.y +
                                MathUtil.randomBetween(40, gameRadius);
                        int spawnTile = GameClient2.currentMap.
                                tileAt(spawnX, spawnY);
                        // A tile is accepted only if it is free and tileAt returns neither -1 nor
                        // 1.
                        if (AppContext.isFree(spawnX, spawnY) &&
                                spawnTile != -1 &&
                                spawnTile != 1) {
                            foundSpawn = 1;
                            this.cell = new SlotTicker();
                            this.cell.posX = spawnX;
                            this.cell.posY = spawnY;
                            // startTime 0 and cycleIndex 0 make paint draw it as a handler sprite.
                            // update later compares the player against this position.
                            this.cell.startTime = 0;
                            this.cell.cycleIndex = 0;
                            this.handler = Alignment.anchor;
                        }
                        if (attempts > 10) {
                            gameRadius += 10;
                            attempts = 0;
                        }
                    } while (foundSpawn == 0);
                    return;
                }
            case 5:
                GameClient2.closeMenu();
                return;
            default:
                // Covers codes 0 to 3 and 6 and above, which show a bottom-centred heading when
                // the row has text for them.
                GameClient2.closeMenu();
                layoutHeading(ss);
                return;
        }
    }

	// Shows the current line of the active step as a speech bubble, or moves on to the next step.
	private void writeCells(String as[][]) {
		switch(code) {
		case 0: // '\0'
			if(!GameClient2.busy && !ServerList.loaded) {
				GameClient2.reset();
				layoutLine(3, as);
				GameClient2.statusBar.barColor = 3;
				return;
			}
			GameClient2.reset();
			// Both branches index as[majorVersion], so majorVersion must already name a row of as. A
			// code past the end of that row, or an empty string, shows nothing and falls through
			// to break.
			if(code < as[majorVersion].length && as[majorVersion][code].length() > 0) {
				ChatCommandScreen bubble;
				ChatCommandScreen screen = bubble = new ChatCommandScreen();
				String text = as[majorVersion][code];
				MenuItem channel = this.primaryChannel;
				// This reads GameClient2.cursorX, not this class's cursorX field.
				int x = GameClient2.cursorX - 45;
				BoardLayout.getInstance();
				screen.Message(text, channel, x,
						0 + GameClient2.screenHeight / 5 + (BoardLayout.boardRow << 1) + 22,
						6, 90);
				GameClient2.speechBubble = bubble;
				return;
			}
			break;

		case 1: // '\001'
			if(!GameClient2.busy && !ServerList.loaded) {
				GameClient2.reset();
				layoutLine(4, as);
				GameClient2.statusBar.barColor = 4;
				return;
			}
			GameClient2.reset();
			if(code < as[majorVersion].length && as[majorVersion][code].length() > 0) {
				ChatCommandScreen bubble;
				ChatCommandScreen screen = bubble = new ChatCommandScreen();
				String text = as[majorVersion][code];
				MenuItem channel = this.primaryChannel;
				int x = BoardLayout.getInstance().xOffset + BoardLayout.layoutOffset + BoardLayout.cellSize / 2 + BoardLayout.cellSize / 8;
				BoardLayout.getInstance();
				screen.Message(text, channel, x,
						0 + GameClient2.screenHeight / 5 + BoardLayout.boardRow + BoardLayout.boardCol / 2, 7, 90);
				GameClient2.speechBubble = bubble;
				return;
			}
			break;

		case 2: // '\002'
			if(!GameClient2.busy && !ServerList.loaded) {
				GameClient2.reset();
				// Unlike codes 0 and 1, the not-busy branch shows a bubble here. Only the last
				// argument (2 or 7) differs between the two branches.
				if(code < as[majorVersion].length && as[majorVersion][code].length() > 0) {
					ChatCommandScreen bubble;
					ChatCommandScreen screen = bubble = new ChatCommandScreen();
					String text = as[majorVersion][code];
					MenuItem channel = this.primaryChannel;
					int x = BoardLayout.getInstance().xOffset + BoardLayout.layoutOffset + BoardLayout.cellSize / 2 + BoardLayout.cellSize / 8;
					BoardLayout.getInstance();
					screen.Message(text, channel, x,
							0 + GameClient2.screenHeight / 5 + BoardLayout.boardRow + BoardLayout.boardCol / 2, 2, 90);
					GameClient2.speechBubble = bubble;
					return;
				}
				break;
			}
			GameClient2.reset();
			if(code < as[majorVersion].length && as[majorVersion][code].length() > 0) {
				ChatCommandScreen bubble;
				ChatCommandScreen screen = bubble = new ChatCommandScreen();
				String text = as[majorVersion][code];
				MenuItem channel = this.primaryChannel;
				int x = BoardLayout.getInstance().xOffset + BoardLayout.layoutOffset + BoardLayout.cellSize / 2 + BoardLayout.cellSize / 8;
				BoardLayout.getInstance();
				screen.Message(text, channel, x,
						0 + GameClient2.screenHeight / 5 + BoardLayout.boardRow + BoardLayout.boardCol / 2, 7, 90);
				GameClient2.speechBubble = bubble;
				return;
			}
			break;

		case 3: // '\003'
			if(!GameClient2.busy && !ServerList.loaded) {
				GameClient2.reset();
				if(code < as[majorVersion].length && as[majorVersion][code].length() > 0) {
					ChatCommandScreen bubble;
					ChatCommandScreen screen = bubble = new ChatCommandScreen();
					String text = as[majorVersion][code];
					MenuItem channel = this.primaryChannel;
					int x = BoardLayout.getInstance().xOffset + BoardLayout.layoutOffset + BoardLayout.cellSize / 4 * 3;
					BoardLayout.getInstance();
					screen.Message(text, channel, x,
							0 + GameClient2.screenHeight / 5 + BoardLayout.boardRow + BoardLayout.boardCol / 2, 2, 90);
					GameClient2.speechBubble = bubble;
					return;
				}
				break;
			}
			GameClient2.reset();
			if(code < as[majorVersion].length && as[majorVersion][code].length() > 0) {
				ChatCommandScreen bubble;
				ChatCommandScreen screen = bubble = new ChatCommandScreen();
				String text = as[majorVersion][code];
				MenuItem channel = this.primaryChannel;
				int x = BoardLayout.getInstance().xOffset + BoardLayout.layoutOffset + BoardLayout.cellSize / 4 * 3;
				BoardLayout.getInstance();
				screen.Message(text, channel, x,
						0 + GameClient2.screenHeight / 5 + BoardLayout.boardRow + BoardLayout.boardCol / 2, 8, 90);
				GameClient2.speechBubble = bubble;
				return;
			}
			break;

		case 4: // '\004'
			if(!GameClient2.busy && !ServerList.loaded) {
				GameClient2.reset();
				// Ends the script and saves (-1, 0), so update stops and a reload starts stopped.
				majorVersion = -1;
				code = 0;
				writeState();
				return;
			}
			GameClient2.reset();
			if(code < as[majorVersion].length && as[majorVersion][code].length() > 0) {
				ChatCommandScreen bubble;
				ChatCommandScreen screen = bubble = new ChatCommandScreen();
				String text = as[majorVersion][code];
				MenuItem channel = this.primaryChannel;
				int x = GameClient2.cursorX - 45;
				BoardLayout.getInstance();
				screen.Message(text, channel, x,
						0 + GameClient2.screenHeight / 5 + (BoardLayout.boardRow << 1) + 22,
						6, 90);
				GameClient2.speechBubble = bubble;
				return;
			}
			break;

		case 5: // '\005'
		case 6: // '\006'
		case 8: // '\b'
		case 9: // '\t'
			GameClient2.reset();
			if(code < as[majorVersion].length && as[majorVersion][code].length() > 0) {
				ChatCommandScreen bubble;
				ChatCommandScreen screen = bubble = new ChatCommandScreen();
				String text = as[majorVersion][code];
				MenuItem channel = this.primaryChannel;
				int x = GameClient2.cursorX - 45;
				BoardLayout.getInstance();
				screen.Message(text, channel, x,
						0 + GameClient2.screenHeight / 5 + (BoardLayout.boardRow << 1) + 22,
						6, 90);
				GameClient2.speechBubble = bubble;
				return;
			}
			break;

		case 7: // '\007'
			GameClient2.reset();
			if(code < as[majorVersion].length && as[majorVersion][code].length() > 0) {
				this.cell = new SlotTicker();
				this.cell.posX = BoardLayout.getInstance().xOffset
						+ BoardLayout.layoutOffset
						+ BoardLayout.layoutOffset / 2
						+ BoardLayout.cellSize / 8 * 3;
				this.cell.slotIndex = 80;
				labels = TextRenderer.instance.wrap(as[majorVersion][code],
						this.cell.slotIndex);
				this.cell.frameSpeed = labels.length
						* GameClient2.lineHeight;
				SlotTicker slotTicker = this.cell;
				BoardLayout.getInstance();
				slotTicker.posY = 0
						+ GameClient2.screenHeight / 5
						+ BoardLayout.boardRow;
				// Pointer type -1 reaches drawText's default case, so this bubble has no icon.
				this.cell.threshold = -1;
				this.cell.startTime = 1;
				this.cell.cycleIndex = 1;
			}
			// cursorX becomes 3 even when the line is missing or empty and no ticker was
			// built.
			cursorX = 3;
			return;

		case 10: // '\n'
			GameClient2.reset();
			break;

		default:
			break;
		}
	}

	/**
	 * _clears and clears both set this to null.
	 */
	private static int[] cachedValues;

	public static void _clears() {
		cachedValues = null;
	}
	public static void clears() {
		cachedValues = null;
	}
	// Shows the selected entry as a dialog near the bottom of the screen
	private void layoutHeading(String[][] entries)
	{
		if ((code < entries[majorVersion].length) && (entries[majorVersion][code].length() > 0))
		{
			int width;
			if ((width = GameClient2.screenWidth - 30) > 200) {
				width = 200;
			}
			int x = GameClient2.centerX - width / 2;
			int y = GameClient2.screenHeight - 2 * GameClient2.baseOffset;

			ChatCommandScreen dialog = new ChatCommandScreen();

			dialog.initMessage(entries[majorVersion][code], primaryChannel, x, y, -1, width);
			GameClient2.pendingDialog = dialog;
		}
	}
	// Shows the selected entry as a dialog placed at the given row
	private void layoutLine(int row, String[][] entries) {
		GameClient2.reset();
		if ((code < entries[majorVersion].length) && (entries[majorVersion][code].length() > 0)) {
			ChatCommandScreen dialog;
			ChatCommandScreen target = dialog = new ChatCommandScreen();
			String message = entries[majorVersion][code];
			MenuItem status = this.primaryChannel;
			// The x lies one and a half columns right of the panel's xOffset.
			int x = ChannelPanel.resetChannels().xOffset + ChannelPanel.columnWidth + ChannelPanel.columnWidth / 2;
			ChannelPanel.resetChannels();
			target.initMessage(message, status, x, 0 + GameClient2.screenHeight / 5 + ChannelPanel.lineHeight + 16 + row * ChannelPanel.lineHeight, 3, 90);
			GameClient2.pendingDialog = dialog;
		}
	}
}
