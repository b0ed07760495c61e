package app.chat3;

// Lottery reward screen
public final class LotteryTab extends BaseScreen {
   private int cmdIndex;
   private int effIndex;
   private int frameIndex = 12;
   private int columns = 6;
   private int tickCount;
   private int hitIndex;
   private int selectedIndex;
   private int cursor;
   private static boolean confirmCommand;
   private static boolean closeCommand;
   private boolean animated;
   private boolean active;
   public static boolean debugMode2;
   private Vector2[] targetPositions;
   private Vector2[] cardPositions;
   private Vector2[] cells;
   private Vector2 movingPoint;
   private static ListItem animator;
   private static ListItem fadePanel;
   private ItemList effEndVec = new ItemList("TabLottery vecEffEnd");
   private ItemList rewardList = new ItemList("TabLottery vecRewardList");
   /**
    * Up to four card slots chosen for the current swap round; -1 marks an unused entry, and all
    * four must be -1 before a new pick because candidates are rejected if they match any entry.
    */
   private int[] pickedSlots = new int[]{-1, -1, -1, -1};
   private Vector2 swapDirA;
   private Vector2 swapDirB;
   private Vector2 swapDirC;
   private Vector2 swapDirD;
   private float shuffleSpeed;
   private float shuffleAccel;
   private float moveSpeed;
   private static byte stage;
   private static byte targetSlot;
   private int lastSlot;
   private ChatLayout2 background;

