/*
 * Stores a fixed table of named locations, each with neighbor links and optional portal links, and
 * finds routes at two levels. getNextLocationName and getPathLocationName run a breadth-first
 * search from one location id to another and return the name of the first location to move to; the
 * portal-aware search runs only while AutoTravel.travelPending is set, and when its first hop is a
 * portal it updates AutoTravel's route. findShortestPath works separately on GameSession's tile
 * grid and returns a tile path. The static tables are built when the class loads, rebuilt on
 * demand after clears, and shared by every lookup.
 */
package app.chat4;

// Location graph and tile pathfinding
public final class MapData2 {
    public String locationName;
    public int locationId;
    /**
     * Ids of directly linked locations; these are the only links getPathLocationName follows, and
     * links need not be mutual.
     */
    public int[] neighborIds;
    /**
     * Extra jump targets; null for entries built with the three-argument constructor, and followed
     * only by the portal-aware search.
     */
    public int[] portalIds;

    // All location definitions
    public static MapData2[] locations;
    /**
     * Sparse table whose length is the highest id plus one (99 for this data); ids with no entry,
     * such as 2 or 6, hold null.
     */
    public static MapData2[] locationById;     // indexed by location id
    /**
     * Upper bound for valid ids and the size of every search array; it is 0 after clears.
     */
    private static int locationCount;

    static {
        // Registration runs before the tables are built, so the tables exist as soon as the class
        // is loaded.
        Static.regClass(103);
        cinitclone();
    }

    public MapData2(int i, String name, int[] neighbors) {
        // A null portal list is skipped by both searches.
        this(i, name, neighbors, (int[]) null);
    }

    public MapData2(int i, String name, int[] neighbors, int[] portals) {
        locationId = i;
        locationName = name;
        neighborIds = neighbors;
        portalIds = portals;
    }

    // ---- locations setup ----

