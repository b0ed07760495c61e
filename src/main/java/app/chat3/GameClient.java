/*
 * Runs the client's canvas. The constructor reads the screen size and stored device records,
 * builds the shared views and starts the GameLoop, after which tick advances state and paint draws
 * one frame. All state sits in static fields: screen, the two dialog slots currentDialog and
 * pendingDialog, and the key and touch flags. The platform key and pointer callbacks only set
 * flags and coordinates; tick and the views read them, and the clear methods reset them. A dialog
 * is shown by building a MessageDialog or MenuDialog and storing it in one of the two slots.
 */
package app.chat3;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;

public class GameClient {
   /**
    * The active screen. paint draws it first, under every overlay. tick gives it key and pointer
    * input only when no dialog, tutorial layer or text input is up, but calls its update on every
    * tick regardless.
    */
   public static Scene screen;
   public static GameLoop inputHandler;
   public static LoginRequest hud;
   public static GameState gameView;
   public static WorldView worldView;
   public static ServerInfo chatView;
   public static LoginView loginView;
   public static ChatRoom resourceView;
   public static MenuScreen menuScreen;
   public static Config networkRequest;
   public static SoundBank soundBank;
   public static ShopView shopView;
   public static PlayerShopPanel inventoryView;
   public static DialogView dialogView;
   public static AudioHandler tooltipView;
   private Canvas touchPoint = new Canvas();
   public static MenuLayout tutorialView;
   public static GameData mapRenderer;
   public static HudRenderer hudRenderer;
   /**
    * Top dialog slot. It is painted after pendingDialog and gets key input before it. Only one
    * dialog is held here, so storing a new one replaces the old without closing it.
    */
   public static BaseChatPanel currentDialog;
   /**
    * Lower dialog slot, painted beneath currentDialog. onKeyPressed reaches it only when
    * currentDialog is null; tick reaches it only when the tutorial layer is also detached.
    */
   public static BaseChatPanel pendingDialog;
   public static Connection connection;
   public static TabScreen worldMap;
   public static TabScreen pendingTab;
   public static TabScreen extraTab;
   private static TabScreen currentTab;
   public static PointLogScreen pointLogView;
   public static AssetCache assetCache;
   public static SessionState sessionState;
   /**
    * Read once in the constructor. When true it enlarges list items and buttons and creates
    * pointLog, so drag points are recorded.
    */
   public static boolean showListPoint;
   public static boolean lowDevice;
   public static boolean isSmallScreen;
   public static boolean smoothScroll;
   public static byte regionCode;
   public static String deviceId;
   public static byte indexRes;
   public static byte indexServer;
   public static short selectedIndex;
   public static long lastTick;
   public static int pendingCount;
   public static int[] palette;
   public static int[] tileFlags;
   public static long startTime;
   public static String serverIpUrl;
   public static boolean dirtyFlag;
   public static boolean isTouchDown;
   public static boolean isTouchReleased;
   public static boolean isFastForward;
   public static boolean isDragging;
   public static boolean inScreenChange;
   public static boolean isLongPress;
   public static int screenWidth;
   public static int screenHeight;
   public static int centerX;
   public static int centerY;
   public static int cellWidth;
   public static int cellHeight;
   public static int itemHeight;
   /**
    * While above zero, paint covers the screen in black. tick subtracts a tenth of screenHeight
    * each frame, so a value of 320 on a 320-pixel screen clears after ten ticks.
    */
   public static int fadeCountdown;
   public static int tileX;
   public static int tileY;
   public static int lastDownX;
   public static int lastDownY;
   /**
    * Tick counter that wraps to 0 once it passes 10000. It is used to refresh lastFrameTime on
    * every fifth tick.
    */
   public static int frameCount;
   public static long lastFrameTime;
   /**
    * One flag per key slot, 35 in all. Slots 2 to 13 hold the special codes in onKeyPressed, 20 to
    * 29 hold digits, and 21 to 34 hold QWERTY letters.
    */
   public static boolean[] keyDown;
   public static boolean[] keyPressed;
   public static boolean[] keyReleased;
   /**
    * Last accepted QWERTY key code. onKeyPressed reads it to set letter slots, and onKeyReleased
    * resets it to 0.
    */
   private static int lastKeyCode;
   /**
    * Pointer trail, filled by pointerDragged. It stays null unless showListPoint was set before
    * construction.
    */
   private static ItemList pointLog;
   private static boolean logPoints;
   /**
    * Time of the last setTip call. 0 means no tip has been set yet, which keeps tick from showing
    * random tips.
    */
   private static long lastSendTime;
   private static int messageIndex;

   static {
      Static.regClass(14);
      // Runs before the field initializers near the end of the class, such as frameRate and
      // chatInputEntry, because static initializers run in textual order.
      cinitclone();
   }