   public final void updateLottery() {
      try {
         if (stage == 0) {
            if (BaseScreen.listState == 1) {
               if (scrollBar != null) {
                  scrollBar.refresh();
               }

               if (GameClient.showListPoint) {
                  background.refresh();
               } else {
                  Popup.current.dismiss();
               }

               // An empty list leaves the list state and returns before any layout.
               if (rewardList.size() == 0) {
                  BaseScreen.listState = 0;
                  return;
               }

               int previousCursor = cursor;
               // Lay out the entry under the cursor once the scroll delay has elapsed
               if (BaseScreen.scrollTick < BaseScreen.scrollDelay + 2
                     && ++BaseScreen.scrollTick == BaseScreen.scrollDelay) {
                  pathPoints = null;
                  pathEnds = null;
                  pathExtra = null;
                  if (cursor < rewardList.size() && cursor >= 0) {
                     ChatEntry current;
                     if ((current = (ChatEntry) rewardList.get(cursor)).isEmpty()) {
                        // An empty entry restarts the delay count, so layout is tried again after
                        // another full delay.
                        BaseScreen.scrollTick = 0;
                     } else {
                        if (current.kind == 9) {
                           NoticeBoard.currentNotice = (NoticeEntry) current;
                           noticeMode = true;
                        } else {
                           noticeMode = false;
                        }

                        entryTitle = current.title;
                        overlay = current.image;
                        if (current.kind == 3 || tabMode == 8) {
                           pathExtra = current.extraLines;
                           extraStyle = current.extraStyle;
                        }

                        scrollBar = null;
                        if (BaseScreen.viewWidth > 0) {
                           int lineCount = 1;
                           pathPoints = current.chatPanelEntry;
                           pathTag = current.chatTag;
                           if (current.chatPanelEntry != null) {
                              lineCount = 1 + pathPoints.length;
                           }

                           if (current.extraLines != null) {
                              lineCount += current.extraLines.length;
                           }

                           // Scroll range is the text height beyond the view: 10 lines of 12
                           // pixels in a 100-pixel view give 20.
                           if (lineCount * GameClient.lineHeight > BaseScreen.viewHeight) {
                              scrollBar = new ChatLayout2(BaseScreen.viewX, BaseScreen.viewY,
                                    BaseScreen.viewWidth, BaseScreen.viewHeight, 0, 0,
                                    lineCount * GameClient.lineHeight - BaseScreen.viewHeight);
                           } else if (GameClient.showListPoint) {
                              scrollBar = new ChatLayout2(BaseScreen.viewX, BaseScreen.viewY,
                                    BaseScreen.viewWidth, BaseScreen.viewHeight, 0, 0, 0);
                           }
                        } else {
                           entryWidth = current.width;
                           buildLayout(current);
                           // Left columns anchor at the cell centre, middle ones are centred, right ones end there
                           if (cursor % columns < 2) {
                              // With six columns, columns 0 and 1 start at the cell centre, 2 to 4
                              // centre the entry, and 5 ends at the centre; cursor 8 falls in
                              // column 2.
                              entryX = originX + BaseScreen.cellWidth / 2
                                    + cursor % columns * BaseScreen.cellWidth;
                           } else if (cursor % columns < 5) {
                              entryX = originX + BaseScreen.cellWidth / 2
                                    + cursor % columns * BaseScreen.cellWidth
                                    - entryWidth / 2;
                           } else {
                              entryX = originX + BaseScreen.cellWidth / 2
                                    + cursor % columns * BaseScreen.cellWidth
                                    - entryWidth;
                           }
                        }
                     }
                  } else {
                     // Reached only with a non-empty list, so clamping gives at least 0.
                     if (cursor > rewardList.size() - 1) {
                        cursor = rewardList.size() - 1;
                     }

                     BaseScreen.scrollTick = 0;
                  }
               }

               ChatEntry previous;
               if (pathPoints == null && previousCursor >= 0 && previousCursor < rewardList.size()
                     && (previous = (ChatEntry) rewardList.get(previousCursor)).kind != 5) {
                  if (previous.chatPanelEntry == null) {
                     // While the entry has no panel data, it is requested at tick 3 and every 100
                     // ticks after, only in tab mode 0, and nothing is laid out until it arrives.
                     if (previous.ticks % 100 == 3) {
                        if (tabMode == 0) {
                           RequestSender.getInstance().requestEntry((byte) 0, (byte) previous.entryId);
                        }

                        previous.ticks++;
                        return;
                     }

                     previous.ticks++;
                     return;
                  }

                  pathPoints = previous.chatPanelEntry;
                  pathTag = previous.chatTag;
                  buildLayout(previous);
               }

               return;
            }

            BaseScreen.scrollTick = 0;
            return;
         }

         if (stage == 1) {
            for (int i = 0; i < effEndVec.size(); i++) {
               Effect effect;
               (effect = (Effect) effEndVec.get(i)).update();
               if (effect.finished) {
                  effEndVec.remove(effect);
               }
            }

            // A pending hit is sent and shown once, then cleared to -1 so later ticks skip it.
            if (hitIndex > -1) {
               SpriteEffect hitEffect = new SpriteEffect(34, (int) cells[hitIndex].posX,
                     (int) cells[hitIndex].posY);
               effEndVec.add(hitEffect);
               RequestSender.getInstance().sendLotteryPick((byte) 2, (byte) hitIndex);
               lastSlot = hitIndex;
               hitIndex = -1;
               animated = false;
               confirmCommand = true;
               onSlotPicked();
            }

            if (!debugMode2) {
               Vector2 direction;
               (direction = Vector2.direction(movingPoint, targetPositions[targetSlot])).normalize();
               // Speed grows by 0.5 each tick, so after three ticks the point has moved 0.5 + 1.0
               // + 1.5 = 3.0 units.
               moveSpeed += 0.5F;
               movingPoint.translate(direction.posX * moveSpeed, direction.posY * moveSpeed);
               if (isNear(movingPoint, targetPositions[targetSlot])) {
                  // These two change together: with debugMode2 still false, the next tick would
                  // index targetPositions with -1.
                  targetSlot = -1;
                  debugMode2 = true;
               }
            }

            // Round 30 ends the shuffle; rounds are counted by tickCount, which rises only when a
            // swap completes.
            if (tickCount >= 30) {
               closeCommand = false;
            }

            if (closeCommand) {
               GameClient.cursorVisible = false;
               if (active) {
                  // Choose two or four distinct cards to swap this round
                  int mode = 0;
                  // The first seventeen rounds (tickCount 0 to 16) always swap two cards; later
                  // rounds may swap four.
                  if (tickCount > 16) {
                     mode = RandomUtil.nextInt(0, 2);
                  }

                  int slotCount;
                  if (mode == 0) {
                     slotCount = 2;
                  } else {
                     slotCount = 4;
                  }

                  int picked = 0;
                  // Duplicates are redrawn, so each chosen slot is distinct; when only two are
                  // picked, slots 2 and 3 stay -1 and the second pair is skipped below.
                  while (picked < slotCount) {
                     boolean taken = false;
                     int candidate = RandomUtil.nextInt(0, 5);
                     for (int j = 0; j < pickedSlots.length; j++) {
                        if (candidate == pickedSlots[j]) {
                           taken = true;
                        }
                     }

                     if (!taken) {
                        pickedSlots[picked] = candidate;
                        picked++;
                     }
                  }

                  swapDirA = Vector2.direction(cardPositions[pickedSlots[0]], cardPositions[pickedSlots[1]]);
                  swapDirB = Vector2.direction(cardPositions[pickedSlots[1]], cardPositions[pickedSlots[0]]);
                  swapDirA.normalize();
                  swapDirB.normalize();
                  if (pickedSlots[2] > -1 && pickedSlots[3] > -1) {
                     swapDirC = Vector2.direction(cardPositions[pickedSlots[2]], cardPositions[pickedSlots[3]]);
                     swapDirD = Vector2.direction(cardPositions[pickedSlots[3]], cardPositions[pickedSlots[2]]);
                     swapDirC.normalize();
                     swapDirD.normalize();
                  }

                  active = false;
                  // Each round starts at a speed equal to its round number, capped at 16: round 5
                  // starts at 5, round 20 at 16.
                  shuffleSpeed = tickCount < 16 ? tickCount : 16;
                  return;
               }

               // Speed then grows by shuffleAccel per tick until it reaches at least 16.
               if (shuffleSpeed < 16.0F) {
                  shuffleSpeed += shuffleAccel;
               }

               cardPositions[pickedSlots[0]].translate(swapDirA.posX * shuffleSpeed, swapDirA.posY * shuffleSpeed);
               cardPositions[pickedSlots[1]].translate(swapDirB.posX * shuffleSpeed, swapDirB.posY * shuffleSpeed);
               if (pickedSlots[2] > -1 && pickedSlots[3] > -1) {
                  cardPositions[pickedSlots[2]].translate(swapDirC.posX * shuffleSpeed, swapDirC.posY * shuffleSpeed);
                  cardPositions[pickedSlots[3]].translate(swapDirD.posX * shuffleSpeed, swapDirD.posY * shuffleSpeed);
               }

               // Swap finished: snap the cards onto each other's targets and start the next round
               if (isNear(cardPositions[pickedSlots[0]], targetPositions[pickedSlots[1]])) {
                  // Both cards read the targets before these are overwritten on the next two
                  // lines; updating a target first would send the second card to its own old
                  // place.
                  cardPositions[pickedSlots[0]].set(targetPositions[pickedSlots[1]]);
                  cardPositions[pickedSlots[1]].set(targetPositions[pickedSlots[0]]);
                  // The targets then take the swapped positions, so the next round starts from
                  // where the cards now sit.
                  targetPositions[pickedSlots[0]].set(cardPositions[pickedSlots[0]]);
                  targetPositions[pickedSlots[1]].set(cardPositions[pickedSlots[1]]);
                  if (pickedSlots[2] > -1 && pickedSlots[3] > -1) {
                     cardPositions[pickedSlots[2]].set(targetPositions[pickedSlots[3]]);
                     cardPositions[pickedSlots[3]].set(targetPositions[pickedSlots[2]]);
                     targetPositions[pickedSlots[2]].set(cardPositions[pickedSlots[2]]);
                     targetPositions[pickedSlots[3]].set(cardPositions[pickedSlots[3]]);
                  }

                  // Round 29 is the last one, so the screen is marked animated just before
                  // tickCount reaches 30.
                  if (tickCount == 29) {
                     animated = true;
                     selectedIndex = 0;
                     if (!GameClient.showListPoint) {
                        ((Screen) this).overlay = fadePanel;
                     }
                  }

                  active = true;
                  tickCount++;
                  for (int i = 0; i < pickedSlots.length; i++) {
                     pickedSlots[i] = -1;
                  }

                  return;
               }
            }

            return;
         }

         return;
      } catch (Exception e) {
         e.printStackTrace();
         return;
      }
   }
}