    public static void initLocations() {
        // Slots 0 to 64 hold the 65 entries; the slot index has no relation to the location id.
        locations = new MapData2[65];

        // Entries without portalIds only link to their neighbors.
        locations[0] = new MapData2(1, "Làng Sói Trắng", new int[] { 3, 7, 50 },
                new int[] { 4, 5, 8, 9, 11, 12, 13, 15, 16, 17, 33 });
        locations[1] = new MapData2(3, "Bìa Rừng", new int[] { 1, 4 });
        locations[2] = new MapData2(4, "Hang Lửa", new int[] { 3, 5 },
                new int[] { 1, 5, 8, 9, 11, 12, 13, 15, 16, 17, 33 });
        locations[3] = new MapData2(5, "Rừng Ảo Giác", new int[] { 4 },
                new int[] { 4, 1, 8, 9, 11, 12, 13, 15, 16, 17, 33 });
        locations[4] = new MapData2(7, "Cánh Đồng Sói", new int[] { 1, 8, 11, 15, 18 });
        locations[5] = new MapData2(8, "Thung Lũng Kỳ Bí", new int[] { 7, 9 },
                new int[] { 4, 5, 1, 9, 11, 12, 13, 15, 16, 17, 33 });
        locations[6] = new MapData2(9, "Hồ Ký Ức", new int[] { 8 },
                new int[] { 4, 5, 8, 1, 11, 12, 13, 15, 16, 17, 33 });
        locations[7] = new MapData2(11, "Bờ Biển", new int[] { 7, 12 },
                new int[] { 4, 5, 8, 9, 1, 12, 13, 15, 16, 17, 33 });
        locations[8] = new MapData2(12, "Vực Đá", new int[] { 11, 13 },
                new int[] { 4, 5, 8, 9, 11, 1, 13, 15, 16, 17, 33 });
        locations[9] = new MapData2(13, "Rặng Đá Ngầm", new int[] { 12 },
                new int[] { 4, 5, 8, 9, 11, 12, 1, 15, 16, 17, 33 });
        locations[10] = new MapData2(15, "Đầm Lầy", new int[] { 7, 16 },
                new int[] { 4, 5, 8, 9, 11, 12, 13, 1, 16, 17, 33 });
        locations[11] = new MapData2(16, "Đền Cổ", new int[] { 15, 17 },
                new int[] { 4, 5, 8, 9, 11, 12, 13, 15, 1, 17, 33 });
        locations[12] = new MapData2(17, "Hang Dơi", new int[] { 16 },
                new int[] { 4, 5, 8, 9, 11, 12, 13, 15, 16, 1, 33 });
        locations[13] = new MapData2(18, "Hang Sói Quỷ", new int[] { 7, 25 });
        locations[14] = new MapData2(25, "Rừng Chết", new int[] { 18, 26, 33 });
        locations[15] = new MapData2(26, "Suối Ma", new int[] { 25, 27 },
                new int[] { 20, 22, 24, 33, 29, 31, 37, 39, 41, 43, 45, 50 });
        locations[16] = new MapData2(27, "Thung Lũng Đá", new int[] { 26 });
        locations[17] = new MapData2(33, "Thành Phố Kho Báu", new int[] { 25, 34, 35 },
                new int[] { 20, 22, 24, 26, 29, 31, 37, 39, 41, 43, 45, 50 });
        locations[18] = new MapData2(34, "Khu phía Tây", new int[] { 33, 20 });
        locations[19] = new MapData2(20, "Sa Mạc", new int[] { 34, 23 },
                new int[] { 33, 22, 24, 26, 29, 31, 37, 39, 41, 43, 45, 50 });
        locations[20] = new MapData2(23, "Hố Tử Thần", new int[] { 20, 24 });
        locations[21] = new MapData2(24, "Nghĩa địa cát", new int[] { 19, 21, 22, 23 },
                new int[] { 20, 22, 33, 26, 29, 31, 37, 39, 41, 43, 45, 50 });
        locations[22] = new MapData2(19, "Cửa Biển", new int[] { 24, 67 });
        locations[23] = new MapData2(21, "Đồi Cát", new int[] { 24, 37 });
        locations[24] = new MapData2(37, "Rừng cao nguyên", new int[] { 21, 38 },
                new int[] { 20, 22, 24, 26, 29, 31, 33, 39, 41, 43, 45, 50 });
        locations[25] = new MapData2(38, "Con đường hiểm trở", new int[] { 37, 39 });
        locations[26] = new MapData2(39, "Vách đá cheo leo", new int[] { 38, 40 },
                new int[] { 20, 22, 24, 26, 29, 31, 37, 33, 41, 43, 45, 50 });
        locations[27] = new MapData2(40, "Núi Cầu Vòng", new int[] { 39, 41 });
        locations[28] = new MapData2(41, "Lối lên Thượng giới", new int[] { 40, 51 },
                new int[] { 20, 22, 24, 26, 29, 31, 37, 39, 33, 43, 45, 50 });
        locations[29] = new MapData2(51, "Cổng thiên đàng", new int[] { 41 });
        locations[30] = new MapData2(22, "Vực Lún", new int[] { 24, 42 },
                new int[] { 20, 33, 24, 26, 29, 31, 37, 39, 41, 43, 45, 50 });
        locations[31] = new MapData2(42, "Đèo hoang sơ", new int[] { 22, 43 });
        locations[32] = new MapData2(43, "Đường xuống lòng đất", new int[] { 42, 44 },
                new int[] { 20, 22, 24, 26, 29, 31, 37, 39, 41, 33, 45, 50 });
        locations[33] = new MapData2(44, "Cây cầu ma ám", new int[] { 43, 45 });
        locations[34] = new MapData2(45, "Cổng vào Hạ giới", new int[] { 44, 52 },
                new int[] { 20, 22, 24, 26, 29, 31, 37, 39, 41, 43, 33, 50 });
        locations[35] = new MapData2(52, "Cổng địa ngục", new int[] { 45 });
        locations[36] = new MapData2(35, "Khu phía Đông", new int[] { 33, 29 });
        locations[37] = new MapData2(29, "Hầm Mộ Tầng 1", new int[] { 35, 30 },
                new int[] { 20, 22, 24, 26, 33, 31, 37, 39, 41, 43, 45, 50 });
        locations[38] = new MapData2(30, "Hầm Mộ Tầng 2", new int[] { 29, 31 });
        locations[39] = new MapData2(31, "Hầm Mộ Tầng 3", new int[] { 30 },
                new int[] { 20, 22, 24, 26, 29, 33, 37, 39, 41, 43, 45, 50 });
        locations[40] = new MapData2(50, "Khu vườn", new int[] { 1 },
                new int[] { 20, 22, 24, 26, 29, 31, 37, 39, 41, 43, 45, 33 });
        locations[41] = new MapData2(67, "Thành phố cảng", new int[] { 19, 68, 69, 70 },
                new int[] { 50, 74, 77 });
        locations[42] = new MapData2(68, "Khu bờ nam", new int[] { 65, 67 });
        locations[43] = new MapData2(65, "Rừng quái vật", new int[] { 68, 63 });
        locations[44] = new MapData2(63, "Rừng medusa", new int[] { 70, 65, 64, 72 });
        locations[45] = new MapData2(70, "Khu bờ tây", new int[] { 63, 64, 67 });
        locations[46] = new MapData2(64, "Rừng Chimera", new int[] { 66, 63, 70, 71 });
        locations[47] = new MapData2(66, "Thác reo", new int[] { 64, 69 });
        locations[48] = new MapData2(69, "Khu bờ bắc", new int[] { 66, 67 });
        locations[49] = new MapData2(71, "Rừng chuột", new int[] { 64, 73 });
        locations[50] = new MapData2(72, "Rừng hoa đỏ", new int[] { 63, 73 });
        locations[51] = new MapData2(73, "Vịnh Caribe", new int[] { 71, 72, 74 });
        locations[52] = new MapData2(74, "Mê cung", new int[] { 73, 75 },
                new int[] { 50, 67, 77 });
        locations[53] = new MapData2(75, "Mê cung tầng 1", new int[] { 74, 76 });
        locations[54] = new MapData2(76, "Mê cung tầng 2", new int[] { 75, 77 });
        locations[55] = new MapData2(77, "Mê cung tầng 3", new int[] { 76, 78 },
                new int[] { 50, 74, 67 });
        locations[56] = new MapData2(78, "Mê cung tầng 4", new int[] { 77, 79 });
        locations[57] = new MapData2(79, "Mê cung tầng cuối", new int[] { 78, 92 });
        locations[58] = new MapData2(92, "Cổng trắng", new int[] { 79, 93 });
        locations[59] = new MapData2(93, "Thị trấn mùa đông", new int[] { 92, 94 },
                new int[] { 50, 67, 74, 77, 94, 95, 96, 97, 98 });
        locations[60] = new MapData2(94, "Thung lũng băng giá", new int[] { 93, 95 },
                new int[] { 50, 67, 74, 77, 93, 95, 96, 97, 98 });
        locations[61] = new MapData2(95, "Chân núi tuyết", new int[] { 94, 96 },
                new int[] { 50, 67, 74, 77, 94, 93, 96, 97, 98 });
        locations[62] = new MapData2(96, "Đèo băng giá", new int[] { 95, 97 },
                new int[] { 50, 67, 74, 77, 94, 95, 93, 97, 98 });
        locations[63] = new MapData2(97, "Vực thẳm sương mù", new int[] { 96, 98 },
                new int[] { 50, 67, 74, 77, 94, 95, 96, 93, 98 });
        locations[64] = new MapData2(98, "Trạm núi tuyết", new int[] { 97 },
                new int[] { 50, 67, 74, 77, 94, 95, 96, 97, 93 });

        // Build fast lookup by id
        int maxId = 0;
        // Finds the largest id so the lookup table can be indexed directly by id; with this data
        // maxId is 98.
        for (MapData2 loc : locations) {
            if (loc != null && loc.locationId > maxId) maxId = loc.locationId;
        }
        locationCount = maxId + 1;
        locationById = new MapData2[locationCount];
        for (MapData2 loc : locations) {
            if (loc != null) locationById[loc.locationId] = loc;
        }
    }

