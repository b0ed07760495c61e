package app.chat;

public final class ChatCommandHandler extends BaseDialog {
    private String commandName;
    private String message = "";
    private String label;
    public static int chatStatus;
    private int state = 0;
    private int cursorY;
    private int chatTimeout;
    private boolean chatEnabled = false;
    private boolean cancelled = false;
    private CommandList cmdListName = new CommandList("MsgChat cmdList");
    private MenuItem chatBlockEntry;
    private PageState chatBuffer = new PageState();
    private ChatPopupWindow chatListener;
    private int chatSlotIndex = 0;
    public static int chatMaxCount;
    private static int chatEventCount;
    private ChatRoom chatEventHandler;
    private static byte[] chatRawBytes;
    private int cursorIndex = 0;
    public static int[][] chatGridTable;
    private short chatShortValue = 0;
    private long chatLongValue = 0L;
    private int availableHeight = 0;
    private int chatHeight;
    private int[][] chatGridCells;
    private ChatMenuOption[] chatItemArray;
    private int cursor2;
    private int chatItemOffset = 0;
    private int chatRecordIndex = 0;
    private byte flagByte = 0;
    public static int chatDefaultX;
    public static int chatDefaultY;
    public static boolean chatReady;

    public final void tick() {
        // After 1200 idle ticks, show a notice or a confirmation dialog and schedule the
        // relogin handled further below.
        if (chatEnabled) {
            state++;
            if (state > 1200) {
                if (Engine.getSession().isReady() && GameScreen.gameCanvas
                        != GameScreen.loginScreen && GameScreen.gameCanvas
                        != GameScreen.selectScreen) {
                    GameScreen.showMessage(Strings.BLOCK_TEXT);
                } else {
                    CommandList list = new CommandList("MsgDiaLog vec");
                    if (DataType.useSecure && GameScreen.gameCanvas != GameScreen.loginScreen) {
                        list.add(new MenuItem(Strings.CANCEL_TEXT, 0));
                    }

                    list.add(new MenuItem(Strings.ACCEPT_TEXT, 6));
                    GameScreen.showDialog(Strings.SELF_TEXT, list);
                    GameStateManager.vecActive = true;
                    GameStateManager.vecDeadline = Clock.now() + 30000L;
                }
            }
        }


        if (animationMode == 6 || animationMode == 14) {
            chatListener.update();
        }

        // Once the scheduled deadline has passed, log in again with the saved credentials
        // (or fall back to the login screen) and reschedule the next check.
        if (GameStateManager.vecActive && GameStateManager.vecDeadline - Clock.now() <= 0L) {
            ChatCommandHandler handler = this;

            // Rescheduling before the relogin work keeps the check active, so it repeats every
            // 30000 ms until something else clears vecActive.
            GameStateManager.vecActive = true;
            GameStateManager.vecDeadline = Clock.now() + 30000L;
            // On low devices the relogin runs only when useSecure is set; otherwise only the info
            // box below is shown.
            if (GameScreen.gameCanvas.isLowDevice()) {
                if (DataType.useSecure) {
                    GameScreen.loginScreen.reset();
                    byte[] bytes;
                    // Only the presence of the stored "user_pass" record matters here; its bytes
                    // are never read.
                    if ((bytes = Storage.load("user_pass")) != null) {
                        try {
                            // A failure while saving is swallowed so that the relogin still goes
                            // out.
                            CharacterInfo.save();
                        } catch (Exception ignored) {
                        }
                        GameScreen.resetState();
                        PacketSender.getConnection().send(CharacterInfo.user.getText(), CharacterInfo.password.getText(), MapInfo.name, "0", "0", "0", DataType.version, ClientInfo.platform);
                        chatReady = true;
                        Game.player.reload();
                        // Code 61 is sent only when the menu list or the grid table has not been
                        // received yet.
                        if (ServerInfo.menuList == null || Settings.chatGridTable == null) {
                            PacketSender.getConnection().sendCode((byte) 61);
                        }
                        clearSelection();
                    } else {
                        GameScreen.loginScreen.reset();
                        clearSelection();
                    }
                }
            } else {
                byte[] bytes;
                if ((bytes = Storage.load("user_pass")) != null) {
                    try {
                        CharacterInfo.save();
                    } catch (Exception ignored) {
                    }
                    GameScreen.resetState();
                    PacketSender.getConnection().send(CharacterInfo.user.getText(), CharacterInfo.password.getText(), MapInfo.name, "0", "0", "0", DataType.version, ClientInfo.platform);
                    chatReady = true;
                    Game.player.reload();
                    if (ServerInfo.menuList == null || Settings.chatGridTable == null) {
                        PacketSender.getConnection().sendCode((byte) 61);
                    }
                    clearSelection();
                } else {
                    GameScreen.loginScreen.reset();
                    clearSelection();
                }
            }

            GameScreen.showInfo(Strings.LIST_TEXT, new MenuItem(Strings.CHAT_TEXT, 7));
            // Resetting this stamp restarts any idle timing measured from the last action.
            GameScreen.lastActionTime = Clock.now();
        }

        update();
        updateRoute();
        if (animationMode == 2) {
            if (AppState.zone == null) {
                cmdListName.clear();

                MenuItem menu = this.chatMenu;

                if (GameScreen.compactLayout) {
                    menu.add(routeCenterX + topMargin - 6, baseY + 4, Gravity.flags, "");
                    cmdListName.add(menu);
                } else super.activeItem = menu;
                return;
            }

            // Rebuild the layout and the command entries when the zone changes.
            if (AppState.zone.info.getId() != chatStatus || chatStatus == -1) {
                chatStatus = AppState.zone.info.getId();
                // For example, with chatSlotIndex 2, zone id 3, chatMaxCount 20 and
                // GameScreen.flags 8, flags is 2*3+20-10+8 = 24. On a 320-pixel screen baseY is
                // then 320-8-12 = 300, or 308 in the compact layout.
                flags = chatSlotIndex * chatStatus + chatMaxCount - 10 + GameScreen.flags;
                baseY = GameScreen.screenHeight - GameScreen.flags - flags / 2 + (GameScreen.compactLayout ? GameScreen.flags : 0);
                cmdListName.clear();

                MenuItem helpItem = new MenuItem(Strings.HELP_TEXT, 4);
                chatBlockEntry = new MenuItem(Strings.OPEN_KEY, 8);
                // When the player is already in this zone, the entry shows the trade text instead
                // of the open key.
                if (Game.player.location.compareTo(AppState.zone.name) == 0) {
                    chatBlockEntry.text = Strings.TRADE_TEXT;
                }

                MenuItem menu = this.chatMenu;

                if (GameScreen.compactLayout) {
                    cmdListName.add(chatBlockEntry);
                    setSlot(4);
                    menu.add(routeCenterX + topMargin - 12, baseY + 10, Gravity.flags, "");
                    cmdListName.add(menu);
                } else {
                    cmdListName.add(chatBlockEntry);
                    cmdListName.add(helpItem);
                    setSlot(4);
                    super.activeItem = menu;
                }
            }

            // While events are pending, each tick uses up one of them and returns early.
            if (chatEventCount > 0) {
                --chatEventCount;
                return;
            }
        } else {
            if (animationMode == 3 || animationMode == 6 || animationMode == 14) {
                chatBuffer.reset();
                return;
            }

            // Countdown: one step per elapsed second, hiding the menu when it runs out.
            if (animationMode == 9) {
                // Integer division means a step fires only while at least 2000 ms separate the two
                // values, and at most one step happens per tick even if several seconds are owed.
                if ((GameScreen.chatTimeout - chatLongValue) / 1000L > 1L) {
                    chatLongValue += 1000L;
                    --chatShortValue;
                    if (chatShortValue <= 0) {
                        this.chatMenu.hide();
                        return;
                    }
                }
            } else {
                if (animationMode == 10) {
                    ++chatHeight;
                    // Phase 0 waits 30 ticks. Phase 1 draws lines from every cell to the last cell
                    // on its first tick, then after 16 ticks adds the menu, queues effects 33 and
                    // 34 on the last cell and moves to phase 2. chatGridCells must not be empty.
                    switch (availableHeight) {
                        case 0:
                            if (chatHeight == 30) {
                                chatHeight = 0;
                                availableHeight = 1;
                                break;
                            }

                            break;
                        case 1:
                            if (chatHeight == 1) {
                                for (int i = 0; i < chatGridCells.length - 1; ++i) {
                                    ChatClientContext.draw(41, chatGridCells[i][0], chatGridCells[i][1], chatGridCells[chatGridCells.length - 1][0], chatGridCells[chatGridCells.length - 1][1], 1);
                                }
                            }

                            if (chatHeight >= 16) {
                                availableHeight = 2;
                                chatHeight = 0;
                                cmdListName.add(this.chatMenu);
                                setSlot(0);
                                ChatClientContext.queue(33, chatGridCells[chatGridCells.length - 1][0], chatGridCells[chatGridCells.length - 1][1]);
                                ChatClientContext.queue(34, chatGridCells[chatGridCells.length - 1][0], chatGridCells[chatGridCells.length - 1][1]);
                                break;
                            }
                    }

                    int i = 0;

                    Sprite sprite;
                    // Each sprite moves once per tick, and finished sprites are dropped from the
                    // shared list.
                    while (i < ChatClientContext.sprites.size()) {
                        (sprite = (Sprite) ChatClientContext.sprites.get(i)).move();
                        if (sprite.finished) {
                            ChatClientContext.sprites.remove(sprite);
                        }

                        ++i;
                    }

                    return;
                }

                if (animationMode == 11) {
                    ++chatHeight;
                    switch (availableHeight) {
                        case 0:
                            // Effect 34 reaches one cell every 5 ticks, on counts 1, 6, 11 and so
                            // on. The item reveal below starts one step later, at count 6, and so
                            // trails it by a cell. chatGridCells needs at least as many rows as
                            // chatItemArray.
                            if (chatItemOffset >= 0 && chatHeight % 5 == 1) {
                                ChatClientContext.queue(34, chatGridCells[chatItemOffset][0], chatGridCells[chatItemOffset][1]);
                                if (chatItemOffset < chatItemArray.length - 1) {
                                    ++chatItemOffset;
                                } else {
                                    chatItemOffset = -1;
                                }
                            }

                            if (chatHeight > 5 && chatHeight % 5 == 1) {
                                // A flagByte of 0 also plays effect 33 as each item is enabled.
                                if (flagByte == 0) {
                                    ChatClientContext.queue(33, chatGridCells[chatRecordIndex][0], chatGridCells[chatRecordIndex][1]);
                                }

                                chatItemArray[chatRecordIndex].enabled = 1;
                                if (chatRecordIndex < chatItemArray.length - 1) {
                                    ++chatRecordIndex;
                                } else {
                                    // Once the last item is enabled, both indices are parked at
                                    // -1, which stops further reveals, and the menu is restored.
                                    chatRecordIndex = -1;
                                    chatItemOffset = -1;
                                    chatHeight = 0;
                                    availableHeight = 1;
                                    cmdListName.add(this.chatMenu);
                                    setSlot(0);
                                }
                            }
                    }

                    int i = 0;

                    Sprite sprite;
                    while (i < ChatClientContext.sprites.size()) {
                        (sprite = (Sprite) ChatClientContext.sprites.get(i)).move();
                        if (sprite.finished) {
                            ChatClientContext.sprites.remove(sprite);
                        }

                        ++i;
                    }
                } else {
                    if (animationMode == 12) {
                        if (Engine.getSession().isReady()) {
                            // With this condition met, the notice repeats every 40 ticks, on ticks
                            // where tickCount mod 40 is 20.
                            if (chatDefaultY >= chatDefaultX && GameScreen.tickCount % 40 == 20) {
                                GameScreen.showMessage(Strings.NOTICE_TEXT);
                            }
                        } else {
                            GameScreen.showPopup(Strings.SELF_TEXT, new MenuItem(Strings.ACCEPT_TEXT, -1));
                        }
                    }

                }
            }
        }
    }
}
