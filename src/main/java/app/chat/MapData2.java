/*
 * Holds a fixed table of zones and finds routes between them and across a tile grid. Each zone has
 * an id, a name, primary neighbor ids and optional secondary neighbor ids. initZones fills ZONES
 * and builds zonesById, an array indexed by zone id. The static initializer runs it once through
 * cinitclone, and the lookup methods run it again whenever zonesById is null. nextZoneName and
 * findPathZoneName run breadth-first searches over zone links and return the name of the first
 * zone to enter; nextZoneName can also act on TravelHelper. findGridPath runs its own
 * breadth-first search over Game.map's tiles and writes step counts into Game.map.grid.
 */
package app.chat;

/**
 * Static zone/map data.
 */
public final class MapData2 {

    /**
     * Used directly as the index into zonesById, so it must be non-negative; ids are sparse and
     * unrelated to the slot a zone takes in ZONES.
     */
    public int    zoneId;
    public String zoneName;
    /**
     * Direct links. Every search skips ids that are negative or above the largest zone id, and ids
     * with no zone behind them are dequeued and skipped.
     */
    public int[]  neighborIds;
    /**
     * May be null. Only nextZoneName's search follows these links, and only while
     * TravelHelper.travelPending is set.
     */
    public int[]  secondaryNeighborIds; 

    /**
     * Passes a null secondary list, so zones built this way have primary links only.
     */
    public MapData2(int id, String name, int[] neighbors) {
        this(id, name, neighbors, null);
    }

    public MapData2(int id, String name, int[] neighbors, int[] secondary) {
        this.zoneId               = id;
        this.zoneName             = name;
        this.neighborIds          = neighbors;
        this.secondaryNeighborIds = secondary;
    }

    /** All zone definitions. */
    public static MapData2[] ZONES;