    private static MapData2 findLocation(int id) {
        // After clears has nulled the table, the next lookup rebuilds it.
        if (locationById == null) initLocations();
        // Negative or too-large ids give null rather than an exception.
        if (id >= 0 && id < locationCount) return locationById[id];
        return null;
    }

    // BFS over neighbor and portal links from the start location playerId to destId.
    // Returns the name of the first hop on the shortest path, or null.
    public static String getNextLocationName(int playerId, int destId) {
        // Outside travel mode only neighbor links are used
        if (!AutoTravel.travelPending) {
            // With no travel pending, portal links are ignored entirely.
            return getPathLocationName(playerId, destId);
        }
        if (locationById == null) initLocations();
        int n = locationCount;
        // These arrays are indexed directly by id, so playerId and destId must lie in [0,
        // locationCount).
        int[] parentLoc = new int[n];
        int[] edgeType  = new int[n]; // 0=neighbor, 1=portal
        int[] queue     = new int[n];
        for (int i = 0; i < n; i++) { parentLoc[i] = -1; edgeType[i] = 0; }
        // The -2 marker keeps the start from being enqueued again and tells traceBack where the
        // chain ends.
        parentLoc[playerId] = -2; // start sentinel
        int head = 0, tail = 0;
        queue[tail++] = playerId;

        while (head < tail) {
            int u = queue[head++];
            // Stopping when the destination is dequeued is enough, because its parent was already
            // fixed when it was first enqueued.
            if (u == destId) break;
            MapData2 loc = findLocation(u);
            if (loc == null) continue;
            // Neighbor links are scanned before portal links, so a location reachable both ways
            // from the same parent is recorded as a neighbor hop.
            int[][] adjs = {loc.neighborIds, loc.portalIds};
            for (int type = 0; type < 2; type++) {
                int[] adj = adjs[type];
                if (adj == null) continue;
                for (int v : adj) {
                    // An id is enqueued only while its parent is still -1, so each id enters the
                    // queue at most once and a queue of size n cannot overflow.
                    if (v >= 0 && v < n && parentLoc[v] == -1) {
                        parentLoc[v] = u;
                        edgeType[v]  = type;
                        queue[tail++] = v;
                    }
                }
            }
        }

        // This happens for ids with no table entry or with no chain of links leading to them.
        if (parentLoc[destId] == -1) {
            // Dest not reachable; fall back to neighbor-only search
            return getPathLocationName(playerId, destId);
        }

        // traceBack returns -1 when destId equals playerId, and that case falls back to the
        // neighbor-only search.
        int hop = traceBack(parentLoc, playerId, destId);
        if (hop == -1) return getPathLocationName(playerId, destId);

        // The first hop is reached through a portal link
        if (edgeType[hop] == 1) {
            AutoTravel.checkAndTravel();
            MapData2 hopLoc = findLocation(hop);
            if (hopLoc != null) AutoTravel.pendingRoute = hopLoc.locationName;
        }

        MapData2 ml = findLocation(hop);
        return ml != null ? ml.locationName : null;
    }

