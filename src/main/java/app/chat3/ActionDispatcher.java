/*
 * Queues one player move and one action for sending. run loops forever: every 500 ms it sends any
 * queued move, then any queued action, through MathUtil. Each slot is cleared back to -1 after
 * sending, and -1 marks a slot as empty.
 */
package app.chat3;

public final class ActionDispatcher implements Runnable {
	private int pendingX = -1;
	private int pendingY = -1;
	private int pendingKind = -1;
	private int pendingMoveX = -1;
	private int pendingMoveY = -1;

	public final void scheduleAction(int kind, int x, int y) {
		// Only the first action since the last send is kept. Later calls are dropped until run has
		// sent it.
		if (this.pendingKind == -1 && this.pendingMoveX == -1) {
			this.pendingKind = kind;
			this.pendingMoveX = x;
			this.pendingMoveY = y;
		}
	}

	/** The player's latest place; run sends the last one given. */
	public final void scheduleMove(int x, int y) {
		this.pendingX = x;
		this.pendingY = y;
	}

	@Override
	public final void run() {
		while (true) {
			try {
				Thread.sleep(500L);
			} catch (InterruptedException e) {
				e.printStackTrace();
				Clock.log("loi Cres 6");
			}

			if (this.pendingX != -1 && this.pendingY != -1) {
				MathUtil.sendMove(0, this.pendingX, this.pendingY);
				this.pendingX = -1;
				this.pendingY = -1;
			}

			if (this.pendingKind != -1 && this.pendingMoveX != -1) {
				MathUtil.sendAction(this.pendingKind, this.pendingMoveX, this.pendingMoveY);
				this.pendingKind = -1;
				this.pendingMoveX = -1;
			}
		}
	}
}