   /**
    * Gives the static fields their starting values; _clears later nulls or zeroes the same set. It
    * builds tutorialView here, so chatInputEntry, initialised after this block, refers to the same
    * MenuLayout.
    */
   public static void _cinitclone() {
      new GameText();
      tutorialView = new MenuLayout();
      lowDevice = false;
      isSmallScreen = false;
      smoothScroll = true;
      regionCode = 0;
      deviceId = "";
      indexRes = -1;
      indexServer = 6;
      selectedIndex = -1;
      palette = new int[]{19129, 19129, 19129, 19129, 19129, 19129, 19129};
      tileFlags = new int[]{0, 0, 1, 0, 0, 0, 0, 0};
      startTime = 0L;
      serverIpUrl = "http://server.example/srvip/";
      dirtyFlag = false;
      isTouchDown = false;
      isTouchReleased = false;
      isFastForward = false;
      isDragging = false;
      inScreenChange = false;
      isLongPress = false;
      cellWidth = 25;
      cellHeight = 14;
      fadeCountdown = 0;
      lastFrameTime = 0L;
      keyDown = new boolean[35];
      keyPressed = new boolean[35];
      // keyReleased and keyPressed name one array, so a write or clear through either name shows
      // in both.
      keyReleased = keyPressed;
      logPoints = false;
      lastSendTime = 0L;
      messageIndex = 0;
   }

   public static void cinitclone() {
      Static.regClass(2);
      _cinitclone();
   }

   /**
    * Reads the screen size first, because the small-screen check and item heights depend on it.
    * Next it reads the stored records, then builds the views the loop needs, and only then starts
    * the GameLoop.
    */
   public GameClient() {
      regionCode = 0;
      deviceId = Clock.getDeviceId();
      InputConfig.configure(0);
      screenWidth = game.com.silverknight.AppMain.width;
      screenHeight = game.com.silverknight.AppMain.height;
      centerX = screenWidth / 2;
      centerY = screenHeight / 2;
      TextMeasure.init();
      DevConfig.init();
      BetaConfig.init();
      // Small when either side is under 200: a 176 by 208 screen qualifies because of its width.
      if (screenWidth < 200 || screenHeight < 200) {
         isSmallScreen = true;
         if (LoginRequest.layoutMode == 1) {
            LoginRequest.layoutMode = 2;
         }

         MenuItem.buttonWidth = 56;
      }

      // Item height is 36 by default, 40 when showListPoint is set, and 30 on a small screen. The
      // showListPoint branch wins when both apply.
      itemHeight = 36;
      if (showListPoint) {
         itemHeight = 40;
         pointLog = new ItemList("GameCanvas listPoint");
         MenuItem.buttonHeight = 30;
         MenuItem.buttonWidth = 80;
         MessageDialog.lineHeight = 58;
      } else if (isSmallScreen) {
         itemHeight = 30;
      }

      sessionState = new SessionState();
      // Only the record's presence matters; its bytes are ignored.
      if (Util.loadRecord("isQty") != null) {
         InputConfig.hasQwerty = true;
      }

      // Only a first byte of 1 sets lowDevice. A missing, empty or unreadable record leaves it at
      // its default because the exception is swallowed.
      try {
         byte[] bs;
         if ((bs = Util.loadRecord("isLowDevice")) != null) {
            ByteArrayInputStream stream = new ByteArrayInputStream(bs);
            DataInputStream stream1;
            byte readByte;
            if ((readByte = (stream1 = new DataInputStream(stream)).readByte()) == 1) {
               lowDevice = true;
            } else {
               lowDevice = false;
            }
         }
      } catch (Exception e) {
      }

      // indexRes keeps its default of -1 when the record is missing or unreadable.
      try {
         byte[] bs;
         if ((bs = Util.loadRecord("isIndexRes")) != null) {
            ByteArrayInputStream stream = new ByteArrayInputStream(bs);
            DataInputStream stream1;
            indexRes = (stream1 = new DataInputStream(stream)).readByte();
         }
      } catch (Exception e) {
      }

      try {
         selectedIndex = 0;
      } catch (Exception e) {
      }

      // The server index is chosen in order. It starts at 6, the stored record overrides it, beta
      // mode resets it to 1 and re-reads the record, and dev mode forces 0. Example: a stored
      // value of 3 with beta on gives 3, and dev on gives 0 whatever the record says.
      indexServer = 6;

      try {
         byte[] bs;
         if ((bs = Util.loadRecord("isIndexServer")) != null) {
            indexServer = bs[0];
         }
      } catch (Exception e) {
      }

      if (BetaConfig.enabled) {
         indexServer = 1;

         try {
            byte[] bs;
            if ((bs = Util.loadRecord("isIndexServer")) != null) {
               indexServer = bs[0];
            }
         } catch (Exception e) {
         }
      }

      if (DevConfig.enabled) {
         indexServer = 0;
      }

      ResourceLoader.init();
      Scene.leftKey = new SoftKey();
      Scene.rightKey = new SoftKey();
      mapRenderer = new GameData();
      hudRenderer = new HudRenderer();
      hud = new LoginRequest();
      gameView = new GameState();
      worldView = new WorldView();
      chatView = new ServerInfo();
      connection = new Connection();
      new EffectManager();
      worldMap = new TabScreen();
      currentTab = new TabScreen();
      // the icon strip's lottery (command 7) opens the tab host on the lottery tab
      Session.getInstance().closeCommand = new Runnable() {
         public void run() {
            // Always five placeholder reward entries, and the lottery tab is the only tab set on
            // worldMap.
            ItemList rewards = new ItemList("TabLottery rewards");
            for (int i = 0; i < 5; i++) {
               rewards.add(new EntryRegistry());
            }
            ItemList tabs = new ItemList("TabScreen tabs");
            tabs.add(new LotteryTab(Res.command7Text, rewards, (byte) 0));
            worldMap.setTabLabel(tabs);
            worldMap.setParent(gameView);
         }
      };
      resourceView = new ChatRoom();
      networkRequest = new Config();
      menuScreen = new MenuScreen();
      // The GameLoop is started just after this, once every view above exists; loop code reaching
      // a view not yet built would hit null. LoginView settings load last.
      ItemData.init();
      (inputHandler = new GameLoop()).start();
      LoginView.loadSettings();
   }

