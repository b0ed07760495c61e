/*
 * A wandering sprite that either follows another animation state, starting at its position, or
 * spawns alone at randomly picked spawn points. updateState runs a rest/move loop keyed on phase2
 * (0 resting, 1 moving) and switches action when a leader or the player is at certain distances.
 * seekTarget steers toward an entry of the target list, descending as it closes in. advanceFrame
 * turns the frames table into sheet offsets moveX and moveY, which paint then uses together with
 * altitude and the cached frame size.
 */
package app.chat;

public final class WalkingSprite extends AnimationState {

   /**
    * Subtracted from y when the base image is drawn: 6 for types other than 3 and 9, otherwise 0.
    */
   private byte state;
   /**
    * Source offsets into the sprite sheet, set by advanceFrame and read by paint.
    */
   private int moveX;
   private int moveY;
   private int frameCol;

   /**
    * Copies the follower's direction and position into the home, current and target positions, so
    * it starts where the leader stands.
    */
   public WalkingSprite(AnimationState follower, short seed, byte phase, byte type, byte variant) {
      super(seed, phase, type, variant);
      byte[] pattern = new byte[3];
      pattern[1] = 5;
      pattern[2] = 5;
      state = 0;
      moveX = 0;
      moveY = 0;
      this.animState = follower;
      entityType = 9;
      direction = follower.direction;
      homeX = follower.x;
      homeY = follower.y;
      x = follower.x;
      y = follower.y;
      targetX = follower.x;
      targetY = follower.y;
      maxFrameW = -1;
      frameH = -1;
      stepDistance = 48;
      sheetIndex = 0;
      actionCode = 4;
      phase2 = 0;
      isCharging = 0;
      // Timer threshold: behavior 1 rests for at most half of it, and both behaviors move for at
      // most all of it.
      moveRange = MathUtil.nextRange(200, 250);
      nextAction = 0;
      charge = 10;
      restTimer = 0;
      altitude = 50;
      if (type != 3 && type != 9) {
         state = 6;
      } else {
         state = 0;
      }
   }

   /**
    * Without a leader, animState is null, so updateState uses the player-distance checks instead
    * of the follow checks.
    */
   public WalkingSprite(short seed, int dir, byte phase, byte type, byte variant) {
      super(seed, phase, type, variant);
      byte[] pattern = new byte[3];
      pattern[1] = 5;
      pattern[2] = 5;
      state = 0;
      moveX = 0;
      moveY = 0;
      animState = null;
      entityType = 9;
      direction = dir;
      // x and y are taken from two independently chosen spawn points
      int rx = this.spawnPoints[MathUtil.nextInt(this.spawnPoints.length)].x;
      int ry = this.spawnPoints[MathUtil.nextInt(this.spawnPoints.length)].y;
      homeX = rx;
      homeY = ry;
      x = rx;
      y = ry;
      targetX = rx;
      targetY = ry;
      maxFrameW = -1;
      frameH = -1;
      stepDistance = 48;
      sheetIndex = 0;
      actionCode = 4;
      phase2 = 0;
      isCharging = 0;
      moveRange = MathUtil.nextRange(200, 250);
      nextAction = 3;
      charge = 10;
      restTimer = 0;
      altitude = 50;
      if (type != 3 && type != 9) {
         state = 6;
      } else {
         state = 0;
      }
   }

