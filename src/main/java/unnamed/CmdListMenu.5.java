package unnamed;

public final class CmdListMenu extends WidgetBase {

	/**
	 * string tekst do okna rozmowy
	 */
	private String text;

	/**
	 * string etykieta wiadomosci
	 */
	private String label = "";

	/**
	 * int liczba wierszy do obliczania wysokosci okna listy komend
	 */
	public static int chatStatus;

	/**
	 * int pozycja string w menu listy komend
	 */
	private int cursor = 0;

	/**
	 * boolean okno menu do odczytu
	 */
	private boolean dirty = false;

	private boolean bordered = false;

	/**
	 * lista komend okna
	 */
	private CommandList cmdList = new CommandList("MsgChat cmdList");

	/**
	 * ListItem naglowek na okno wiadomosci
	 */
	private ListItem headerLabel;

	/**
	 * private ChatBuffer buffer2 bufor na wiadomosc
	 */
	private ChatBuffer buffer2 = new ChatBuffer();

	/**
	 * int wysokosc wiersza
	 */
	private int cursorX = 0;

	/**
	 * int przesuniecie przycisku w pionie
	 */
	private int indent = 0;

	/**
	 * int zmienna (globalna) do obliczania wyskokosci okna
	 */
	public static int padding;

	/**
	 * int zmienna (globalna) licznik pozycji w liscie komend
	 */
	private static int counter2;

	/**
	 * PendingMessage wiadomosc przychodząca
	 */
	private PendingMessage currentEntry;

	private int columns = 1;
	private int menuState;

	/**
	 * metoda przygotowuje okno wiadomosci
	 * 
	 * @param p
	 *            wiadomosc wyswietlana w oknie
	 */
	public final void bind(PendingMessage p) {
		resetState();
		indent = 2;
		text = p.text;
		this.currentEntry = p;
		bordered = true;
		
		Fonts.dialog.prepare(text);
		dirty = false;
		animState = 1;
		columns = 2;
		// Shift binds looser than division, so this is (width / 5) * 4; a width of 240 gives 192,
		// then it is capped at 200.
		topMargin = Game.width / 5 << 2;
		if (topMargin > 200) {
			topMargin = 200; //by nie byłó za szerokie ;)
		}
		ListItem chatHeader = new ListItem(Strings.chatTitle, 3);

		cmdList.add(chatHeader);
		cmdList.add(this.chatPanelEntry);
		cmdList.add(this.cmdListEntry);
		if (Game.isMobileMode == false) {
			this.content = new ListItem(Strings.pendingTitle, -1, this);
		}
		// Wrapping uses the already capped width minus 20, so the cap must come first.
		lines = Fonts.screen.wrap(p.message,
				topMargin - 20);
		flags = Game.lastKey
				* (lines.length + 1) + padding + 15	+ 
				(cmdList.size() > 2 ? ListItem.lineHeight + 5 : 0);
		if (!Game.isMobileMode) {
			// Only non-mobile caps the height, at six sevenths of the screen; a height of 320
			// gives 274.
			if (flags > Game.height * 6 / 7) {
				flags = Game.height * 6 / 7;
			}
		}
		// The full text height is measured against the capped flags, so this call must come after
		// the cap.
		buffer2.add(
				0,
				Game.lastKey
						* (lines.length + 1)
						+ 45
						- flags
						+ ListItem.lineHeight * columns, 0, 0);

		// Centres the window, so it needs the final width and height.
		baseX = Game.halfWidth - topMargin / 2;
		baseY = Game.halfHeight - flags / 2;
		layoutButtons(4);
	}

	/**
	 * metoda przygotowuje okno listy komend
	 */
	public final void relayout() {
		resetState();
		counter2 = 0;
		dirty = false;
		bordered = true;
		animState = 2;
		cursorX = Game.flags + 5;
		// Integer division runs first: a width of 250 gives 62 * 3 = 186, capped at 180.
		topMargin = Game.width / 4 * 3;
		if (topMargin > 180) {
			topMargin = 180;
		}
		if (GameSession.listPoint != null) {
			// chatStatus is static and multiplies the row height below; it is 0 when there is no
			// listPoint.
			chatStatus = GameSession.listPoint.loginTask.elapsed();
		} else {
			chatStatus = 0;
		}
		flags = cursorX * chatStatus + padding - 10
				+ Game.flags;
		ListItem back = new ListItem(Strings.cmdTitle,
				4);
		this.headerLabel = new ListItem(Strings.headerTitle, 8);
		baseX = Game.halfWidth - topMargin / 2;
		baseY = Game.halfHeight - Game.flags - flags / 2
				+ (Game.isMobileMode ? Game.flags : 0);
		ListItem input = this.cmdListEntry;
		// The mobile path returns early, so content is left unset there.
		if (Game.isMobileMode) {
			cmdList.add(headerLabel);
			layoutButtons(4);
			input.place(baseX + topMargin - 12, baseY + 10, AnchorFlags.flags,
					"");
			cmdList.add(input);
			return;
		}
		cmdList.add(headerLabel);
		cmdList.add(back);
		layoutButtons(0);
		content = input;
	}

	/**
	 * metoda przygotowuje okno powiadomienia
	 */
	public final void relayoutCompact() {
		resetState();
		counter2 = 0;
		dirty = false;
		bordered = false;
		animState = 4;
		cursorX = Game.flags;
		topMargin = Game.width;
		if (topMargin > 220) {
			topMargin = 220;
		}
		flags = cursorX * 3 + padding + Game.flags
				- 5;
		// Non-mobile places the button as footer, and the height drops by one line.
		if (Game.isMobileMode == false) {
			flags -= ListItem.lineHeight;
		}
		ListItem back = new ListItem("Ok", 5);
		baseX = Game.halfWidth - topMargin / 2;
		baseY = Game.halfHeight 
				- Game.flags
				- flags / 2;
		ListItem input = this.cmdListEntry;
		if (Game.isMobileMode) {
			input.place(baseX + topMargin - 12, baseY + 10, AnchorFlags.flags,
					"");
			cmdList.add(input);
			back.place(baseX + topMargin / 2, baseY + flags
					- ListItem.lineHeight + 7 - indent, null, back.align);
			cmdList.add(back);
			return;
		}
		content = input;
		footer = back;
	}
}