    public static void initZones() {
        // Sized for exactly the 65 entries assigned below (slots 0 to 64); adding a zone needs a
        // larger size, or the extra assignment throws ArrayIndexOutOfBoundsException.
        ZONES = new MapData2[65];
ZONES[0] = new MapData2(1, "Làng Sói Trắng", new int[]{3, 7, 50}, new int[]{4, 5, 8, 9, 11, 12, 13, 15, 16, 17, 33});
        ZONES[1] = new MapData2(3, "Bê Rừng", new int[]{1, 4});
        ZONES[2] = new MapData2(4, "Hang Lửa", new int[]{3, 5}, new int[]{1, 5, 8, 9, 11, 12, 13, 15, 16, 17, 33});
        ZONES[3] = new MapData2(5, "Rừng Ảo Giác", new int[]{4}, new int[]{4, 1, 8, 9, 11, 12, 13, 15, 16, 17, 33});
        ZONES[4] = new MapData2(7, "Cánh Đồng Sói", new int[]{1, 8, 11, 15, 18});
        ZONES[5] = new MapData2(8, "Thung Lũng Kỳ Bí", new int[]{7, 9}, new int[]{4, 5, 1, 9, 11, 12, 13, 15, 16, 17, 33});
        ZONES[6] = new MapData2(9, "Hồ Ký Ức", new int[]{8}, new int[]{4, 5, 8, 1, 11, 12, 13, 15, 16, 17, 33});
        ZONES[7] = new MapData2(11, "Bờ Biển", new int[]{7, 12}, new int[]{4, 5, 8, 9, 1, 12, 13, 15, 16, 17, 33});
        ZONES[8] = new MapData2(12, "Vực Đá", new int[]{11, 13}, new int[]{4, 5, 8, 9, 11, 1, 13, 15, 16, 17, 33});
        ZONES[9] = new MapData2(13, "Rặng Đá Ngầm", new int[]{12}, new int[]{4, 5, 8, 9, 11, 12, 1, 15, 16, 17, 33});
        ZONES[10] = new MapData2(15, "Đầm Lầy", new int[]{7, 16}, new int[]{4, 5, 8, 9, 11, 12, 13, 1, 16, 17, 33});
        ZONES[11] = new MapData2(16, "Đền Cổ", new int[]{15, 17}, new int[]{4, 5, 8, 9, 11, 12, 13, 15, 1, 17, 33});
        ZONES[12] = new MapData2(17, "Hang Dơi", new int[]{16}, new int[]{4, 5, 8, 9, 11, 12, 13, 15, 16, 1, 33});
        ZONES[13] = new MapData2(18, "Hang Sói Quỷ", new int[]{7, 25});
        ZONES[14] = new MapData2(25, "Rừng Chết", new int[]{18, 26, 33});
        ZONES[15] = new MapData2(26, "Suối Ma", new int[]{25, 27}, new int[]{20, 22, 24, 33, 29, 31, 37, 39, 41, 43, 45, 50});
        ZONES[16] = new MapData2(27, "Thung Lũng Đá", new int[]{26});
        ZONES[17] = new MapData2(33, "Thành Phố Kho Báu", new int[]{25, 34, 35}, new int[]{20, 22, 24, 26, 29, 31, 37, 39, 41, 43, 45, 50});
        ZONES[18] = new MapData2(34, "Khu phía Tây", new int[]{33, 20});
        ZONES[19] = new MapData2(20, "Sa Mạc", new int[]{34, 23}, new int[]{33, 22, 24, 26, 29, 31, 37, 39, 41, 43, 45, 50});
        ZONES[20] = new MapData2(23, "Hố Tử Thần", new int[]{20, 24});
        ZONES[21] = new MapData2(24, "Nghĩa địa cát", new int[]{19, 21, 22, 23}, new int[]{20, 22, 33, 26, 29, 31, 37, 39, 41, 43, 45, 50});
        ZONES[22] = new MapData2(19, "Cửa Biển", new int[]{24, 67});
        ZONES[23] = new MapData2(21, "Đồi Cát", new int[]{24, 37});
        ZONES[24] = new MapData2(37, "Rừng cao nguyên", new int[]{21, 38}, new int[]{20, 22, 24, 26, 29, 31, 33, 39, 41, 43, 45, 50});
        ZONES[25] = new MapData2(38, "Con đường hiểm trở", new int[]{37, 39});
        ZONES[26] = new MapData2(39, "Vách đá cheo leo", new int[]{38, 40}, new int[]{20, 22, 24, 26, 29, 31, 37, 33, 41, 43, 45, 50});
        ZONES[27] = new MapData2(40, "Núi Cầu Vòng", new int[]{39, 41});
        ZONES[28] = new MapData2(41, "Lối lên Thượng giới", new int[]{40, 51}, new int[]{20, 22, 24, 26, 29, 31, 37, 39, 33, 43, 45, 50});
        ZONES[29] = new MapData2(51, "Cổng thiên đàng", new int[]{41});
        ZONES[30] = new MapData2(22, "Vực Lún", new int[]{24, 42}, new int[]{20, 33, 24, 26, 29, 31, 37, 39, 41, 43, 45, 50});
        ZONES[31] = new MapData2(42, "Đèo hoang sơ", new int[]{22, 43});
        ZONES[32] = new MapData2(43, "Đường xuống lòng đất", new int[]{42, 44}, new int[]{20, 22, 24, 26, 29, 31, 37, 39, 41, 33, 45, 50});
        ZONES[33] = new MapData2(44, "Cây cầu ma ám", new int[]{43, 45});
        ZONES[34] = new MapData2(45, "Cổng vào Hạ giới", new int[]{44, 52}, new int[]{20, 22, 24, 26, 29, 31, 37, 39, 41, 43, 33, 50});
        ZONES[35] = new MapData2(52, "Cổng địa ngục", new int[]{45});
        ZONES[36] = new MapData2(35, "Khu phía Đông", new int[]{33, 29});
        ZONES[37] = new MapData2(29, "Hầm Mộ Tầng 1", new int[]{35, 30}, new int[]{20, 22, 24, 26, 33, 31, 37, 39, 41, 43, 45, 50});
        ZONES[38] = new MapData2(30, "Hầm Mộ Tầng 2", new int[]{29, 31});
        ZONES[39] = new MapData2(31, "Hầm Mộ Tầng 3", new int[]{30}, new int[]{20, 22, 24, 26, 29, 33, 37, 39, 41, 43, 45, 50});
        ZONES[40] = new MapData2(50, "Khu vườn", new int[]{1}, new int[]{20, 22, 24, 26, 29, 31, 37, 39, 41, 43, 45, 33});
        ZONES[41] = new MapData2(67, "Thành phố cảng", new int[]{19, 68, 69, 70}, new int[]{50, 74, 77});
        ZONES[42] = new MapData2(68, "Khu bờ nam", new int[]{65, 67});
        ZONES[43] = new MapData2(65, "Rừng quái vật", new int[]{68, 63});
        ZONES[44] = new MapData2(63, "Rừng medusa", new int[]{70, 65, 64, 72});
        ZONES[45] = new MapData2(70, "Khu bờ tây", new int[]{63, 64, 67});
        ZONES[46] = new MapData2(64, "Rừng Chimera", new int[]{66, 63, 70, 71});
        ZONES[47] = new MapData2(66, "Thác reo", new int[]{64, 69});
        ZONES[48] = new MapData2(69, "Khu bờ bắc", new int[]{66, 67});
        ZONES[49] = new MapData2(71, "Rừng chuột", new int[]{64, 73});
        ZONES[50] = new MapData2(72, "Rừng hoa đỏ", new int[]{63, 73});
        ZONES[51] = new MapData2(73, "Vịnh Caribe", new int[]{71, 72, 74});
        ZONES[52] = new MapData2(74, "Mê cung", new int[]{73, 75}, new int[]{50, 67, 77});
        ZONES[53] = new MapData2(75, "Mê cung tầng 1", new int[]{74, 76});
        ZONES[54] = new MapData2(76, "Mê cung tầng 2", new int[]{75, 77});
        ZONES[55] = new MapData2(77, "Mê cung tầng 3", new int[]{76, 78}, new int[]{50, 74, 67});
        ZONES[56] = new MapData2(78, "Mê cung tầng 4", new int[]{77, 79});
        ZONES[57] = new MapData2(79, "Mê cung tầng cuối", new int[]{78});
        ZONES[58] = new MapData2(92, "Cổng trắng", new int[]{79, 93});
        ZONES[59] = new MapData2(93, "Thị trấn mùa đông", new int[]{92, 94}, new int[]{50, 67, 74, 77, 94, 95, 96, 97, 98});
        ZONES[60] = new MapData2(94, "Thung lũng băng giá", new int[]{93, 95}, new int[]{50, 67, 74, 77, 93, 95, 96, 97, 98});
        ZONES[61] = new MapData2(95, "Chân núi tuyết", new int[]{94, 96}, new int[]{50, 67, 74, 77, 94, 93, 96, 97, 98});
        ZONES[62] = new MapData2(96, "Đèo băng giá", new int[]{95, 97}, new int[]{50, 67, 74, 77, 94, 95, 93, 97, 98});
        ZONES[63] = new MapData2(97, "Vực thẳm sương mù", new int[]{96, 98}, new int[]{50, 67, 74, 77, 94, 95, 96, 93, 98});
        ZONES[64] = new MapData2(98, "Trạm núi tuyết", new int[]{97}, new int[]{50, 67, 74, 77, 94, 95, 96, 97, 93});

        // The lookup table is one longer than the largest id. With ids up to 98 it has 99 slots,
        // most of them null, which gives constant-time lookup by id.
        int maxId = 0;
        for (MapData2 z : ZONES) {
            if (z != null && z.zoneId > maxId) maxId = z.zoneId;
        }
        zonesByIdLength = maxId + 1;
        zonesById = new MapData2[zonesByIdLength];
        for (MapData2 z : ZONES) {
            if (z != null) zonesById[z.zoneId] = z;
        }
    }