   protected final void updateState() {
      switch (behavior) {
         case 1: {
            actionCode = 1;
            if (phase2 == 1) {
               // Stops moving when the timer exceeds moveRange, on a 1 in 16 chance, or when the
               // next step would end 48 or more pixels from home.
               if (moveTimer > moveRange || MathUtil.nextInt(16) == 0 || AnimationState.distance(x + dx, y + dy, homeX, homeY) >= stepDistance) {
                  moveTimer = 0;
                  phase2 = 0;
                  dx = 0;
                  dy = 0;
               }
            } else if (phase2 == 0) {
               dx = 0;
               dy = 0;
               // Resting ends after half of moveRange, for example 100 ticks when moveRange is
               // 200, or sooner on a 1 in 12 chance.
               if (moveTimer > moveRange / 2 || MathUtil.nextInt(12) == 0) {
                  moveTimer = 0;
                  phase2 = 1;
                  sheetIndex = MathUtil.nextInt(4);
                  applyAction(actionCode);
               }
            }

            if (animState != null) {
               // A moving leader more than 40 pixels away triggers action 1; a resting leader more
               // than 96 pixels away (48 << 1) triggers action 3.
               if (animState.phase2 == 1 && AnimationState.distance(x, y, followX, followY) > 40) {
                  setAction((byte) 1);
               }

               if (animState.phase2 == 0 && AnimationState.distance(x, y, followX, followY) > (stepDistance << 1)) {
                  setAction((byte) 3);
                  return;
               }
            } else {
               int playerDist;
               // Only when the player is strictly between 40 and 80 pixels away, and then only on
               // a 1 in 6 chance.
               if ((playerDist = AnimationState.distance(x, y, GameState.player.x, GameState.player.y)) < 80 && playerDist > 40 && MathUtil.nextInt(6) == 0) {
                  setAction((byte) 6);
               }
            }
         } break;
         case 2: {
            actionCode = 1;
            if (phase2 == 1) {
               // Only counts while fully airborne; stuckCount climbs to 21, and motion stops only
               // once it is past 20 and there is no target.
               if ((moveTimer > moveRange || AnimationState.distance(x + dx, y + dy, homeX, homeY) >= stepDistance) && altitude >= 50) {
                  if (stuckCount > 20 && !hasTarget) {
                     moveTimer = 0;
                     dx = 0;
                     dy = 0;
                     phase2 = 0;
                     stuckCount = 0;
                  }

                  if (stuckCount <= 20) {
                     ++stuckCount;
                  }
               }
            } else if (phase2 == 0) {
               dx = 0;
               dy = 0;
               // sink down while resting
               if (altitude >= 0) {
                  altitude -= 5;
               }

               if (Game.frameCounter % 30 == 0) {
                  sheetIndex = MathUtil.nextInt(4);
               }

               // Takes off again only once landed and after a full moveRange of rest.
               if (moveTimer > moveRange && altitude <= 0) {
                  moveTimer = 0;
                  applyAction(actionCode);
                  phase2 = 1;
               }
            }

            if (animState != null) {
               if (animState.phase2 == 1) {
                  if (AnimationState.distance(x, y, followX, followY) > 40) {
                     setAction((byte) 1);
                  }
               } else if (animState.phase2 == 0 && AnimationState.distance(x, y, followX, followY) > (stepDistance << 1)) {
                  setAction((byte) 3);
                  return;
               }
            } else {
               int playerDist;
               if ((playerDist = AnimationState.distance(x, y, GameState.player.x, GameState.player.y)) < 80 && playerDist > 40 && MathUtil.nextInt(6) == 0) {
                  setAction((byte) 6);
                  return;
               }
            }
         }
      }

   }

