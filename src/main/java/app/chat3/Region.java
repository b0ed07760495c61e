/*
 * Builds a fixed table of world regions and answers two route questions: which region to head for
 * first on the way to a target region, and which tiles lead to a target tile on the current map.
 * Every region carries a walking list and an optional teleport list of region ids. initRegions
 * fills the regions array and then an id-indexed lookup, regionsById, which both region searches
 * read through getRegion and rebuild on demand after clears. firstStepName searches over both
 * kinds of link only while TravelController.moving is set, and falls back to the walking-only
 * bfsFirstStepName otherwise or when that search fails. findGridPath is separate: it runs a
 * breadth-first search over the map renderer's tiles and returns the path from the end tile back
 * to the start tile.
 */
package app.chat3;

public final class Region {

    /**
     * Used as the index into regionsById, so it differs from the slot in regions: regions[1] holds
     * id 3.
     */
    public int regionId;
    public String regionName;
    /** Các vùng kề nhau, đi bộ qua được. */
    public int[] neighborIds;
    /** Các vùng dịch chuyển (teleport) tới được; có thể null. */
    public int[] linkedIds;

    static {
        // Runs on first use of the class, so the tables are filled before any static method here
        // is called.
        Static.regClass(103);
        cinitclone();
    }

    /**
     * A region with no teleport list; searches skip a null linkedIds.
     */
    public Region(int id, String name, int[] neighbors) {
        this(id, name, neighbors, null);
    }

    /**
     * The arrays are stored as given, not copied, so later changes to a caller's array show up in
     * searches.
     */
    public Region(int id, String name, int[] neighbors, int[] linkedIds) {
        this.regionId = id;
        this.regionName = name;
        this.neighborIds = neighbors;
        this.linkedIds = linkedIds;
    }

    public static Region[] regions;

