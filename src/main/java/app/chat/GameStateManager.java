/*
 * Shows a dialog of command entries and keeps a thirty-second deadline for it in static flags.
 * updateVec builds and shows the list, refreshes the engine, then sets vecActive and vecDeadline
 * unless suspended or paused, and finally runs any queued work. Class setup starts inactive with
 * the deadline at the current time, while both clears methods zero it.
 */
package app.chat;

public final class GameStateManager {
   public static boolean vecActive = false;
   public static long vecDeadline;
   public static boolean vecSuspended = false;

   static {
      Static.regClass(26);
      cinitclone();
   }

   public static void _cinitclone() {
      vecActive = false;
      vecDeadline = Clock.now();
      vecSuspended = false;
   }

   public static void cinitclone() {
      NHQuyet.regClass(34);
      _cinitclone();
   }

   public static void updateVec() {
      CommandList vec = new CommandList("GlobalLogicHandler vec");
      // The server header entry is added only when the data is ready and the canvas is neither the
      // current nor the backup one.
      if (DataType.ready && GameScreen.gameCanvas != GameScreen.currentSeconds && GameScreen.gameCanvas != GameScreen.canvasBackup) {
         vec.add(new ListItem(ImageIds.serverHeader, 0));
      }
      vec.add(new ListItem(ImageIds.connectEntry, 6));

      GameScreen.showDialog(Strings.commandListKey, vec);
      Engine.instance().refresh();
      // The deadline is now plus 30000 ms; a clock reading of 5000 gives 35000.
      if (!vecSuspended) {
         vecActive = true;
         vecDeadline = Clock.now() + 30000L;
      } else {
         vecActive = false;
         vecDeadline = 0L;
      }

      // Checked after the suspend test so that pausing always cancels the deadline.
      if (GameState.paused) {
         vecActive = false;
         vecDeadline = 0L;
      }

      // After the queue runs, a session still in phase 1 is advanced.
      if (GameState.queue != null) {
         GameScreen.queue.run();
         if (GameSession.phase == 1) {
            GameSession.advance();
         }
      }

   }

   public static void _clears() {
      vecActive = false;
      vecDeadline = 0L;
      vecSuspended = false;
   }

   public static void clears() {
      vecActive = false;
      vecDeadline = 0L;
      vecSuspended = false;
   }
    public static long freezeLag;
    public static boolean updateFlag;
    public static boolean dustFlag;
}
