/*
 * Holds a fixed graph of world zones and answers two routing questions: which zone to enter next
 * on the way to a target zone, and which tile path crosses the current map. The zone table is
 * built once, through the static initializer or lazily by the first lookup, then indexed by id so
 * that both breadth-first zone searches can use ids directly as array slots. The main zone search
 * may follow teleport links and, when it picks one, updates TeleportController. It falls back to a
 * walking-only search when teleporting is inactive or gives no answer. The tile search floods the
 * shared cost grid in place with step counts and then walks back from the goal.
 */
package app.chat5;

public final class MapData2 {
   public int id;
   public String name;
   /**
    * Zone ids reachable on foot; the route searches treat these as link type 0.
    */
   public int[] exits;
   /**
    * Extra zone ids reached by teleport, link type 1; null when a zone has none, which the
    * searches skip.
    */
   public int[] extraExits;
   /**
    * Zones in declaration order, not by id; after initZones every one of the 65 slots is filled.
    */
   public static MapData2[] zones;
   /**
    * Lookup table where index equals zone id; ids with no zone stay null, so callers must expect
    * null holes.
    */
   public static MapData2[] zonesById;
   /**
    * One more than the highest zone id, 99 for the table below; it is the length of zonesById and
    * of every search array.
    */
   private static int zoneCount;

   static {
      Static.regClass(103);
      cinitclone();
   }

   public MapData2(int id, String name, int[] exits) {
      this(id, name, exits, (int[])null);
   }

   public MapData2(int id, String name, int[] exits, int[] extraExits) {
      this.id = id;
      this.name = name;
      this.exits = exits;
      this.extraExits = extraExits;
   }