    public static void initRegions() {
        // 65 slots, and indices 0 to 64 are all filled below; ids are not contiguous, so slot and
        // id differ.
        regions = new Region[65];

        // ==========================================
        // 1. KHU VỰC BẮT ĐẦU & THUNG LŨNG KÝ ỨC
        // ==========================================
        regions[0] = new Region(1, "Làng Sói Trắng", new int[]{3, 7,50  }, new int[]{4,5,8,9,11,12,13,15,16,17,33});
        // Links are directed: a search follows only the ids listed on the region it is standing
        // in, so a pair that should be walkable both ways must be listed on both sides.
        regions[1] = new Region(3, "Bìa Rừng", new int[]{1, 4  });

        // Each region in this first cluster teleports to the other cluster members plus 33, with
        // its own id replaced by 1 in the shared list.
        regions[2] = new Region(4, "Hang Lửa", new int[]{3, 5  }, new int[]{1,5,8,9,11,12,13,15,16,17,33});
        regions[3] = new Region(5, "Rừng Ảo Giác", new int[]{4  }, new int[]{4,1,8,9,11,12,13,15,16,17,33});

        regions[4] = new Region(7, "Cánh Đồng Sói", new int[]{1, 8, 11, 15, 18});

        regions[5] = new Region(8, "Thung Lũng Kỳ Bí", new int[]{7, 9  }, new int[]{4,5,1,9,11,12,13,15,16,17,33});
        regions[6] = new Region(9, "Hồ Ký Ức", new int[]{8  }, new int[]{4,5,8,1,11,12,13,15,16,17,33});

        regions[7] = new Region(11, "Bờ Biển", new int[]{7, 12  }, new int[]{4,5,8,9,1,12,13,15,16,17,33});
        regions[8] = new Region(12, "Vực Đá", new int[]{11, 13  }, new int[]{4,5,8,9,11,1,13,15,16,17,33});
        regions[9] = new Region(13, "Rặng Đá Ngầm", new int[]{12  }, new int[]{4,5,8,9,11,12,1,15,16,17,33});

        regions[10] = new Region(15, "Đầm Lầy", new int[]{7, 16  }, new int[]{4,5,8,9,11,12,13,1,16,17,33});
        regions[11] = new Region(16, "Đền Cổ", new int[]{15, 17  }, new int[]{4,5,8,9,11,12,13,15,1,17,33});
        regions[12] = new Region(17, "Hang Dơi", new int[]{16  }, new int[]{4,5,8,9,11,12,13,15,16,1,33});

        regions[13] = new Region(18, "Hang Sói Quỷ", new int[]{7, 25});
        regions[14] = new Region(25, "Rừng Chết", new int[]{18, 26,33});
        // The second teleport network shares the list 20, 22, 24, 26, 29, 31, 37, 39, 41, 43, 45,
        // 50, with the holder's own id replaced by 33.
        regions[15] = new Region(26, "Suối Ma", new int[]{25, 27}, new int[]{20,22,24,33,29,31,37,39,41,43,45,50});
        regions[16] = new Region(27, "Thung Lũng Đá", new int[]{26  });

        // Đường về / Teleport
        regions[17] = new Region(33, "Thành Phố Kho Báu", new int[]{25, 34, 35}, new int[]{20,22,24,26,29,31,37,39,41,43,45,50});
        regions[18] = new Region(34, "Khu phía Tây", new int[]{33, 20});

        // ==========================================
        // 2. SA MẠC
        // ==========================================
        regions[19] = new Region(20, "Sa Mạc", new int[]{34, 23 }, new int[]{33,22,24,26,29,31,37,39,41,43,45,50});
        regions[20] = new Region(23, "Hố Tử Thần", new int[]{20, 24  });
        regions[21] = new Region(24, "Nghĩa địa cát", new int[]{19, 21, 22, 23  }, new int[]{20,22,33,26,29,31,37,39,41,43,45,50});
        regions[22] = new Region(19, "Cửa Biển", new int[]{24, 67  });
        regions[23] = new Region(21, "Đồi Cát", new int[]{24, 37});

        // ==========================================
        // 3. CAO NGUYÊN, THƯỢNG GIỚI & HẠ GIỚI
        // ==========================================
        regions[24] = new Region(37, "Rừng cao nguyên", new int[]{21, 38  }, new int[]{20,22,24,26,29,31,33,39,41,43,45,50});
        regions[25] = new Region(38, "Con đường hiểm trở", new int[]{37, 39});
        regions[26] = new Region(39, "Vách đá cheo leo", new int[]{38, 40  }, new int[]{20,22,24,26,29,31,37,33,41,43,45,50});
        regions[27] = new Region(40, "Núi Cầu Vòng", new int[]{39, 41});
        regions[28] = new Region(41, "Lối lên Thượng giới", new int[]{40, 51  }, new int[]{20,22,24,26,29,31,37,39,33,43,45,50});
        regions[29] = new Region(51, "Cổng thiên đàng", new int[]{41  });
        regions[30] = new Region(22, "Vực Lún", new int[]{24, 42  }, new int[]{20,33,24,26,29,31,37,39,41,43,45,50});
        regions[31] = new Region(42, "Đèo hoang sơ", new int[]{22, 43});
        regions[32] = new Region(43, "Đường xuống lòng đất", new int[]{42, 44  }, new int[]{20,22,24,26,29,31,37,39,41,33,45,50});
        regions[33] = new Region(44, "Cây cầu ma ám", new int[]{43, 45});
        regions[34] = new Region(45, "Cổng vào Hạ giới", new int[]{44, 52  }, new int[]{20,22,24,26,29,31,37,39,41,43,33,50});
        regions[35] = new Region(52, "Cổng địa ngục", new int[]{45  });

        // ==========================================
        // 4. HẦM MỘ TẦNG 1, 2, 3
        // ==========================================
        regions[36] = new Region(35, "Khu phía Đông", new int[]{33, 29});
        regions[37] = new Region(29, "Hầm Mộ Tầng 1", new int[]{35, 30  }, new int[]{20,22,24,26,33,31,37,39,41,43,45,50});
        regions[38] = new Region(30, "Hầm Mộ Tầng 2", new int[]{29, 31});
        regions[39] = new Region(31, "Hầm Mộ Tầng 3", new int[]{30  }, new int[]{20,22,24,26,29,33,37,39,41,43,45,50});

        // ==========================================
        // 5. KHU VƯỜN & THÀNH PHỐ CẢNG
        // ==========================================
        regions[40] = new Region(50, "Khu vườn", new int[]{1  }, new int[]{20,22,24,26,29,31,37,39,41,43,45,33});

        // The port city, 74 and 77 form a small teleport triangle, each also linked to 50.
        regions[41] = new Region(67, "Thành phố cảng", new int[]{19, 68, 69, 70},new int[]{50,74,77});

        // Cụm 1 (68, 65, 63, 70)
        regions[42] = new Region(68, "Khu bờ nam", new int[]{65, 67});
        regions[43] = new Region(65, "Rừng quái vật", new int[]{68, 63});
        regions[44] = new Region(63, "Rừng medusa", new int[]{70, 65, 64, 72});
        regions[45] = new Region(70, "Khu bờ tây", new int[]{63, 64, 67});

        // Cụm 2 (64, 66, 69, 71)
        regions[46] = new Region(64, "Rừng Chimera", new int[]{66, 63, 70, 71});
        regions[47] = new Region(66, "Thác reo", new int[]{64, 69});
        regions[48] = new Region(69, "Khu bờ bắc", new int[]{66, 67 });
        regions[49] = new Region(71, "Rừng chuột", new int[]{64, 73});

        // Cụm 3 (72 - 79)
        regions[50] = new Region(72, "Rừng hoa đỏ", new int[]{63, 73});
        regions[51] = new Region(73, "Vịnh Caribe", new int[]{71, 72, 74});
        regions[52] = new Region(74, "Mê cung", new int[]{73, 75},new int[]{50,67,77});
        regions[53] = new Region(75, "Mê cung tầng 1", new int[]{74, 76 });
        regions[54] = new Region(76, "Mê cung tầng 2", new int[]{75, 77});
        regions[55] = new Region(77, "Mê cung tầng 3", new int[]{76, 78},new int[]{50,74,67});
        regions[56] = new Region(78, "Mê cung tầng 4", new int[]{77, 79});
        regions[57] = new Region(79, "Mê cung tầng cuối", new int[]{78 });

        regions[58] = new Region(92, "Cổng trắng", new int[]{79, 93});
        // Khu vực 93-98: Mạng lưới đan xen Teleport
        regions[59] = new Region(93, "Thị trấn mùa đông", new int[]{92, 94},new int[]{50,67,74,77,94,95,96,97,98});
        regions[60] = new Region(94, "Thung lũng băng giá", new int[]{93, 95},new int[]{50,67,74,77,93,95,96,97,98});
        regions[61] = new Region(95, "Chân núi tuyết", new int[]{94, 96  },new int[]{50,67,74,77,94,93,96,97,98});
        regions[62] = new Region(96, "Đèo băng giá", new int[]{95, 97  },new int[]{50,67,74,77,94,95,93,97,98});
        regions[63] = new Region(97, "Vực thẳm sương mù", new int[]{96, 98  },new int[]{50,67,74,77,94,95,96,93,98});
        regions[64] = new Region(98, "Trạm núi tuyết", new int[]{97},new int[]{50,67,74,77,94,95,96,97,93});

        // Lập bảng tra vùng theo id
        int maxId = 0;
        // With the largest id 98, regionCount becomes 99; ids with no region, such as 2 or 6, stay
        // null in regionsById.
        for (Region region : regions) {
            if (region != null && region.regionId > maxId) {
                maxId = region.regionId;
            }
        }
        regionCount = maxId + 1;
        regionsById = new Region[regionCount];
        for (Region region : regions) {
            if (region != null) {
                regionsById[region.regionId] = region;
            }
        }
    }

