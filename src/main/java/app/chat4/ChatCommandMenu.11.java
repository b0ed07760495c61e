package app.chat4;

public final class ChatCommandMenu extends BaseMenuWidget {
    private String chatCommand;
    private String chatText = "";
    private String title;
    public static int chatStatus;
    private int idleTicks = 0;
    private int pendingIndex;
    private int chatTimeout;
    private boolean chatEnabled = false;
    private boolean cancelled = false;
    private ItemList cmdListName = new ItemList("MsgChat cmdList");
    private MenuItem chatBlockEntry;
    private ChatBuffer chatBuffer = new ChatBuffer();
    private ChatWindow chatListener;
    private int chatSlotIndex = 0;
    public static int chatMaxCount;
    private static int chatEventCount;
    private ChatMessage chatEventHandler;
    private static byte[] chatRawBytes;
    private int itemCursor = 0;
    public static int[][] chatGridTable;
    private short chatShortValue = 0;
    private long chatLongValue = 0L;
    private int availableHeight = 0;
    private int chatHeight;
    private int[][] chatGridCells;
    private ChatItem2[] chatItemArray;
    private int index;
    private int chatItemOffset = 0;
    private int chatRecordIndex = 0;
    private byte resetFlag = 0;
    public static int chatDefaultX;
    public static int chatDefaultY;
    public static boolean chatReady;

