package app.chat3;

public final class PacketTimer {
	/**
	 * Starts at zero; the other fields keep their default values.
	 */
	public int count = 0;
	public boolean active;
	public long timestamp;
	public int index;
   // members the callers use
   public int chatFlag;
}