   /**
    * Must run after the constructor, since it calls instance methods on hud, gameView,
    * networkRequest and menuScreen, which are null until then.
    */
   public static void loadResources() {
      hud.loadImages();
      gameView.loadImages();
      TabScreen.loadImages();
      ChatRoom.loadImages();
      networkRequest.loadImages();
      menuScreen.loadImages();
      GameState.focusBar.init();
   }

   public final void paint(Canvas event) {
      // One Canvas wrapper is reused across frames; only its graphics is swapped each call.
      this.touchPoint.graphics = event.graphics;
      screen.paint(this.touchPoint);
      if (isGameScreen()) {
         GameState.bottomBar.paintBack(this.touchPoint);
         GameState.bottomBar.paintFront(this.touchPoint);
      }

      if (pendingDialog != null) {
         pendingDialog.paint(this.touchPoint);
      }

      // At most one of these three layers is painted, in this priority order, above pendingDialog.
      if (currentDialog != null) {
         currentDialog.paint(this.touchPoint);
      } else if (tutorialView.attached) {
         tutorialView.paint(this.touchPoint);
      } else if (TextInput.active) {
         TextInput.getInstance().paint(this.touchPoint);
      }

      // The clip is reset before the fade so the black fill covers the full screen whatever
      // translation or clip a view left behind.
      resetClip(this.touchPoint);
      // fade overlay while the countdown runs
      if (fadeCountdown > 0) {
         this.touchPoint.setColor(0);
         this.touchPoint.fillRect(0, 0, screenWidth, screenHeight);
      }

   }

   /**
    * True when screen is one of the twelve listed screens; only then do paint and tick run the
    * bottom bar. If screen is null, it still matches any listed field that is also null.
    */
   static boolean isGameScreen() {
      return screen != currentTab && screen != gameView && screen != worldMap && screen != pendingTab && screen != extraTab && screen != chatView && screen != pointLogView && screen != inventoryView && screen != menuScreen && screen != dialogView && screen != AudioHandler.getInstance() && screen != EventScreen.getInstance() ? false : true;
   }

   /**
    * Called once per loop iteration.
    */
   public static final void tick() {
      if (++frameCount > 10000) {
         frameCount = 0;
      }

      // lastFrameTime is refreshed only every fifth tick, so it can lag the clock by up to four
      // ticks.
      if (frameCount % 5 == 0) {
         lastFrameTime = Clock.currentTimeMillis();
      }

      if (fadeCountdown > 0) {
         fadeCountdown -= screenHeight / 10;
      }

      if (isGameScreen()) {
         GameState.bottomBar.updateKey();
         GameState.bottomBar.updatePointer();
         GameState.bottomBar.updateScroll();
         GameState.bottomBar.update();
      }

      // Exactly one layer gets key and pointer input per tick. The order is currentDialog, then
      // the tutorial, then pendingDialog, then text input, then the screen. This differs from
      // onKeyPressed, which skips the tutorial layer.
      if (currentDialog != null) {
         currentDialog.update();
      } else if (tutorialView.attached) {
         tutorialView.updateKey();
         tutorialView.update();
      } else if (pendingDialog != null) {
         pendingDialog.update();
      } else if (TextInput.active) {
         TextInput.getInstance().updateKey();
         TextInput.getInstance().updatePointer();
      } else {
         screen.updateKey();
         screen.updatePointer();
      }

      MessageLog.update();
      GameLoopState.update();
      screen.update();
      // Cleared after the screen update, so the flag set by a pointer press or release lasts for
      // exactly one update.
      inScreenChange = false;
      // GameState.noticeTimer counts down one per tick, and the notice hides when it reaches zero.
      if (GameState.noticeTimer > 0 && --GameState.noticeTimer == 0) {
         GameState.showNotice = false;
      }

      // show a random tip once ten minutes have passed
      if (lastSendTime != 0L && Clock.currentTimeMillis() - lastSendTime >= 600000L) {
         // setTip resets lastSendTime, so a new tip follows every ten minutes; setTip also sets
         // messageIndex back to 0.
         messageIndex = Util.random(GameText.tips.length);
         setTip(new StringBuffer(String.valueOf(GameText.tipPrefix)).append(GameText.tips[messageIndex]).toString());
      }

   }

