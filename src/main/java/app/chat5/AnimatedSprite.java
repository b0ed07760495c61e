package app.chat5;

public final class AnimatedSprite extends AppConfig {
   public SpriteFrame currentFrame;
   public byte mapKey;
   public int xOffset;
   public short yOffset;
   public short sourceY;
   public short sourceX;
   public short columns;
   private short frameWidth;
   /**
    * Index into the first layer tile's animation sequence; each layered drawAnimated call draws
    * this frame and then advances it.
    */
   private int cycle;
   /**
    * Set once by the constructor when Resources.layerLists holds an entry under mapKey as a
    * string, and chooses the drawing path in drawAnimated.
    */
   private boolean hasLayer;
   public byte tileSize;
   private short sourceW;
   private short sourceH;
   private short destY;
   public short[] rect;
   /**
    * 0 to 3 choose the seA to seD tile tables in lookupTile; any other value uses seE. Mode 2 also
    * skips the hint icon and its upward shift in the non-layered path.
    */
   public int mode;

   public AnimatedSprite() {
   }

   public AnimatedSprite(int spriteId, String name, int baseLevel, int offsetY, int offsetX, int ignoredValue, SpriteFrame[] frames, int ignoredValue2, short chatTimeout, int mode, byte tileSize, byte mapKey) {
      this.displayName = name;
      this.name = name;
      this.baseLevel = baseLevel;
      this.spriteId = spriteId;
      this.upgradeLevel = 0;
      if (this.upgradeLevel > 0) {
         this.name = this.name + " +" + this.upgradeLevel;
      }

      this.offsetY = offsetY;
      this.offsetX = offsetX;
      this.iconSize = (short)9;
      this.frames = frames;
      this.chatMaxLength = 14;
      this.hoveredItem = -1;
      this.chatBuffer = 0L;
      this.chatTimeout = chatTimeout;
      this.screenHeight = 0;
      this.animTick = 0;
      this.modeSelected = 0;
      this.timeoutMs = this.modeSelected > 0 ? GameMain.startTime : 0L;
      this.scrollOffset = 0;
      this.mode = mode;
      // The layer list is looked up by the decimal text of mapKey, the same key drawAnimated uses
      // later.
      if ((CommandList)Resources.layerLists.get(mapKey + "") != null) {
         this.hasLayer = true;
      }

      this.tileSize = tileSize;
      this.mapKey = mapKey;
      // Frames are prepared and layers loaded only when there is at least one frame; the chat
      // buffer and timeout were just set to zero, so they add no other case here.
      if ((this.frames != null && this.frames.length > 0) || this.chatBuffer > 0L || this.timeoutMs > 0L) {
         if (this.frames != null && this.frames.length > 0) {
            MathUtil.prepareFrames(frames);
         }

         this.loadLayers();
      }

      this.baseY = 10;
      // The loop keeps overwriting, so currentFrame ends as the last frame with layer at most 6
      // and a positive count; it stays null when no frame qualifies.
      if (this.frames != null && this.frames.length > 0) {
         for(int index = 0; index < this.frames.length; ++index) {
            SpriteFrame frame;
            if ((frame = this.frames[index]).layer <= 6 && frame.count > 0) {
               this.currentFrame = frame;
            }
         }

      }
   }

   public final void setLayout(int xOffset, short yOffset, short destY, short frameWidth, short sourceH, short sourceW, short sourceX, short columns, short sourceY) {
      this.xOffset = xOffset;
      this.yOffset = yOffset;
      this.sourceX = sourceX;
      this.sourceY = sourceY;
      this.destY = destY;
      this.sourceH = sourceH;
      this.sourceW = sourceW;
      this.columns = columns;
      this.frameWidth = frameWidth;
      // rect holds destY, frameWidth, sourceH and sourceW in that order, rebuilt on every
      // setLayout call.
      this.rect = new short[4];
      this.rect[0] = this.destY;
      this.rect[1] = this.frameWidth;
      this.rect[2] = this.sourceH;
      this.rect[3] = this.sourceW;
   }

