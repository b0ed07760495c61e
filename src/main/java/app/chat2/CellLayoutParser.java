package app.chat2;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;

// Keeps a two-byte state (majorVersion, code) and saves it to / loads it from a byte record.
public final class CellLayoutParser extends AbstractLayoutTask
{

	public int majorVersion = -1;
	public int code = 10-15;	// == -5
	private int cursorX = -2;
	
	private int counter = 0;
	public int baseOffset = 0;
	
	private MenuItem primaryChannel = new MenuItem(Strings.primaryChannelLabel, 0, this);
	private MenuItem secondaryChannel = new MenuItem(Strings.secondaryChannelLabel, 0, this);
	
	
	
	public ScreenSlot cell;
	private Board handler;
	
	private String[] labels;
	
	private static int[] cache;
	
	static
	{
		Static.regClass(13);
		cinitclone();
	}
	
	private boolean dirty;


	public static void _cinitclone()
	{
		cache = new int[]{-13427660, -16788};
	}

	public static void cinitclone()
	{
		NHQuyet.regClass(79);
		_cinitclone();
	}
	
	public final void resetChannels()
	{
		primaryChannel.label = Strings.primaryChannelLabel;
		secondaryChannel.label = Strings.secondaryChannelLabel;
	}
	
	
	

	

	public final void handleCommand(int param1, int param_x)
	{
		switch(param1)
		{
			case 0:
				code++;
				advanceState();
				return;
			case 1:
				GameClient2.refreshChecksum();
				cell = null;
				majorVersion = -1;
				code = 1*5-5;	// == 0
				advanceState();
				// The reset is saved right away, so a later readState sees majorVersion -1 and
				// code 0.
				writeState();
				break;
			default:
				break;
		}
	}
	
	
	// Resets to the defaults when no data is given.
	public final void readBytesOrReset(byte[] array)
	{
		if(null == array)
		{
			majorVersion = 0;
			code = -5;
		}
	}
	
	
	// Loads majorVersion and code from the saved record.
	public final void readState(byte[] saveData)
	{

		cell = null;

		// no saved data: use the defaults
		if(null == saveData)
		{
			majorVersion = 0;
			code = -5;
			
			return;
		}		

		ByteArrayInputStream bain = new ByteArrayInputStream(saveData);
		DataInputStream dain = new DataInputStream(bain);
		// the data is in the format:
		// majorVersion (byte)
		// code (byte)

		try
		{
			// readByte sign-extends, so only values in -128..127 come back unchanged from
			// writeState; -5 and -1 survive, but 200 would read back as -56.
			majorVersion = dain.readByte();
			code = dain.readByte();
		}
		catch(Exception e)
		{
			// A record shorter than two bytes lands here, so a half-read majorVersion is discarded
			// as well.
			majorVersion = -1;
			code = 0;
		}

		// On the home screen the loaded values are kept without advancing.
		if(GameClient2.currentScreen != GameClient2.homeScreen) advanceState();

	}

	// Saves majorVersion and code.
	public final void writeState()
	{
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		DataOutputStream out = new DataOutputStream(baos);
		
		try	
		{
			// writeByte keeps only the low 8 bits; -1 is stored as 0xFF.
			out.writeByte(majorVersion);
			out.writeByte(code);		
			
			
			MathUtil.saveRecord((byte)1, baos.toByteArray());
			out.close();
			
		}
		catch(Exception x)
		{
		}
	}



	public static void writeDefaultState(byte version, byte state)
	{
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		DataOutputStream out = new DataOutputStream(baos);
		
		try	
		{
			out.writeByte((byte)0);
			out.writeByte((byte)0);
			
			
			MathUtil.saveRecord((byte)1, baos.toByteArray());
			out.close();
		}
		catch(Exception x)
		{
		}
	}
	
	
	
	

	/**
	 * Each new major version restarts code at 0.
	 */
	public final void bumpMajorVersion() { majorVersion++; code = 0; }
}