   /**
    * Undoes any translation left on the canvas and restores a full-screen clip.
    */
   public static void resetClip(Canvas canvas) {
      canvas.translate(-canvas.getTranslateX(), -canvas.getTranslateY());
      canvas.translate(0, 0);
      canvas.setClip(0, 0, screenWidth, screenHeight);
   }

   /**
    * The only showMessage overload that also logs the text as an alert. The Ok item carries -1.
    */
   public static void showMessage(String text) {
      MessageDialog dialog = new MessageDialog();
      dialog.setInfo(text, new MenuItem("Ok", -1), true);
      currentDialog = dialog;
      MessageLog.addAlert(text);
   }

   /**
    * Same as the one-argument form, but the Ok item carries the caller's action and nothing is
    * logged.
    */
   public static void showMessage(String text, byte action) {
      MessageDialog dialog = new MessageDialog();
      dialog.setInfo(text, new MenuItem("Ok", action), true);
      currentDialog = dialog;
   }

   public static void showMessage(String text, String extra) {
      MessageDialog dialog = new MessageDialog();
      dialog.setInfo(text, extra);
      currentDialog = dialog;
   }

   public static void showCloseMessage(String text, String extra) {
      MessageDialog dialog = new MessageDialog();
      dialog.setInfo(text, new MenuItem(GameText.closeText, -1), true, extra);
      currentDialog = dialog;
   }

   public static void showMessage(String text, MenuItem command) {
      MessageDialog dialog = new MessageDialog();
      dialog.setInfo(text, command);
      currentDialog = dialog;
   }

   /**
    * Logs the text as a plain message, unlike the alert logged by the one-argument form.
    */
   public static void showMessage(String text, ItemList commands) {
      MessageDialog dialog = new MessageDialog();
      dialog.setInfo(text, commands);
      currentDialog = dialog;
      MessageLog.addMessage(text);
   }

   public static void showConfirm(String text, MenuItem command) {
      MessageDialog dialog = new MessageDialog();
      dialog.setInfo(text, command, true);
      currentDialog = dialog;
   }

   public static void showNotice(String text, MenuItem command) {
      MessageDialog dialog = new MessageDialog();
      dialog.setInfo(text, command, false);
      currentDialog = dialog;
   }

   /**
    * The panel goes into the lower slot, so a message in currentDialog can still show over it.
    */
   public static void showPanel(String title, String text, int width, int height, byte type) {
      MessageDialog dialog = new MessageDialog();
      dialog.setInfo(title, text, width, height, type);
      pendingDialog = dialog;
   }

   public static void showPanel(PanelData data) {
      MessageDialog dialog = new MessageDialog();
      dialog.setInfo(data);
      pendingDialog = dialog;
   }

   public static void showWaitPanel() {
      MessageDialog dialog = new MessageDialog();
      dialog.setInfo();
      pendingDialog = dialog;
   }

   /**
    * These status dialogs take the top slot and replace whatever message is there.
    */
   public static void showLoading() {
      MessageDialog dialog = new MessageDialog();
      dialog.initLoading();
      currentDialog = dialog;
   }

   public static void showConnecting() {
      MessageDialog dialog = new MessageDialog();
      dialog.initConnecting();
      currentDialog = dialog;
   }

   public static void showDisconnected() {
      MessageDialog dialog = new MessageDialog();
      dialog.initDisconnected();
      currentDialog = dialog;
   }

   public static void showInputPanel() {
      MessageDialog dialog = new MessageDialog();
      dialog.initInput();
      pendingDialog = dialog;
   }

   /**
    * Resets the room state and refreshes the shared view before showing it in the lower slot.
    */
   public static void showChatRoom() {
      ChatRoom.reset();
      resourceView.refresh();
      pendingDialog = resourceView;
   }

   /**
    * The count argument is ignored; -1 is passed instead. Unlike the longer overload, this one
    * neither closes existing dialogs nor logs the title.
    */
   public static void showMenu(String[] items, MenuItem command, short selected, short count, String title) {
      MenuDialog menu = new MenuDialog();
      menu.setInfo(items, command, selected, (short)-1, title);
      pendingDialog = menu;
   }

   /**
    * Clears both slots and all key flags first, so no leftover key press reaches the new menu.
    */
   public static void showMenu(String[] items, MenuItem command, short selected, short count, String title, String[] details, byte type) {
      closeDialogs();
      MenuDialog menu = new MenuDialog();
      menu.setInfo(items, command, selected, count, title, details, type);
      pendingDialog = menu;
      MessageLog.addTitle(title);
   }

   public static void showItemDialog(String title, String text, MenuItem[] items, byte type, byte mode) {
      // Blank text, such as "  ", is passed on as null so the dialog gets no text section.
      if (text != null && text.trim().length() == 0) {
         text = null;
      }

      MessageDialog dialog = new MessageDialog();
      dialog.setInfo(title, items, text, type, mode);
      currentDialog = dialog;
   }

   public static void showHelp() {
      MessageDialog dialog = new MessageDialog();
      dialog.initHelp();
      currentDialog = dialog;
   }

