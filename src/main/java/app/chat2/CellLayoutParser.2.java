package app.chat2;

/**
 * Drives a step sequence keyed by (majorVersion, code). Some steps are persisted through
 * writeState, some are auto-advanced, and each step's text is shown either as a ChatCommandScreen
 * dialog or as a SlotTicker cell. The text comes from Strings.labelRows, or from Strings.cellRows
 * for some steps in quantity mode.
 */
public final class CellLayoutParser extends AbstractLayoutTask {
  /**
   * Starts at -1, which matches no row, so nothing is shown until majorVersion is set. Step (9,7)
   * returns it to -1 to end the sequence.
   */
  public int majorVersion = -1;
  /**
   * The starting value -5 never reaches the table lookups while majorVersion is still -1.
   */
  public int code = -5;
  private int cursorX = -2;
  /**
   * Zeroed when step (5,0) or (5,8) clears the screen.
   */
  private int counter = 0;
  public int baseOffset = 0;
  public SlotTicker cell;
  private Board handler;
  /**
   * Holds the wrapped lines of the latest ticker text. Its length sets cell.frameSpeed.
   */
  private String[] labels;
  /**
   * Lets step (5,8) clear the screen only once while running.
   */
  private boolean dirty;

  // Shows the message for the current (majorVersion, code) step, either as a chat dialog or as a ticker cell.
  public final void advanceState() {
    // Nothing happens while the chat screen holds items or the app is locked. The idle text and
    // cursorX are left as they were in that case too.
    if (GameClient2.chatScreen.itemCount != 0) {
      return;
    }
    if (AppContext.locked) {
      return;
    }
    primaryChannel.text = Strings.idleText;
    // cursorX goes back to -2 on every call that passes the guards. A step that needs 0, -1 or 2
    // must therefore set it again each time it runs.
    cursorX = -2;
    // i marks the (majorVersion, code) pairs that are persisted through writeState before anything
    // is shown. Row 4 has no such pair.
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
    if (i != 0) {
      writeState();
    }
    // Steps auto-advance only while the client is neither paused nor ServerList.loaded. Each
    // target step matches none of the later checks, so at most one jump happens per call, and
    // writeState records the new step. Because (1,8) is normally moved on to (1,9) here, the
    // quantity-mode (1,8) dialog below appears only when paused or loaded. Likewise (0,2) is
    // usually reached from (0,1).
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
      // This is the only jump across rows: (2,11) goes straight to (4,9) and skips row 3.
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
    // arr chooses the text table for the main switch. It is labelRows by default and cellRows for
    // the quantity-mode steps that set it below. Steps the quantity-mode switch handles itself
    // return early and never reach the main switch.
    String[][] arr = Strings.labelRows;
    if (GameClient2.isQtyMode) {
      switch (majorVersion) {
        case 0:
          if (code == 2) {
            GameClient2.reset();
            // This guard checks code only against the row length, so code must be non-negative
            // whenever majorVersion is 0 to 9. A step past the row end, or an empty string, shows
            // nothing, but reset() has already run. The same guard repeats for every dialog and
            // ticker below.
            if (code < Strings.cellRows[majorVersion].length && Strings.cellRows[majorVersion][code].length() > 0) {
              ChatCommandScreen chatDialog = new ChatCommandScreen();
              // 5 * 18 = 90 is the dialog width used by most steps. Step (1,0) uses 5 * 16 = 80.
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
              cell = new SlotTicker();
              cell.posX = Alignment.slots[0][0];
              cell.slotIndex = 80;
              labels = TextDrawer.TextRenderer.wrap(Strings.cellRows[majorVersion][code], cell.slotIndex);
              // slotIndex 80 is also the wrap width passed to wrap. frameSpeed is the wrapped text
              // height, lines times rowHeight: 3 lines at rowHeight 12 give 36. posY adds this
              // height, so a longer text moves the ticker's y down.
              cell.frameSpeed = labels.length * GameClient2.rowHeight;
              cell.posY = Alignment.slots[0][1] + 22 + cell.frameSpeed;
              cell.threshold = 3;
              cell.startTime = 1;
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
                // stepY << 2 is stepY * 4 and stepX << 1 is stepX * 2. With originX 0, stepX 30
                // and stepY 10, x is 70 and y is screenHeight / 5 + 60 + the text height.
                cell.posX = BoardLayout.layout().originX + BoardLayout.stepX + (BoardLayout.stepY << 2);
                cell.slotIndex = 80;
                labels = TextDrawer.TextRenderer.wrap(Strings.cellRows[majorVersion][code], cell.slotIndex);
                cell.frameSpeed = labels.length * GameClient2.rowHeight;
                // layout() is called again with its result dropped, between building the ticker
                // and reading BoardLayout.stepX. Keep it ahead of that read when reordering. The
                // same pattern recurs in the other board tickers and dialogs.
                SlotTicker target = cell;
                BoardLayout.layout();
                target.posY = 0 + GameClient2.screenHeight / 5 + (BoardLayout.stepX << 1) + cell.frameSpeed;
                cell.threshold = 3;
                cell.startTime = 1;
                cell.cycleIndex = 1;
              }
              cursorX = 0;
              return;
            default:
              break;
          }
          break;
        case 3:
          switch (code) {
            case 4:
              // index is the 1-based position of the first card of kind 3, or 3 when no card has
              // that kind. When paused or loaded the search is skipped and the column is fixed at
              // 3, the same as the default. Example: originX 0, stepX 30, index 2 and stepY 10
              // give posX 60 - 40 + 40 = 60.
              if (!GameClient2.paused && !ServerList.loaded) {
                GameClient2.reset();
                int index = 3;
                for (int j = 0; j < CellInfo.cards.size(); j++) {
                  Card card;
                  if ((card = (Card) CellInfo.cards.get(j)).kind == 3) {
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
              cell.posX = Toolbar.left;
              // The toolbar ticker sits one MenuItem.height above Toolbar.bottom and does not add
              // the text height, unlike the board tickers.
              cell.posY = Toolbar.bottom - MenuItem.height;
              cell.slotIndex = 80;
              labels = TextDrawer.TextRenderer.wrap(Strings.cellRows[majorVersion][code], cell.slotIndex);
              cell.frameSpeed = labels.length * GameClient2.rowHeight;
              cell.threshold = 0;
              cell.startTime = 1;
              cell.cycleIndex = 1;
            }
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
                // y steps down by cursor.code grid cells: code 3 with cellSize 16 gives 64, so y
                // is 80.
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
              // Command 51 is sent even when the message row is empty or too short, because it
              // sits outside the guard. Step (5,2) in the main switch does the same.
              Grid.sendCommand(51, 2, GameClient2.chatScreen.itemCount);
              return;
            case 4:
              GameClient2.reset();
              if (code < Strings.cellRows[majorVersion].length && Strings.cellRows[majorVersion][code].length() > 0) {
                ChatCommandScreen chatDialog = new ChatCommandScreen();
                // x starts 96 px left of the right edge and moves a further cursor.majorVersion
                // cells left.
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
        // Row 0 goes to dispatchState and row 8 to writeCells, with whichever table arr chose.
        dispatchState(arr);
        return;
      case 1:
        switch (code) {
          // Steps (1,2) and (1,5) only reset and show nothing.
          case 2:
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
            if (code < arr[majorVersion].length && arr[majorVersion][code].length() > 0) {
              int width;
              // The width is screenWidth minus 30, capped at 200, and x centres the dialog on
              // xOffset. Screen width 176 gives width 146 and x = xOffset - 73. Screen width 320
              // gives width 200 and x = xOffset - 100.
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
          // Step (2,10) shows nothing; it only sets cursorX.
          case 10:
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
            // bumpMajorVersion runs first and advanceState then re-runs at once for the new step,
            // with the guards at the top checked again. If the bump left majorVersion at 2 and
            // code at 13, this would recurse without end unless one of those guards returns.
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
              int x = BoardLayout.layout().originX + BoardLayout.stepX + BoardLayout.stepY * 3 + (BoardLayout.extentX / 5 << 1) + Sidebar.width + 16;
              BoardLayout.layout();
              // (extentY / 12 << 3) / 2 divides first. For extentY 250 this gives 20, then 160,
              // then 80: four times the twelfth, with the remainder dropped.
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
              chatDialog.initMessage(arr[majorVersion][code], primaryChannel, x, 0 + GameClient2.screenHeight / 5 + BoardLayout.stepX + BoardLayout.extentY - (BoardLayout.stepX << 1) - BoardLayout.stepY - 20, 2, 5 * 18);
              GameClient2.pendingDialog = chatDialog;
              break block2;
            }
            break;
          case 9:
            GameClient2.reset();
            if (code < arr[majorVersion].length && arr[majorVersion][code].length() > 0) {
              cell = new SlotTicker();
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
            // Clearing happens only when paused or ServerList.loaded. While running, this step
            // does nothing.
            if (!GameClient2.paused && !ServerList.loaded) {
              break;
            }
            GameClient2.reset();
            // Drops the ticker, blanks AppContext.screen.message and zeroes counter. Step (5,8)
            // repeats this once.
            cell = null;
            AppContext.screen.message = Strings.blank;
            counter = 0;
            break block2;
          case 1:
            GameClient2.reset();
            if (code < arr[majorVersion].length && arr[majorVersion][code].length() > 0) {
              ChatCommandScreen chatDialog = new ChatCommandScreen();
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
            // While running, the first visit clears the ticker, the screen message and counter,
            // then sets dirty. Later visits with dirty set do nothing. When paused or loaded, only
            // reset() runs.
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
              int gap = 20;
              if (GameClient2.isQtyMode) {
                gap = 24;
              }
              int x = BoardLayout.layout().originX + BoardLayout.extentX / 2;
              // top reserves one gap per heading: 3 headings give 60, or 72 in quantity mode.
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
              // Quantity mode adds 4 more to y.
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
            // Only this step sets cursorX to 2.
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
            // -1 matches no case in any switch, so later calls only refresh the idle text and
            // cursorX. Code 0 is stored with it.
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
}