    // ─── Auto-pathfinding ────────────────────────────────────────────────────

    /** zoneId → MapData2 lookup table. */
    public static MapData2[] zonesById;
    /**
     * Kept equal to zonesById.length. It sizes every search array and bounds every id check, so it
     * must be set whenever zonesById is.
     */
    private static int       zonesByIdLength;

    /**
     * Returns null for ids outside the table and for ids in its gaps; callers treat that as a zone
     * with no links.
     */
    private static MapData2 findZone(int zoneId) {
        if (zonesById == null) initZones();
        if (zoneId < 0 || zoneId >= zonesByIdLength) return null;
        return zonesById[zoneId];
    }

    /**
     * Returns the name of the first zone to travel to on the way from {@code curZoneId}
     * to {@code targetZoneId}, or null if unreachable. Without a pending travel in
     * RouteHandler only primary links are used; otherwise a BFS runs over primary and
     * secondary links, and a first hop over a secondary link calls
     * RouteHandler.travelToNearest() and sets RouteHandler.destinations to that zone's name.
     */
    public static String nextZoneName(int curZoneId, int targetZoneId) {
        // With no travel pending, secondary links are never considered.
        if (!TravelHelper.travelPending) {
            return findPathZoneName(curZoneId, targetZoneId);
        }

        if (zonesById == null) initZones();
        int n = zonesByIdLength;

        // prevZone holds -1 for unvisited, -2 for the start, or else the predecessor's id.
        // prevType records whether a zone was first reached by a primary link (0) or a secondary
        // link (1). Each zone is queued at most once, so n slots suffice.
        int[] prevZone = new int[n];
        int[] prevType = new int[n];
        int[] queue    = new int[n];
        for (int i = 0; i < n; i++) {
            prevZone[i] = -1;
            prevType[i] = 0;
        }
        // curZoneId, and targetZoneId further down, are used as indexes without a range check, so
        // each must lie between 0 and the largest zone id.
        prevZone[curZoneId] = -2;
        int head = 0, tail = 0;
        queue[tail++] = curZoneId;

        while (head < tail) {
            int cur = queue[head++];
            // The target already has its predecessor once it is queued, so stopping on dequeue
            // only saves work.
            if (cur == targetZoneId) break;

            MapData2 data = findZone(cur);
            if (data == null) continue;

            // For each zone, primary links are scanned before secondary ones, and a zone keeps the
            // link type by which it was first discovered. A zone at equal depth reachable both
            // ways therefore counts as primary when the primary link is seen first.
            int[][] allNeighbors = { data.neighborIds, data.secondaryNeighborIds };
            for (int type = 0; type < allNeighbors.length; type++) {
                int[] nb = allNeighbors[type];
                if (nb == null) continue;
                for (int next : nb) {
                    if (next < 0 || next >= n) continue;
                    if (prevZone[next] == -1) {
                        prevZone[next] = cur;
                        prevType[next] = type;
                        queue[tail++] = next;
                    }
                }
            }
        }

        // If even secondary links cannot reach the target, the primary-only search runs and
        // usually returns null.
        if (prevZone[targetZoneId] == -1) return findPathZoneName(curZoneId, targetZoneId);

        int hop = findFirstHop(prevZone, curZoneId, targetZoneId);
        if (hop == -1) return findPathZoneName(curZoneId, targetZoneId);

        // Only the first hop's link type matters here; secondary links deeper in the path cause no
        // action. travelToNearest is called before destinations is set to the hop's name.
        if (prevType[hop] == 1) {
            TravelHelper.travelToNearest();
            
            MapData2 hopData = findZone(hop);
            if (hopData != null) TravelHelper.destinations = hopData.zoneName;
        }

        MapData2 hopData = findZone(hop);
        return hopData != null ? hopData.zoneName : null;
    }