   /**
    * Shows the dialog at once and then asks the server for the item's details. The id is narrowed
    * to short for the request.
    */
   public static void showItemInfo(Item item, byte type) {
      MessageDialog dialog = new MessageDialog();
      dialog.setInfo(item, type);
      pendingDialog = dialog;
      if (item != null) {
         AppContext.getInstance().send(Cmd.ITEM_DETAIL, (short)item.id);
      }

   }

   /**
    * Clears the key arrays as well as both slots, so the key that closed a dialog is not seen by
    * the screen beneath. When the focus bar has a selection, a delay of 20 is set on it.
    */
   public static void closeDialogs() {
      currentDialog = null;
      pendingDialog = null;
      clearKeyReleased();
      clearKeyDown();
      if (GameState.focusBar.index >= 0) {
         GameState.focusBar.delay = 20;
      }

   }

   public static void closeMessage() {
      currentDialog = null;
   }

   /**
    * The timer is reset even for null or empty text, which only postpones the next random tip.
    */
   public static void setTip(String text) {
      lastSendTime = Clock.currentTimeMillis();
      messageIndex = 0;
      if (text != null && text.length() > 0) {
         GameState.serverNotice.addText(text);
      }

   }

   public static void showChatText(String text) {
      if (text != null && text.length() > 0) {
         // Text up to 140 pixels wide in the normal font scrolls in the bottom bar; anything wider
         // goes to the chat log.
         if (TextMeasure.normalFont.measure(text) <= 140) {
            GameState.bottomBar.text = text;
            GameState.bottomBar.textDelay = 10;
            GameState.bottomBar.textOffset = 0;
         } else {
            String longText = text;
            if (text != null && longText.length() > 0) {
               GameState.chatLog.addText(longText);
            }

         }
      }
   }

   /**
    * Handles a platform key press by passing it to one input layer and then setting slot flags.
    */
   public final void onKeyPressed(int keyCode) {
      // Accepted QWERTY codes are digits 48 to 57, the range 65 to 122, and 10, 8, 13 and 32. Any
      // other code leaves lastKeyCode unchanged.
      if (InputConfig.hasQwerty && (keyCode >= 48 && keyCode <= 57 || keyCode >= 65 && keyCode <= 122 || keyCode == 10 || keyCode == 8 || keyCode == 13 || keyCode == 32)) {
         lastKeyCode = keyCode;
      }

      int key = keyCode;
      PowerManager.userActive = true;
      // Only one layer gets the key: currentDialog, then pendingDialog, then text input, then the
      // screen.
      if (currentDialog != null) {
         currentDialog.keyPressed(key);
      } else if (pendingDialog != null) {
         pendingDialog.keyPressed(key);
      } else if (TextInput.active) {
         TextInput.getInstance().keyPressed(key);
      } else {
         screen.keyPressed(key);
      }

      // QWERTY letters set extra key slots
      if (InputConfig.hasQwerty) {
         // Either case of r, t, y, u, i, o, p, a, s and d maps to slots 21, 23, 25, 27, 29, 30,
         // 31, 32, 33 and 34. Slots 21 to 29 overlap the digit slots: r (114) and digit 1 (49 -
         // 28) both set slot 21.
         if (lastKeyCode != 114 && lastKeyCode != 82) {
            if (lastKeyCode != 116 && lastKeyCode != 84) {
               if (lastKeyCode != 121 && lastKeyCode != 89) {
                  if (lastKeyCode != 117 && lastKeyCode != 85) {
                     if (lastKeyCode != 105 && lastKeyCode != 73) {
                        if (lastKeyCode != 111 && lastKeyCode != 79) {
                           if (lastKeyCode != 112 && lastKeyCode != 80) {
                              if (lastKeyCode != 97 && lastKeyCode != 65) {
                                 if (lastKeyCode != 115 && lastKeyCode != 83) {
                                    if (lastKeyCode == 100 || lastKeyCode == 68) {
                                       keyReleased[34] = true;
                                       keyDown[34] = true;
                                    }
                                 } else {
                                    keyReleased[33] = true;
                                    keyDown[33] = true;
                                 }
                              } else {
                                 keyReleased[32] = true;
                                 keyDown[32] = true;
                              }
                           } else {
                              keyReleased[31] = true;
                              keyDown[31] = true;
                           }
                        } else {
                           keyReleased[30] = true;
                           keyDown[30] = true;
                        }
                     } else {
                        keyReleased[29] = true;
                        keyDown[29] = true;
                     }
                  } else {
                     keyReleased[27] = true;
                     keyDown[27] = true;
                  }
               } else {
                  keyReleased[25] = true;
                  keyDown[25] = true;
               }
            } else {
               keyReleased[23] = true;
               keyDown[23] = true;
            }
         } else {
            keyReleased[21] = true;
            keyDown[21] = true;
         }
      }

      switch (key) {
      // break here acts the same as the returns in the other cases, since nothing follows the
      // switch.
      case -7:
         keyReleased[13] = true;
         keyDown[13] = true;
         break;
      case -6:
         keyReleased[12] = true;
         keyDown[12] = true;
         return;
      case -5:
      case 10:
         keyReleased[5] = true;
         keyDown[5] = true;
         return;
      case -4:
         keyReleased[6] = true;
         keyDown[6] = true;
         return;
      case -3:
         keyReleased[4] = true;
         keyDown[4] = true;
         return;
      case -2:
         keyReleased[8] = true;
         keyDown[8] = true;
         return;
      case -1:
         keyReleased[2] = true;
         keyDown[2] = true;
         return;
      case 35:
         keyReleased[11] = true;
         keyDown[11] = true;
         return;
      case 42:
         keyReleased[10] = true;
         keyDown[10] = true;
         return;
      case 48:
      case 49:
      case 50:
      case 51:
      case 52:
      case 53:
      case 54:
      case 55:
      case 56:
      case 57:
         // Digit codes map to slot code - 28. Example: '5' is 53, so it sets slot 25.
         keyReleased[key - 28] = true;
         keyDown[key - 28] = true;
         return;
      default:
         break;
      }
   }

