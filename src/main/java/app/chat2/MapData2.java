/*
 * Holds a fixed graph of 65 named places, each with walking links and extra altLinks that count
 * only while RouteHandler.teleporting is set, and finds routes over that graph and over the
 * current map's tile grid. Loading the class builds the places array and the placesById lookup
 * through cinitclone and initPlaces; the clear methods null them, and the route lookups rebuild
 * them on their next call. nextHopName runs a breadth-first search over both link kinds and falls
 * back to nextHopNameByLinks, which follows walking links alone; each returns only the name of the
 * first place to move to. findGridPath is a separate eight-direction breadth-first search over
 * GameClient2.mapInfo that writes its step counts into the shared grid.
 */
package app.chat2;

/**
 * Dữ liệu bản đồ các thành phố trong game
 * Dùng để xác định bản đồ gồm có những thành phố nào
 * Và xác định mỗi thành phố sẽ nối tới được những thành phố nào khác
 */
public final class MapData2 {

    /**
     * Key of the place in placesById and the value other places list in links and altLinks; it
     * must be non-negative, and when two places share an id the later one in places takes the
     * lookup slot.
     */
    public int id;
    public String name;
    public int[] links; // ID các thành phố liên kết (có thể đi qua được)
    public int[] altLinks; // ID các thành phố nối thêm, chỉ dùng khi teleporting

    // Constructor phụ — không yêu cầu altLinks
    public MapData2(int id, String name, int[] links) {
        // A null altLinks is allowed; the teleport search skips a null link set, so such a place
        // offers only its walking links.
        this(id, name, links, null);
    }

    // Constructor đầy đủ
    public MapData2(int id, String name, int[] links, int[] altLinks) {
        this.id           = id;
        this.name         = name;
        this.links        = links;
        this.altLinks     = altLinks;
    }


    /**
     * places keeps declaration order and is only scanned; placesById is indexed directly by id, so
     * ids that no place uses, such as 0 or 2, leave null slots, and placeCount is its length.
     */
    public static MapData2[] places;
    public static MapData2[] placesById;
    private static int placeCount;

    static {
        // Building the tables here makes the lookup ready before any routing call; the same build
        // runs again lazily if a clear call has emptied them.
        Static.regClass(103);
        cinitclone();
    }