    /**
     * Walks predecessors back from the target and returns the zone whose predecessor is the start.
     * For target 18 with chain 1→7→18 and start 1: hop becomes 7 with last 18, then 1 with last 7,
     * which matches the start, so 7 is returned. When target equals start, the chain hits -2 at
     * once and -1 is returned.
     */
    private static int findFirstHop(int[] prevZone, int curZoneId, int targetZoneId) {
        if (prevZone[targetZoneId] == -1) return -1;
        int hop = targetZoneId;
        int last = -1;
        while (hop != -2 && hop != -1) {
            last = hop;
            hop  = prevZone[hop];
            if (hop == curZoneId) return last;
        }
        return -1;
    }

    /**
     * Breadth-first search over primary links only, returning as soon as the target is first
     * discovered rather than dequeued. The start is marked -2, not -1, so it is never
     * rediscovered; a target equal to the start therefore yields null, as does an unreachable one.
     */
    public static String findPathZoneName(int curZoneId, int targetZoneId) {
        if (zonesById == null) initZones();
        int n = zonesByIdLength;
        int[] prevZone = new int[n];
        int[] queue    = new int[n];
        for (int i = 0; i < n; i++) prevZone[i] = -1;
        prevZone[curZoneId] = -2;
        int head = 0, tail = 0;
        queue[tail++] = curZoneId;
        while (head < tail) {
            int cur = queue[head++];
            MapData2 data = findZone(cur);
            if (data == null || data.neighborIds == null) continue;
            for (int next : data.neighborIds) {
                if (next < 0 || next >= n) continue;
                if (prevZone[next] == -1) {
                    prevZone[next] = cur;
                    queue[tail++]  = next;
                    if (next == targetZoneId) {
                        int hop = next;
                        // Climbs to the zone whose predecessor is the start. From 1 to 25: 1 finds
                        // 7, 7 finds 18, 18 finds 25, and the climb 25→18→7 stops at 7, returning
                        // "Cánh Đồng Sói".
                        while (prevZone[hop] != curZoneId && prevZone[hop] != -2)
                            hop = prevZone[hop];
                        MapData2 hopData = findZone(hop);
                        return hopData != null ? hopData.zoneName : null;
                    }
                }
            }
        }
        return null;
    }

