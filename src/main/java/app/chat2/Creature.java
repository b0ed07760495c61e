/*
 * An animated creature sprite that either follows an owning SpriteSheet or starts at a random
 * cell, and idles or wanders near its home tile. updateState switches between a resting phase 0
 * and a moving phase 1 on wait ticks, energy and chance. It also picks the follow (1), regroup (3)
 * or approach (6) states from distances. seekTarget walks a path and drains energy near each
 * target. advanceFrame turns the frame table into source-image offsets that render then uses to
 * draw the body, which is raised or lowered by energy.
 */
package app.chat2;

public final class Creature extends BaseSprite {

    private byte mode;
    private int dirX;
    private int dirY;
    private int animIndex;
    private int frameValue;

    /**
     * Follower form: the creature takes its home tile and start position from the given sheet's
     * position.
     */
    public Creature(SpriteSheet sheet, short posY, byte visible, byte baseOffset, byte offset) {
        super(posY, visible, baseOffset, offset);
        byte[] offsets = new byte[3];
        offsets[1] = 5;
        offsets[2] = 5;
        this.mode = 0;
        this.dirX = 0;
        this.dirY = 0;
        this.sheet = sheet;
        this.spriteType = 9;
        this.cellIndex = sheet.cellIndex;
        this.tileX = sheet.posX;
        this.tileY = sheet.posY;
        this.posX = sheet.posX;
        this.posY = sheet.posY;
        this.shadowX = sheet.posX;
        this.shadowY = sheet.posY;
        this.frameH = -1;
        this.frameW = -1;
        this.threshold = 48;
        this.variant = 0;
        this.nextAnim = 4;
        this.phase = 0;
        this.lock = 0;
        this.chaseRange = MathUtil.random(200, 250);
        this.spriteSet = 0;
        this.anchor = 10;
        this.cellX = 0;
        this.energy = 50;
        // A baseOffset of 3 or 9 keeps mode 0. Any other value gives 6, which render subtracts
        // from the ground image's y, drawing it 6 pixels higher.
        if (baseOffset == 3 || baseOffset == 9) {
            this.mode = 0;
        } else {
            this.mode = 6;
        }
    }

    /**
     * Unowned form: tileX comes from one random entry of cells and tileY from a separately chosen
     * entry, so the home point can mix the coordinates of two cells.
     */
    public Creature(short posY, int cellId, byte visible, byte baseOffset, byte offset) {
        super(posY, visible, baseOffset, offset);
        byte[] offsets = new byte[3];
        offsets[1] = 5;
        offsets[2] = 5;
        this.mode = 0;
        this.dirX = 0;
        this.dirY = 0;
        this.sheet = null;
        this.spriteType = 9;
        this.cellIndex = cellId;
        int randomX = cells[MathUtil.random(cells.length)].tile;
        int randomY = cells[MathUtil.random(cells.length)].row;
        this.tileX = randomX;
        this.tileY = randomY;
        this.posX = randomX;
        this.posY = randomY;
        this.shadowX = randomX;
        this.shadowY = randomY;
        this.frameH = -1;
        this.frameW = -1;
        this.threshold = 48;
        this.variant = 0;
        this.nextAnim = 4;
        this.phase = 0;
        this.lock = 0;
        this.chaseRange = MathUtil.random(200, 250);
        this.spriteSet = 3;
        this.anchor = 10;
        this.cellX = 0;
        this.energy = 50;
        if (baseOffset == 3 || baseOffset == 9) {
            this.mode = 0;
        } else {
            this.mode = 6;
        }
    }