   /**
    * Any exception during drawing is swallowed, so a failed frame simply draws nothing further.
    */
   public final void paint(Canvas g) {
      try {
         drawShadow(g, x, y);
         drawOverlay(g);
         // While charging, sheets 0 and 1 are replaced by helpSprite.
         if (isCharging == 1 && (sheetIndex == 1 || sheetIndex == 0)) {
            sheetIndex = helpSprite;
         }

         Slot slot;
         if ((slot = SpriteCache.getSlot(id)).image != null) {
            // Measured once, on the first loaded image: the height is split into rowCount rows and
            // the width into two columns.
            if (maxFrameW < 0) {
               frameH = MathUtil2.getHeight(slot.image.image) / rowCount;
               maxFrameW = MathUtil2.getWidth(slot.image.image) / 2;
            }

            g.drawImage(AnimationState.baseImage, x + offsetX, y - state, 3);
            if (hasTarget && altitude <= 0) {
               g.drawSprite(slot.image, moveX, moveY, maxFrameW, frameH, sheetIndex > 2 ? 2 : 0, x + offsetX, y + offsetY + 8, 33);
               // Icon row = (phase2 != 0 ? 2 : 0) * 17 plus a 17-pixel toggle every two frames;
               // for example phase2 1 at frameCounter 6 gives 34 + 17 = 51.
               g.drawSprite(AnimationState.iconSheet, 0, (phase2 != 0 ? 2 : 0) * 17 + Game.frameCounter / 2 % 2 * 17, 28, 17, 0, x + offsetX, y + offsetY - 8, 3);
            } else {
               // In the air the sprite is raised by its altitude.
               g.drawSprite(slot.image, moveX, moveY, maxFrameW, frameH, sheetIndex > 2 ? 2 : 0, x + offsetX, y - altitude, 33);
            }
         }

         drawEffects(g);
         drawFrame(g, x, y);
      } catch (Exception ignore) {
      }
   }

   protected final void seekTarget() {
      actionCode = 12;
      if (targets != null && targets.size() > 0) {
         TargetRef ref;
         AnimationState target;
         // If the target is missing or has an id of zero or less, seeking is abandoned and action
         // 4 is set.
         if ((target = AnimationState.find((ref = (TargetRef) targets.get(targetIndex)).type, ref.index)) == null || target.id <= 0) {
            active = false;
            setAction((byte) 4);
            return;
         }

         chaseX = target.x;
         chaseY = target.y;
         steerToChase();
         // Within 30 pixels it drops by 15 per tick, for example 50, 35, 20, 5, and stops at 5,
         // being 15 or lower; farther away it climbs by 5 up to 55.
         if (AnimationState.distance(x + dx, y + dy, target.x, target.y) < 30) {
            if (altitude >= 15) {
               altitude -= 15;
            }

            frameFlip = 4;
            if (altitude <= 15) {
               resetMotion();
               setAction((byte) 4);
               return;
            }
         } else if (altitude <= 50) {
            altitude += 5;
         }
      }

   }


   /**
    * Scratch value holding the current frames-table entry.
    */
   private int frameCode;

   public final void advanceFrame() {
      frameCol = phase2;
      if (frameCol > ((AnimationState) this).frames.length - 1) {
         frameCol = 0;
      }

      if (frameFlip > ((AnimationState) this).frames[frameCol][sheetIndex > 2 ? 2 : sheetIndex].length - 1) {
         frameFlip = 0;
      }

      // Column is entry / 3 capped at 1, row is entry % 3; for example entry 4 gives moveX =
      // maxFrameW and moveY = frameH.
      frameCode = ((AnimationState) this).frames[frameCol][sheetIndex > 2 ? 2 : sheetIndex][frameFlip] / 3;
      moveX = (frameCode > 1 ? 1 : frameCode) * maxFrameW;
      frameCode = ((AnimationState) this).frames[frameCol][sheetIndex > 2 ? 2 : sheetIndex][frameFlip];
      moveY = frameCode % 3 * frameH;
      // With unmeasured sizes of -1 and a factor of 1, the product is -1 and is cleared to 0.
      if (moveX == -1) {
         moveX = 0;
      }

      if (moveY == -1) {
         moveY = 0;
      }

      // A landed sprite always uses the first cell.
      if (altitude <= 0) {
         moveY = 0;
         moveX = 0;
      }

      // Moving downward while at least 30 high and not charging forces frame 3 and a speed of 3 on
      // each axis; dy is positive here, so it becomes 3.
      if ((dx < 0 && dy > 0 || dx > 0 && dy > 0) && isCharging == 0 && altitude >= 30) {
         frameFlip = 3;
         if (dx < 0) {
            dx = -3;
         } else {
            dx = 3;
         }

         if (dy < 0) {
            dy = -3;
         } else {
            dy = 3;
         }
      }

      super.advanceFrame();
   }
}
