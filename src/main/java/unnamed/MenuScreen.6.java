package unnamed;

/**
 * Menu screen whose showMessage picks a dialog placement from action and the text from
 * messages[mode][action].
 */
public final class MenuScreen extends ScreenBase {

    public int mode = -1;
    /**
     * The initial -5 matches no case, so showMessage does nothing until action is set to a value
     * from 0 to 10.
     */
    public int action = -5;
    /**
     * Only case 7 of showMessage changes phase, and always to 3.
     */
    private int phase = -2;

    public ChunkHandler current;
    private String[] labels;

    // Shows the text of the selected entry in a dialog; while neither the cache nor the session flag is set,
    // some entries switch to another page instead.
    private void showMessage(String[][] messages) {
        // mode must index a row of messages. At -1 any branch that reads messages[mode] throws
        // ArrayIndexOutOfBoundsException, and a null entry throws NullPointerException on
        // length(). Game.reset() runs in every case before any check, so an out-of-range or empty
        // entry still resets and then shows nothing.
        switch (action) {
            case 0: {
                    // This branch returns right after setting the menu state. The else always ends
                    // in break, so case 0 never falls into case 1.
                    if (!Game.isCacheEnabled && !Session.active) {
                        Game.reset();

                        loadCell(3, messages);

                        Game.menu.state = 3;
                        return;
                    } else {
                        Game.reset();

                        if (action < messages[mode].length &&
                            messages[mode][action].length() > 0) {
                            ListSelector msgBox = new ListSelector();

                            RangeUtil.getApplet();
                            // The y value is height / 5 + 2 * isTrackingPointer + 22. With height
                            // 600 and isTrackingPointer 1 that gives 120 + 2 + 22 = 144.
                            msgBox.show(
                                messages[mode][action],
                                state, 
                                Game.halfWidth - 45,
                                Game.height / 5 + (RangeUtil.isTrackingPointer << 1) + 22,
                                6, 90);

                            Game.activeDialog = msgBox;
                            break;
                        }

                        break;
                    }
                }

            case 1: {
                    if (!Game.isCacheEnabled && !Session.active) {
                        Game.reset();
                        loadCell(4, messages);
                        Game.menu.state = 4;
                        return;
                    } else {
                        Game.reset();

                        if (action < messages[mode].length &&
                            messages[mode][action].length() > 0) {

                            ListSelector dialogBox = new ListSelector();
                            // The two viewWidth terms add 5/8 of the width, rounded down per term.
                            // With viewWidth 800 that is 400 + 100 = 500 on top of halfWidth +
                            // lastMouseY.
                            int x = RangeUtil.getApplet().halfWidth +
                                    RangeUtil.lastMouseY + (RangeUtil.viewWidth / 2) + (RangeUtil.viewWidth / 8);
                            RangeUtil.getApplet();
                            dialogBox.show(
                                messages[mode][action],
                                state, 
                                x,
                                Game.height/ 5 + RangeUtil.isTrackingPointer + RangeUtil.panelHeight / 2,
                                7, 90);
                            Game.activeDialog = dialogBox;
                            break;
                        }

                    }
                }
                break;

            case 2: {
                    // Both branches of case 2 show the same text at the same place. Only the fifth
                    // argument to show differs: 2 here, 7 in the else.
                    if (!Game.isCacheEnabled && !Session.active) {
                        Game.reset();

                        if (action < messages[mode].length &&
                            messages[mode][action].length() > 0) {

                            ListSelector dialog = new ListSelector();
                            int x = RangeUtil.getApplet().halfWidth +
                                    RangeUtil.lastMouseY + (RangeUtil.viewWidth / 2) + (RangeUtil.viewWidth / 8);
                            RangeUtil.getApplet();
                            dialog.show(
                                messages[mode][action], 
                                state,
                                x,
                                Game.height/ 5 + RangeUtil.isTrackingPointer + RangeUtil.panelHeight / 2,
                                2, 90);
                            Game.activeDialog = dialog;
                            break;
                        }


                    } else {
                        Game.reset();

                        if (action < messages[mode].length &&
                            messages[mode][action].length() > 0) {

                            ListSelector msgBox = new ListSelector();
                            int x = RangeUtil.getApplet().halfWidth + RangeUtil.lastMouseY + (RangeUtil.viewWidth / 2) + (RangeUtil.viewWidth / 8);
                            RangeUtil.getApplet();
                            msgBox.show(
                                messages[mode][action],
                                state, 
                                x,
                                Game.height/ 5 + RangeUtil.isTrackingPointer + RangeUtil.panelHeight / 2,
                                7, 90);
                            Game.activeDialog = msgBox;
                            break;
                        }

                    }
                }
                break;

            case 3: {
                    // Like case 2, both branches differ only in the fifth argument to show: 2
                    // here, 8 in the else.
                    if (!Game.isCacheEnabled && !Session.active) {
                        Game.reset();

                        if (action < messages[mode].length && 
                            messages[mode][action].length() > 0) {

                            ListSelector dialog = new ListSelector();
                            // The division happens before the multiplication. viewWidth 10 gives 2
                            // * 3 = 6, not 7.
                            int x = RangeUtil.getApplet().halfWidth + RangeUtil.lastMouseY + (RangeUtil.viewWidth / 4) * 3;
                            RangeUtil.getApplet();
                            dialog.show(
                                messages[mode][action], 
                                state, 
                                x,
                                Game.height / 5 + RangeUtil.isTrackingPointer + RangeUtil.panelHeight / 2,
                                2, 90);
                            Game.activeDialog = dialog;
                        }
                    } else {
                        Game.reset();
                        if (action < messages[mode].length &&
                            messages[mode][action].length() > 0) {

                            ListSelector msgPopup = new ListSelector();
                            int x = RangeUtil.getApplet().halfWidth + RangeUtil.lastMouseY + (RangeUtil.viewWidth / 4) * 3;
                            RangeUtil.getApplet();
                            msgPopup.show(
                                messages[mode][action],
                                state, 
                                x,
                                Game.height/ 5 + RangeUtil.isTrackingPointer +  RangeUtil.panelHeight / 2,
                                8, 90);

                            Game.activeDialog = msgPopup;
                            break;
                        }
                    }
                }
                break;

            case 4: {
                    if (!Game.isCacheEnabled && !Session.active) {
                        Game.reset();
                        // After this, mode is -1, so a later call that reaches messages[mode]
                        // throws until mode is set again. action 0 makes the next call take case
                        // 0.
                        mode = -1;
                        action = 0;
                        redraw();
                    } else {
                        Game.reset();
                        if (action < messages[mode].length &&
                            messages[mode][action].length() > 0) {

                            ListSelector popup = new ListSelector();
                            RangeUtil.getApplet();
                            popup.show(
                                messages[mode][action], 
                                state, 
                                Game.halfWidth - 45,
                                Game.height/ 5 + (RangeUtil.isTrackingPointer << 1) + 22,
                                6, 90);
                            Game.activeDialog = popup;
                            break;
                        }

                    }
                }
                break;


            case 5:
            case 6:
            case 8:
            case 9: {
                    Game.reset();
                    if (action < messages[mode].length) {
                        if (messages[mode][action].length() > 0) {
                            ListSelector infoDialog = new ListSelector();
                            RangeUtil.getApplet();
                            infoDialog.show(
                                messages[mode][action], 
                                state,
                                Game.halfWidth - 45,
                                Game.height/ 5 + (RangeUtil.isTrackingPointer << 1) + 22,
                                6, 90);
                            Game.activeDialog = infoDialog;
                            break;
                        }
                    }
                }
                break;

            case 7: {
                    Game.reset();
                    if (action < messages[mode].length &&
                        messages[mode][action].length() > 0) {

                        // current is replaced only when there is text; otherwise the previous
                        // handler stays.
                        current = new ChunkHandler();

                        current.posX = RangeUtil.getApplet().halfWidth + RangeUtil.lastMouseY + (RangeUtil.lastMouseY / 2) + ((RangeUtil.viewWidth / 8) * 3);

                        current.frameLimit = 80;
                        labels = Fonts.TextRenderer.splitLines(messages[mode][action], current.frameLimit);
                        // The wait grows with the line count. Three lines with retryDelay 40 give
                        // elapsed 120.
                        current.elapsed = labels.length * Game.retryDelay;
                        RangeUtil.getApplet();
                        current.posY = Game.height/ 5 + RangeUtil.isTrackingPointer;
                        current.resetLimit = -1;
                        current.tileSize = 1;
                        current.cycleCounter = 1;
                    }
                    // phase is set even when no text was found and current was left unchanged.
                    phase = 3;
                }
                break;

            // Case 10 only resets; it opens no dialog and changes no field.
            case 10: {
                    Game.reset();
                }
                break;

            // The default case also covers the initial action of -5.
            default:
                break;
        }

    }
}