    public static void initPlaces() { // 1 đống dữ liệu các "node" trong map để chạy thuật toán tìm đường
        // The array size must cover the highest index filled below, which is 64; a slot left null
        // is skipped by both loops that follow.
        places = new MapData2[65];

        // ============================================================
        // NHÓM A — Làng Sói Trắng
        // ============================================================
        places[0] = new MapData2(1, "Làng Sói Trắng", new int[]{ 3, 7, 50 }, new int[]{ 4, 5, 8, 9, 11, 12, 13, 15, 16, 17, 33 });
        places[1] = new MapData2(3, "Bìa Rừng", new int[]{ 1, 4 });
        places[2] = new MapData2(4, "Hang Lửa", new int[]{ 3, 5 }, new int[]{ 1, 5, 8, 9, 11, 12, 13, 15, 16, 17, 33 });
        places[3] = new MapData2(5, "Rừng Ảo Giác", new int[]{ 4 }, new int[]{ 4, 1, 8, 9, 11, 12, 13, 15, 16, 17, 33 });
        places[4] = new MapData2(7, "Cánh Đồng Sói", new int[]{ 1, 8, 11, 15, 18 });
        places[5] = new MapData2(8, "Thung Lũng Kỳ Bí", new int[]{ 7, 9 }, new int[]{ 4, 5, 1, 9, 11, 12, 13, 15, 16, 17, 33 });
        places[6] = new MapData2(9, "Hồ Ký Ức", new int[]{ 8 }, new int[]{ 4, 5, 8, 1, 11, 12, 13, 15, 16, 17, 33 });
        places[7] = new MapData2(11, "Bờ Biển", new int[]{ 7, 12 }, new int[]{ 4, 5, 8, 9, 1, 12, 13, 15, 16, 17, 33 });
        places[8] = new MapData2(12, "Vực Đá", new int[]{ 11, 13 }, new int[]{ 4, 5, 8, 9, 11, 1, 13, 15, 16, 17, 33 });
        places[9] = new MapData2(13, "Rặng Đá Ngầm", new int[]{ 12 }, new int[]{ 4, 5, 8, 9, 11, 12, 1, 15, 16, 17, 33 });
        places[10] = new MapData2(15, "Đầm Lầy", new int[]{ 7, 16 }, new int[]{ 4, 5, 8, 9, 11, 12, 13, 1, 16, 17, 33 });
        places[11] = new MapData2(16, "Đền Cổ", new int[]{ 15, 17 }, new int[]{ 4, 5, 8, 9, 11, 12, 13, 15, 1, 17, 33 });
        places[12] = new MapData2(17, "Hang Dơi", new int[]{ 16 }, new int[]{ 4, 5, 8, 9, 11, 12, 13, 15, 16, 1, 33 });
        places[13] = new MapData2(18, "Hang Sói Quỷ", new int[]{ 7, 25 });

        // ============================================================
        // NHÓM B — Thành phố Kho Báu
        // ============================================================
        places[14] = new MapData2(25, "Rừng Chết", new int[]{ 18, 26, 33 });
        places[15] = new MapData2(26, "Suối Ma", new int[]{ 25, 27 }, new int[]{ 20, 22, 24, 33, 29, 31, 37, 39, 41, 43, 45, 50 });
        places[16] = new MapData2(27, "Thung Lũng Đá", new int[]{ 26 });
        places[17] = new MapData2(33, "Thành Phố Kho Báu", new int[]{ 25, 34, 35 }, new int[]{ 20, 22, 24, 26, 29, 31, 37, 39, 41, 43, 45, 50 });
        places[18] = new MapData2(34, "Khu phía Tây", new int[]{ 33, 20 });
        places[19] = new MapData2(20, "Sa Mạc", new int[]{ 34, 23 }, new int[]{ 33, 22, 24, 26, 29, 31, 37, 39, 41, 43, 45, 50 });
        places[20] = new MapData2(23, "Hố Tử Thần", new int[]{ 20, 24 });
        places[21] = new MapData2(24, "Nghĩa địa cát", new int[]{ 19, 21, 22, 23 }, new int[]{ 20, 22, 33, 26, 29, 31, 37, 39, 41, 43, 45, 50 });
        places[22] = new MapData2(19, "Cửa Biển", new int[]{ 24, 67 });
        places[23] = new MapData2(21, "Đồi Cát", new int[]{ 24, 37 });
        places[24] = new MapData2(37, "Rừng cao nguyên", new int[]{ 21, 38 }, new int[]{ 20, 22, 24, 26, 29, 31, 33, 39, 41, 43, 45, 50 });
        places[25] = new MapData2(38, "Con đường hiểm trở", new int[]{ 37, 39 });
        places[26] = new MapData2(39, "Vách đá cheo leo", new int[]{ 38, 40 }, new int[]{ 20, 22, 24, 26, 29, 31, 37, 33, 41, 43, 45, 50 });
        places[27] = new MapData2(40, "Núi Cầu Vòng", new int[]{ 39, 41 });
        places[28] = new MapData2(41, "Lối lên Thượng giới", new int[]{ 40, 51 }, new int[]{ 20, 22, 24, 26, 29, 31, 37, 39, 33, 43, 45, 50 });
        places[29] = new MapData2(51, "Cổng thiên đàng", new int[]{ 41 });
        places[30] = new MapData2(22, "Vực Lún", new int[]{ 24, 42 }, new int[]{ 20, 33, 24, 26, 29, 31, 37, 39, 41, 43, 45, 50 });
        places[31] = new MapData2(42, "Đèo hoang sơ", new int[]{ 22, 43 });
        places[32] = new MapData2(43, "Đường xuống lòng đất", new int[]{ 42, 44 }, new int[]{ 20, 22, 24, 26, 29, 31, 37, 39, 41, 33, 45, 50 });
        places[33] = new MapData2(44, "Cây cầu ma ám", new int[]{ 43, 45 });
        places[34] = new MapData2(45, "Cổng vào Hạ giới", new int[]{ 44, 52 }, new int[]{ 20, 22, 24, 26, 29, 31, 37, 39, 41, 43, 33, 50 });
        places[35] = new MapData2(52, "Cổng địa ngục", new int[]{ 45 });
        places[36] = new MapData2(35, "Khu phía Đông", new int[]{ 33, 29 });
        places[37] = new MapData2(29, "Hầm Mộ Tầng 1", new int[]{ 35, 30 }, new int[]{ 20, 22, 24, 26, 33, 31, 37, 39, 41, 43, 45, 50 });
        places[38] = new MapData2(30, "Hầm Mộ Tầng 2", new int[]{ 29, 31 });
        places[39] = new MapData2(31, "Hầm Mộ Tầng 3", new int[]{ 30 }, new int[]{ 20, 22, 24, 26, 29, 33, 37, 39, 41, 43, 45, 50 });
        places[40] = new MapData2(50, "Khu vườn", new int[]{ 1 }, new int[]{ 20, 22, 24, 26, 29, 31, 37, 39, 41, 43, 45, 33 });

        // ============================================================
        // NHÓM C — Thành phố Cảng
        // ============================================================
        places[41] = new MapData2(67, "Thành phố cảng", new int[]{ 19, 68, 69, 70 }, new int[]{ 50, 74, 77 });
        places[42] = new MapData2(68, "Khu bờ nam", new int[]{ 65, 67 });
        places[43] = new MapData2(65, "Rừng quái vật", new int[]{ 68, 63 });
        places[44] = new MapData2(63, "Rừng medusa", new int[]{ 70, 65, 64, 72 });
        places[45] = new MapData2(70, "Khu bờ tây", new int[]{ 63, 64, 67 });
        places[46] = new MapData2(64, "Rừng Chimera", new int[]{ 66, 63, 70, 71 });
        places[47] = new MapData2(66, "Thác reo", new int[]{ 64, 69 });
        places[48] = new MapData2(69, "Khu bờ bắc", new int[]{ 66, 67 });
        places[49] = new MapData2(71, "Rừng chuột", new int[]{ 64, 73 });
        places[50] = new MapData2(72, "Rừng hoa đỏ", new int[]{ 63, 73 });
        places[51] = new MapData2(73, "Vịnh Caribe", new int[]{ 71, 72, 74 });
        places[52] = new MapData2(74, "Mê cung", new int[]{ 73, 75 }, new int[]{ 50, 67, 77 });
        places[53] = new MapData2(75, "Mê cung tầng 1", new int[]{ 74, 76 });
        places[54] = new MapData2(76, "Mê cung tầng 2", new int[]{ 75, 77 });
        places[55] = new MapData2(77, "Mê cung tầng 3", new int[]{ 76, 78 }, new int[]{ 50, 74, 67 });
        places[56] = new MapData2(78, "Mê cung tầng 4", new int[]{ 77, 79 });
        places[57] = new MapData2(79, "Mê cung tầng cuối", new int[]{ 78, 92 });

        // ============================================================
        // NHÓM D — Thị trấn mùa đông (92-98)
        // ============================================================
        places[58] = new MapData2(92, "Cổng trắng", new int[]{ 79, 93 });
        places[59] = new MapData2(93, "Thị trấn mùa đông", new int[]{ 92, 94 }, new int[]{ 50, 67, 74, 77, 94, 95, 96, 97, 98 });
        places[60] = new MapData2(94, "Thung lũng băng giá", new int[]{ 93, 95 }, new int[]{ 50, 67, 74, 77, 93, 95, 96, 97, 98 });
        places[61] = new MapData2(95, "Chân núi tuyết", new int[]{ 94, 96 }, new int[]{ 50, 67, 74, 77, 94, 93, 96, 97, 98 });
        places[62] = new MapData2(96, "Đèo băng giá", new int[]{ 95, 97 }, new int[]{ 50, 67, 74, 77, 94, 95, 93, 97, 98 });
        places[63] = new MapData2(97, "Vực thẳm sương mù", new int[]{ 96, 98 }, new int[]{ 50, 67, 74, 77, 94, 95, 96, 93, 98 });
        places[64] = new MapData2(98, "Trạm núi tuyết", new int[]{ 97 }, new int[]{ 50, 67, 74, 77, 94, 95, 96, 97, 93 });

        // ============================================================
        // Tính kích thước bảng tra + build map ID → place
        // ============================================================
        int maxId = 0;
        for (MapData2 p : places) {
            if (p != null && p.id > maxId) maxId = p.id;
        }
        placeCount = maxId + 1;
        placesById = new MapData2[placeCount];

        for (MapData2 p : places) {
            if (p != null) placesById[p.id] = p;
        }
    }

