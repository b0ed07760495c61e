/*
 * A text-input dialog that reads auto-play settings from its fields. launch clears the other
 * dialogs, builds the pages and registers the new handler as the pending dialog. handleAction
 * reads every field: action 0 saves two ranges, 1 sets a zone number and 2 sets a target name. Any
 * other action goes to ReviveHandler.
 */
package app.chat3;

public class InputHandler extends ReviveHandler
{

	public InputHandler()
	{
	}

	public static void launch(String as[], MenuItem menuitem, short word0, short word1, String s, String as1[])
	{
		GameClient.clearDialogs();
		InputHandler inputhandler = new InputHandler();
		inputhandler.setupPages(as, menuitem, word0, word1, s, as1, (byte)0);
		GameClient.pendingDialog = inputhandler;
	}

	public final void handleAction(int i, int j)
	{
		if(i == 0)
		{
			try
			{
				String as[] = new String[items.length];
				for(int k = 0; k < as.length; k++)
					as[k] = items[k].getText();

				// Both fields must parse before the save runs. A non-number, or fewer than two
				// fields, is caught below and only shows an alert.
				AutoPlayTool.attackRange = Integer.parseInt(as[0]);
				AutoPlayTool.pickupRange = Integer.parseInt(as[1]);
				SaveStore.saveGameData(AutoPlayTool.attackRange, AutoPlayTool.pickupRange);
				GameClient.clearDialogs();
				resetFocus();
				AutoMenuController.getInstance().showHpMpMenu();
			}
			catch(Exception _ex)
			{
				GameClient.showAlert("Nhập Dữ Liệu Là Số!");
			}
			return;
		}
		if(i == 1)
		{
			try
			{
				String as1[] = new String[items.length];
				for(int l = 0; l < as1.length; l++)
					as1[l] = items[l].getText();

				String s = as1[0];
				// zones 2 and 6 are refused here
				if(s.equals("2"))
				{
					GameClient.showAlert("Đã Bảo Là Không Nhập Khu 2 Rồi Mà!\n Muốn UP Khu 2 Thì Chọn Chức Năng Auto Khu 2 Kia");
					return;
				}
				if(s.equals("6"))
				{
					GameClient.showAlert("Thất Bại! Khu 6 Là Khu Đi Buôn Nên Không Nhập Được");
					return;
				}
				try
				{
					// A zone that is not a number returns here, before the zone menu opens.
					AutoPlayTool.reviveMode = Integer.parseInt(s);
					resetFocus();
				}
				catch(NumberFormatException _ex)
				{
					GameClient.showAlert("Không Được Nhập Chữ! Chỉ Được Nhập Số");
					return;
				}
				// The zone menu reopens only when nearbyMonsterFound is false.
				if(!AutoPlayTool.nearbyMonsterFound)
				{
					AutoMenuController.getInstance().showAutoZoneMenu();
				}
			}
			catch(Exception _ex)
			{
				GameClient.showAlert("Nhập Dữ Liệu Là Số!");
			}
			return;
		}
		if(i == 2)
			try
			{
				// the last non-empty field becomes the target name
				String as2[] = new String[items.length];
				String s1 = "";
				for(int i1 = 0; i1 < as2.length; i1++)
				{
					as2[i1] = items[i1].getText();
					if(as2[i1].length() > 0)
						s1 = as2[i1];
				}

				ItemList vector = new ItemList();
				String as3[] = as2;
				for(String s2 : as3)
					vector.add(s2);

				resetFocus();
				// If every field is empty, the target name becomes the empty string.
				AutoPlayTool.targetName = s1;
				AutoMenuController.getInstance().showFollowMenu();
			}
			catch(Exception _ex)
			{
				GameClient.showAlert("Có lỗi xảy ra khi nhập tên.");
			}
		else
			super.handleAction(i, j);
	}
   // members the callers use
}