    // Trace back from destId to find first hop after playerId
    private static int traceBack(int[] parentLoc, int playerId, int destId) {
        // Walks the parent chain backward from destId and returns the location whose parent is the
        // start.
        if (parentLoc[destId] == -1) return -1;
        int cur = destId, prev = -1;
        // Example: for the chain 1 -> 7 -> 18, cur moves from 18 to 7 and then to 1; since 1 is
        // the start, 7 is returned.
        while (cur != -2 && cur != -1) {
            prev = cur;
            cur = parentLoc[cur];
            if (cur == playerId) return prev;
        }
        return -1;
    }

    // BFS via neighbor links only (ignores portals).
    // Returns the name of the first hop on the path, or null if destId is not reachable.
    public static String getPathLocationName(int playerId, int destId) {
        if (locationById == null) initLocations();
        int n = locationCount;
        int[] parent = new int[n];
        int[] queue  = new int[n];
        for (int i = 0; i < n; i++) parent[i] = -1;
        parent[playerId] = -2;
        int head = 0, tail = 0;
        queue[tail++] = playerId;
        while (head < tail) {
            int u = queue[head++];
            MapData2 loc = findLocation(u);
            // Ids with no entry are dead ends and are not expanded.
            if (loc == null || loc.neighborIds == null) continue;
            for (int v : loc.neighborIds) {
                if (v >= 0 && v < n && parent[v] == -1) {
                    parent[v] = u;
                    queue[tail++] = v;
                    // The destination is checked as it is enqueued rather than dequeued, so the
                    // search returns one level earlier than the portal-aware search.
                    if (v == destId) {
                        // Trace back to get first path hop
                        int cur = v;
                        while (parent[cur] != playerId && parent[cur] != -2) cur = parent[cur];
                        MapData2 hop = findLocation(cur);
                        return hop != null ? hop.locationName : null;
                    }
                }
            }
        }
        // Also reached when destId equals playerId, because the start is never enqueued a second
        // time.
        return null;
    }

