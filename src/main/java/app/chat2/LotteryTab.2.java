package app.chat2;

public final class LotteryTab extends BoardLayout {
	private static boolean hasEffect;

	private static boolean active2;

	public static boolean debugMode;

	private static byte phase;

	private static ListItem ballSprite;

	private static ListItem bottomFxSprite;

	private static ListItem focusItem;

	private static ListItem closeCommand;

	private static ListItem activeRewardItem;

	private static byte highlightIndex;

	private ActionHandler effectDriver;

	public static boolean isLoaded;

	private boolean active;

	private boolean enabled;

	private int columnCount2;

	private int frameTimer;

	private int firstSlotIndex;

	private int selectedIndex;

	private int lastIndex;

	private int elapsed;

	private int frameIndex = 12;

	private ItemList effEndVector;

	private ItemList rewardList;

	private Vector2[] backPoints;

	private Vector2[] cells;

	private Vector2 activeItem;

	private Vector2[] cellBounds;

	private float progress;

	private float blendStep;

	private float scale;

	public LotteryTab(String title, ItemList rewards, byte tabIndex) {
		this.effEndVector = new ItemList("TabLottery vecEffEnd");
		this.rewardList = new ItemList("TabLottery vecRewardList");
		built = title;
		// These flags are static, so building any LotteryTab resets them for every instance.
		hasEffect = false;
		active2 = false;
		this.active = false;
		debugMode = false;
		this.enabled = true;
		isLoaded = false;
		this.elapsed = 0;
		this.progress = 0.0F;
		this.blendStep = 1.0F;
		this.scale = 1.0F;
		this.firstSlotIndex = -1;
		this.selectedIndex = -1;
		this.lastIndex = -1;
		highlightIndex = -1;
		this.rewardList = rewards;
		phase = 0;
		super.baseY = 0;
		super.baseX = xOffset + BoardLayout.margin + BoardLayout.spacing * 3;
		// The panel top sits a fifth of the way down the screen: a height of 320 with a margin of
		// 4 gives 68.
		chatMaxLength = 0 + GameClient2.screenHeight / 5 + BoardLayout.margin;
		// Counts whole 32-pixel tiles after an 8-pixel border, e.g. a width of 240 gives 232 / 32
		// = 7.
		this.columnCount2 = (BoardLayout.screenWidth - 8) / 32;
		// The same rule on the height: 320 gives 312 / 32 = 9.
		this.frameTimer = (BoardLayout.screenHeight - 8) / 32;
		// five slots placed around the centre of the panel
		this.cellBounds = new Vector2[5];
		this.cellBounds[0] = new Vector2(super.baseX + BoardLayout.screenWidth / 2 - 52, chatMaxLength + BoardLayout.screenHeight / 2 - 16);
		this.cellBounds[1] = new Vector2(super.baseX + BoardLayout.screenWidth / 2 - 32, chatMaxLength + BoardLayout.screenHeight / 2 + 45);
		this.cellBounds[2] = new Vector2(super.baseX + BoardLayout.screenWidth / 2 + 32, chatMaxLength + BoardLayout.screenHeight / 2 + 45);
		this.cellBounds[3] = new Vector2(super.baseX + BoardLayout.screenWidth / 2 + 52, chatMaxLength + BoardLayout.screenHeight / 2 - 16);
		this.cellBounds[4] = new Vector2(super.baseX + BoardLayout.screenWidth / 2, chatMaxLength + BoardLayout.screenHeight / 2 - 52);
		// Same five positions as cellBounds, but as separate objects, so changing one array leaves
		// the other two intact.
		this.backPoints = new Vector2[5];
		this.backPoints[0] = new Vector2(super.baseX + BoardLayout.screenWidth / 2 - 52, chatMaxLength + BoardLayout.screenHeight / 2 - 16);
		this.backPoints[1] = new Vector2(super.baseX + BoardLayout.screenWidth / 2 - 32, chatMaxLength + BoardLayout.screenHeight / 2 + 45);
		this.backPoints[2] = new Vector2(super.baseX + BoardLayout.screenWidth / 2 + 32, chatMaxLength + BoardLayout.screenHeight / 2 + 45);
		this.backPoints[3] = new Vector2(super.baseX + BoardLayout.screenWidth / 2 + 52, chatMaxLength + BoardLayout.screenHeight / 2 - 16);
		this.backPoints[4] = new Vector2(super.baseX + BoardLayout.screenWidth / 2, chatMaxLength + BoardLayout.screenHeight / 2 - 52);
		this.cells = new Vector2[5];
		this.cells[0] = new Vector2(super.baseX + BoardLayout.screenWidth / 2 - 52, chatMaxLength + BoardLayout.screenHeight / 2 - 16);
		this.cells[1] = new Vector2(super.baseX + BoardLayout.screenWidth / 2 - 32, chatMaxLength + BoardLayout.screenHeight / 2 + 45);
		this.cells[2] = new Vector2(super.baseX + BoardLayout.screenWidth / 2 + 32, chatMaxLength + BoardLayout.screenHeight / 2 + 45);
		this.cells[3] = new Vector2(super.baseX + BoardLayout.screenWidth / 2 + 52, chatMaxLength + BoardLayout.screenHeight / 2 - 16);
		this.cells[4] = new Vector2(super.baseX + BoardLayout.screenWidth / 2, chatMaxLength + BoardLayout.screenHeight / 2 - 52);
		// The centre point that the five slots surround, with offsets (-52,-16), (-32,+45),
		// (+32,+45), (+52,-16) and (0,-52).
		this.activeItem = new Vector2(super.baseX + BoardLayout.screenWidth / 2, chatMaxLength + BoardLayout.screenHeight / 2);
		ballSprite = new ListItem(Strings.ballImage, 0, this);
		bottomFxSprite = new ListItem(Strings.fxImage, 1, this);
		focusItem = new ListItem(Strings.focusImage, 2, this);
		closeCommand = new ListItem(Strings.closeImage, 4, this);
		activeRewardItem = new ListItem(Strings.fxImage, 3, this);
		exitItem = new ListItem(Strings.exitImage, -1, this);
		// The image is swapped before any drawing so the exit slot never shows the default image
		// in this mode.
		if (GameClient2.isQtyMode) {
			exitItem.image = Strings.qtyImage;
		}

		// When cellWidth is 0 or less and qty mode is off, no button is positioned here.
		if (BoardLayout.cellWidth > 0) {
			int buttonY = BoardLayout.groupY + EFFECT_COUNT;
			int slotX = BoardLayout.chatSlotIndex;
			// The inverted layout anchors on centre, sits 10 pixels up and spaces the side buttons
			// 30 pixels apart; the other layout uses 15 and 42.
			if (BoardLayout.inverted) {
				// Ball and bottom effect share one position, so they overlap.
				ballSprite.draw(slotX + BoardLayout.cellWidth / 2, buttonY - 10, AnchorFlags.anchorCenter, ballSprite.image);
				bottomFxSprite.draw(slotX + BoardLayout.cellWidth / 2, buttonY - 10, AnchorFlags.anchorCenter, bottomFxSprite.image);
				focusItem.draw(slotX + BoardLayout.cellWidth / 2 - 30, buttonY - 10, AnchorFlags.anchorCenter, focusItem.image);
				closeCommand.draw(slotX + BoardLayout.cellWidth / 2 + 30, buttonY - 10, AnchorFlags.anchorCenter, closeCommand.image);
			} else {
				ballSprite.draw(slotX + BoardLayout.cellWidth / 2, buttonY - 15, null, ballSprite.image);
				bottomFxSprite.draw(slotX + BoardLayout.cellWidth / 2, buttonY - 15, null, bottomFxSprite.image);
				focusItem.draw(slotX + BoardLayout.cellWidth / 2 - 42, buttonY - 15, null, focusItem.image);
				closeCommand.draw(slotX + BoardLayout.cellWidth / 2 + 42, buttonY - 15, null, closeCommand.image);
			}
		} else if (GameClient2.isQtyMode) {
			ballSprite.draw(ListItem.itemWidth / 2 + 2, GameClient2.screenHeight - ListItem.itemHeight / 2 - 2, null, ballSprite.image);
			bottomFxSprite.draw(ListItem.itemWidth / 2 + 2, GameClient2.screenHeight - ListItem.itemHeight / 2 - 2, null, bottomFxSprite.image);
			focusItem.draw(ListItem.itemWidth / 2 + 2 - 42, GameClient2.screenHeight - ListItem.itemHeight / 2 - 2, null, focusItem.image);
			closeCommand.draw(ListItem.itemWidth / 2 + 2 + 42, GameClient2.screenHeight - ListItem.itemHeight / 2 - 2, null, closeCommand.image);
		}

		// Runs last because it reads baseX, chatMaxLength and the sprites set above.
		this.initView();
	}

	public final void initView() {
		effectDriver = new ActionHandler(super.baseX, chatMaxLength, BoardLayout.screenWidth, BoardLayout.screenHeight, 0, 0, GameScreen.sharedFont.font);
		refreshRewardList();
		// In qty mode the bottom and exit slots keep whatever they held before.
		if (!GameClient2.isQtyMode) {
			super.bottomSlot = bottomFxSprite;
			super.exitSlot = exitItem;
		}

		// Each call to initView drops any ended effects still held.
		this.effEndVector.clear();
		chatDefaultY = MathUtil2.loadImage("/interface/rebuild.img");
	}

}