   public final void draw(Canvas g, int x, int y, int width, int height, int flags) {
      super.draw(g, x, y, width, height, flags);
   }

   public final void drawAnimated(Canvas g, int x, int y, int yShift, int tileIndex) {
      FrameInfo info = TileRegistry.getFrameInfo((short)this.mapKey);
      if (this.hasLayer) {
         if (info.source != null) {
            int lift = 0;
            CommandList layers = new CommandList();
            CommandList found;
            if ((found = (CommandList)Resources.layerLists.get(this.mapKey + "")) != null) {
               layers = found;
            }

            Tile first;
            // A first tile with zOrder of -5 or lower moves the drawn layer down by 15 pixels; the
            // hint icon keeps its position.
            if ((first = (Tile)layers.get(0)) != null && first.zOrder <= -5) {
               lift = 15;
            }

            g.drawIcon(Assets.hintIcon, x, y + 10, 3);
            int drawY = y + lift;
            int drawX = x;
            CommandList drawLayers = new CommandList();
            if ((found = (CommandList)Resources.layerLists.get(this.mapKey + "")) != null) {
               drawLayers = found;
            }

            if (drawLayers.size() != 0) {
               // Any exception while drawing the tile is caught and dropped, so the cycle below
               // still advances.
               try {
                  Tile tile;
                  if ((tile = (Tile)drawLayers.get(0)) != null && (CommandList)Resources.layerLists.get(this.mapKey + "") != null && info != null && info.source != null) {
                     tile.drawFrame(g, tile.getFrame(this.cycle, 0, 0), drawX, drawY, 0, info.source);
                  }
               } catch (Exception e) {
               }
            }

            CommandList cycleLayers = new CommandList();
            if ((found = (CommandList)Resources.layerLists.get(this.mapKey + "")) != null) {
               cycleLayers = found;
            }

            // advance the layer animation to its next frame
            if (cycleLayers.size() > 0) {
               Tile tile = (Tile)cycleLayers.get(0);
               // The index wraps at the first tile's sequence length, for example with length 4 it
               // runs 0, 1, 2, 3, 0.
               this.cycle = (byte)((this.cycle + 1) % tile.getAnimation(0, 0).sequence.length);
            }

         }
      } else {
         // Outside mode 2 the hint icon is drawn 10 pixels below y and the tile is lifted 10
         // pixels, so the tile ends up 20 pixels above the icon.
         if (this.mode != 2) {
            g.drawIcon(Assets.hintIcon, x, y + 10, 3);
            y += -10;
         }

         if (info.source != null) {
            int cellHeight = MathUtil2.toTiles(info.source.width) / this.tileSize;
            int cellWidth = MathUtil2.half(info.source.width) / 2;
            // The looked-up value t picks column t / 3 and row t % 3, so each column holds three
            // cells; t = 7 gives column 2, row 1, at pixel offsets 2 * cellWidth and cellHeight.
            g.drawRegion(info.source, cellWidth * (this.lookupTile(tileIndex) / 3), cellHeight * (this.lookupTile(tileIndex) % 3), cellWidth, cellHeight, 0, x, y + yShift, 33);
         }

      }
   }

   // tile for the current global tick, taken from the table chosen by mode
   private int lookupTile(int index) {
      // The table is indexed by tileIndex and inner row 0, and the column is the global tick count
      // modulo that row's length; for a row of length 4 at tick 10 it returns element 2.
      switch(this.mode) {
      case 0:
         return Resources.seA[index][0][GameMain.tickCount % Resources.seA[index][0].length];
      case 1:
         return Resources.seB[index][0][GameMain.tickCount % Resources.seB[index][0].length];
      case 2:
         return Resources.seC[index][0][GameMain.tickCount % Resources.seC[index][0].length];
      case 3:
         return Resources.seD[index][0][GameMain.tickCount % Resources.seD[index][0].length];
      default:
         return Resources.seE[index][0][GameMain.tickCount % Resources.seE[index][0].length];
      }
   }
}