    /**
     * Returns null both for an id outside 0..placeCount-1 and for an id in range that no place
     * uses.
     */
    private static MapData2 getPlace(int id) {
        if (placesById == null) initPlaces();
        if (id < 0 || id >= placeCount) return null;
        return placesById[id];
    }

    /**
     * BFS tìm tên thành phố TIẾP THEO cần đi qua trên đường đi ngắn nhất từ {@code from} đến {@code to}.
     * Trả về tên thành phố. Trả về null nếu không tìm được đường.
     */
    public static String nextHopName(int from, int to) {
        // Without teleporting, altLinks are ignored entirely and the walking-only search decides
        // the answer.
        if (!RouteHandler.teleporting) {
                return nextHopNameByLinks(from, to);
        }

        // from must lie in 0..placeCount-1, since it indexes parent without a range check; the
        // same holds for to at the parent[to] test below.
        if (placesById == null) initPlaces();
        int n = placeCount;

        // BFS từ FROM sang TO, ghi nhớ parent để truy ngược
        int[] parent = new int[n]; // id node cha, -1 = chưa thăm
        int[] usedAlt = new int[n]; // 0/1: node này được phát hiện từ parent qua links hay altLinks
        for (int i = 0; i < n; i++) { parent[i] = -1; usedAlt[i] = 0; }
        // Each node is enqueued at most once because parent is set before enqueuing, so a queue of
        // placeCount slots cannot overflow.
        int[] queue = new int[n];
        int head = 0, tail = 0;

        parent[from] = -2; // sentinel cho root
        // Marking from as visited keeps any link that leads back to it from adding it to the queue
        // again.
        queue[tail++] = from;

        while (head < tail) {
            int cur = queue[head++];
            // Stopping when to is dequeued is enough, because its parent was fixed when it was
            // first discovered.
            if (cur == to) break;
            MapData2 curPlace = getPlace(cur);
            if (curPlace == null) continue;
            // Duyệt links trước rồi tới altLinks
            int[][] linkSets = new int[][]{ curPlace.links, curPlace.altLinks };
            // usedAlt records the index of the link set, 0 for links and 1 for altLinks, and a
            // node keeps the kind by which it was first reached; from place 1, place 4 is met
            // through altLinks at depth one, so the first hop toward 4 is a teleport even though
            // the walk 1, 3, 4 also exists.
            for (int i = 0; i < linkSets.length; i++) {
                int[] linkSet = linkSets[i];
                if (linkSet == null) continue;
                for (int nb : linkSet) {
                    // Neighbour ids outside the lookup range are skipped; ids inside it with no
                    // place are enqueued but add no neighbours, as getPlace returns null for them.
                    if (nb < 0 || nb >= n) continue;
                    if (parent[nb] != -1) continue;
                    parent[nb] = cur;
                    usedAlt[nb] = i;
                    queue[tail++] = nb;
                }
            }
        }

        // to was not reached even with altLinks, so the walking-only search is asked instead.
        if (parent[to] == -1) {
                return nextHopNameByLinks(from, to);
        }

        // Truy ngược tới bước đầu tiên sau FROM
        int first = firstStepIndex(parent, from, to);
        // firstStepIndex gives -1 when from equals to, because the walk back reaches the -2 root
        // mark without meeting from as a parent; that case also goes to the fallback.
        if (first == -1) {
                return nextHopNameByLinks(from, to);
        }

        // Bước đầu tiên đi qua altLinks: gọi moveToNearest() và ghi lại tên đích
        if (usedAlt[first] == 1) {
            // A teleport first hop triggers RouteHandler.moveToNearest() and stores the place's
            // name in RouteHandler.targetNames before the name is returned; a walking first hop
            // leaves RouteHandler untouched.
            RouteHandler.moveToNearest();
            MapData2 firstPlace = getPlace(first);
            if (firstPlace != null) RouteHandler.targetNames = firstPlace.name;
        }

        // The same name is returned whichever link kind the first hop used.
        MapData2 firstPlace = getPlace(first);
        return (firstPlace != null) ? firstPlace.name : null;
    }