   /**
    * Rebuilds both tables from scratch, so calling it again discards any changes made to zone
    * objects.
    */
   public static void initZones() {
      zones = new MapData2[65];
      zones[0] = new MapData2(1, "Làng Sói Trắng", new int[]{3, 7, 50}, new int[]{4, 5, 8, 9, 11, 12, 13, 15, 16, 17, 33});
      zones[1] = new MapData2(3, "Bìa Rừng", new int[]{1, 4});
      zones[2] = new MapData2(4, "Hang Lửa", new int[]{3, 5}, new int[]{1, 5, 8, 9, 11, 12, 13, 15, 16, 17, 33});
      zones[3] = new MapData2(5, "Rừng Ảo Giác", new int[]{4}, new int[]{4, 1, 8, 9, 11, 12, 13, 15, 16, 17, 33});
      zones[4] = new MapData2(7, "Cánh Đồng Sói", new int[]{1, 8, 11, 15, 18});
      zones[5] = new MapData2(8, "Thung Lũng Kỳ Bí", new int[]{7, 9}, new int[]{4, 5, 1, 9, 11, 12, 13, 15, 16, 17, 33});
      zones[6] = new MapData2(9, "Hồ Ký Ức", new int[]{8}, new int[]{4, 5, 8, 1, 11, 12, 13, 15, 16, 17, 33});
      zones[7] = new MapData2(11, "Bờ Biển", new int[]{7, 12}, new int[]{4, 5, 8, 9, 1, 12, 13, 15, 16, 17, 33});
      zones[8] = new MapData2(12, "Vực Đá", new int[]{11, 13}, new int[]{4, 5, 8, 9, 11, 1, 13, 15, 16, 17, 33});
      zones[9] = new MapData2(13, "Rặng Đá Ngầm", new int[]{12}, new int[]{4, 5, 8, 9, 11, 12, 1, 15, 16, 17, 33});
      zones[10] = new MapData2(15, "Đầm Lầy", new int[]{7, 16}, new int[]{4, 5, 8, 9, 11, 12, 13, 1, 16, 17, 33});
      zones[11] = new MapData2(16, "Đền Cổ", new int[]{15, 17}, new int[]{4, 5, 8, 9, 11, 12, 13, 15, 1, 17, 33});
      zones[12] = new MapData2(17, "Hang Dơi", new int[]{16}, new int[]{4, 5, 8, 9, 11, 12, 13, 15, 16, 1, 33});
      zones[13] = new MapData2(18, "Hang Sói Quỷ", new int[]{7, 25});
      zones[14] = new MapData2(25, "Rừng Chết", new int[]{18, 26, 33});
      zones[15] = new MapData2(26, "Suối Ma", new int[]{25, 27}, new int[]{20, 22, 24, 33, 29, 31, 37, 39, 41, 43, 45, 50});
      zones[16] = new MapData2(27, "Thung Lũng Đá", new int[]{26});
      zones[17] = new MapData2(33, "Thành Phố Kho Báu", new int[]{25, 34, 35}, new int[]{20, 22, 24, 26, 29, 31, 37, 39, 41, 43, 45, 50});
      zones[18] = new MapData2(34, "Khu phía Tây", new int[]{33, 20});
      zones[19] = new MapData2(20, "Sa Mạc", new int[]{34, 23}, new int[]{33, 22, 24, 26, 29, 31, 37, 39, 41, 43, 45, 50});
      zones[20] = new MapData2(23, "Hố Tử Thần", new int[]{20, 24});
      zones[21] = new MapData2(24, "Nghĩa địa cát", new int[]{19, 21, 22, 23}, new int[]{20, 22, 33, 26, 29, 31, 37, 39, 41, 43, 45, 50});
      zones[22] = new MapData2(19, "Cửa Biển", new int[]{24, 67});
      zones[23] = new MapData2(21, "Đồi Cát", new int[]{24, 37});
      zones[24] = new MapData2(37, "Rừng cao nguyên", new int[]{21, 38}, new int[]{20, 22, 24, 26, 29, 31, 33, 39, 41, 43, 45, 50});
      zones[25] = new MapData2(38, "Con đường hiểm trở", new int[]{37, 39});
      zones[26] = new MapData2(39, "Vách đá cheo leo", new int[]{38, 40}, new int[]{20, 22, 24, 26, 29, 31, 37, 33, 41, 43, 45, 50});
      zones[27] = new MapData2(40, "Núi Cầu Vòng", new int[]{39, 41});
      zones[28] = new MapData2(41, "Lối lên Thượng giới", new int[]{40, 51}, new int[]{20, 22, 24, 26, 29, 31, 37, 39, 33, 43, 45, 50});
      zones[29] = new MapData2(51, "Cổng thiên đàng", new int[]{41});
      zones[30] = new MapData2(22, "Vực Lún", new int[]{24, 42}, new int[]{20, 33, 24, 26, 29, 31, 37, 39, 41, 43, 45, 50});
      zones[31] = new MapData2(42, "Đèo hoang sơ", new int[]{22, 43});
      zones[32] = new MapData2(43, "Đường xuống lòng đất", new int[]{42, 44}, new int[]{20, 22, 24, 26, 29, 31, 37, 39, 41, 33, 45, 50});
      zones[33] = new MapData2(44, "Cây cầu ma ám", new int[]{43, 45});
      zones[34] = new MapData2(45, "Cổng vào Hạ giới", new int[]{44, 52}, new int[]{20, 22, 24, 26, 29, 31, 37, 39, 41, 43, 33, 50});
      zones[35] = new MapData2(52, "Cổng địa ngục", new int[]{45});
      zones[36] = new MapData2(35, "Khu phía Đông", new int[]{33, 29});
      zones[37] = new MapData2(29, "Hầm Mộ Tầng 1", new int[]{35, 30}, new int[]{20, 22, 24, 26, 33, 31, 37, 39, 41, 43, 45, 50});
      zones[38] = new MapData2(30, "Hầm Mộ Tầng 2", new int[]{29, 31});
      zones[39] = new MapData2(31, "Hầm Mộ Tầng 3", new int[]{30}, new int[]{20, 22, 24, 26, 29, 33, 37, 39, 41, 43, 45, 50});
      zones[40] = new MapData2(50, "Khu vườn", new int[]{1}, new int[]{20, 22, 24, 26, 29, 31, 37, 39, 41, 43, 45, 33});
      zones[41] = new MapData2(67, "Thành phố cảng", new int[]{19, 68, 69, 70}, new int[]{50, 74, 77});
      zones[42] = new MapData2(68, "Khu bờ nam", new int[]{65, 67});
      zones[43] = new MapData2(65, "Rừng quái vật", new int[]{68, 63});
      zones[44] = new MapData2(63, "Rừng medusa", new int[]{70, 65, 64, 72});
      zones[45] = new MapData2(70, "Khu bờ tây", new int[]{63, 64, 67});
      zones[46] = new MapData2(64, "Rừng Chimera", new int[]{66, 63, 70, 71});
      zones[47] = new MapData2(66, "Thác reo", new int[]{64, 69});
      zones[48] = new MapData2(69, "Khu bờ bắc", new int[]{66, 67});
      zones[49] = new MapData2(71, "Rừng chuột", new int[]{64, 73});
      zones[50] = new MapData2(72, "Rừng hoa đỏ", new int[]{63, 73});
      zones[51] = new MapData2(73, "Vịnh Caribe", new int[]{71, 72, 74});
      zones[52] = new MapData2(74, "Mê cung", new int[]{73, 75}, new int[]{50, 67, 77});
      zones[53] = new MapData2(75, "Mê cung tầng 1", new int[]{74, 76});
      zones[54] = new MapData2(76, "Mê cung tầng 2", new int[]{75, 77});
      zones[55] = new MapData2(77, "Mê cung tầng 3", new int[]{76, 78}, new int[]{50, 74, 67});
      zones[56] = new MapData2(78, "Mê cung tầng 4", new int[]{77, 79});
      zones[57] = new MapData2(79, "Mê cung tầng cuối", new int[]{78, 92});
      zones[58] = new MapData2(92, "Cổng trắng", new int[]{79, 93});
      zones[59] = new MapData2(93, "Thị trấn mùa đông", new int[]{92, 94}, new int[]{50, 67, 74, 77, 94, 95, 96, 97, 98});
      zones[60] = new MapData2(94, "Thung lũng băng giá", new int[]{93, 95}, new int[]{50, 67, 74, 77, 93, 95, 96, 97, 98});
      zones[61] = new MapData2(95, "Chân núi tuyết", new int[]{94, 96}, new int[]{50, 67, 74, 77, 94, 93, 96, 97, 98});
      zones[62] = new MapData2(96, "Đèo băng giá", new int[]{95, 97}, new int[]{50, 67, 74, 77, 94, 95, 93, 97, 98});
      zones[63] = new MapData2(97, "Vực thẳm sương mù", new int[]{96, 98}, new int[]{50, 67, 74, 77, 94, 95, 96, 93, 98});
      zones[64] = new MapData2(98, "Trạm núi tuyết", new int[]{97}, new int[]{50, 67, 74, 77, 94, 95, 96, 97, 93});

      // First pass finds the largest id so the id-indexed table can be sized exactly.
      int maxId = 0;
      MapData2[] all = zones;
      int total = all.length;

      int index;
      MapData2 zone;
      for(index = 0; index < total; ++index) {
         zone = all[index];
         if(zone != null && zone.id > maxId) {
            maxId = zone.id;
         }
      }

      // With the ids above, maxId is 98, so zoneCount becomes 99 and ids 0 through 98 are valid
      // slots.
      zoneCount = maxId + 1;
      zonesById = new MapData2[zoneCount];
      all = zones;
      total = all.length;

      for(index = 0; index < total; ++index) {
         zone = all[index];
         if(zone != null) {
            zonesById[zone.id] = zone;
         }
      }

   }