   /**
    * Clears the slot flags set by onKeyPressed. For -7, -6, 35, 42 and the digits only keyReleased
    * is cleared, so their keyDown stays set until a clearKeyDown call. QWERTY letter slots are
    * never cleared here.
    */
   public final void onKeyReleased(int keyCode) {
      if (InputConfig.hasQwerty) {
         lastKeyCode = 0;
      }

      int key = keyCode;
      switch (keyCode) {
      case -7:
         keyReleased[13] = false;
         break;
      case -6:
         keyReleased[12] = false;
         return;
      case -5:
      case 10:
         keyReleased[5] = false;
         keyDown[5] = false;
         return;
      case -4:
         keyReleased[6] = false;
         keyDown[6] = false;
         return;
      case -3:
         keyReleased[4] = false;
         keyDown[4] = false;
         return;
      case -2:
         keyReleased[8] = false;
         keyDown[8] = false;
         return;
      case -1:
         keyReleased[2] = false;
         keyDown[2] = false;
         return;
      case 35:
         keyReleased[11] = false;
         return;
      case 42:
         keyReleased[10] = false;
         return;
      case 48:
      case 49:
      case 50:
      case 51:
      case 52:
      case 53:
      case 54:
      case 55:
      case 56:
      case 57:
         keyReleased[key - 28] = false;
         return;
      default:
         break;
      }
   }

   /**
    * Drag points go into pointLog only once a drag has started and only when pointLog exists.
    */
   public static void pointerDragged(int x, int y) {
      tileX = x / Canvas.scale;
      tileY = y / Canvas.scale;
      if (isDragging) {
         if (pointLog != null) {
            pointLog.add(new Point(x, y));
         }
      } else if (Util.abs(tileX - lastDownX) >= 15 || Util.abs(tileY - lastDownY) >= 15) {
         isDragging = true;
      }

   }

   /**
    * Starts a new touch. It resets the drag, tap and long-press flags and records the scaled press
    * position in both the press and current coordinates.
    */
   public static void pointerPressed(int x, int y) {
      PowerManager.userActive = true;
      // a touch screen: the menus take taps from now on
      isRendering = true;
      isTouchDown = true;
      isDragging = false;
      isFastForward = false;
      isTouchReleased = false;
      isLongPress = false;
      // On the map screen a press also sets inScreenChange; tick clears it again after the screen
      // update.
      if (screen == MapScreen.getInstance()) {
         inScreenChange = true;
      }

      lastDownX = x / Canvas.scale;
      lastDownY = y / Canvas.scale;
      tileX = x / Canvas.scale;
      tileY = y / Canvas.scale;
   }

   public static void pointerReleased(int x, int y) {
      // A release counts as a tap only when there was no drag and no long press; isClickIn tests
      // this flag.
      if (!isDragging && !isLongPress) {
         isFastForward = true;
      }

      // These clears also reset isTouchDown and isTouchReleased, which is why both are set again
      // just below.
      clearKeyReleased();
      clearKeyDown();
      isTouchDown = false;
      isTouchReleased = true;
      isDragging = false;
      inScreenChange = true;
      isLongPress = false;
      tileX = x / Canvas.scale;
      tileY = y / Canvas.scale;
   }

   /**
    * Also resets the touch flags, so every clear method ends the current touch for the frame.
    */
   public static void clearKeyDown() {
      isTouchReleased = false;
      isTouchDown = false;

      for(int i = 0; i < 35; ++i) {
         keyDown[i] = false;
      }

   }

   public static void clearKeyDown(int index) {
      isTouchReleased = false;
      isTouchDown = false;
      keyDown[index] = false;
   }

   public static void clearKeyReleased() {
      isTouchReleased = false;
      isTouchDown = false;

      for(int i = 0; i < 35; ++i) {
         keyReleased[i] = false;
      }

   }

   public static void clearKeyReleased(int index) {
      isTouchReleased = false;
      isTouchDown = false;
      keyReleased[index] = false;
   }

   /**
    * Clears keyPressed too, which is the same array as keyReleased.
    */
   public static void resetInput() {
      clearKeyReleased();
      clearKeyDown();
      isTouchDown = false;
      isTouchReleased = false;

      for(int i = 0; i < 35; ++i) {
         keyPressed[i] = false;
      }

      isFastForward = false;
      isDragging = false;
      inScreenChange = false;
      isTouchDown = false;
   }

