package app.chat;

/**
 * Drawing, busy, result and the menu items are static, so every instance shares them and they
 * outlive the screen until clears() or _clears() resets them.
 */
public final class LotteryTab extends BaseScreen {
  private int cursor;
  private int rowCount = 12;
  private int spinTicks;
  private int resultNumber;
  private int pendingNumber;
  private int betAmount;
  private static boolean busy;
  private static boolean drawing;
  private boolean finished;
  private boolean needsLayout;
  public static boolean resultReady;
  private Vector2 center;
  private static MenuItem drawItem;
  private static MenuItem optionsItem;
  private static MenuItem cancelItem;
  private static MenuItem confirmItem;
  private static MenuItem helpItem;
  private static CommandList commands;
  private float spinProgress;
  private float scale;
  private static byte lastResult;
  private static byte selectedNumber;
  private int highlightIndex;
  public static boolean autoSpin;

  @Override
  public final void onCommand(int i, int i2) {
    switch (i) {
      case -1:
        if (busy) {
          AppState.navigator.back();
          break;
        }
        leave();
        break;
      case 0:
        // Blocks a second draw while one runs or after it has finished; that path returns and so
        // skips super.onCommand.
        if (!drawing && !finished) {
          drawing = true;
          this.spinTicks = 0;
          this.spinProgress = 0.0f;
          if (!AppState.softKeysHidden) {
            ((SoftKeyScreen) this).leftSoftKey = null;
            ((SoftKeyScreen) this).centerSoftKey = null;
            ((SoftKeyScreen) this).rightSoftKey = null;
          }
          startDrawing();
          break;
        } else {
          return;
        }
      case 1:
        if (!busy) {
          // The bet is sent as one byte, which keeps only its low 8 bits, so 200 is sent as -56.
          PacketSender.getInstance().sendCommand(
              (byte) 1, (byte) this.betAmount);
          if (!AppState.softKeysHidden) {
            ((SoftKeyScreen) this).leftSoftKey = drawItem;
            ((SoftKeyScreen) this).centerSoftKey = null;
            ((SoftKeyScreen) this).rightSoftKey = null;
          }
        }
        break;
      case 2:
        PacketSender.getInstance()
            .sendCommand(
                (byte) 0, (byte) 0);
        break;
      case 3:
        // The pending number is copied before the confirm, cancel and timer keys appear.
        this.resultNumber = this.pendingNumber;
        if (!AppState.softKeysHidden) {
          ((SoftKeyScreen) this).leftSoftKey = confirmItem;
          ((SoftKeyScreen) this).rightSoftKey = cancelItem;
          // The timer gets its clock before it becomes the centre key.
          timerItem.source = Application.clock;
          ((SoftKeyScreen) this).centerSoftKey = timerItem;
        }
        break;
      case 4:
        PacketSender.getInstance()
            .sendCommand(
                (byte) 1, (byte) this.betAmount);
        if (!AppState.softKeysHidden) {
          ((SoftKeyScreen) this).leftSoftKey = drawItem;
          ((SoftKeyScreen) this).centerSoftKey = null;
          ((SoftKeyScreen) this).rightSoftKey = null;
        }
        // Returns every field to its starting state; -1 marks that no number is held.
        busy = false;
        drawing = false;
        this.finished = false;
        this.needsLayout = true;
        autoSpin = false;
        this.spinTicks = 0;
        this.resultNumber = -1;
        this.pendingNumber = -1;
        this.highlightIndex = -1;
        selectedNumber = -1;
        this.scale = 1.0f;
        // Centre of the visible area
        this.center = new Vector2(super.originX + (BaseScreen.viewWidth / 2),
            originY + (BaseScreen.viewHeight / 2));
        break;
      default:
        break;
    }
    super.onCommand(i, i2);
  }

  public static void _clears() {
    busy = false;
    drawing = false;
    resultReady = false;
    drawItem = null;
    optionsItem = null;
    cancelItem = null;
    confirmItem = null;
    helpItem = null;
    commands = null;
    lastResult = 0;
    selectedNumber = 0;
    autoSpin = false;
  }

  /**
   * Resets only static state, so instance fields such as cursor and spinTicks keep their values.
   * selectedNumber becomes 0 here but -1 after case 4.
   */
  public static void clears() {
    busy = false;
    drawing = false;
    resultReady = false;
    drawItem = null;
    optionsItem = null;
    cancelItem = null;
    confirmItem = null;
    helpItem = null;
    commands = null;
    lastResult = 0;
    selectedNumber = 0;
    autoSpin = false;
  }
}