    protected final void updateState() {
        int distance;
        switch (this.phaseCode) {
            default:
                break;
            case 1:
                this.nextAnim = 1;
                if (this.phase == 1) {
                    // While moving, the creature stops in three cases: it has waited past
                    // chaseRange, a 1-in-16 roll succeeds, or its next step would be at least
                    // threshold (48) from home.
                    if (this.waitTicks > this.chaseRange ||
                            MathUtil.random(16) == 0 ||
                            SpriteSheet.distance(this.posX + this.velX, this.posY + this.velY, this.tileX, this.tileY) >= this.threshold) {
                        this.waitTicks = 0;
                        this.phase = 0;
                        this.velX = 0;
                        this.velY = 0;
                    }
                } else if (this.phase == 0) {
                    this.velX = 0;
                    this.velY = 0;
                    // While idle, it restarts after half of chaseRange (100 to 125 ticks) or on a
                    // 1-in-12 roll, and picks one of four variants.
                    if (this.waitTicks > this.chaseRange / 2 || MathUtil.random(12) == 0) {
                        this.waitTicks = 0;
                        this.phase = 1;
                        this.variant = MathUtil.random(4);
                        this.setAnimation(this.nextAnim);
                    }
                }
                // With an owner, the creature follows once it is more than 40 away while the owner
                // moves. It regroups once it is more than threshold << 1 (96) away while the owner
                // rests. Without an owner, it approaches Actor.sheet on a 1-in-6 roll when
                // strictly between 40 and 80 away.
                if (this.sheet != null) {
                    if (this.sheet.phase == 1 && SpriteSheet.distance(this.posX, this.posY, this.followX, this.followY) > 40) {
                        this.setState((byte) 1);
                    }
                    if (this.sheet.phase == 0 && SpriteSheet.distance(this.posX, this.posY, this.followX, this.followY) > this.threshold << 1) {
                        this.setState((byte) 3);
                        return;
                    }
                } else if ((distance = SpriteSheet.distance(this.posX, this.posY, Actor.sheet.posX, Actor.sheet.posY)) < 80 && distance > 40 && MathUtil.random(6) == 0) {
                    this.setState((byte) 6);
                    return;
                }
                break;
            case 2:
                this.nextAnim = 1;
                if (this.phase == 1) {
                    // Movement only stops with energy at 50 or more. stuck is tested before it is
                    // incremented, so the stop waits until stuck has climbed past 20, and it is
                    // skipped entirely while showPet is set.
                    if ((this.waitTicks > this.chaseRange || SpriteSheet.distance(this.posX + this.velX, this.posY + this.velY, this.tileX, this.tileY) >= this.threshold) && this.energy >= 50) {
                        if (this.stuck > 20 && !this.showPet) {
                            this.waitTicks = 0;
                            this.velX = 0;
                            this.velY = 0;
                            this.phase = 0;
                            this.stuck = 0;
                        }
                        if (this.stuck <= 20) {
                            ++this.stuck;
                        }
                    }
                } else if (this.phase == 0) {
                    this.velX = 0;
                    this.velY = 0;
                    // Energy falls 5 per idle tick while it is non-negative, so it bottoms out at
                    // -5. From 50 that takes 11 ticks.
                    if (this.energy >= 0) {
                        this.energy -= 5;
                    }
                    if ((GameClient2.frameCounter) % 30 == 0) {
                        this.variant = MathUtil.random(4);
                    }
                    // Leaving idle needs both an exhausted wait and energy at or below zero.
                    if (this.waitTicks > this.chaseRange && this.energy <= 0) {
                        this.waitTicks = 0;
                        this.setAnimation(this.nextAnim);
                        this.phase = 1;
                    }
                }
                if (this.sheet != null) {
                    // Unlike case 1, these two follow checks are exclusive, because regrouping is
                    // tested only when the owner is not moving.
                    if (this.sheet.phase == 1) {
                        if (SpriteSheet.distance(this.posX, this.posY, this.followX, this.followY) > 40) {
                            this.setState((byte) 1);
                            return;
                        }
                    } else if (this.sheet.phase == 0 && SpriteSheet.distance(this.posX, this.posY, this.followX, this.followY) > this.threshold << 1) {
                        this.setState((byte) 3);
                        break;
                    }
                } else if ((distance = SpriteSheet.distance(this.posX, this.posY, Actor.sheet.posX, Actor.sheet.posY)) < 80 && distance > 40 && MathUtil.random(6) == 0) {
                    this.setState((byte) 6);
                    return;
                }
                break;
        }
    }

