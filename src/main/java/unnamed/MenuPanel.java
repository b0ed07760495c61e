/*
 * A dialog panel with three layouts: a wrapped prompt with one input field (setTitledText), a list
 * of input rows (setItems, setItemsSimple), and an amount prompt whose text shows step times the
 * entered number (setTimedText). One of these setters must run before drawing or ticking, because
 * it builds the header or items, the lines and the geometry that drawScreen, dispatchKey, render
 * and layoutChildren read, with grid choosing between header and items. render runs
 * advanceSelection, then layoutChildren, then ticks the fields and finally the base class.
 * handleAction sends the entered texts through ActionSender and clears dialog state, and the
 * static padding, spacing and rowHeight are shared by every instance.
 */
package unnamed;

public class MenuPanel extends WidgetBase {
	/**
	 * The single input field, used when grid is false.
	 */
	public MenuItem header;
	private MenuItem2 overlay;
	/**
	 * One input field per option, used when grid is true; its order matches lines.
	 */
	public MenuItem[] items;
	
	/**
	 * True in list mode; selects items over header in drawing, keys and ticking.
	 */
	private boolean grid = false;
	/**
	 * Set when a list has more than three options; turns on clipping, the scroll range and the
	 * ActionTimer.
	 */
	private boolean scrollable;
	/**
	 * Only the setTimedText variants set this, making render rebuild the prompt whenever the
	 * header text changes.
	 */
	private boolean autoUpdate = false;
	
	/**
	 * Multiplied by the number typed into header to get the value shown in the prompt.
	 */
	private long step;
	private String label;
	private String prefix;
	private String unit;
	
	/**
	 * Sent with the collected texts by handleAction.
	 */
	private short style = 0;
	/**
	 * Sent by action 1 and compared with Board.mode to decide whether clock values are appended.
	 */
	private short selection = -1;
	
	
	/**
	 * Static, so a constructor or clears call on any instance changes the layout of all of them.
	 */
	private static int padding;
	private static int spacing;
	
	private static int rowHeight;
	
	private TextRenderer textRenderer = TextRenderer.DEFAULT;
	private ActionTimer scroller;
	/**
	 * Last header text seen by render, so the prompt is rebuilt only when the text changes.
	 */
	private String lastValue;

	static {
		Static.regClass(100);
		cinitclone();
	}
	
	public static void _cinitclone() {
		padding = 0;
		spacing = 0;
	}

	public static void cinitclone() {
		NHQuyet.regClass(66);
		
		_cinitclone();
	}

	/**
	 * Sets spacing to 15; in mobile mode padding reserves room for the button drawn under the
	 * panel.
	 */
	public MenuPanel() {
		this.overlay = new MenuItem2(Strings.emptyText, -1);
		spacing = 15;
		if (GameApplet.isMobileMode)
			padding = MenuItem2.itemHeight + 5;
	}

	/**
	 * Clears only one of the two dialog slots per call, activeDialog if set, otherwise
	 * pendingDialog.
	 */
	public static void resetPendingState() {
		if (GameApplet.activeDialog != null)
			GameApplet.activeDialog = null;
		else
			GameApplet.pendingDialog = null;
	}

	@Override
	public void handleAction(int actionId, int extra) {
		switch (actionId) {
			case -1:
				resetPendingState();
				break;
			case 0:
				// Action 0 sends style with every item text but leaves pending state in place and
				// shows a message with a fresh button.
				String[] lines = new String[items.length];
				for (int i = 0; i < lines.length; i++) {
					lines[i] = "";
					if (items[i].getText().length() > 0)
						lines[i] = items[i].getText();
				}
				ActionSender.getSender().sendOptions(style, lines);
				GameApplet.showMessageWithButton(Strings.message, new MenuItem2(Strings.emptyText, -1));
				break;
			case 1:
				CommandList list = new CommandList();
				
				// When selection equals Board.mode the list gets two extra entries after the
				// texts, e.g. two items plus hours and minutes give four entries.
				boolean hasHours = selection == Board.mode;
				for (int i = 0; i < items.length; i++) {
					String text =  "";
					if (items[i].getText().length() > 0)
						text = items[i].getText();
					SaveDataManager.debugLog(text);
					list.add(text);
				}
				if (hasHours) {
					list.add(Clock.getHours());
					list.add(Clock.getMinutes());
				}
				ActionSender.getSender().sendOptions(selection, style, list);
				
				resetPendingState();
				break;
		}
		// Runs for every action id, including ids the switch ignores.
		super.handleAction(actionId, extra);
	}
	