    /**
     * Only the tables are dropped; getRegion, firstStepName and bfsFirstStepName call initRegions
     * again when regionsById is null.
     */
    public static void clears() {
        regions = null;
        regionsById = null;
        regionCount = 0;
    }

    public static void _clears() {
        regions = null;
        regionsById = null;
        regionCount = 0;
    }

    public static void _cinitclone() {
        initRegions();
    }

    /**
     * Registers with Static before building the tables through _cinitclone.
     */
    public static void cinitclone() {
        Static.regClass(9);
        _cinitclone();
    }

    // =========================================================================
    // THUẬT TOÁN BFS TÌM ĐƯỜNG
    // =========================================================================

    // Tra cứu vùng theo id
    public static Region[] regionsById;
    private static int regionCount;

    /**
     * Builds the tables on demand, and returns null for an id outside 0 to regionCount-1 or an id
     * with no region.
     */
    private static Region getRegion(int id) {
        if (regionsById == null) initRegions();
        if (id >= 0 && id < regionCount) return regionsById[id];
        return null;
    }

    /**
     * Returns the name of the first region on a fewest-hops route, or null. Example with moving
     * set, from 1 to 20: 50 is dequeued before 33 and teleports to 20, so the route is 1, 50, 20
     * and the walked first hop 50 uses no stone.
     */
    public static String firstStepName(int fromId, int toId) {
        // When not moving, only walking links are considered.
        if (!TravelController.moving) {
            return bfsFirstStepName(fromId, toId);
        }
        if (regionsById == null) initRegions();
        int n = regionCount;

        // parentNode marks -1 unvisited and -2 the root; edgeType records 0 for a walk link and 1
        // for a teleport link on the edge that first reached each node.
        int[] parentNode = new int[n];
        int[] edgeType = new int[n];
        int[] queue = new int[n];
        for (int i = 0; i < n; i++) {
            parentNode[i] = -1;
            edgeType[i] = 0;
        }
        // fromId and toId must lie in 0 to regionCount-1 here, or the array accesses throw.
        parentNode[fromId] = -2;
        queue[0] = fromId;
        int head = 0, tail = 1;

        // BFS
        int curr;
        while (head < tail) {
            curr = queue[head++];
            // Stopping when the target is dequeued is enough, because its parent was fixed when it
            // was discovered.
            if (curr == toId) break;
            Region r = getRegion(curr);
            if (r == null) continue;
            // Walking links are scanned before teleport links, so a node reachable both ways from
            // the same parent is recorded as a walk.
            int[][] edges = {r.neighborIds, r.linkedIds};
            for (int t = 0; t < edges.length; t++) {
                if (edges[t] == null) continue;
                for (int nb : edges[t]) {
                    // Marking before enqueueing puts each id in the queue at most once, so a queue
                    // of length n cannot overflow.
                    if (nb >= 0 && nb < n && parentNode[nb] == -1) {
                        parentNode[nb] = curr;
                        edgeType[nb] = t;
                        queue[tail++] = nb;
                    }
                }
            }
        }
        if (parentNode[toId] == -1) return bfsFirstStepName(fromId, toId);

        // Truy ngược về bước đầu tiên
        int firstStepId = findFirstHop(parentNode, fromId, toId);
        // Reached when fromId equals toId; the walking fallback then returns null because the root
        // is never rediscovered.
        if (firstStepId == -1) return bfsFirstStepName(fromId, toId);

        // Xử lý teleport
        if (edgeType[firstStepId] == 1) {
            // Only a first hop taken over a teleport link spends a stone and sets the travel
            // target to that region's name.
            TravelController.useTeleportStone();
            Region regionId = getRegion(firstStepId);
            if (regionId != null) TravelController.targetPlace = regionId.regionName;
        }
        Region result;
        return (result = getRegion(firstStepId)) != null ? result.regionName : null;
    }

