package app.chat3;

/**
 * The game screen: the map with the player, monsters and NPCs, the effects playing on it, the
 * bottom bar and the chat input. It runs the bot every frame and draws its HUD.
 */
public class GameState extends Scene {
   public static Toolbar bottomBar = new Toolbar();
   public static Toolbar focusBar = new Toolbar();
   public static MessageLog chatLog = new MessageLog();
   public static MessageLog serverNotice = new MessageLog();
   public static ItemDataStore scores = new ItemDataStore();
   public static Token request = new Token("", (byte) 0);
   public static int noticeTimer;
   public static boolean showNotice;
   public static ItemList effects = new ItemList("GameScr vecEff");
   // The chat line being typed; fire sends it.
   public static ChatFrame chatInput = new ChatFrame(2, 0, 200);
   // The new-player tutorial, from the progress saved in "block1".
   public static LineWrapper tutorial;
   // The view follows the player: the map is drawn shifted by (viewX, viewY).
   public static int viewX;
   public static int viewY;
   // How many characters fire has picked: the next pick is the next character.
   static int picks;

   // the soft keys' labels: the left opens the world/map dialog, fire picks, the right opens the icon strip
   public GameState() {
      left = new MenuItem(Strings.dialogTitle, 0);
      center = new MenuItem(Res.selectText, 0);
      right = new MenuItem(Res.menuText, 0);
   }

   public static void startTutorial() {
      tutorial = new LineWrapper();
      byte[] saved = Util.loadRecord("block1");
      // The saved state is read even when no record exists; only a missing record starts the
      // opening steps below.
      tutorial.readState(saved);
      if (saved == null) {
         // a new player: the opening steps start
         tutorial.onEvent(0, 0);
      }
   }

   public void loadImages() {
   }

   public void refresh() {
      onEnter();
   }

   // a screen over the game (the other player's panel) steps back to it
   public void activate() {
      onEnter();
   }

   /**
    * Returns how many effects are now playing, counting this one. It is not an id.
    */
   public static int playEffect(int id, int x, int y) {
      effects.add(new EffectAnimation(id, x, y, 0, 0, 0, 0));
      return effects.size();
   }

   public static int playEffect(int id, int x, int y, int hold, short repeat, byte mode) {
      effects.add(new EffectAnimation(id, x, y, 0, 0, mode, hold, null, repeat));
      return effects.size();
   }

   // A window on the map at tile (tx, ty), w by h pixels; returns its id.
   public int addWindow(int w, int h, int tx, int ty, int kind) {
      return kind;
   }

   public short[] computePath(short sx, short sy, int ex, int ey, int limit) {
      return Region.findGridPath(sx, sy, ex, ey, limit);
   }

   // Typed keys go to the chat line.
   public void keyPressed(int key) {
      chatInput.handleKey(key);
   }

   public void updateKey() {
      // a tap on the HUD's bot button opens the bot menu
      StatusOverlay.checkScreenFit();
      // Only one branch runs per frame, in this order. Each key is cleared before its action so it
      // is not handled again next frame.
      if (GameClient.keyDown[12]) {
         // the left soft key opens the world/map dialog
         GameClient.clearKeyDown();
         GameLoopState.tick();
         // the line is up: no wait for a world, so no login again when it runs out
         GameLoopState.waiting = false;
      } else if (GameClient.keyDown[13]) {
         // the right soft key opens the icon strip
         GameClient.clearKeyDown();
         GameClient.tutorialView.resetIconStrip();
      } else if (GameClient.isFastForward) {
         // a tap on a character picks it
         for (int i = 0; AppState.monsters != null && i < AppState.monsters.size(); i++) {
            Countdown c = (Countdown) AppState.monsters.get(i);
            // Characters are in map coordinates, so the view offset is taken off before comparing
            // with the tap. Every character within 12 px is picked, and the last monster becomes
            // the target.
            if (MathUtil.abs(c.x - viewX - GameClient.tileX) < 12 && MathUtil.abs(c.y - viewY - GameClient.tileY) < 12) {
               pick(c);
            }
         }
      } else if (GameClient.keyDown[5]) {
         GameClient.clearKeyDown();
         String text = chatInput.getText();
         // Fire with an empty chat line and at least one character present cycles through them in
         // list order.
         if (text.length() == 0 && AppState.monsters != null && AppState.monsters.size() > 0) {
            // fire with no chat line picks the next character
            pick((Countdown) AppState.monsters.get(picks++ % AppState.monsters.size()));
         }
         if (text.length() > 0) {
            // The line is emptied before the command runs, so a command that sets chat text keeps
            // it.
            chatInput.setText("");
            // The bot's commands ("*", "info") are not sent as chat.
            if (!CommandParser.execute(text)) {
               AppContext.getChatLog().append2("", text);
            }
         }
      }
   }