	public final void setTitledText(
		String t, 
		MenuItem2 s, 
		boolean iconMode, 
		String t2
	) {
		this.grid = false;
		
		this.autoUpdate = false;
		
		this.activeGlyph = null;
		this.currentWidget = null;
		backdropImage = null;
		if (s == null) 
			GameApplet.activeDialog = null;
		
		// Width is screen width minus 30, capped at 200; a 176-pixel screen gives 146.
		width = GameApplet.width - 30;
		if (width > 200)
			width = 200;
		
		lines = textRenderer.wrap(t, width - 20);
		label = t2;
		// Height is 15 per wrapped line plus 10, one field, frameCap, padding and spacing; e.g. 3
		// lines, field height 20, frameCap 10, padding 0, spacing 15 give 100.
		height = 15 * lines.length + 10 + MenuItem.getItemHeight() + GameApplet.frameCap;
		height += padding + spacing;
		
		x = GameApplet.halfWidth - width / 2;
		// Anchors the panel bottom near the screen bottom, 2 × frameCap minus 15 above it.
		y = GameApplet.height - (GameApplet.frameCap << 1) - height + 15;
		header = new MenuItem(
			x + 10,
			y + height - padding - (MenuItem.getItemHeight() + 8),
			width - 20);
		header.setWidth(100);
		if (iconMode)
			header.setMode(1);
		header.setSubtext("");
		
		// In mobile mode s is drawn as a button below the panel and overlay at the top-right, and
		// focus goes to overlay; on desktop s becomes the backdrop and the header takes focus.
		if (Game.isMobileMode) {
			s.drawAtPos(
				x + width / 2, 
				y + height - MenuItem2.itemHeight / 2 - 5,
				null, 
				s.shapeTable);
			
			
			overlay.drawText(
				x + width - 13,
				y + 10,
				Align.flags,
				"");
			currentWidget = overlay;
			activeGlyph = s;
			header.inputTitle = t;
		}
		else {
			backdropImage = s;
			activeGlyph = overlay;
			header.setSelected(true);
			currentWidget = header.routeTarget;
		}
	}