    // Breadth-first search over the tile grid in 8 directions without cutting wall corners.
    // Only searches when the goal is farther than one tile away; the search stops once the
    // step count exceeds walkThreshold. Returns packed (x << 8 | y) tiles from the goal back
    // to the start, or null.
    public static short[] findShortestPath(int startX, int startY, int goalX, int goalY, int walkThreshold) {
        // The grid is indexed [x][y], so its outer length is the width.
        int w = GameSession.session.grid.length;
        int h = GameSession.session.grid[0].length;
        // Rejects off-grid points, and also goals that Char.distance puts no farther than one tile
        // size from the start, measured in pixel coordinates.
        if (startX < 0 || startY < 0 || goalX < 0 || goalY < 0 ||
            startX >= w || startY >= h || goalX >= w || goalY >= h ||
            !(Char.distance(startX * Config.tileSize, startY * Config.tileSize,
                    goalX * Config.tileSize, goalY * Config.tileSize) > Config.tileSize)) {
            return null;
        }

        // The session's shared grid is overwritten here and still holds this search's step labels
        // after the method returns.
        byte[][] grid = GameSession.session.grid;
        int[] tiles = GameSession.session.tiles;
        int stride = GameSession.session.stride;
        // Each cell is enqueued at most once, so w * h slots are enough.
        int[] qx = new int[w * h];
        int[] qy = new int[w * h];
        // The first four directions are orthogonal and the last four are diagonal; both the search
        // and the trace-back rely on that split at index 4.
        int[] dx = {1, -1, 0, 0, 1, 1, -1, -1};
        int[] dy = {0, 0, 1, -1, 1, -1, 1, -1};

        for (int y = 0; y < h; y++) {
            int row = y * stride;
            for (int x = 0; x < w; x++) {
                int gt = tiles[row + x];
                // Tiles whose value is 1 or -1 are marked blocked (-1); every other tile is marked
                // free (0). Tiles are read row by row using stride.
                grid[x][y] = (byte) (gt != 1 && gt != -1 ? 0 : -1);
            }
        }

        // The start is labeled 1 so that 0 can mean unvisited; a cell labeled v is v - 1 steps
        // from the start.
        grid[startX][startY] = 1;
        int head = 0;
        int tail = 0;
        qx[tail] = startX;
        qy[tail++] = startY;
        while (head < tail) {
            int cx = qx[head];
            int cy = qy[head++];
            // Masking reads the byte label as an unsigned value.
            int d = grid[cx][cy] & 0xff;
            // A cell labeled walkThreshold still labels its neighbors, so the goal can end up with
            // a label as high as walkThreshold + 1.
            if (d > walkThreshold) {
                break;
            }
            if (cx == goalX && cy == goalY) {
                break;
            }

            for (int dir = 0; dir < 8; dir++) {
                int nx = cx + dx[dir];
                int ny = cy + dy[dir];
                // A nonzero label means the cell is either blocked or already reached.
                if (nx < 0 || ny < 0 || nx >= w || ny >= h || grid[nx][ny] != 0) {
                    continue;
                }
                // A diagonal move is allowed only when both orthogonal cells it passes between are
                // open, so paths never cut a wall corner.
                if (dir >= 4 && (grid[cx + dx[dir]][cy] == -1 || grid[cx][cy + dy[dir]] == -1)) {
                    continue;
                }
                grid[nx][ny] = (byte) (d + 1);
                qx[tail] = nx;
                qy[tail++] = ny;
            }
        }

        // A goal that is still 0 was never reached, and -1 means the goal tile itself is blocked.
        if (grid[goalX][goalY] == 0 || grid[goalX][goalY] == -1) {
            return null;
        }

        // The goal's label equals the number of tiles on the path, counting both ends. Example:
        // from (2,2) to (4,4) on an open grid, (3,3) gets 2 and (4,4) gets 3, so n is 3.
        int n = grid[goalX][goalY] & 0xff;
        short[] path = new short[n];
        int cx = goalX;
        int cy = goalY;
        for (int i = 0; i < n; i++) {
            // x goes in the high byte and y in the low byte, so y must stay below 256 for the two
            // to be separable. In the example the result is 0x0404, 0x0303, 0x0202.
            path[i] = (short) ((cx << 8) | cy);
            // Each step back moves to a neighbor labeled exactly one less, which always exists
            // along the path the search built.
            int d = (grid[cx][cy] & 0xff) - 1;
            for (int dir = 0; dir < 8; dir++) {
                int nx = cx + dx[dir];
                int ny = cy + dy[dir];
                // The same corner rule is applied here so the trace-back only takes moves the
                // forward search could have made.
                if (nx >= 0 && ny >= 0 && nx < w && ny < h && (grid[nx][ny] & 0xff) == d
                        && (dir < 4 || (grid[nx][cy] != -1 && grid[cx][ny] != -1))) {
                    cx = nx;
                    cy = ny;
                    break;
                }
            }
        }
        // path[0] is the goal and path[n - 1] is the start.
        return path;
    }

    public static void _cinitclone() { initLocations(); }

    public static void cinitclone() {
        // Registers the class and then builds the location tables.
        NHQuyet.regClass(9);
        _cinitclone();
    }

    /**
     * Resets all three tables together; the next location lookup calls initLocations again because
     * locationById is null.
     */
    public static void _clears() { locations = null; locationById = null; locationCount = 0; }

    public static void clears() { locations = null; locationById = null; locationCount = 0; }
}