    /**
     * BFS over the tile grid with 8 directions. Returns the cells packed as
     * {@code (x << 8) | y}, ordered from the end cell back towards the start,
     * or null if out of bounds, too close, or unreachable.
     */
    public static short[] findGridPath(int startX, int startY, int endX, int endY, int maxSteps) {
        // The grid is indexed [x][y], so the first dimension is the width.
        int gridW = Game.map.grid.length;
        int gridH = Game.map.grid[0].length;
        if (startX < 0 || startY < 0 || endX < 0 || endY < 0 || startX >= gridW || startY >= gridH || endX >= gridW || endY >= gridH) {
            return null;
        }
        
        // Returns null when the distance that AnimationState.distance computes between the two
        // tiles, scaled to pixels by tileSize, is at most one tile.
        if (AnimationState.distance(startX * GameScreen.tileSize, startY * GameScreen.tileSize, endX * GameScreen.tileSize, endY * GameScreen.tileSize) <= GameScreen.tileSize) {
            return null;
        }
        byte[][] grid = Game.map.grid;
        int[] tiles = Game.map.tiles;
        int rowStride = Game.map.rowStride;
        
        // Each cell is queued at most once, so one slot per cell is enough.
        int[] qX = new int[gridW * gridH];
        int[] qY = new int[gridW * gridH];
        int qH = 0, qT = 0;

        int[] dx = {1, -1, 0, 0, 1, 1, -1, -1};
        int[] dy = {0, 0, 1, -1, 1, -1, 1, -1};
        
        // Rebuilds the shared Game.map.grid from the row-major tiles array on every call, so
        // earlier contents are lost. Tile values 1 and -1 become obstacles (-1); every other tile
        // becomes 0, meaning unvisited.
        for (int y = 0; y < gridH; y++) {
            int rowOff = y * rowStride;
            for (int x = 0; x < gridW; x++) {
                int tileType = tiles[rowOff + x];
                byte val = 0;
                if (tileType == 1 || tileType == -1) {
                    val = -1;
                }
                grid[x][y] = val;
            }
        }
        
        // The start gets 1, so a cell's value is its move count from the start plus one, and 0
        // still means unvisited.
        grid[startX][startY] = 1;
        qX[qT] = startX;
        qY[qT] = startY;
        qT++;
        
        while (qH < qT) {
            int x = qX[qH];
            int y = qY[qH];
            // Bytes are read masked with 0xFF so that labels above 127 stay positive.
            int dist = grid[x][y] & 0xFF;
            qH++;
            
            // Cells come off the queue in nondecreasing order, so once one exceeds maxSteps all
            // the rest do too. With maxSteps 3, cells labelled 4 (three moves) are still assigned
            // but never expanded.
            if (dist > maxSteps) {
                break; 
            }
            // Stops as soon as the end cell is dequeued; its label is already final.
            if (x == endX && y == endY) {
                break;
            }
            
            for (int i = 0; i < 8; i++) {
                int nx = x + dx[i];
                int ny = y + dy[i];
                
                // Out of bounds check
                if (nx < 0 || ny < 0 || nx >= gridW || ny >= gridH) continue;
                
                // Already visited or obstacle
                if (grid[nx][ny] != 0) continue;
                
                // Prevent cutting corners diagonally
                if (i >= 4) {
                    // Diagonal directions 4 to 7 are refused when either orthogonal cell beside
                    // the move is an obstacle. Moving from (2,2) to (3,3) needs both (3,2) and
                    // (2,3) passable. Both cells are in bounds because nx and ny are.
                    if (grid[x + dx[i]][y] == -1 || grid[x][y + dy[i]] == -1) {
                        continue;
                    }
                }
                
                // Labelling before queueing keeps a cell from being queued twice.
                grid[nx][ny] = (byte)(dist + 1);
                qX[qT] = nx;
                qY[qT] = ny;
                qT++;
            }
        }
        
        // An unreached end is still 0; an end on an obstacle stays -1.
        if (grid[endX][endY] == 0 || grid[endX][endY] == -1) {
            return null; // Not reachable
        }
        
        // The end's label counts cells including the start. An end two steps right of the start
        // has label 3, giving the path end, middle, start.
        int pathLen = grid[endX][endY] & 0xFF;
        short[] path = new short[pathLen];
        int cx = endX;
        int cy = endY;
        
        for (int i = 0; i < pathLen; i++) {
            // x goes into the high byte and y into the low byte, so y must stay below 256 to be
            // decoded.
            path[i] = (short)((cx << 8) | cy);
            // Steps to a neighbor labelled one less, applying the same corner rule, so the trace
            // only takes moves the search could have made; the first match in direction order
            // wins.
            int val = (grid[cx][cy] & 0xFF) - 1;
            
            for (int dir = 0; dir < 8; dir++) {
                int nx = cx + dx[dir];
                int ny = cy + dy[dir];
                if (nx >= 0 && ny >= 0 && nx < gridW && ny < gridH) {
                    if ((grid[nx][ny] & 0xFF) == val
                            && (dir < 4 || (grid[nx][cy] != -1 && grid[cx][ny] != -1))) {
                        cx = nx;
                        cy = ny;
                        break;
                    }
                }
            }
        }
        return path;
    }


    /**
     * Only rebuilds the zone tables.
     */
    public static void _cinitclone() { initZones(); }

    static {
        // Runs on class load, so ZONES and zonesById are filled before first use.
        Static.regClass(103);
        cinitclone();
    }

    public static void cinitclone() {
        NHQuyet.regClass(9);
        _cinitclone();
    }

    /**
     * Same reset as clears. Afterwards the lookup methods rebuild the tables on their next call,
     * but direct reads of ZONES or zonesById see null until then.
     */
    public static void _clears() {
        ZONES = null;
        zonesById = null;
        zonesByIdLength = 0;
    }

    /**
     * After this reset, findZone, nextZoneName and findPathZoneName rebuild the tables lazily;
     * code reading ZONES directly must call initZones first.
     */
    public static void clears() {
        ZONES = null;
        zonesById = null;
        zonesByIdLength = 0;
    }


}