   /**
    * Does nothing while a session is already connected. The host comes from column 1 of the row
    * for indexServer.
    */
   public static void connect() {
      if (!Session.getInstance().isConnected()) {
         String host = Clock.servers[indexServer][1];
         int port = ServerList.port;
         // Beta mode on server 1 replaces the shared port with its own.
         if (BetaConfig.enabled && indexServer == 1) {
            port = 19130;
         }

         Session.getInstance().connect(host, port);
      }

   }

   public static int currentTimeSeconds() {
      return (int)(Clock.currentTimeMillis() / 1000L);
   }

   /**
    * Hit-tests the current pointer position, but only while a touch is down or was just released.
    */
   public static boolean isPointerIn(int x, int y, int width, int height) {
      return !isTouchDown && !isTouchReleased ? false : isInRect(x, y, width, height);
   }

   public static boolean isClickIn(int x, int y, int width, int height) {
      return !isFastForward ? false : isInRect(x, y, width, height);
   }

   /**
    * Edges are inclusive, so x = 0 with width 10 accepts tileX 0 through 10, which is eleven
    * units.
    */
   public static boolean isInRect(int x, int y, int width, int height) {
      return tileX >= x && tileX <= x + width && tileY >= y && tileY <= y + height ? true : false;
   }

   /**
    * Tests where the touch started, not where it is now.
    */
   public static boolean isPressIn(int x, int y, int width, int height) {
      return lastDownX >= x && lastDownX <= x + width && lastDownY >= y && lastDownY <= y + height ? true : false;
   }

   /**
    * Each direction accepts a special code or a digit. Direction 0 reads slot 8 (code -2) or 28
    * (digit 8), 1 reads 2 (code -1) or 22 (digit 2), 2 reads 4 (code -3) or 24 (digit 4), and 3
    * reads 6 (code -4) or 26 (digit 6). Any other value gives false.
    */
   public static boolean isDirectionHeld(int direction) {
      switch(direction) {
      case 0:
         if (!keyReleased[8] && !keyReleased[28]) {
            return false;
         }

         return true;
      case 1:
         if (!keyReleased[2] && !keyReleased[22]) {
            return false;
         }

         return true;
      case 2:
         if (!keyReleased[4] && !keyReleased[24]) {
            return false;
         }

         return true;
      case 3:
         if (!keyReleased[6] && !keyReleased[26]) {
            return false;
         }

         return true;
      default:
         return false;
      }
   }

   /**
    * Nulls or zeroes the fields that _cinitclone sets. The key arrays become null, so the input
    * methods need re-initialisation before use again. The fields declared after _clears are left
    * as they are.
    */
   public static void _clears() {
      screen = null;
      inputHandler = null;
      hud = null;
      gameView = null;
      worldView = null;
      chatView = null;
      loginView = null;
      resourceView = null;
      menuScreen = null;
      networkRequest = null;
      soundBank = null;
      shopView = null;
      inventoryView = null;
      dialogView = null;
      tooltipView = null;
      tutorialView = null;
      mapRenderer = null;
      hudRenderer = null;
      currentDialog = null;
      pendingDialog = null;
      connection = null;
      worldMap = null;
      pendingTab = null;
      extraTab = null;
      currentTab = null;
      pointLogView = null;
      assetCache = null;
      sessionState = null;
      showListPoint = false;
      lowDevice = false;
      isSmallScreen = false;
      smoothScroll = false;
      regionCode = 0;
      deviceId = null;
      indexRes = 0;
      indexServer = 0;
      selectedIndex = 0;
      lastTick = 0L;
      pendingCount = 0;
      palette = null;
      tileFlags = null;
      startTime = 0L;
      serverIpUrl = null;
      dirtyFlag = false;
      isTouchDown = false;
      isTouchReleased = false;
      isFastForward = false;
      isDragging = false;
      inScreenChange = false;
      isLongPress = false;
      screenWidth = 0;
      screenHeight = 0;
      centerX = 0;
      centerY = 0;
      cellWidth = 0;
      cellHeight = 0;
      itemHeight = 0;
      fadeCountdown = 0;
      tileX = 0;
      tileY = 0;
      lastDownX = 0;
      lastDownY = 0;
      frameCount = 0;
      lastFrameTime = 0L;
      keyDown = null;
      keyPressed = null;
      keyReleased = null;
      lastKeyCode = 0;
      pointLog = null;
      logPoints = false;
      lastSendTime = 0L;
      messageIndex = 0;
   }

   public static void clears() {
      _clears();
   }
   // Entering the world: the game screen, the bot's login hooks and its throttled sender.
   public static void enterWorld() {
      gameView.onEnter();
      GameState.startTutorial();
      // The image is loaded only on the first entry; later calls reuse it.
      if (StatusOverlay.activeTarget == null) {
         // the HUD button that opens the bot menu (a blank placeholder image)
         StatusOverlay.activeTarget = MathUtil2.load("/chat_auto.png");
      }
      AutoPlayTool.capCounters();
      AutoPlayTool.refreshState();
      // Each call with a non-null state starts another thread on the same Runnable.
      if (SharedState.state != null) {
         new Thread(SharedState.state).start();
      }
   }