    /**
     * Walks parent links from end toward the root and returns the node whose parent is start. For
     * route 1, 50, 20 it steps 20 to 50, sees parent 1 and returns 50. It returns -1 if end is
     * unreached or equals start.
     */
    private static int findFirstHop(int[] parent, int start, int end) {
        if (parent[end] == -1) return -1;
        int curr = end, prev = -1;
        while (curr != -2 && curr != -1) {
            prev = curr;
            curr = parent[curr];
            if (curr == start) return prev;
        }
        return -1;
    }



    /**
     * Walking-only search that checks for the target as each node is discovered, not when it is
     * dequeued. Example from 1 to 18: 7 is found from 1, then 18 from 7, and the trace-back stops
     * at 7, whose parent is 1. It returns null when the target is unreachable, out of range or
     * equal to fromId.
     */
    public static String bfsFirstStepName(int fromId, int toId) {
        if (regionsById == null) initRegions();

        int n = regionCount;
        int[] parentNode = new int[n];
        int[] queue = new int[n];

        //  Khởi tạo tất cả = -1 (chưa ghé thăm). from = -2 (gốc).
        for (int i = 0; i < n; i++) parentNode[i] = -1;
        // fromId must be in range or this throws; an out-of-range toId is never matched and yields
        // null.
        parentNode[fromId] = -2;
        queue[0] = fromId;
        int head = 0, tail = 1;

        int curr;

        //  BFS lan ra
        while (head < tail) {
            curr = queue[head++];

            Region result;
            // Unknown ids are skipped rather than failing the search.
            if ((result = getRegion(curr)) == null || result.neighborIds == null) continue;

            for (int nb : result.neighborIds) {
                //  Kiểm tra biên hợp lệ + chưa visit
                if (nb < 0 || nb >= n || parentNode[nb] != -1) continue;

                parentNode[nb] = curr;
                queue[tail++] = nb;
                //  Tìm thấy đích → truy ngược ngay
                if (nb == toId) {
                    int node = nb;
                    // Climbs until the node's parent is the start, so a direct neighbour of fromId
                    // is returned as itself.
                    while (parentNode[node] != fromId && parentNode[node] != -2) {
                        node = parentNode[node];
                    }
                    result = getRegion(node);
                    return result != null ? result.regionName : null;
                }
            }
        }
        return null;
    }