	public final void setItems(
		String[] optionV, 
		MenuItem2 s, 
		short optionSym, 
		short optionIcon, 
		String t,
		String[] subtext,
		byte mRemoveSlSubTxt
	) {
		grid = true;
			
		autoUpdate = false;
		
		activeGlyph = null;
		currentWidget = null;
		backdropImage = null;
		
		items = null;
		
		// Row pitch used for the scroll range and for mapping the pointer to a row.
		rowHeight = 50;
		
		style = optionSym;
		selection = optionIcon;
		
		if (s == null) 
			GameApplet.pendingDialog = null;

		width = GameApplet.width - 30;
		
		if (width > 140)
			width = 140;
		
		items = new MenuItem[optionV.length];
		lines = optionV;
		label = t;
		
		if (items.length > 3)
			scrollable = true;
		
		// Scrolling lists are centered with height four fifths of the screen clamped to 210..280,
		// kept at least 20 from the top, or at the top on small screens.
		if (scrollable) {
			width = GameApplet.width / 4 * 3;
			height = GameApplet.height / 5 << 2;
			
			width = GameApplet.width - 30;
			if (width > 140)
				width = 140;
			
			if (height < 210)
				height = 210;
			else if (height > 280)
				height = 280;
			
			if (height < 210)
				height = 210;
			else if (height > 280)
				height = 280;
			
			x = GameApplet.halfWidth - width / 2;
			y = GameApplet.halfHeight - height / 2;
			if (y < 20)
				y = 20;
			
			if (GameApplet.isSmallScreen)
				y = 0;
		}
		else {
			// Unscrolled lists grow by field height plus 18 per option and sit at the screen
			// bottom like the text layouts.
			height = (MenuItem.getItemHeight() + 18) * lines.length + 6 + GameApplet.frameCap;
			height +=  + padding + spacing;
			x = GameApplet.halfWidth - width / 2;
			y = GameApplet.height - (GameApplet.frameCap << 1) - height + 15;
		}
		
		for (int i = 0; i < items.length; i++) {
			items[i] = new MenuItem(
				x + 10,
				y + 8 + (MenuItem.getItemHeight() + 18) * i + spacing + GameApplet.frameCap,
				width - 20);
			items[i].setSubtext("");
		}
		
		if (Game.isMobileMode) {
			s.drawAtPos(
				x + width / 2, 
				y + height - MenuItem2.itemHeight / 2 - 5,
				null, 
				s.shapeTable);
			
			overlay.drawText(
				x + width - 13,
				y + 10,
				Align.flags,
				"");
			// On the character creation screen focus is not moved to overlay.
			if (GameApplet.screenState != GameApplet.CREATE_CHARACTER_SCREEN_IDX)
				currentWidget = overlay;
			activeGlyph = s;
		}
		else {
			backdropImage = s;
			activeGlyph = overlay;
		}
		
		// On desktop the first row starts selected and focused, so the options array must not be
		// empty.
		if (!Game.isMobileMode) {
			items[0].setSelected(true);
			currentWidget = items[0].routeTarget;
		}
		
		if (scrollable) {
			// Maximum scroll is rows × rowHeight minus height plus 30 plus frameCap; 6 rows,
			// height 210, frameCap 10 give 130.
			MenuScreen2.ui.setRange(
				0,
				items.length * rowHeight - height + 20 + 10 + GameApplet.frameCap,
				0,
				0);
			scroller = new ActionTimer(x, y, width, height, rowHeight, 0, MenuScreen2.ui.scrollPosition);
		}
		
		// Only a zero flag copies the option strings into the fields as starting text.
		if (mRemoveSlSubTxt == 0) {
			for (int i = 0; i < items.length; i++)
				items[i].setText(optionV[i]);
		}
		
		// subtext needs at least as many entries as optionV.
		for (int i = 0; i < items.length; i++) 
			items[i].setSubtext(subtext[i]);
	}
	
	/**
	 * Same layout as setItems, but the fields get no starting text or subtexts and mobile focus
	 * always goes to overlay.
	 */
	public final void setItemsSimple(
		String[] optionV, 
		MenuItem2 s, 
		short optionSym, 
		short optionIcon, 
		String t
	) {
		grid = true;
			
		autoUpdate = false;
		
		activeGlyph = null;
		currentWidget = null;
		backdropImage = null;
		
		items = null;
		
		rowHeight = 50;
		
		style = optionSym;
		selection = optionIcon;
		
		if (s == null) 
			GameApplet.pendingDialog = null;

		width = GameApplet.width - 30;
		
		if (width > 140)
			width = 140;
		
		items = new MenuItem[optionV.length];
		lines = optionV;
		label = t;
		
		if (items.length > 3)
			scrollable = true;
		
		if (scrollable) {
			width = GameApplet.width / 4 * 3;
			height = GameApplet.height / 5 << 2;
			
			width = GameApplet.width - 30;
			if (width > 140)
				width = 140;
			
			if (height < 210)
				height = 210;
			else if (height > 280)
				height = 280;
			
			if (height < 210)
				height = 210;
			else if (height > 280)
				height = 280;
			
			x = GameApplet.halfWidth - width / 2;
			y = GameApplet.halfHeight - height / 2;
			if (y < 20)
				y = 20;
			
			if (GameApplet.isSmallScreen)
				y = 0;
		}
		else {
			height = (MenuItem.getItemHeight() + 18) * lines.length + 6 + GameApplet.frameCap;
			height +=  + padding + spacing;
			x = GameApplet.halfWidth - width / 2;
			y = GameApplet.height - (GameApplet.frameCap << 1) - height + 15;
		}
		
		for (int i = 0; i < items.length; i++) {
			items[i] = new MenuItem(
				x + 10,
				y + 8 + (MenuItem.getItemHeight() + 18) * i + spacing + GameApplet.frameCap,
				width - 20);
			items[i].setSubtext("");
		}
		
		if (Game.isMobileMode) {
			s.drawAtPos(
				x + width / 2, 
				y + height - MenuItem2.itemHeight / 2 - 5,
				null, 
				s.shapeTable);
			
			overlay.drawText(
				x + width - 13,
				y + 10,
				Align.flags,
				"");
			currentWidget = overlay;
			activeGlyph = s;
		}
		else {
			backdropImage = s;
			activeGlyph = overlay;
		}
		
		if (!Game.isMobileMode) {
			items[0].setSelected(true);
			currentWidget = items[0].routeTarget;
		}
		
		if (scrollable) {
			MenuScreen2.ui.setRange(
				0,
				items.length * rowHeight - height + 20 + 10 + GameApplet.frameCap,
				0,
				0);
			scroller = new ActionTimer(x, y, width, height, rowHeight, 0, MenuScreen2.ui.scrollPosition);
		}
	}
	
