/*
 * Keeps the wrapped lines of one chat message as a list of Token rows and derives from them how
 * far the chat view can scroll. Incoming text enters through append2, and the player's own input
 * is read from the owner frame by display. Both paths wrap the text to the view width, turn each
 * wrapped line into a Token indented by computeOffset, add the Tokens to details and recompute
 * count. The constructor must run first, because it sets the mode, owner and state that these
 * steps read.
 */
package app.chat3;

public final class ChatMessage2
{

	public ChatMessage2(String s, byte byte0)
	{
		details = new ItemList("ChatDetail vecDetail");
		type = -1;
		flagged = false;
		mode = 0;
		count = 0;
		counter = 0;
		state = 0;
		text = s;
		mode = byte0;
		if(mode == 0)
			owner = new ChatFrame(GameClient.resourceView.needsRedraw + 5, GameClient.resourceView.isFastForward + GameClient.resourceView.frameRate - (ChatFrame.getLabelWidth() + 5), GameClient.resourceView.centerY - 10);
		else
		if(mode == 2)
		{
			rawText = s;
			text = Res.DEFAULT_TEXT;
		}
		// The three special kinds put state to 1, which makes computeOffset alternate indents
		// instead of keying on the sender.
		if(s.compareTo(Res.KIND_A) == 0 || s.compareTo(Res.KIND_B) == 0 || s.compareTo(Res.KIND_C) == 0)
			state = 1;
		else
			state = 0;
	}

	public final void append2(String s, String s1)
	{
		if(s.length() > 0)
		{
			String as[] = TextMeasure.Scene.wrap(s, GameClient.resourceView.centerY - (GameClient.resourceView.networkRequest << 1) - 8);
			Token cchatdetail[] = createItems(as, computeOffset(s1));
			if(cchatdetail != null)
			{
				for(int i = 0; i < cchatdetail.length; i++)
					details.add(cchatdetail[i]);

			}
			computeCount();
			// Only when this message is the active one and the chat view is the pending dialog
			// does the view scroll by the number of new wrapped lines.
			if(count > 0 && GameClient.pendingDialog != null && GameClient.pendingDialog == GameClient.resourceView && ChatRoom.activeMessage != null && ChatRoom.activeMessage == this)
				GameClient.resourceView.addCount(as.length);
			// A message that is not the active one gets flagged with a random type, unless its
			// text is KIND_B.
			if(ChatRoom.activeMessage != null && ChatRoom.activeMessage != this && text.compareTo(Res.KIND_B) != 0)
			{
				flagged = true;
				type = (byte)MathUtil.randomRange(1, 11);
			}
		}
	}

	public final void display(String s)
	{
		String s1 = "";
		if(owner != null)
			s1 = owner.getText();
		if(s1.length() > 0)
		{
			String as[] = TextMeasure.Scene.wrap(new StringBuffer(String.valueOf(AppState.session.playerName)).append(": ").append(s1).toString(), GameClient.resourceView.centerY - (GameClient.resourceView.networkRequest << 1) - 8);
			Token cchatdetail[] = createItems(as, computeOffset(s));
			if(cchatdetail != null)
			{
				for(int i = 0; i < cchatdetail.length; i++)
					details.add(cchatdetail[i]);

			}
			computeCount();
			if(ChatRoom.activeMessage != null && ChatRoom.activeMessage == this)
				GameClient.resourceView.addCount(as.length);
			// Own lines are also copied into the shared chat log under this message's text.
			AppContext.getChatLog().append2(text, s1);
		}
		// The input field is cleared even when it was empty.
		if(owner != null)
			owner.setText("");
	}

	public final void computeCount()
	{
		// Example: 4 rows at a tickRate of 12 give 48; if the visible height term is 30, count is
		// 18. A negative result is clamped to 0 below.
		count = details.size() * GameClient.tickRate - (GameClient.resourceView.frameRate - BoardState.boardMargin - 10 - (mode == 0 ? ChatFrame.getLabelWidth() + 2 : 0));
		if(count < 0)
			count = 0;
	}

	private static Token[] createItems(String as[], byte byte0)
	{
		// Returns null on empty input, which both callers check before adding.
		if(as == null || as.length == 0)
			return null;
		Token cchatdetail[] = new Token[as.length];
		for(int i = 0; i < as.length; i++)
			cchatdetail[i] = new Token(as[i], byte0);

		return cchatdetail;
	}

	// alternates 0/5 for the special channels, otherwise 5 for own lines
	private byte computeOffset(String s)
	{
		int i = 0;
		if(state == 1)
		{
			// The counter persists across calls, so the first line gets 0, the second 5, the third
			// 0, and so on.
			i = counter % 2 == 0 ? 0 : 5;
			counter++;
		} else
		if(s.compareTo(AppState.session.playerName) == 0)
			i = 5;
		else
			i = 0;
		return (byte)i;
	}

	public ItemList details;
	byte type;
	boolean flagged;
	public ChatFrame owner;
	public byte mode;
	int count;
	String rawText;
	private int counter;
	private byte state;
	String text;
}