    // =========================================================================
    // BFS TÌM ĐƯỜNG TRÊN LƯỚI Ô (8 hướng), trả về các ô từ đích ngược về
    // =========================================================================

    public static short[] findGridPath(int startX, int startY, int endX, int endY, int limit) {
        // The first index of tiles is x and the second is y; the map is assumed non-empty.
        int width = GameClient.mapRenderer.tiles.length;
        int height = GameClient.mapRenderer.tiles[0].length;

        // Kiểm tra an toàn đầu vào
        if (startX < 0 || startY < 0 || endX < 0 || endY < 0 ||
                startX >= width || startY >= height || endX >= width || endY >= height) return null;

        // Bỏ qua nếu quá gần
        int sqrDst = Countdown.isWithinRange(startX * GameData.tileSize, startY * GameData.tileSize,
                endX * GameData.tileSize, endY * GameData.tileSize);
        // If the value Countdown.isWithinRange gives for the two tile positions, scaled to pixels,
        // is at most one tileSize, no path is built.
        if (sqrDst <= GameData.tileSize) return null;

        //  Gán biến cục bộ
        byte[][] tiles = GameClient.mapRenderer.tiles;
        // The renderer's tiles array is overwritten below as scratch space, so its earlier
        // contents are lost after every call.
        int[] tileFlags = GameClient.mapRenderer.tileFlags;
        int     mapW      = GameClient.mapRenderer.width;

        //  BUFFER BFS
        int[] qx = new int[width * height];
        // Each open cell is enqueued at most once, so width*height entries cannot overflow.
        int[] qy = new int[width * height];

        //  8 HƯỚNG — 4 trực giao + 4 chéo
        int[] dx = {1, -1, 0, 0, 1, 1, -1, -1};
        // Indices 0 to 3 are straight moves and 4 to 7 diagonal moves; the corner checks below
        // rely on this order.
        int[] dy = {0, 0, 1, -1, 1, -1, 1, -1};

        //  BUILD GRID: -1 = bị chặn, 0 = chưa ghé; ô đã ghé lưu khoảng cách BFS (bắt đầu từ 1)
        for (int y = 0; y < height; y++) {
            // tileFlags is row-major with stride mapW; a flag of 1 or -1 makes the cell blocked.
            final int rowBase = y * mapW;
            for (int x = 0; x < width; x++) {
                final int flag = tileFlags[rowBase + x];
                tiles[x][y] = (byte) ((flag == 1 || flag == -1) ? -1 : 0);
            }
        }

        //  BFS TỪ VỊ TRÍ BẮT ĐẦU
        tiles[startX][startY] = 1;
        // The start cell is labelled 1, so a cell's label is its step count from the start plus
        // one.
        int qi = 0, qi2 = 0;
        qx[qi2] = startX; qy[qi2++] = startY;

        // Labels are read with & 0xFF; a cell one step past limit can still be labelled by a cell
        // at distance limit, and if that cell is the end a path of length limit+1 is returned.
        while (qi < qi2) {
            final int cx = qx[qi];
            final int cy = qy[qi++];

            // Khoảng cách của ô hiện tại
            final int dist = (tiles[cx][cy] & 0xFF);

            // Vượt giới hạn — dừng lan
            if (dist > limit) break;
            // Đến đích — dừng sớm
            if (cx == endX && cy == endY) break;

            // Mở rộng ra 8 ô lân cận
            for (int i = 0; i < 8; i++) {
                final int nx = cx + dx[i];
                final int ny = cy + dy[i];

                // Kiểm tra biên bản đồ
                if (nx < 0 || ny < 0 || nx >= width || ny >= height) continue;
                // Bỏ qua nếu đã ghé thăm hoặc bị chặn
                if (tiles[nx][ny] != 0) continue;
                // Ngăn qua góc chéo
                if (i >= 4 && (tiles[cx + dx[i]][cy] == -1 || tiles[cx][cy + dy[i]] == -1)) continue;

                // A diagonal step is allowed only when neither straight cell it passes beside is
                // blocked, so paths never cut a wall corner.
                tiles[nx][ny] = (byte) (dist + 1);
                qx[qi2] = nx; qy[qi2++] = ny;
            }
        }

        //  KIỂM TRA KẾT QUẢ
        if (tiles[endX][endY] == 0 || tiles[endX][endY] == -1) return null;

        //  TRUY NGƯỢC ĐƯỜNG ĐI
        final int pathLen = tiles[endX][endY] & 0xFF;
        // The end label equals the number of cells including start and end. Example: start (5,5)
        // to end (7,5) on open ground gives label 3 and output (7,5), (6,5), (5,5).
        final short[] out = new short[pathLen];
        int cx = endX, cy = endY;

        // Each entry packs x in the high byte and y in the low byte, so (7,5) becomes 0x0705.
        for (int n = 0; n < pathLen; n++) {
            // Đóng gói vị trí vào một short (8 bit cho mỗi tọa độ)
            out[n] = (short) ((cx << 8) | cy);
            // Ô cần đến tiếp theo có giá trị nhỏ hơn
            final int td = (tiles[cx][cy] & 0xFF) - 1;
            // Tìm ô lân cận có giá trị bằng chính xác td
            for (int i = 0; i < 8; i++) {
                final int nx = cx + dx[i];
                final int ny = cy + dy[i];
                if (nx < 0 || ny < 0 || nx >= width || ny >= height) continue;
                // Backtracking picks the first neighbour, in direction order, whose label is
                // exactly one less, applying the same corner rule as the search so each step is
                // one the search could have taken.
                if ((tiles[nx][ny] & 0xFF) == td
                        && (i < 4 || (tiles[cx + dx[i]][cy] != -1 && tiles[cx][cy + dy[i]] != -1))) { cx = nx; cy = ny; break; }
            }
        }
        // Entries run from the end tile back to the start tile.
        return out;
    }
}