	public final void setTimedText(
		String prefix,
		MenuItem2 s, 
		boolean iconMode, 
		int defaultValue, 
		long step,
		String subtext
	) {
		this.grid = false;
		
		this.autoUpdate = true;
		
		this.activeGlyph = null;
		this.currentWidget = null;
		backdropImage = null;
		if (s == null) 
			GameApplet.activeDialog = null;
		
		
		
		this.step = step;
		this.prefix = prefix;
		this.label = "";
		
		unit = subtext;
		
		// Width is two thirds of the screen, capped at 160; a 240-pixel screen gives 160.
		width = GameApplet.width / 3 << 1;
		if (width > 160)
			width = 160;
		
		lines = textRenderer.wrap(prefix + " " + label, width - 20);
		
		height = 15 * lines.length + 10 + MenuItem.getItemHeight() + GameApplet.frameCap;
		height +=  + padding + spacing;
		
		x = GameApplet.halfWidth - width / 2;
		y = GameApplet.height - (GameApplet.frameCap << 1) - height + 15;
			// The field is 100 narrower than the panel but at least 40 wide, and centered.
			int w =  width - 100;
			if (w < 40)
				w = 40;
			header = new MenuItem(
				x + width / 2  - w / 2,
				y + height - padding - (MenuItem.getItemHeight() + 8),
				w);
			// Records the field's starting text so render rebuilds only after the user edits it.
			lastValue = header.getText();
		if (Game.isMobileMode) {
			s.drawAtPos(
				x + width / 2, 
				y + height - MenuItem2.itemHeight / 2 - 5,
				null, 
				s.shapeTable);
			
			overlay.drawText(
				x + width - 12,
				y + 10,
				Align.flags,
				"");
			currentWidget = overlay;
			activeGlyph = s;
		}
		
		else {
			backdropImage = s;
			activeGlyph = overlay;
			header.setSelected(true);
			currentWidget = header.routeTarget;
		}
	}

	public final void setTimedText(
		String prefix,
		MenuItem2 s, 
		boolean iconMode, 
		int defaultValue, 
		long step,
		String label,
		String subtext
	) {
		this.grid = false;
		
		this.autoUpdate = true;
		
		this.activeGlyph = null;
		this.currentWidget = null;
		backdropImage = null;
		if (s == null) 
			GameApplet.activeDialog = null;
		
		
		
		this.step = step;
		this.prefix = prefix;
		this.label = label;
		
		unit = subtext;
		
		width = GameApplet.width / 3 << 1;
		if (width > 160)
			width = 160;
		
		// Adds a second line with the value label, the raw step and the unit; render replaces step
		// with step times the entered number.
		String s2 = "\n" +  Strings.valueLabel + " " + step + " " + unit;
		lines = textRenderer.wrap(prefix + " " + s2, width - 20);
		
		height = 15 * lines.length + 10 + MenuItem.getItemHeight() + GameApplet.frameCap;
		height +=  + padding + spacing;
		
		x = GameApplet.halfWidth - width / 2;
		y = GameApplet.height - (GameApplet.frameCap << 1) - height + 15;
			int w =  width - 100;
			if (w < 40)
				w = 40;
			header = new MenuItem(
				x + width / 2  - w / 2,
				y + height - padding - (MenuItem.getItemHeight() + 8),
				w);
			header.setMode(1);
			lastValue = header.getText();
		if (Game.isMobileMode) {
			s.drawAtPos(
				x + width / 2, 
				y + height - MenuItem2.itemHeight / 2 - 5,
				null, 
				s.shapeTable);
			
			overlay.drawText(
				x + width - 12,
				y + 10,
				Align.flags,
				"");
			currentWidget = overlay;
			activeGlyph = s;
		}
		
		else {
			backdropImage = s;
			activeGlyph = overlay;
			header.setSelected(true);
			currentWidget = header.routeTarget;
		}
	}
	