   /**
    * Lazily builds the tables, which also covers use after clears; out-of-range ids give null
    * instead of throwing.
    */
   private static MapData2 findZone(int zoneId) {
      if(zonesById == null) {
         initZones();
      }

      return zoneId >= 0 && zoneId < zoneCount?zonesById[zoneId]:null;
   }

   /**
    * Precondition: from must lie in 0 to zoneCount-1, and to as well once this search runs, or the
    * parents array throws. When the chosen first hop is a teleport link, the teleport controller
    * is told to move and given that zone's name as its target.
    */
   public static String nextStepName(int from, int to) {
      if(!TeleportController.active) {
         return nextStepNameFallback(from, to);
      }

      if(zonesById == null) {
         initZones();
      }

      // All three arrays are sized by id, and each id is queued at most once because it is marked
      // in parents first, so the queue cannot overflow.
      int count = zoneCount;
      int[] parents = new int[count];
      int[] linkTypes = new int[count];
      int[] queue = new int[count];

      for(int i = 0; i < count; ++i) {
         parents[i] = -1;
         linkTypes[i] = 0;
      }

      // -1 marks an unvisited zone and -2 marks the root, so the walk-back can tell the start
      // apart from any zone id.
      parents[from] = -2;
      queue[0] = from;
      int head = 0;
      int tail = 1;
      int current;
      // breadth-first search over walking exits (type 0) and teleport links (type 1)
      while(head < tail && (current = queue[head++]) != to) {
         MapData2 zone = findZone(current);
         if(zone == null) {
            continue;
         }

         // Walking exits are scanned before teleport links, so a zone reachable both ways from the
         // same parent is recorded as a walk.
         int[][] links = new int[][]{zone.exits, zone.extraExits};
         for(int type = 0; type < 2; ++type) {
            int[] targets = links[type];
            if(targets != null) {
               for(int next : targets) {
                  if(next >= 0 && next < count && parents[next] == -1) {
                     parents[next] = current;
                     linkTypes[next] = type;
                     queue[tail++] = next;
                  }
               }
            }
         }
      }

      // The target was never reached by either kind of link.
      if(parents[to] == -1) {
         return nextStepNameFallback(from, to);
      }

      // If from equals to, parents[to] is -2, findFirstStep returns -1 and the walking fallback is
      // used. That fallback also finds no step and returns null.
      int step = findFirstStep(parents, from, to);
      if(step == -1) {
         return nextStepNameFallback(from, to);
      }

      // Only the link type of the first hop matters here; later teleport hops in the path do not
      // affect the controller.
      if(linkTypes[step] == 1) {
         TeleportController.autoMoveToTarget();
         MapData2 teleportZone = findZone(step);
         if(teleportZone != null) {
            TeleportController.targetName = teleportZone.name;
         }
      }

      MapData2 stepZone;
      return (stepZone = findZone(step)) != null?stepZone.name:null;
   }