    /**
     * Walks parent pointers from to toward the root and returns the node whose parent is from. For
     * the chain 1, 7, 18, current moves from 18 to 7, then parent[7] is 1, so 7 is returned;
     * meeting -1 or the -2 root mark first gives -1.
     */
    private static int firstStepIndex(int[] parent, int from, int to) {
        if (parent[to] == -1) return -1;
        int current = to;
        int child = -1;
        while (current != -2) {
            if (current == -1) return -1;
            child = current;
            current = parent[current];
            if (current == from) return child;
        }
        return -1;
    }

    /**
     * BFS chỉ theo links. Dùng khi không teleporting,
     * hoặc khi BFS đầy đủ không tìm được đường tới đích.
     */
    private static String nextHopNameByLinks(int from, int to) {
        // Called directly from nextHopName and as its fallback, so it does its own lazy build;
        // from must lie in 0..placeCount-1.
        if (placesById == null) initPlaces();

        int n = placeCount;
        int[] parent = new int[n];
        int[] queue = new int[n];
        for (int i = 0; i < n; i++) parent[i] = -1;
        int head = 0, tail = 0;
        parent[from] = -2;
        queue[tail++] = from;

        // Unlike the teleport search, this one tests for to when a neighbour is discovered rather
        // than when it is dequeued, so it returns as soon as the target is first reached.
        while (head < tail) {
            int cur = queue[head++];
            MapData2 curPlace = getPlace(cur);
            if (curPlace == null || curPlace.links == null) continue;
            for (int nb : curPlace.links) {
                if (nb < 0 || nb >= n) continue;
                if (parent[nb] != -1) continue;
                parent[nb] = cur;
                queue[tail++] = nb;
                if (nb == to) {
                    // Climbs parent pointers until the parent is from, so stepId ends on the first
                    // place after from. From 1 to 18 sets parent[7]=1 and parent[18]=7; stepId
                    // goes from 18 to 7 and the result is "Cánh Đồng Sói".
                    int stepId = nb;
                    while (parent[stepId] != from && parent[stepId] != -2) stepId = parent[stepId];
                    MapData2 p = getPlace(stepId);
                    return (p != null) ? p.name : null;
                }
            }
        }
        // Reached when to cannot be walked to, when it equals from (its parent is the -2 mark, so
        // it is never rediscovered), or when it lies outside the lookup range.
        return null;
    }

