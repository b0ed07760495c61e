package app.chat3;

public final class LotteryTab extends BaseScreen {
	private int effIndex;
	private int frameIndex = 0x0C;
	private int tickCount;
	private int hitIndex;
	private int selectedIndex;
	private int cursor;
	private static boolean confirmCommand;
	private static boolean closeCommand;
	private boolean animated;
	private boolean active;
	public static boolean debugMode2;
	private Vector2 bonusPoint;
	private static MenuItem effectSprite;
	private static MenuItem animator;
	private static MenuItem overlayPanel;
	private static MenuItem backPanel;
	private static MenuItem fadePanel;
	private static ItemList cmdList;
	private float easeProgress;
	private float endAlpha;
	private static byte stage;
	private static byte kind;
	private int lastSlot;
	public static boolean debugMode;

	public final void handleCommand(final int n, final int n2) {
		switch (n) {
		case 0:
			// Returning here also skips super.handleCommand, so a second close request during a
			// close or an animation has no effect at all.
			if (closeCommand || animated) {
				return;
			}
			closeCommand = true;
			this.tickCount = 0;
			this.easeProgress = 0.0f;
			// When showListPoint is set, the shown items are left as they were.
			if (!GameClient.showListPoint) {
				this.primaryItem = null;
				this.secondaryItem = null;
				this.tertiaryItem = null;
			}
			refreshCommands();
			break;
		case 1:
			if (confirmCommand) {
				break;
			}
			AppContext.game().setInputState((byte) 0x1, (byte) this.cursor);
			if (!GameClient.showListPoint) {
				this.primaryItem = LotteryTab.effectSprite;
				this.secondaryItem = null;
				this.tertiaryItem = null;
			}
			break;
		case 2:
			AppContext.game().setInputState((byte) 0x0, (byte) 0x0);
			break;
		case 3:
			this.hitIndex = this.selectedIndex;
			if (!GameClient.showListPoint) {
				this.primaryItem = LotteryTab.backPanel;
				this.tertiaryItem = LotteryTab.overlayPanel;
				confirmItem.caption = Res.confirmText;
				this.secondaryItem = confirmItem;
			}
			break;
		case 4:
			AppContext.game().setInputState((byte) 0x1, (byte) this.cursor);
			if (!GameClient.showListPoint) {
				this.primaryItem = LotteryTab.effectSprite;
				this.secondaryItem = null;
				this.tertiaryItem = null;
			}
			// Static flags are shared by every instance, so this reset affects them all.
			LotteryTab.confirmCommand = false;
			LotteryTab.closeCommand = false;
			this.animated = false;
			this.active = true;
			LotteryTab.debugMode = false;
			this.tickCount = 0;
			// -1 marks no slot selected or hit.
			this.hitIndex = -0x1;
			this.selectedIndex = -0x1;
			this.lastSlot = -0x1;
			LotteryTab.kind = -0x1;
			this.endAlpha = 1.0f;
			// Centre of the screen area, e.g. baseX 10 and width 240 give x = 130.
			this.bonusPoint = new Vector2(super.baseX + BaseScreen.width / 0x2, this.baseY + BaseScreen.height / 0x2);
			break;
		case -1:
			// While confirmCommand is set, back only refreshes the game view and does not leave
			// the screen.
			if (LotteryTab.confirmCommand) {
				GameClient.gameView.refresh();
				break;
			}
			onBack();
			break;
		}
		super.handleCommand(n, n2);
	}

	/**
	 * Resets every static field; kind becomes 0 here, while case 4 sets it to -1.
	 */
	public static void _clears() {
		confirmCommand = false;
		closeCommand = false;
		debugMode2 = false;
		effectSprite = null;
		animator = null;
		overlayPanel = null;
		backPanel = null;
		fadePanel = null;
		cmdList = null;
		stage = 0x0;
		kind = 0x0;
		debugMode = false;
	}

	public static void clears() {
		confirmCommand = false;
		closeCommand = false;
		debugMode2 = false;
		effectSprite = null;
		animator = null;
		overlayPanel = null;
		backPanel = null;
		fadePanel = null;
		cmdList = null;
		stage = 0x0;
		kind = 0x0;
		debugMode = false;
	}

}
