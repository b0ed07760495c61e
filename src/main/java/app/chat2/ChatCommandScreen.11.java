package app.chat2;

public final class ChatCommandScreen extends BaseScreen {
	private String title;
	private String label = "";
	private String label2;
	public static int itemCount;
	private int tickCount = 0;
	private int iconType;
	private int frameCounter;
	private boolean timerActive = false;
	private boolean clipped = false;

	private ItemList cmdList = new ItemList("MsgChat cmdList");
	private ListItem closeButton;
	private PageState buffer = new PageState();
	private ActionHandler fallbackAction;

	private int chatSlotIndex = 0;
	public static int chatMaxCount;
	private static int cursorPos;
	private ChatItem chatMessage;
	private static byte[] sessionKey;
	private int itemHeight = 0;
	public static int[][] levelTable;
	private short bonusLevel = 0;
	private long lastPenaltyTime = 0L;

	private int lineCount = 0;
	private int phaseTicks;
	private int[][] cellBounds;
	private Card[] slots;
	private int slot;
	private int chatItemOffset = 0;
	private int focusIndex = 0;
	private byte flushFlag = 0;
	public static int chatDefaultX;
	public static int chatDefaultY;
	public static boolean chatReady;

	public final void tick() {
		int i;
		// Idle timeout after 1200 ticks
		if (this.timerActive) {
			this.tickCount++;
			// The idle action fires only once the count passes 1200, and counting happens only
			// while timerActive is set.
			if (this.tickCount > 1200) {
				if (AppContext.getInstance().isInGameScreen()
						&& GameClient2.currentScreen != GameClient2.listPoint
						&& GameClient2.currentScreen != GameClient2.closeButton) {
					GameClient2.setViewPosition(Strings.MSG_IDLE);
				} else {
					ItemList dialogItems = new ItemList("MsgDiaLog vec");
					if (MathUtil.chatPanelEntry
							&& GameClient2.currentScreen != GameClient2.listPoint) {
						dialogItems.add(new ListItem(Strings.MSG_TITLE_LIST, 0));
					}

					dialogItems.add(new ListItem(Strings.MSG_CANCEL, 6));
					GameClient2.setMessage(Strings.MSG_HEADER, dialogItems);
					ServerSession.sending = true;
					ServerSession.sendDeadline = Clock.currentSeconds() + 30000L;
				}
			}
		}

		if (this.animationState == 6 || this.animationState == 14) {
			this.fallbackAction.clearState();
		}

		// The deadline is reset 30000 ahead before the retry runs, so a retry that does not clear
		// sending fires again only after another full interval.
		if (ServerSession.sending
				&& ServerSession.sendDeadline - Clock.currentSeconds() <= 0L) {
			ServerSession.sending = true;
			ServerSession.sendDeadline = Clock.currentSeconds() + 30000L;
			byte[] savedLogin;
			if (GameClient2.currentScreen.currentSeconds()) {
				if (MathUtil.chatPanelEntry) {
					GameClient2.listPoint.isInGameScreen();
					if ((savedLogin = Prefs.getValue("user_pass")) != null) {
						try {
							// Save failures are swallowed so that the login replay below still
							// runs.
							CharacterInfo.flushSave();
						} catch (Exception e) {
						}

						GameClient2.resetLayout();
						MessageSender.getInstance().show(
								CharacterInfo.cmdListEntry.getText(),
								CharacterInfo.chatPanelEntry.getText(),
								MapInfo.title, "0", "0", "0",
								MathUtil.loginMode, GameClient.closeButton);
						chatReady = true;
						Account.current.ready();
						// Slot 61 is refreshed if either of these is missing.
						if (ServerInfo.chatBlockEntry == null || MapData.cmdList == null) {
							MessageSender.getInstance().refreshSlot((byte) 61);
						}

						clearState();
					} else {
						GameClient2.listPoint.isInGameScreen();
						clearState();
					}
				}
			} else if ((savedLogin = Prefs.getValue("user_pass")) != null) {
				try {
					CharacterInfo.flushSave();
				} catch (Exception e) {
				}

				GameClient2.resetLayout();
				MessageSender.getInstance().show(
						CharacterInfo.cmdListEntry.getText(),
						CharacterInfo.chatPanelEntry.getText(), MapInfo.title,
						"0", "0", "0", MathUtil.loginMode,
						GameClient.closeButton);
				chatReady = true;
				Account.current.ready();
				if (ServerInfo.chatBlockEntry == null || MapData.cmdList == null) {
					MessageSender.getInstance().refreshSlot((byte) 61);
				}

				clearState();
			} else {
				GameClient2.listPoint.isInGameScreen();
				clearState();
			}

			GameClient2.show(Strings.MSG_SESSION_TITLE, new ListItem(
					Strings.MSG_DIALOG_ITEM, 7));
			GameClient2.chatCommand = Clock.currentSeconds();
		}

		this.update();
		this.handleInput();
		if (this.animationState == 2) {
			if (GameSession.listPoint == null) {
				this.cmdList.clearState();
				ListItem entry = this.cmdListEntry;
				if (GameClient2.isQtyMode) {
					entry.add(this.baseX + this.panelWidth - 6,
							this.baseY + 4, Resources.entryIcon, "");
					this.cmdList.add(entry);
				} else {
					super.selectedItem = entry;
				}
				// Returning early here also skips the cursorPos countdown below.
				return;
			} else if (GameSession.listPoint.members.size() != itemCount
					|| itemCount == -1) {
				itemCount = GameSession.listPoint.members.size();
				// Panel height grows with the member count. For example, slot 20, 3 members, max
				// 40 and title 15 give 60 + 40 - 10 + 15 = 105. The next line centres the panel
				// using half of that (52).
				this.chatRawBytes = this.chatSlotIndex * itemCount + chatMaxCount
						- 10 + GameClient2.title;
				this.baseY = GameClient2.flushFlag - GameClient2.title
						- this.chatRawBytes / 2
						+ (GameClient2.isQtyMode ? GameClient2.title : 0);
				this.cmdList.clearState();
				ListItem backItem = new ListItem(Strings.MSG_BACK, 4);
				this.closeButton = new ListItem(Strings.MSG_ITEM, 8);
				if (Account.current.lastTime.compareTo(GameSession.listPoint.lastUpdate) == 0) {
					this.closeButton.title = Strings.MSG_ITEM_OWN;
				}

				ListItem entry = this.cmdListEntry;
				if (GameClient2.isQtyMode) {
					this.cmdList.add(this.closeButton);
					this.layoutItems(4);
					entry.add(this.baseX + this.panelWidth - 12,
							this.baseY + 10, Resources.entryIcon, "");
					this.cmdList.add(entry);
				} else {
					this.cmdList.add(this.closeButton);
					this.cmdList.add(backItem);
					this.layoutItems(4);
					super.selectedItem = entry;
				}
			}

			// cursorPos counts down each tick in state 2 and stops at zero.
			if (cursorPos > 0) {
				--cursorPos;
			}
		} else if (this.animationState != 3 && this.animationState != 6
				&& this.animationState != 14) {
			if (this.animationState == 9) {
				// Integer division means this fires only once at least 2000 ms have passed. The
				// timestamp then advances by just 1000, so after a long gap one bonus level is
				// lost per tick until it catches up.
				if ((GameClient2.currentTime - this.lastPenaltyTime) / 1000L > 1L) {
					this.lastPenaltyTime += 1000L;
					--this.bonusLevel;
					if (this.bonusLevel <= 0) {
						this.cmdListEntry.clearState();
					}
				}
			} else if (this.animationState == 10) {
				// Draw lines from every cell to the last one, then mark the last cell
				++this.phaseTicks;
				// State 10 runs in three phases: wait 30 ticks, draw the trails once, then after
				// 16 ticks add the entry and mark the last cell. In phase 2 nothing further
				// happens.
				if (this.lineCount == 0) {
					if (this.phaseTicks == 30) {
						this.phaseTicks = 0;
						this.lineCount = 1;
					}
				} else if (this.lineCount == 1) {
					if (this.phaseTicks == 1) {
						// Every cell except the last gets a trail to the last cell, so cellBounds
						// needs at least one row.
						for (i = 0; i < this.cellBounds.length - 1; ++i) {
							TouchState.addTrail(41, this.cellBounds[i][0],
									this.cellBounds[i][1],
									this.cellBounds[this.cellBounds.length - 1][0],
									this.cellBounds[this.cellBounds.length - 1][1], 1);
						}
					}

					if (this.phaseTicks >= 16) {
						this.lineCount = 2;
						this.phaseTicks = 0;
						this.cmdList.add(this.cmdListEntry);
						this.layoutItems(0);
						TouchState.addTouch(33,
								this.cellBounds[this.cellBounds.length - 1][0],
								this.cellBounds[this.cellBounds.length - 1][1]);
						TouchState.addTouch(34,
								this.cellBounds[this.cellBounds.length - 1][0],
								this.cellBounds[this.cellBounds.length - 1][1]);
					}
				}

				for (i = 0; i < TouchState.listView.size(); ++i) {
					Sprite sprite;
					(sprite = (Sprite) TouchState.listView.get(i)).advance();
					if (sprite.active) {
						TouchState.listView.remove(sprite);
					}
				}
			} else if (this.animationState == 11) {
				// Mark the cells one by one, every fifth tick
				++this.phaseTicks;
				if (this.lineCount == 0) {
					// A cell is marked on ticks 1, 6, 11 and so on. Slots are activated one step
					// behind, starting at tick 6. With 3 slots, the marks land on 1, 6, 11 and
					// activation on 6, 11, 16.
					if (this.chatItemOffset >= 0 && this.phaseTicks % 5 == 1) {
						TouchState.addTouch(34,
								this.cellBounds[this.chatItemOffset][0],
								this.cellBounds[this.chatItemOffset][1]);
						if (this.chatItemOffset < this.slots.length - 1) {
							++this.chatItemOffset;
						} else {
							this.chatItemOffset = -1;
						}
					}

					if (this.phaseTicks > 5 && this.phaseTicks % 5 == 1) {
						// Touch 33 is added only while flushFlag is zero. The slot is activated
						// either way.
						if (this.flushFlag == 0) {
							TouchState.addTouch(33,
									this.cellBounds[this.focusIndex][0],
									this.cellBounds[this.focusIndex][1]);
						}

						this.slots[this.focusIndex].active = 1;
						if (this.focusIndex < this.slots.length - 1) {
							++this.focusIndex;
						} else {
							// Both indices go to -1 so that neither branch above touches the
							// arrays again.
							this.focusIndex = -1;
							this.chatItemOffset = -1;
							this.phaseTicks = 0;
							this.lineCount = 1;
							this.cmdList.add(this.cmdListEntry);
							this.layoutItems(0);
						}
					}
				}

				for (i = 0; i < TouchState.listView.size(); ++i) {
					Sprite sprite;
					(sprite = (Sprite) TouchState.listView.get(i)).advance();
					if (sprite.active) {
						TouchState.listView.remove(sprite);
					}
				}
			} else if (this.animationState == 12) {
				if (AppContext.getInstance().isInGameScreen()) {
					if (chatDefaultY >= chatDefaultX
							&& GameClient2.frameCounter % 40 == 20) {
						GameClient2.setViewPosition(Strings.MSG_REMINDER);
					}
				} else {
					GameClient2.setMessageWithItem(Strings.MSG_HEADER,
							new ListItem(Strings.MSG_CANCEL, -1));
				}
			}
		} else {
			// States 3, 6 and 14 hand the tick to the page buffer instead.
			this.buffer.update();
		}

	}

}