    /**
     * Returns the cells from the end back to the start, or null; limit caps the step count the
     * search may expand.
     */
    public static short[] findGridPath(int startX, int startY, int endX, int endY,int limit) {
        // grid is indexed [x][y], so its first dimension is the width and each column's length is
        // the height.
        int mapw = GameClient2.mapInfo.grid.length;
        int maph = GameClient2.mapInfo.grid[0].length;
        if (startX < 0 || startY < 0 || endX < 0 || endY < 0 || startX >= mapw || startY >= maph || endX >= mapw || endY >= maph) {
            return null;
        }
        // Tile coordinates are turned into pixels by multiplying by tileSize; when the value
        // returned for the two points is at most one tile size, no path is built.
        if(AnimationState.isPassable(startX*GameClient2.tileSize,startY*GameClient2.tileSize, endX*GameClient2.tileSize,endY*GameClient2.tileSize)<=GameClient2.tileSize){
            return null;
        }
        // Dựng lưới: ô có giá trị 1 hoặc -1 là ô chặn (-1), còn lại là ô trống (0)
        byte[][] grid  = GameClient2.mapInfo.grid;
        // showLowResWarning is read as a row-major obstacle array whose row j starts at j *
        // stride, so cell (i, j) is a[j * n + i].
        int[] a = GameClient2.mapInfo.showLowResWarning;
        int n = GameClient2.mapInfo.stride;
        // Two parallel queues hold x and y; a cell must be 0 to be enqueued and is marked at once,
        // so each enters at most once and mapw * maph slots suffice.
        int[] q1 = new int[mapw * maph];
        int[] q2 = new int[mapw * maph];

        // The first four offsets are straight moves and the last four diagonal; the i2 < 4 and j1
        // < 4 tests below rely on this order.
        int[] ox = {1, -1, 0, 0, 1, 1, -1, -1};
        int[] oy = {0, 0, 1, -1, 1, -1, 1, -1};
        for (int j = 0; j < maph; j++) {
            int j6 = j * n;
            for (int i = 0; i < mapw; i++) {
                // The shared mapInfo.grid is overwritten in place, so whatever it held before is
                // lost, and afterwards it holds this search's step counts.
                grid[i][j] = (byte) ((a[j6 + i] == 1 || a[j6 + i] == -1) ? -1 : 0);
            }
        }
        // Counting starts at 1 so that 0 can mean unvisited; a cell's value is the number of cells
        // on the shortest route from the start, both ends included.
        grid[startX][startY] = 1;

        int h = 0;
        int t = 0;

        q1[t] = startX;
        q2[t] = startY;
        t++;

        int x;
        int y;
        int cell; 
        while (h < t) {
            // Stored counts are read through & 0xff, so values up to 255 read as positive.
            cell = grid[x = q1[h]][y = q2[h]] & 0xff;
            // Cells leave the queue in nondecreasing count order, so once one exceeds limit every
            // remaining one does too and the search stops.
            if (cell > limit) {
                break;
            }
            h++;
            if(x == endX && y == endY) {
                break;
            }
            
            for (int i2 = 0; i2 < 8; i2++) {
                int x2 = x + ox[i2];
                int y2 = y + oy[i2];
                // A diagonal move is allowed only when both straight cells it passes between lack
                // the -1 mark, so paths never cut a blocked corner.
                if (x2 >= 0 && y2 >= 0 && x2 < mapw && y2 < maph && grid[x2][y2] == 0 && (i2 < 4 || (grid[x + ox[i2]][y] != -1 && grid[x][y + oy[i2]] != -1))) {
                    grid[x2][y2] = (byte) (cell + 1);
                    q1[t] = x2;
                    q2[t] = y2;
                    t++;
                }
            }
        }
        // Fails when the end was never reached or is itself marked blocked in the obstacle array.
        if (grid[endX][endY] == 0 || a[endY * n + endX] == 1 || a[endY * n + endX] == -1) {
            return null;
        }
        // The end cell's count is the path length. Start (2,2) and end (4,2) on open ground give
        // counts 1, 2 and 3, so the path holds three cells: (4,2), (3,2), (2,2).
        int arr_len = grid[endX][endY] & 0xff;
        
        x = endX;
        y = endY;
        short[] path = new short[arr_len];
        for (int i = 0; i < arr_len; i++) {

            // x goes in the high byte and y in the low byte; (3,2) packs to 0x0302, which is 770.
            path[i] = (short) (x << 8 | y);

            // Steps to the first neighbour, in offset order, whose count is one lower and which
            // obeys the same corner rule, so straight moves win ties over diagonal ones.
            int v = (grid[x][y] & 0xff) - 1;
            for (int j1 = 0; j1 < 8; j1++) {
                int x1 = x + ox[j1];
                int y1 = y + oy[j1];
                if (x1 >= 0 && y1 >= 0 && x1 < mapw && y1 < maph && (grid[x1][y1] & 0xff) == v
                        && (j1 < 4 || (grid[x1][y] != -1 && grid[x][y1] != -1))) {
                    x = x1;
                    y = y1;
                    break;
                }
            }
        }
        return path;
    }

    public static void _cinitclone() {
        initPlaces();
    }

    /**
     * Calls Static.regClass(9) and then rebuilds the tables from scratch, replacing any existing
     * ones.
     */
    public static void cinitclone() {
        Static.regClass(9);
        _cinitclone();
    }

    /**
     * Both clear methods null the tables and reset placeCount; the next getPlace or route lookup
     * rebuilds them.
     */
    public static void _clears() {
        places = null;
        placesById = null;
        placeCount = 0;
    }

    public static void clears() {
        places = null;
        placesById = null;
        placeCount = 0;
    }

}