    /**
     * Runs once per tick. It handles the idle timeout and the login retry first, then the
     * behaviour for the current animationState.
     */
    public final void tick() {
        if (chatEnabled) {
            idleTicks++;
            // Idle for too long: either show a notice or offer a reconnect dialog
            if (idleTicks > 1200) {
                if (ServerConnection.getSession().isSceneActive()
                        && GameSession.sceneState != GameSession.idleScene
                        && GameSession.sceneState != GameSession.lobbyScene) {
                    GameSession.showNotice(ChatConstants.reconnectNotice);
                } else {
                    ItemList options = new ItemList("MsgDiaLog vec");
                    if (DataType.autoReconnect
                            && GameSession.sceneState != GameSession.idleScene) {
                        options.add(new MenuItem(ChatConstants.dialogHeader, 0));
                    }
                    options.add(new MenuItem(ChatConstants.dialogAction, 6));
                    GameSession.showDialog(ChatConstants.dialogTarget, options);
                    // The retry block further down fires once this 30-second deadline has passed.
                    ServerSession.reconnectPending = true;
                    ServerSession.retryDeadline = Clock.nowMillis() + 30000L;
                }
            }
        }
        // States 6 and 14 also flush the chat buffer further down.
        if (animationState == 6 || animationState == 14) {
            chatListener.clear();
        }
        // Retry the login once the reconnect deadline has passed
        if (ServerSession.reconnectPending
                && ServerSession.retryDeadline - Clock.nowMillis() <= 0L) {
            ChatCommandMenu menu = this;
            // Re-arming the flag and deadline here makes the login retry repeat every 30 seconds
            // for as long as reconnectPending stays true.
            ServerSession.reconnectPending = true;
            ServerSession.retryDeadline = Clock.nowMillis() + 30000L;
            // In an online scene the retry happens only with autoReconnect set; otherwise it is
            // always attempted.
            if (GameSession.sceneState.isOnline()) {
                if (DataType.autoReconnect) {
                    GameSession.idleScene.reset();
                    byte[] credentials;
                    // Without stored credentials, nothing connects; the idle scene is only reset.
                    if ((credentials = ChatRandom.lookup("user_pass"))
                            != null) {
                        try {
                            // A failed save is ignored so the reconnect still goes ahead.
                            CharacterInfo.save();
                        } catch (Exception e) {}
                        GameSession.clearSession();
                        Assets.getConnection()
                                .connect(CharacterInfo.account.value(), CharacterInfo.password.value(),
                                ServerInfo.host, "0", "0", "0", DataType.clientType,
                                        Config.connectParam);
                        chatReady = true;
                        ChatLayout.layout.rebuild();
                        if (LobbyInfo.lobbyList == null
                                || SoundPlayer.bufferTable == null) {
                            Assets.getConnection().handleCode((byte) 61);
                        }
                        initLocations();
                    } else {
                        GameSession.idleScene.reset();
                        initLocations();
                    }
                }
            } else {
                byte[] credentials;
                if ((credentials = ChatRandom.lookup("user_pass"))
                        != null) {
                    try {
                        CharacterInfo.save();
                    } catch (Exception e) {}
                    GameSession.clearSession();
                    Assets.getConnection()
                            .connect(CharacterInfo.account.value(), CharacterInfo.password.value(), ServerInfo.host,
                            "0", "0", "0", DataType.clientType, Config.connectParam);
                    chatReady = true;
                    ChatLayout.layout.rebuild();
                    if (LobbyInfo.lobbyList == null
                            || SoundPlayer.bufferTable == null) {
                        Assets.getConnection().handleCode((byte) 61);
                    }
                    initLocations();
                } else {
                    GameSession.idleScene.reset();
                    initLocations();
                }
            }
            GameSession.sendMenu(ChatConstants.menuTitle,
                    new MenuItem(ChatConstants.menuFooter, 7));
            GameSession.lastTickMillis = Clock.nowMillis();
        }
        updateDisplay();
        checkAndTravel();
        if (animationState == 2) {
            // With no target cell, only cmdListEntry is offered. Mobile mode places it with an
            // icon at the top-right corner.
            if (Cell.target == null) {
                cmdListName.clear();
                MenuItem cmdListEntry = this.cmdListEntry;
                if (GameSession.isMobileMode) {
                    cmdListEntry.add(posX + width - 6, posY + 4,
                            MenuResources.itemIcon, "");
                    cmdListName.add(cmdListEntry);
                    return;
                }
                super.currentItem = cmdListEntry;
                return;
            }
            // chatStatus is static, so the menu is rebuilt only when the target id differs from
            // the last one seen by any instance. A stored -1 forces a rebuild every tick.
            if (Cell.target.id.get() != chatStatus || chatStatus == -1) {
                chatStatus = Cell.target.id.get();
                // With chatSlotIndex 2, chatStatus 3, chatMaxCount 40 and flags 5, the height is 6
                // + 40 - 10 + 5 = 41.
                height = chatSlotIndex * chatStatus + chatMaxCount - 10
                        + GameSession.flags;
                // Centres the menu on topMargin, shifted up by flags. With topMargin 200, flags 5
                // and height 41, posY is 200 - 5 - 20 = 175, or 180 in mobile mode.
                posY = GameSession.topMargin - GameSession.flags - height / 2
                        + (GameSession.isMobileMode ? GameSession.flags : 0);
                cmdListName.clear();
                MenuItem secondaryItem = new MenuItem(ChatConstants.menuSecondary, 4);
                chatBlockEntry = new MenuItem(ChatConstants.menuDefault, 8);
                // Targeting yourself swaps the block entry's label.
                if (ChatLayout.layout.playerName.compareTo(Cell.target.name) == 0) {
                    chatBlockEntry.name = ChatConstants.menuSelf;
                }
                MenuItem cmdListEntry = this.cmdListEntry;
                if (GameSession.isMobileMode) {
                    cmdListName.add(chatBlockEntry);
                    layoutItems(4);
                    cmdListEntry.add(posX + width - 12, posY + 10,
                            MenuResources.itemIcon, "");
                    cmdListName.add(cmdListEntry);
                } else {
                    cmdListName.add(chatBlockEntry);
                    cmdListName.add(secondaryItem);
                    layoutItems(4);
                    super.currentItem = cmdListEntry;
                }
            }
            // Counts down one pending event per tick while state 2 lasts.
            if (chatEventCount > 0) {
                chatEventCount--;
                return;
            }
        } else {
            if (animationState == 3 || animationState == 6
                    || animationState == 14) {
                chatBuffer.flush();
                return;
            }
            if (animationState == 9) {
                // Integer division means at least 2000 ms must pass before the first decrement;
                // after that, chatLongValue steps by 1000 per tick until it catches up with
                // frameMillis.
                if ((GameSession.frameMillis - chatLongValue) / 1000L > 1L) {
                    chatLongValue += 1000L;
                    chatShortValue--;
                    if (chatShortValue <= 0) {
                        this.cmdListEntry.reset();
                        return;
                    }
                }
            } else {
                // availableHeight works as a phase here. Phase 0 waits 30 ticks. Phase 1 draws
                // lines from every cell to the last cell on its first tick, and after 16 ticks
                // adds the entry and effects at the last cell. chatGridCells must not be empty.
                if (animationState == 10) {
                    chatHeight++;
                    if (availableHeight == 0) {
                        if (chatHeight == 30) {
                            chatHeight = 0;
                            availableHeight = 1;
                        }
                    } else if (availableHeight == 1) {
                        if (chatHeight == 1) {
                            for (int i = 0; i < chatGridCells.length - 1; i++) {
                                RenderQueue.addLine(41, chatGridCells[i][0],
                                        chatGridCells[i][1],
                                        chatGridCells[chatGridCells.length - 1][0],
                                        chatGridCells[chatGridCells.length - 1][1], 1);
                            }
                        }
                        if (chatHeight >= 16) {
                            availableHeight = 2;
                            chatHeight = 0;
                            cmdListName.add(this.cmdListEntry);
                            layoutItems(0);
                            RenderQueue.addEffect(33,
                                    chatGridCells[chatGridCells.length - 1][0],
                                    chatGridCells[chatGridCells.length - 1][1]);
                            RenderQueue.addEffect(34,
                                    chatGridCells[chatGridCells.length - 1][0],
                                    chatGridCells[chatGridCells.length - 1][1]);
                        }
                    }
                    // Every queued entry is cast to Mob, so anything else in RenderQueue.entries
                    // throws here.
                    for (int i = 0; i < RenderQueue.entries.size(); i++) {
                        Mob mob;
                        (mob = (Mob) RenderQueue.entries.get(i)).tick();
                        if (mob.cancelled) {
                            RenderQueue.entries.remove(mob);
                        }
                    }
                    return;
                }
                // Staggered reveal every 5 ticks. Effect 34 walks chatItemOffset ahead, and
                // records are cancelled one step behind. With 3 items, effect 34 fires at ticks 1,
                // 6 and 11, records are cancelled at 6, 11 and 16, and phase 1 starts at tick 16.
                // chatGridCells needs at least as many rows as chatItemArray.
                if (animationState == 11) {
                    chatHeight++;
                    if (availableHeight == 0) {
                        if (chatItemOffset >= 0 && chatHeight % 5 == 1) {
                            RenderQueue.addEffect(34, chatGridCells[chatItemOffset][0],
                                    chatGridCells[chatItemOffset][1]);
                            if (chatItemOffset < chatItemArray.length - 1) {
                                chatItemOffset++;
                            } else {
                                chatItemOffset = -1;
                            }
                        }
                        if (chatHeight > 5 && chatHeight % 5 == 1) {
                            if (resetFlag == 0) {
                                RenderQueue.addEffect(33, chatGridCells[chatRecordIndex][0],
                                        chatGridCells[chatRecordIndex][1]);
                            }
                            chatItemArray[chatRecordIndex].cancelled = 1;
                            if (chatRecordIndex < chatItemArray.length - 1) {
                                chatRecordIndex++;
                            } else {
                                chatRecordIndex = -1;
                                chatItemOffset = -1;
                                chatHeight = 0;
                                availableHeight = 1;
                                cmdListName.add(this.cmdListEntry);
                                layoutItems(0);
                            }
                        }
                    }
                    for (int i = 0; i < RenderQueue.entries.size(); i++) {
                        Mob mob;
                        (mob = (Mob) RenderQueue.entries.get(i)).tick();
                        if (mob.cancelled) {
                            RenderQueue.entries.remove(mob);
                        }
                    }
                    return;
                }
                // In an active scene, the notice repeats once every 40 ticks, at tick 20 of each
                // cycle. Otherwise the popup is shown on every tick.
                if (animationState == 12) {
                    if (ServerConnection.getSession().isSceneActive()) {
                        if (chatDefaultY >= chatDefaultX
                                && GameSession.tickCount % 40 == 20) {
                            GameSession.showNotice(ChatConstants.dialogCancel);
                            return;
                        }
                    } else {
                        GameSession.showPopup(ChatConstants.dialogTarget,
                                new MenuItem(ChatConstants.dialogAction, -1));
                    }
                }
            }
        }
    }
}