    public final void render(Graphics graphics) {
        try {
            this.drawBody(graphics, this.posX, this.posY);
            this.drawIcon(graphics);
            if (this.lock == 1 && (this.variant == 1 || this.variant == 0)) {
                this.variant = this.lockedVariant;
            }
            CellInfo2 cellInfo;
            if ((cellInfo = FrameFactory.find(this.spriteId)).tile != null) {
                // frame size is derived lazily from the loaded image
                if (this.frameH < 0) {
                    // Frame width assumes frameCount columns, and frame height assumes two rows.
                    // frameH < 0 marks that the image has not been measured yet.
                    this.frameW = MathUtil2.getWidth(cellInfo.tile.image) / this.frameCount;
                    this.frameH = MathUtil2.getHeight(cellInfo.tile.image) / 2;
                }
                graphics.draw(SpriteSheet.groundImage, this.posX + this.drawOffsetX, this.posY - this.mode, 3);
                // With showPet set and no energy left, the body is drawn 8 pixels lower and a
                // shadow strip 8 pixels higher. The strip's y offset is 0 or 17 at rest and 34 or
                // 51 when moving, and it flips every 2 frames.
                if (this.showPet && this.energy <= 0) {
                    graphics.draw(cellInfo.tile, this.dirX, this.dirY,
                            this.frameH, this.frameW,
                            this.variant > 2 ? 2 : 0, this.posX + this.drawOffsetX, this.posY + this.drawOffsetY + 8, 33);
                    graphics.draw(SpriteSheet.shadow, 0,
                            (this.phase != 0 ? 2 : 0) * 17 + (GameClient2.frameCounter / 2 % 2) * 17,
                            28, 17, 0, this.posX + this.drawOffsetX, this.posY + this.drawOffsetY - 8, 3);
                } else {
                    graphics.draw(cellInfo.tile, this.dirX, this.dirY,
                            this.frameH, this.frameW,
                            this.variant > 2 ? 2 : 0, this.posX + this.drawOffsetX, this.posY - this.energy, 33);
                }
            }

            this.drawLabel(graphics);
            this.setViewPosition(graphics, this.posX, this.posY);
        } catch (Exception ignored) {

        }
    }

    protected final void seekTarget() {
        this.nextAnim = 12;
        if (this.path != null && this.path.size() > 0) {
            Cell cell = (Cell) this.path.get(pathStep);
            SpriteSheet info;
            // A path cell with no sheet or a non-positive spriteId drops the creature to state 4
            // as inactive.
            if ((info = SpriteSheet.find(cell.tile, cell.col)) == null || info.spriteId <= 0) {
                this.isActive = false;
                this.setState((byte) 4);
                return;
            }
            this.anchorX = info.posX;
            this.anchorY = info.posY;
            this.updateTimer();
            // Within 30 of the target, each tick costs 15 energy. Starting from 50, energy goes
            // 35, 20, then 5, and that third tick ends in state 4. Farther away, energy regains 5
            // per tick while at or below 50, so it can reach 55.
            if (SpriteSheet.distance(this.posX + this.velX, this.posY + this.velY, info.posX, info.posY) < 30) {
                if (this.energy >= 15) {
                    this.energy -= 15;
                }
                this.frameIndex = 4;
                if (this.energy <= 15) {
                    this.resetTimer();
                    this.setState((byte) 4);
                }
            } else if (this.energy <= 50) {
                this.energy += 5;
            }
        }
    }

    public final void advanceFrame() {
        this.animIndex = this.phase;
        // The phase selects the animation row, falling back to row 0 if the table has fewer rows.
        // Variants above 2 share column 2.
        if (this.animIndex > this.frameTable.length - 1) {
            this.animIndex = 0;
        }
        if (this.frameIndex > this.frameTable[this.animIndex][this.variant > 2 ? 2 : this.variant].length - 1) {
            this.frameIndex = 0;
        }
        // The frame value encodes the source offset. value / 3, capped at 1, scales frameH into
        // dirX, and value % 3 scales frameW into dirY. For example, a value of 4 gives dirX =
        // frameH and dirY = frameW.
        this.frameValue = this.frameTable[this.animIndex][this.variant > 2 ? 2 : this.variant][this.frameIndex] / 3;
        this.dirX = (frameValue > 1 ? 1 : frameValue) * this.frameH;
        this.frameValue = this.frameTable[this.animIndex][this.variant > 2 ? 2 : this.variant][this.frameIndex];
        this.dirY = this.frameValue % 3 * this.frameW;
        // Before render has measured the image, frameH and frameW are -1, so a product of -1 is
        // reset to 0.
        if (this.dirX == -1) {
            this.dirX = 0;
        }
        if (this.dirY == -1) {
            this.dirY = 0;
        }
        // With no energy, the source is always the top-left frame.
        if (this.energy <= 0) {
            this.dirY = 0;
            this.dirX = 0;
        }
        // Moving downward diagonally while unlocked with at least 30 energy snaps the speed to 3
        // on each axis, keeping the sign of velX, and pins frame 3. velY is positive here, so it
        // always becomes 3.
        if (((this.velX < 0 && this.velY > 0) || (this.velX > 0 && this.velY > 0)) && this.lock == 0 && this.energy >= 30) {
            this.frameIndex = 3;
            if (this.velX < 0) {
                this.velX = -3;
            } else {
                this.velX = 3;
            }
            if (this.velY < 0) {
                this.velY = -3;
            } else {
                this.velY = 3;
            }
        }
        super.advanceFrame();
    }
}