   // A picked monster is the target (auto attack hits it); picking an NPC opens its menu.
   static void pick(Countdown c) {
      // Kind 1 is a monster, 2 an NPC and 0 another player. Only a monster replaces the target, so
      // picking anyone else leaves the target as it was.
      if (c.kind == 1) {
         AppState.activeTarget = c;
      }
      if (c.kind == 2) {
         // The NPC id is cast to a byte, so only its low 8 bits are sent.
         AppContext.getInstance().openNpc((byte) c.id);
      } else if (c.kind == 0) {
         // another player: ask for the info panel
         AppContext.getInstance().showDialog((byte) 0, c.name);
      }
   }

   // The world/map dialog's items: 0 the world (zones), 6 the next map.
   public void showText(int code, int arg) {
      if (code == 0) {
         AppContext.getInstance().requestList((byte) 1);
      } else if (code == 6 && GameClient.map != null) {
         // Asks to move to the map whose id is one above the current one.
         AppContext.getInstance().sendMove(GameClient.map.mapId + 1, 0, 0);
      }
   }

   public void update() {
      // The bot runs before the player and monsters update, so it acts on last frame's positions.
      AutoPlayTool.runAutoTick();
      AutoPlayTool.mainUpdateLoop();
      if (AppState.player != null) {
         AppState.player.update();
      }
      for (int i = 0; AppState.monsters != null && i < AppState.monsters.size(); i++) {
         ((Countdown) AppState.monsters.get(i)).update();
      }
      // the hotkey slots' cooldowns run down
      for (int i = 0; ChatSession.itemSlots != null && i < ChatSession.itemSlots.length; i++) {
         TimedEntry slot = ChatSession.itemSlots[i];
         // A timer at 0 stays 0 until something sets it. Otherwise it holds the milliseconds left:
         // stamp 1000, wait 3000, now 2500 gives 1500. A negative result becomes 0 on the next
         // frame.
         slot.timer = slot.timer <= 0 ? 0 : (int) (slot.stamp + slot.wait - Clock.now());
      }
      if (tutorial != null) {
         tutorial.tick();
      }
      // The loop goes backwards so that removing a finished effect does not skip the one after it.
      for (int i = effects.size() - 1; i >= 0; i--) {
         EffectAnimation e = (EffectAnimation) effects.get(i);
         e.update();
         if (e.looped) {
            effects.removeAt(i);
         }
      }
   }

   public void paint(Canvas g) {
      g.setColor(0x204020);
      g.fillRect(0, 0, GameClient.screenWidth, GameClient.screenHeight);
      ChatSession p = AppState.player;
      if (p != null) {
         // This centres the player. A player at (400, 300) on a 240×320 screen gives a view of
         // (280, 140).
         viewX = p.x - GameClient.screenWidth / 2;
         viewY = p.y - GameClient.screenHeight / 2;
      }
      // Everything up to the matching translate back is drawn in map coordinates. The tutorial,
      // HUD and chat line after it are drawn in screen coordinates.
      g.translate(-viewX, -viewY);
      ItemList list = AppState.monsters;
      for (int i = 0; list != null && i < list.size(); i++) {
         Countdown c = (Countdown) list.get(i);
         // Living monsters are red, dead ones grey, and players and NPCs blue.
         g.setColor(c.kind == 1 ? (c.hp > 0 ? 0xc03030 : 0x505050) : 0x3060c0);
         g.fillRect(c.x - 4, c.y - 4, 8, 8);
         TextMeasure.font.drawText(g, c.name, c.x, c.y - 16, 2, true);
         if (c == AppState.activeTarget) {
            g.setColor(0xffff00);
            g.drawRect(c.x - 7, c.y - 7, 14, 14);
         }
      }
      if (p != null) {
         g.setColor(0xffffff);
         g.fillRect(p.x - 4, p.y - 4, 8, 8);
         TextMeasure.font.drawText(g, p.name, p.x, p.y - 16, 2, true);
      }
      for (int i = 0; i < effects.size(); i++) {
         ((EffectAnimation) effects.get(i)).paint(g);
      }
      AutoPlayTool.handleCombatOn(g);
      g.translate(viewX, viewY);
      if (tutorial != null) {
         tutorial.forwardEvent(g);
         tutorial.forwardEventOnce(g);
      }
      StatusOverlay.drawStatus(g);
      StatusOverlay.drawTarget(g);
      // The chat line is placed every frame so it stays just above the bottom bar if the screen
      // height changes.
      chatInput.y = GameClient.screenHeight - Toolbar.slotSize - ChatFrame.getRowHeight() - 2;
      chatInput.draw(g);
      // the soft keys' labels along the bottom
      super.paint(g);
   }
}