   /**
    * True only when a player exists and the current session reports being in the world.
    */
   public static boolean isInGame() {
      return AppState.player != null && Session.current().isInWorld();
   }

   /**
    * Always returns 0 after logging.
    */
   public static int appendChatMessage(String text) {
      MessageLog.addMessage(text);
      return 0;
   }

   /**
    * Thin aliases that delegate to the methods above.
    */
   public static void showAlert(String text) {
      showMessage(text);
   }

   public static void showStatus(String text) {
      MessageLog.addAlert(text);
   }

   public static void showOptionDialog(String text, MenuItem command) {
      showMessage(text, command);
   }

   /**
    * Shows the list on the tutorial layer rather than in a dialog slot, so tick routes input to it
    * ahead of pendingDialog.
    */
   public static void showDialogAndLog(String title, ItemList items) {
      tutorialView.showCommandList(items, 2, title, false, null);
      MessageLog.addTitle(title);
   }

   /**
    * Unlike closeDialogs, leaves key and touch flags as they are.
    */
   public static void clearDialogs() {
      currentDialog = null;
      pendingDialog = null;
   }

   public static void clearPendingDialog() {
      pendingDialog = null;
   }

   public static void closeDialog() {
      currentDialog = null;
   }

   /**
    * keyPressed and keyReleased share one array, so two of these writes hit the same slot.
    */
   public static void clearKey(int index) {
      keyDown[index] = false;
      keyPressed[index] = false;
      keyReleased[index] = false;
   }

   public static void clearKeyDownAt(int index) {
      keyDown[index] = false;
   }

   public static void clearKeyPressedAt(int index) {
      keyPressed[index] = false;
   }

   public static void clearKeyPressed() {
      for (int i = 0; i < 35; ++i) {
         keyPressed[i] = false;
      }
   }

   /**
    * Both names test a tap via isClickIn.
    */
   public static boolean isTappedIn(int x, int y, int width, int height) {
      return isClickIn(x, y, width, height);
   }

   public static boolean isTileInRect(int x, int y, int width, int height) {
      return isClickIn(x, y, width, height);
   }

   /**
    * Both names test a live or just-released touch via isPointerIn.
    */
   public static boolean isTileInRectIfEnabled(int x, int y, int width, int height) {
      return isPointerIn(x, y, width, height);
   }

   public static boolean isTouchInRegion(int x, int y, int width, int height) {
      return isPointerIn(x, y, width, height);
   }

   public static boolean pressedInRect(int x, int y, int width, int height) {
      // a press released within the frame counts too, as a quick tap
      return (isTouchDown || isTouchReleased) && isPressIn(x, y, width, height);
   }

   /**
    * Checks where the drag began, not where the pointer is now.
    */
   public static boolean isDraggingIn(int x, int y, int width, int height) {
      return isDragging && isPressIn(x, y, width, height);
   }

   public static void resetTouchPoint(Canvas canvas) {
      resetClip(canvas);
   }

   /**
    * Sets the clip only; any translation is kept, unlike resetClip.
    */
   public static void pushClip(Canvas canvas) {
      canvas.setClip(0, 0, screenWidth, screenHeight);
   }

   /**
    * Clears input before the dialog slots, using the lighter clearDialogs, so no focus-bar delay
    * is set.
    */
   public static void reset() {
      resetInput();
      clearDialogs();
   }

   public static void resetMapView() {
      tileX = 0;
      tileY = 0;
   }

   // The pet to feed next; the bot's feeding job picks it up. Its details (its power) are asked for.
   public static void pendingPet(PetInfo pet, byte mode) {
      // The pet is stored before the request is sent, so it is already set when the reply arrives.
      currentPet = pet;
      AppContext.getInstance().requestItemInfo(mode, (byte) pet.id);
   }

   // Paints the game screen under an overlay that draws itself on top.
   public static void draw(Canvas canvas) {
      if (gameView != null) {
         gameView.paint(canvas);
      }
   }

   // members the callers use
   public static int anchor;
   public static int arrow;
   public static boolean baseY;
   /**
    * Initialised after the static block has run, so it holds the same MenuLayout as tutorialView.
    * A later reassignment of tutorialView does not change it.
    */
   public static MenuLayout chatInputEntry = tutorialView;
   public static PetInfo currentPet;
   public static boolean cursorVisible;
   public static boolean dragCancelled;
   public static int flags;
   /**
    * Like the other fields below, this keeps its initial value through _clears, which does not
    * reset these fields.
    */
   public static int frameRate = 20;
   public static boolean isBusy;
   public static boolean isRendering;
   public static int itemSpacing = 20;
   public static int lineHeight = 16;
   public static int lineSpacing = 4;
   public static GameData map;
   public static boolean needsRedraw;
   // panels are drawn with shapes: the client has no frame images
   public static boolean panelMode = true;
   public static boolean pointerMoved;
   public static int rowHeight = 24;
   public static boolean showBorder;
   public static int tickRate = 16;
   public static int titleHeight = 20;
   public static boolean touchPressed;
}