	@Override
	public final void drawScreen(Canvas canvas) {
		GameApplet.drawBackground(canvas);
		
		MenuBase.drawFrame(canvas, x, y, width, height, label);
		if (scrollable) {
			// Clips to the panel interior minus a bottom strip and shifts content up by scrollY so
			// rows scroll under the frame.
			canvas.setClip(
				x + 10,
				y + GameApplet.frameCap,
				width, 
				height - rowHeight - 10);
			canvas.translate(0, -MenuScreen2.ui.scrollY);
		}
		
		int sY = y + spacing + GameApplet.frameCap;
		
		
		if (grid) {
			for (int i = 0; i < items.length; i++) {
				// In list mode lines holds the option strings, drawn as captions above each row.
				textRenderer.drawText(canvas, lines[i],
					GameApplet.width / 2, sY - 5 + i * (MenuItem.getItemHeight() + 8 + 10), 2, true);
				if (scrollable)
					items[i].renderScrolled(canvas);
				else
					items[i].render(canvas);
			}
			
		}
		else {
			for (int i = 0; i < lines.length; i++)
				textRenderer.drawText(canvas, lines[i], GameApplet.width / 2, sY  + i * 15 - 5, 2, true);
			
			header.render(canvas);
			
		}
		
		
		if (scrollable) {
			// Undoes the shift and clip so the frame parts drawn by renderWidget are not scrolled.
			canvas.translate(0, MenuScreen2.ui.scrollY);
			canvas.setClip(0, 0, GameApplet.width, GameApplet.height);
		}
		
		
		
		super.renderWidget(canvas);
	}
	
	@Override
	public final void dispatchKey(int keyCode) {
		// The first active row consumes the key and the base class is skipped; with no active row
		// the base class gets it.
		if (grid) {
			for (int i = 0; i < items.length; i++) {
				if (items[i].isActive()) {
					items[i].handleKey(keyCode);
					return;
				}
			}
		}
		else {
			header.handleKey(keyCode) ;
		}
		
		super.dispatchKey(keyCode);
	}
	
	private int selectedIndex = 0;
	
	@Override
	public final void render() {
		advanceSelection();
		layoutChildren();
		
		
		
		if (grid) {
			for (int i = 0; i < items.length; i++)
				items[i].tick();
		}
		
		else if (header != null) {
			header.tick();
			
			if (!GameApplet.isMobileMode && currentWidget != header.routeTarget) {
				currentWidget = header.routeTarget;
			}
			// Non-numeric text counts as 0, so "3" with step 50 shows 150 and "abc" shows 0.
			if (autoUpdate) {
				// rebuild the text and layout when the entered amount changes
				if (header.getText().compareTo(lastValue) != 0) {
					lastValue = header.getText();
					
					int action = 0;
					try {
						action = Integer.parseInt(lastValue);
					}
					catch (Exception e) {
						action = 0;
					}
					
					String s2 = "\n" 
						+ Strings.valueLabel + " " 
						+ (step * action) + " " + unit;
					
					lines = textRenderer.wrap(prefix + " " + s2, width - 20);
					// Uses the same height formula as setTimedText, then moves the panel and
					// re-centers the header.
					height =  
						15 * lines.length 
						+ 10 
						+ MenuItem.getItemHeight() 
						+ padding 
						+ spacing 
						+ GameApplet.frameCap;
					
					int w =  width - 100;
					if (w < 40)
						w = 40;
					
					x = GameApplet.halfWidth - width / 2;
					y = GameApplet.height - (GameApplet.frameCap << 1) - height + 15;
					header.x = this.x + width / 2  - w / 2;
					header.y = y + height - padding -  (MenuItem.getItemHeight() + 8);
				}
			}
		}
		super.render();
	}
	