   /**
    * Follows parent links from the target back toward the start. Example from 1 to 18: parents[18]
    * is 7 and parents[7] is 1, so 7 is returned.
    */
   private static int findFirstStep(int[] parents, int start, int target) {
      if(parents[target] == -1) {
         return -1;
      } else {
         int current = target;

         // walk back from the target until the zone whose parent is the start
         while(current != -2 && current != -1) {
            if(parents[current] == start) {
               return current;
            }

            current = parents[current];
         }

         return -1;
      }
   }

   /**
    * A breadth-first search that uses walking exits only and returns the name of the first zone to
    * enter. It returns null when the target cannot be reached on foot or equals from.
    */
   public static String nextStepNameFallback(int from, int to) {
      if(zonesById == null) {
         initZones();
      }

      int count = zoneCount;
      int[] parents = new int[count];
      int[] queue = new int[count];

      for(int i = 0; i < count; ++i) {
         parents[i] = -1;
      }

      parents[from] = -2;
      queue[0] = from;
      int head = 0;
      int tail = 1;

      while(head < tail) {
         int current;
         MapData2 zone;
         // Zones with no walking exits are dequeued but add nothing.
         if((zone = findZone(current = queue[head++])) != null && zone.exits != null) {
            for(int next : zone.exits) {
               if(next >= 0 && next < count && parents[next] == -1) {
                  parents[next] = current;
                  queue[tail++] = next;
                  // Returns as soon as the target is discovered rather than dequeued; in
                  // breadth-first order this is already a shortest walking route.
                  if(next == to) {
                     int step;
                     // The empty loop body is intended: it climbs parents until the zone one step
                     // from the start. The -2 test stops it if the chain reaches the root itself.
                     for(step = next; parents[step] != from && parents[step] != -2; step = parents[step]) {
                     }

                     MapData2 stepZone = findZone(step);
                     return stepZone != null?stepZone.name:null;
                  }
               }
            }
         }
      }

      return null;
   }

