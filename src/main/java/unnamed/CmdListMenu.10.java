package unnamed;

public final class CmdListMenu extends WidgetBase {
    private String text;
    private String label = "";
    private String caption;
    public static int activeCount;
    private int cursor = 0;
    private int mode;
    private int buttonCount;

    private boolean dirty = false;
    private boolean bordered = false;
    private ItemList cmdList = new ItemList("MsgChat cmdList");
    private ListItem headerLabel;
    private PageState buffer2 = new PageState();
    private ActionTimer actionTimer;
    private int cursorX = 0;
    public static int padding;
    private static int counter2;

    private MapWalker currentEntry;
    private static byte[] buffer;
    private int counter = 0;
    public static int[][] gridCells;
    private short remainingLives = 0;
    private long lastSecondMark = 0L;
    private int cursor2 = 0;
    private int phaseStep;
    private int[][] itemBounds;
    private CmdItem[] items;
    private int layoutY;
    private int pageIndex = 0;
    private int activeSlot = 0;
    private byte loginFlag = 0;

    public static int lastClockMillis;
    public static int baseX;
    public static boolean dirty2;

    public final void tick() {
        if (this.dirty) {
            ++this.cursor;
            // Counts ticks while dirty. Every tick after the 1200th shows one of these prompts
            // again, because cursor is not reset here.
            if (this.cursor > 1200) {
                if (ClientRegistry
                        .getClient()
                        .isConnected()
                        && GameApplet.screenState != GameApplet.chatPanel &&
                        GameApplet.screenState != GameApplet.dialogPanel) {
                    GameApplet.showMessage(Strings.alertMessage);
                } else {
                    ItemList options = new ItemList("MsgDiaLog vec");
                    if (Settings.chatEnabled
                            && GameApplet.screenState != GameApplet.chatPanel) {
                        options.add(new ListItem(Strings.infoMessage, 0));
                    }
                    options.add(new ListItem(Strings.infoTitle, 6));
                    GameApplet.showMessageWithOption(Strings.openLabel, options);
                    LogicHandler.active = true;
                    // Arms the retry block below to fire 30 s from now.
                    LogicHandler.retryDeadline = Clock.now() + 30000L;
                }
            }
        }
        if (this.state == 6 ||
                this.state == 14) {
            this.actionTimer.update();
        }
        // Once the retry deadline has passed, log in again with the stored credentials
        if (LogicHandler.active) {
            long remaining = LogicHandler.retryDeadline - Clock.now();
            if (remaining <= 0L) {
                CmdListMenu self = this;
                byte[] storedPass;
                // The deadline is re-armed before the login attempt and active stays true, so
                // while active, a retry runs at most once every 30000 ms.
                LogicHandler.active = true;
                LogicHandler.retryDeadline = Clock.now() + 30000L;
                if (GameApplet.screenState.now()) {
                    if (Settings.chatEnabled) {
                        GameApplet.chatPanel.refresh();
                        // The stored value is only checked for null. With nothing stored, no login
                        // is sent and the state is cleared.
                        if ((storedPass = MathUtil.lookup("user_pass")) ==
                                null) {
                            GameApplet.chatPanel.refresh();
                            clearAll();
                        } else {
                            try {
                                // A failed connect is swallowed, and the login request below is
                                // still sent.
                                LoginService.connect();
                            } catch (Exception ignored) {
                            }

                            GameApplet.showServerError();
                            ActionSender
                                    .sender()
                                    .sendLogin(
                                            LoginService.credentials
                                                    .getText(),
                                            LoginService.password
                                                    .getText(),
                                            ServerInfo.ip, "0", "0", "0",
                                            Settings.deviceInfo,
                                            Channels.infoLabel);
                            dirty2 = true;
                            Board.player.sync();
                            // Action 61 is sent only when the key or the certificate is missing.
                            if (KeyStore.key == null ||
                                    CertStore.cert == null) {
                                ActionSender.sender().sendAction((byte) 61);
                            }
                            clearAll();
                        }
                    }
                } else if ((storedPass = MathUtil.lookup("user_pass")) ==
                        null) {
                    GameApplet.chatPanel.refresh();
                    clearAll();
                } else {
                    try {
                        LoginService.connect();
                    } catch (Exception ignored) {
                    }

                    GameApplet.showServerError();
                    ActionSender
                            .sender()
                            .sendLogin(
                                    LoginService.credentials.getText(),
                                    LoginService.password.getText(),
                                    ServerInfo.ip, "0", "0", "0",
                                    Settings.deviceInfo,
                                    Channels.infoLabel);
                    dirty2 = true;
                    Board.player.sync();
                    if (KeyStore.key == null ||
                            CertStore.cert == null) {
                        ActionSender.sender().sendAction((byte) 61);
                    }
                    clearAll();
                }
                // This message is shown after every retry, whichever branch ran above.
                GameApplet.showMessageWithButton(Strings.reconnectMessage,
                        new ListItem(Strings.alertTitle, 7));
                GameApplet.lastTickTime = Clock.now();
            }
        }
        updateRows();
        tickMenu();
        int i;
        if (this.state == 2) {
            if (GameSession.listPoint == null) {
                this.cmdList.clear();
                ListItem primaryItem =
                        this.primaryListItem;
                if (GameApplet.isMobileMode) {
                    primaryItem.setPosition(this.originX + this.topMargin -
                                    6,
                            this.baseY + 4, Icons.menuIcon, "");
                    this.cmdList.add(primaryItem);
                } else {
                    super.selectedItem = primaryItem;
                }
            } else {
                // The panel is rebuilt only when the count changes. Setting activeCount to -1
                // forces a rebuild.
                if (GameSession.listPoint.pos.value() !=
                        activeCount ||
                        activeCount == -1) {
                    activeCount = GameSession.listPoint.pos.value();
                    // For example, cursorX 20, activeCount 3, padding 30 and flags 8 give 60 + 30
                    // - 10 + 8 = 88.
                    this.panelHeight =
                            this.cursorX * activeCount +
                                    padding -
                                    10 +
                                    GameApplet.flags;
                    // This centres the panel on halfHeight. With halfHeight 240, flags 8 and
                    // height 88, the result is 240 - 8 - 44 = 188, or 196 in mobile mode.
                    this.baseY =
                            GameApplet.halfHeight -
                                    GameApplet.flags -
                                    this.panelHeight /
                                            2 +
                                    (GameApplet.isMobileMode ?
                                            GameApplet.flags : 0);
                    this.cmdList.clear();
                    ListItem cancelItem =
                            new ListItem(
                                    Strings.cancelLabel, 4);
                    this.headerLabel =
                            new ListItem(
                                    Strings.confirmLabel, 8);
                    // For the player's own entry, the header shows the default text instead of the
                    // confirm label.
                    if (0 ==
                            Board.player.name.compareTo(GameSession.listPoint.id)) {
                        this.headerLabel.text = Strings.defaultText;
                    }
                    ListItem primaryItem =
                            this.primaryListItem;
                    // In mobile mode the primary item is placed in the list with the menu icon.
                    // Otherwise it becomes the selected item and a cancel entry is added.
                    if (GameApplet.isMobileMode) {
                        this.cmdList.add(this.headerLabel);
                        this.layoutButtons(4);
                        primaryItem.setPosition(this.originX +
                                        this.topMargin -
                                        12,
                                this.baseY + 10,
                                Icons.menuIcon, "");
                        this.cmdList.add(primaryItem);
                    } else {
                        this.cmdList.add(this.headerLabel);
                        this.cmdList.add(cancelItem);
                        this.layoutButtons(4);
                        super.selectedItem = primaryItem;
                    }
                }
                // Decrements toward zero and never goes below it.
                if (counter2 > 0) {
                    --counter2;
                }
            }
        } else if (this.state != 3 &&
                this.state != 6 &&
                this.state != 14) {
            if (this.state == 9) {
                // Integer division makes this fire only once at least 2000 ms have passed since
                // the mark. The mark then moves forward by just 1000 ms, so a long stall is caught
                // up one second per tick rather than all at once.
                if ((GameApplet.clockMillis - this.lastSecondMark) /
                        1000L >
                        1L) {
                    this.lastSecondMark += 1000L;
                    --this.remainingLives;
                    // This check runs on every decrement, so each further decrement at or below
                    // zero calls relayout again.
                    if (this.remainingLives <= 0) {
                        this.primaryListItem.relayout();
                    }
                }
            } else if (this.state ==
                    10) {
                // cursor2 is the phase. Phase 0 waits 30 ticks, phase 1 runs 16 ticks, then phase
                // 2 shows the primary item.
                ++this.phaseStep;
                if (this.cursor2 == 0) {
                    if (this.phaseStep == 30) {
                        this.phaseStep = 0;
                        this.cursor2 = 1;
                    }
                } else if (this.cursor2 == 1) {
                    if (this.phaseStep == 1) {
                        // The last itemBounds row is the shared endpoint, so the loop stops before
                        // it. itemBounds needs at least one row.
                        for (i = 0; i < this.itemBounds.length - 1; ++i) {
                            ChatRoom.addLineEffect(41, this.itemBounds[i][0], this.itemBounds[i][1],
                                    this.itemBounds[this.itemBounds.length - 1][0],
                                    this.itemBounds[this.itemBounds.length - 1][1],1);
                        }
                    }

                    if (this.phaseStep >= 16) {
                        this.cursor2 = 2;
                        this.phaseStep = 0;
                        this.cmdList.add(this.primaryListItem);
                        this.layoutButtons(0);
                        ChatRoom.addEffect(33, this.itemBounds[this.itemBounds.length - 1][0],
                                this.itemBounds[this.itemBounds.length - 1][1]);
                        ChatRoom.addEffect(34, this.itemBounds[this.itemBounds.length - 1][0],
                                this.itemBounds[this.itemBounds.length - 1][1]);
                    }
                }

                for (i = 0; i < ChatRoom.entities.size(); ++i) {
                    Entity entity;
                    (entity = (Entity) ChatRoom.entities.get(i)).move();
                    // An entity is dropped once its visible flag is set after moving.
                    if (entity.visible) {
                        ChatRoom.entities.remove(entity);
                    }
                }
            } else if (this.state == 11) {
                ++this.phaseStep;
                if (this.cursor2 == 0) {
                    // On ticks 1, 6, 11 and so on, this steps pageIndex through the items, ending
                    // at -1.
                    if (this.pageIndex >= 0 && this.phaseStep % 5 == 1) {
                        ChatRoom.addEffect(34, this.itemBounds[this.pageIndex][0],
                                this.itemBounds[this.pageIndex][1]);
                        if (this.pageIndex < this.items.length - 1) {
                            ++this.pageIndex;
                        } else {
                            this.pageIndex = -1;
                        }
                    }

                    // From tick 6 on, activeSlot reveals one item every 5 ticks, one step behind
                    // pageIndex. itemBounds must have at least items.length rows.
                    if (this.phaseStep > 5 && this.phaseStep % 5 == 1) {
                        // A nonzero loginFlag suppresses the effect but still reveals the item.
                        if (this.loginFlag == 0) {
                            ChatRoom.addEffect(33, this.itemBounds[this.activeSlot][0],
                                    this.itemBounds[this.activeSlot][1]);
                        }

                        this.items[this.activeSlot].visible = 1;
                        if (this.activeSlot < this.items.length - 1) {
                            ++this.activeSlot;
                        } else {
                            // After the last item is revealed, the counters reset and the primary
                            // item is shown.
                            this.activeSlot = -1;
                            this.pageIndex = -1;
                            this.phaseStep = 0;
                            this.cursor2 = 1;
                            this.cmdList.add(this.primaryListItem);
                            this.layoutButtons(0);
                        }
                    }
                }

                for (i = 0; i < ChatRoom.entities.size(); ++i) {
                    Entity entity;
                    (entity = (Entity) ChatRoom.entities.get(i)).move();
                    if (entity.visible) {
                        ChatRoom.entities.remove(entity);
                    }
                }
            } else if (this.state ==
                    12) {
                if (ClientRegistry.getClient().isConnected()) {
                    // frameCount % 40 == 20 limits the message to one frame in every 40.
                    if (baseX >= lastClockMillis &&
                            GameApplet.frameCount %
                                    40 ==
                                    20) {
                        GameApplet.showMessage(Strings.timeoutMessage);
                    }
                } else {
                    GameApplet.showCloseableMessage(
                            Strings.openLabel,
                            new ListItem(
                                    Strings.infoTitle, -1));
                }
            }
        } else {
            // States 3, 6 and 14 only flush here. States 6 and 14 have already updated the action
            // timer above.
            this.buffer2.flush();
        }

    }

}