	@Override
	public final void advanceSelection() {
		if (grid) {
			int prevActiveIdx = selectedIndex;
			
			// keyState[8] moves selection down and keyState[2] up, wrapping at the ends;
			// clearPointer consumes the key so one press moves one row.
			if (GameApplet.keyState[8]) {
				for (int i = 0; i < items.length; i++) {
					if (items[i].isActive()) {
						items[i].setSelected(false);
						if (i < items.length - 1) {
							items[i + 1].setSelected(true);
							selectedIndex = i + 1;
							
							if (!GameApplet.isMobileMode)
								currentWidget = items[i + 1].routeTarget;
						}
						
						else {
							items[0].setSelected(true);
							selectedIndex = 0;
							if (!GameApplet.isMobileMode)
								currentWidget = items[0].routeTarget;
						}
						break;
					}
				}
				GameApplet.clearPointer(8);
			}
			else if (GameApplet.keyState[2]) {
				for (int i = 0; i < items.length; i++) {
					if (items[i].isActive()) {
						items[i].setSelected(false);
						if (i > 0) {
							items[i - 1].setSelected(true);
							selectedIndex = i - 1;
							if (!GameApplet.isMobileMode)
								currentWidget = items[i - 1].routeTarget;
						}
						
						else {
							items[items.length - 1].setSelected(true);
							selectedIndex = items.length - 1;
							if (!GameApplet.isMobileMode)
								currentWidget = items[items.length - 1].routeTarget;
						}
						break;
					}
				}
				GameApplet.clearPointer(2);
			}
			
			// Scrolls only when the index changed, at 40 per row; index 3, height 210, frameCap 10
			// give 120 - 105 + 40 + 10 = 65.
			selectedIndex = MenuBase.clamp(selectedIndex, items.length - 1, false);
			
			if (prevActiveIdx != selectedIndex) {
				MenuScreen2.ui.scrollTo(0, selectedIndex * 40 - height / 2 + 20 + 20 + GameApplet.frameCap);
				
			}
		}
		
		super.advanceSelection();
	}
	
	@Override
	public final void layoutChildren() {
		super.layoutChildren();
		
		if (grid) {
			// Unscrolled lists lay out every row; scrolled lists act only when the pointer is
			// inside the panel body.
			if (!scrollable) {
				for (int i = 0; i < items.length; i++)
					items[i].layout();
			}
			else if (GameApplet.isInsideRegionChecked(
				x, 
				y + GameApplet.frameCap, 
				width, 
				height - GameApplet.frameCap)) {
				
				// an active item keeps the pointer
				for (int i = 0; i < items.length; i++) {
					// This early return also skips the scroller update at the end of the method.
					if (items[i].active)
						return;
				}
				
				// Maps the pointer to a row; scrollY 100, mouseY 150, y 20, frameCap 10 give (100
				// + 150 - 20 - 10) / 50 = 4.
				int index = (MenuScreen2.ui.scrollY + GameApplet.mouseY - y - GameApplet.frameCap) / rowHeight;
				if (index >= 0 && index < items.length) {
					if (GameApplet.isMobileMode) {
						items[index].setSelected(true);
						items[index].click();
					}
					else
						items[index].layout();
				}
				GameApplet.isDrawingLocked = false;
			}
		
		}
		else if (header != null)
			header.layout();
			
		// In mobile mode the ActionTimer drives scrolling; otherwise the shared scroll state is
		// reset.
		if (scrollable) {
			if (GameApplet.isMobileMode && scroller != null)
				scroller.start();
			else
				MenuScreen2.ui.reset();
		}
		
		if (GameApplet.isMobileMode && scroller != null) {
			scroller.scroll();
			// Copies the timer position into scrollY, which drawScreen uses to shift the rows.
			MenuScreen2.ui.scrollY = scroller.position;
		}
			
	}

	/**
	 * Returns the current field texts in row order; needs a list layout set up.
	 */
	public final String[] getLabels() {
		String[] s = new String[items.length];
		for (int i = 0; i < items.length; i++) {
			s[i] = items[i].getText();
		}
		return s;
	}

	// resets the shared layout values
	public static void _clears() {
		padding = 0;

		spacing = 0;
		rowHeight = 0;
	}
	

	/**
	 * Has the same effect as _clears and changes layout for every instance.
	 */
	public static void clears() {
		padding = 0;
		spacing = 0;
		rowHeight = 0;
	}
}