   /**
    * Returns tiles from end back to start, both included, or null when an endpoint is out of
    * bounds, the clearance check fails, the end is blocked, or the end is not reached within
    * maxDistance. It overwrites Game.worldMap.costGrid, so any earlier contents of that grid are
    * lost.
    */
   public static short[] findTilePath(int startX, int startY, int endX, int endY, int maxDistance) {
      int width = Game.worldMap.costGrid.length;
      int height = Game.worldMap.costGrid[0].length;
      // The search runs only when ButtonState.clearance for the two pixel positions exceeds one
      // tile size.
      if(startX >= 0 && startY >= 0 && endX >= 0 && endY >= 0 && startX < width && startY < height && endX < width && endY < height && ButtonState.clearance(startX * GameConstants.tileSize, startY * GameConstants.tileSize, endX * GameConstants.tileSize, endY * GameConstants.tileSize) > GameConstants.tileSize) {
         byte[][] grid = Game.worldMap.costGrid;
         int[] tiles = Game.worldMap.tileTypes;
         int stride = Game.worldMap.stride;
         // Each cell is queued at most once because it is marked before being queued, so
         // width*height slots are enough.
         int[] queueX = new int[width * height];
         int[] queueY = new int[width * height];
         // The first four entries are straight moves and the last four diagonals; the dir < 4
         // tests below rely on this order.
         int[] offsetsX = new int[]{1, -1, 0, 0, 1, 1, -1, -1};
         int[] offsetsY = new int[]{0, 0, 1, -1, 1, -1, 1, -1};

         // blocked tiles (type 1 or -1) become -1, free tiles 0
         for(int y = 0; y < height; ++y) {
            int row = y * stride;

            for(int x = 0; x < width; ++x) {
               // tileTypes is a flat array with rows stride apart, read here as row y, column x.
               int tile = tiles[row + x];
               grid[x][y] = (byte)(tile != 1 && tile != -1?0:-1);
            }
         }

         // grid cells hold the distance from the start, counting the start as 1
         grid[startX][startY] = 1;
         int head = 0;
         int tail = 0;
         queueX[tail] = startX;
         queueY[tail++] = startY;

         int x;
         int y;
         int distance;
         // Values are read with & 255 because they are stored as signed bytes. The search ends
         // when the queue empties, when the dequeued cell is farther than maxDistance, or when the
         // end cell is dequeued.
         while(head < tail && (distance = grid[x = queueX[head]][y = queueY[head++]] & 255) <= maxDistance && (x != endX || y != endY)) {
            for(int dir = 0; dir < 8; ++dir) {
               int nextX = x + offsetsX[dir];
               int nextY = y + offsetsY[dir];
               // diagonal moves need both adjacent straight tiles to be free
               if(nextX >= 0 && nextY >= 0 && nextX < width && nextY < height && grid[nextX][nextY] == 0 && (dir < 4 || grid[x + offsetsX[dir]][y] != -1 && grid[x][y + offsetsY[dir]] != -1)) {
                  // 0 means unvisited, so only free, unseen cells are written, each with one more
                  // than its parent's distance.
                  grid[nextX][nextY] = (byte)(distance + 1);
                  queueX[tail] = nextX;
                  queueY[tail++] = nextY;
               }
            }
         }

         // 0 means the end was never reached and -1 means it is blocked.
         if(grid[endX][endY] == 0 || grid[endX][endY] == -1) {
            return null;
         } else {
            // The start counts as 1, so the stored value equals the number of tiles in the path.
            // An end next to the start holds 2, giving a path of end then start.
            int length = grid[endX][endY] & 255;
            short[] path = new short[length];
            int currentX = endX;
            int currentY = endY;

            // walk back from the end, each step packed as x << 8 | y
            for(int step = 0; step < length; ++step) {
               // Example: tile x 3, y 5 packs as 3 << 8 | 5 = 773.
               path[step] = (short)(currentX << 8 | currentY);
               int previous = (grid[currentX][currentY] & 255) - 1;

               // Takes the first neighbour in direction order whose distance is exactly one less.
               // The same corner rule as the forward search keeps the walk-back from cutting
               // diagonally past a blocked tile.
               for(int dir = 0; dir < 8; ++dir) {
                  int prevX = currentX + offsetsX[dir];
                  int prevY = currentY + offsetsY[dir];
                  if(prevX >= 0 && prevY >= 0 && prevX < width && prevY < height && (grid[prevX][prevY] & 255) == previous
                        && (dir < 4 || grid[prevX][currentY] != -1 && grid[currentX][prevY] != -1)) {
                     currentX = prevX;
                     currentY = prevY;
                     break;
                  }
               }
            }

            return path;
         }
      } else {
         return null;
      }
   }

   public static void _cinitclone() {
      initZones();
   }

   public static void cinitclone() {
      NHQuyet.regClass(9);
      _cinitclone();
   }

   /**
    * Drops both tables and the count; zone lookups rebuild them on next use, but zones stays null
    * until one happens.
    */
   public static void _clears() {
      zones = null;
      zonesById = null;
      zoneCount = 0;
   }

   public static void clears() {
      _clears();
   }

}
