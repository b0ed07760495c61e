/*
 * Holds a fixed table of map areas and answers routing questions over it. Each area has an id, a
 * display title, a list of walkable neighbor ids and an optional list of portal ids. initNodes
 * fills the table and an id-indexed array that getNode and both area-level searches read; clears
 * empties them, and those searches rebuild them lazily when they find them null. findRoute runs a
 * breadth-first search over walk and portal edges when RouteHandler.teleporting is set, otherwise
 * or on failure deferring to findRouteFallback's walk-only search, and returns the title of the
 * first area to move to. findGridPath is a separate tile-level breadth-first search over
 * GameApplet.serverListPanel's grid that returns packed coordinates.
 */
package unnamed;

/**
 * An area record whose edges are directed: each list names only where this area leads, and lists
 * are not always mirrored (area 92 lists 79, but 79 lists only 78).
 */
public final class MapNode {
    /**
     * Key into nodesById; ids are sparse (for example 2 and 6 have no area), so that table has
     * gaps.
     */
    public int   nodeId;
    public String title;
    /**
     * Walk edges; findRoute tags a move first found through this list as edge type 0.
     */
    public int[] neighbors;
    /**
     * Teleport edges, null when the three-argument constructor is used; both searches skip a null
     * list, and findRoute tags a move first found here as edge type 1.
     */
    public int[] portals;
    
    static {
        // Runs at class load, after which cinitclone calls initNodes, so the tables exist before
        // any static method is first used.
        Static.regClass(103);
        cinitclone();
    }

    public MapNode(int id, String title, int[] neighbors) {
        // Leaves portals null, meaning the area has no teleport edges.
        this(id, title, neighbors, null);
    }

    public MapNode(int id, String title, int[] neighbors, int[] portals) {
        this.nodeId    = id;
        this.title     = title;
        this.neighbors = neighbors;
        this.portals   = portals;
    }

    /**
     * Dense list in declaration order; its indices do not equal ids.
     */
    public static MapNode[] nodes;
    /**
     * Indexed directly by nodeId, with length maxId + 1 and null in slots for ids that have no
     * area.
     */
    public static MapNode[] nodesById;
    /**
     * Length of nodesById, and the exclusive upper bound that getNode and the searches use to
     * reject ids.
     */
    private static int nodeCount;

    /**
     * khởi tạo mảng nodes
     */
	public static void initNodes() {
		// 65 slots, one for each assignment below; a slot left null would be skipped by the scans
		// after the table.
		MapNode.nodes = new MapNode[65];


		// Portal lists in one group share a single order, and the slot that would hold the area's
		// own id holds the group's lead id instead (compare area 4's list, where 1 sits in 4's
		// slot), so no area portals to itself.
		MapNode.nodes[0] = new MapNode(1, "L\u00e0ng S\u00f3i Tr\u1eafng", new int[] { 3, 7, 50 },
				new int[] { 4, 5, 8, 9, 11, 12, 13, 15, 16, 17, 33 });
		MapNode.nodes[1] = new MapNode(3, "B\u00eca R\u1eebng", new int[] { 1, 4 });
		MapNode.nodes[2] = new MapNode(4, "Hang L\u1eeda", new int[] { 3, 5 },
				new int[] { 1, 5, 8, 9, 11, 12, 13, 15, 16, 17, 33 });
		MapNode.nodes[3] = new MapNode(5, "R\u1eebng \u1ea2o Gi\u00e1c", new int[] { 4 },
				new int[] { 4, 1, 8, 9, 11, 12, 13, 15, 16, 17, 33 });
		MapNode.nodes[4] = new MapNode(7, "C\u00e1nh \u0110\u1ed3ng S\u00f3i", new int[] { 1, 8, 11, 15, 18 });

		MapNode.nodes[5] = new MapNode(8, "Thung L\u0169ng K\u1ef3 B\u00ed", new int[] { 7, 9 },
				new int[] { 4, 5, 1, 9, 11, 12, 13, 15, 16, 17, 33 });
		MapNode.nodes[6] = new MapNode(9, "H\u1ed3 K\u00fd \u1ee8c", new int[] { 8 },
				new int[] { 4, 5, 8, 1, 11, 12, 13, 15, 16, 17, 33 });
		MapNode.nodes[7] = new MapNode(11, "B\u1edd Bi\u1ec3n", new int[] { 7, 12 },
				new int[] { 4, 5, 8, 9, 1, 12, 13, 15, 16, 17, 33 });

		MapNode.nodes[8] = new MapNode(12, "V\u1ef1c \u0110\u00e1", new int[] { 11, 13 },
				new int[] { 4, 5, 8, 9, 11, 1, 13, 15, 16, 17, 33 });
		MapNode.nodes[9] = new MapNode(13, "R\u1eb7ng \u0110\u00e1 Ng\u1ea7m", new int[] { 12 },
				new int[] { 4, 5, 8, 9, 11, 12, 1, 15, 16, 17, 33 });
		MapNode.nodes[10] = new MapNode(15, "\u0110\u1ea7m L\u1ea7y", new int[] { 7, 16 },
				new int[] { 4, 5, 8, 9, 11, 12, 13, 1, 16, 17, 33 });
		MapNode.nodes[11] = new MapNode(16, "\u0110\u1ec1n C\u1ed5", new int[] { 15, 17 },
				new int[] { 4, 5, 8, 9, 11, 12, 13, 15, 1, 17, 33 });
		MapNode.nodes[12] = new MapNode(17, "Hang D\u01a1i", new int[] { 16 },
				new int[] { 4, 5, 8, 9, 11, 12, 13, 15, 16, 1, 33 });
		MapNode.nodes[13] = new MapNode(18, "Hang S\u00f3i Qu\u1ef7", new int[] { 7, 25 });
		MapNode.nodes[14] = new MapNode(25, "R\u1eebng Ch\u1ebft", new int[] { 18, 26, 33 });
		// Second group: each list has 33 in the slot for the area's own id, as here where 33
		// stands in 26's place when compared with area 33's list.
		MapNode.nodes[15] = new MapNode(26, "Su\u1ed1i Ma", new int[] { 25, 27 },
				new int[] { 20, 22, 24, 33, 29, 31, 37, 39, 41, 43, 45, 50 });
		MapNode.nodes[16] = new MapNode(27, "Thung L\u0169ng \u0110\u00e1", new int[] { 26 });
		MapNode.nodes[17] = new MapNode(33, "Th\u00e0nh Ph\u1ed1 Kho B\u00e1u", new int[] { 25, 34, 35 },
				new int[] { 20, 22, 24, 26, 29, 31, 37, 39, 41, 43, 45, 50 });
		MapNode.nodes[18] = new MapNode(34, "Khu ph\u00eda T\u00e2y", new int[] { 33, 20 });
		MapNode.nodes[19] = new MapNode(20, "Sa M\u1ea1c", new int[] { 34, 23 },
				new int[] { 33, 22, 24, 26, 29, 31, 37, 39, 41, 43, 45, 50 });
		MapNode.nodes[20] = new MapNode(23, "H\u1ed1 T\u1eed Th\u1ea7n", new int[] { 20, 24 });
		MapNode.nodes[21] = new MapNode(24, "Ngh\u0129a \u0111\u1ecba c\u00e1t", new int[] { 19, 21, 22, 23 },
				new int[] { 20, 22, 33, 26, 29, 31, 37, 39, 41, 43, 45, 50 });
		MapNode.nodes[22] = new MapNode(19, "C\u1eeda Bi\u1ec3n", new int[] { 24, 67 });
		MapNode.nodes[23] = new MapNode(21, "\u0110\u1ed3i C\u00e1t", new int[] { 24, 37 });
		MapNode.nodes[24] = new MapNode(37, "R\u1eebng cao nguy\u00ean", new int[] { 21, 38 },
				new int[] { 20, 22, 24, 26, 29, 31, 33, 39, 41, 43, 45, 50 });
		MapNode.nodes[25] = new MapNode(38, "Con \u0111\u01b0\u1eddng hi\u1ec3m tr\u1edf", new int[] { 37, 39 });
		MapNode.nodes[26] = new MapNode(39, "V\u00e1ch \u0111\u00e1 cheo leo", new int[] { 38, 40 },
				new int[] { 20, 22, 24, 26, 29, 31, 37, 33, 41, 43, 45, 50 });
		MapNode.nodes[27] = new MapNode(40, "N\u00fai C\u1ea7u V\u00f2ng", new int[] { 39, 41 });
		MapNode.nodes[28] = new MapNode(41, "L\u1ed1i l\u00ean Th\u01b0\u1ee3ng gi\u1edbi", new int[] { 40, 51 },
				new int[] { 20, 22, 24, 26, 29, 31, 37, 39, 33, 43, 45, 50 });
		MapNode.nodes[29] = new MapNode(51, "C\u1ed5ng thi\u00ean \u0111\u00e0ng", new int[] { 41 });

		MapNode.nodes[30] = new MapNode(22, "V\u1ef1c L\u00fan", new int[] { 24, 42 },
				new int[] { 20, 33, 24, 26, 29, 31, 37, 39, 41, 43, 45, 50 });
		MapNode.nodes[31] = new MapNode(42, "\u0110\u00e8o hoang s\u01a1", new int[] { 22, 43 });
		MapNode.nodes[32] = new MapNode(43, "\u0110\u01b0\u1eddng xu\u1ed1ng l\u00f2ng \u0111\u1ea5t", new int[] { 42, 44 },
				new int[] { 20, 22, 24, 26, 29, 31, 37, 39, 41, 33, 45, 50 });
		MapNode.nodes[33] = new MapNode(44, "C\u00e2y c\u1ea7u ma \u00e1m", new int[] { 43, 45 });
		MapNode.nodes[34] = new MapNode(45, "C\u1ed5ng v\u00e0o H\u1ea1 gi\u1edbi", new int[] { 44, 52 },
				new int[] { 20, 22, 24, 26, 29, 31, 37, 39, 41, 43, 33, 50 });
		MapNode.nodes[35] = new MapNode(52, "C\u1ed5ng \u0111\u1ecba ng\u1ee5c", new int[] { 45 });

		MapNode.nodes[36] = new MapNode(35, "Khu ph\u00eda \u0110\u00f4ng", new int[] { 33, 29 });
		MapNode.nodes[37] = new MapNode(29, "H\u1ea7m M\u1ed9 T\u1ea7ng 1", new int[] { 35, 30 },
				new int[] { 20, 22, 24, 26, 33, 31, 37, 39, 41, 43, 45, 50 });
		MapNode.nodes[38] = new MapNode(30, "H\u1ea7m M\u1ed9 T\u1ea7ng 2", new int[] { 29, 31 });
		MapNode.nodes[39] = new MapNode(31, "H\u1ea7m M\u1ed9 T\u1ea7ng 3", new int[] { 30 },
				new int[] { 20, 22, 24, 26, 29, 33, 37, 39, 41, 43, 45, 50 });
		MapNode.nodes[40] = new MapNode(50, "Khu v\u01b0\u1eddn", new int[] { 1 },
				new int[] { 20, 22, 24, 26, 29, 31, 37, 39, 41, 43, 45, 33 });

		// A portal group of three, 67, 74 and 77, where each also reaches area 50.
		MapNode.nodes[41] = new MapNode(67, "Th\u00e0nh ph\u1ed1 c\u1ea3ng", new int[] { 19, 68, 69, 70 },
				new int[] { 50, 74, 77 });
		MapNode.nodes[42] = new MapNode(68, "Khu b\u1edd nam", new int[] { 65, 67 });
		MapNode.nodes[43] = new MapNode(65, "R\u1eebng qu\u00e1i v\u1eadt", new int[] { 68, 63 });
		MapNode.nodes[44] = new MapNode(63, "R\u1eebng medusa", new int[] { 70, 65, 64, 72 });
		MapNode.nodes[45] = new MapNode(70, "Khu b\u1edd t\u00e2y", new int[] { 63, 64, 67 });
		MapNode.nodes[46] = new MapNode(64, "R\u1eebng Chimera", new int[] { 66, 63, 70, 71 });
		MapNode.nodes[47] = new MapNode(66, "Th\u00e1c reo", new int[] { 64, 69 });
		MapNode.nodes[48] = new MapNode(69, "Khu b\u1edd b\u1eafc", new int[] { 66, 67 });
		MapNode.nodes[49] = new MapNode(71, "R\u1eebng chu\u1ed9t", new int[] { 64, 73 });
		MapNode.nodes[50] = new MapNode(72, "R\u1eebng hoa \u0111\u1ecf", new int[] { 63, 73 });
		MapNode.nodes[51] = new MapNode(73, "V\u1ecbnh Caribe", new int[] { 71, 72, 74 });
		MapNode.nodes[52] = new MapNode(74, "M\u00ea cung", new int[] { 73, 75 }, new int[] { 50, 67, 77 });
		MapNode.nodes[53] = new MapNode(75, "M\u00ea cung t\u1ea7ng 1", new int[] { 74, 76 });
		MapNode.nodes[54] = new MapNode(76, "M\u00ea cung t\u1ea7ng 2", new int[] { 75, 77 });
		MapNode.nodes[55] = new MapNode(77, "M\u00ea cung t\u1ea7ng 3", new int[] { 76, 78 }, new int[] { 50, 74, 67 });
		MapNode.nodes[56] = new MapNode(78, "M\u00ea cung t\u1ea7ng 4", new int[] { 77, 79 });
		MapNode.nodes[57] = new MapNode(79, "M\u00ea cung t\u1ea7ng cu\u1ed1i", new int[] { 78 });
		MapNode.nodes[58] = new MapNode(92, "C\u1ed5ng tr\u1eafng", new int[] { 79, 93 });
		// Last group: each of 93 to 98 lists the other five plus 50, 67, 74 and 77, with 93 in the
		// slot of its own id.
		MapNode.nodes[59] = new MapNode(93, "Th\u1ecb tr\u1ea5n m\u00f9a \u0111\u00f4ng", new int[] { 92, 94 },
				new int[] { 50, 67, 74, 77, 94, 95, 96, 97, 98 });
		MapNode.nodes[60] = new MapNode(94, "Thung l\u0169ng b\u0103ng gi\u00e1", new int[] { 93, 95 },
				new int[] { 50, 67, 74, 77, 93, 95, 96, 97, 98 });
		MapNode.nodes[61] = new MapNode(95, "Ch\u00e2n n\u00fai tuy\u1ebft", new int[] { 94, 96 },
				new int[] { 50, 67, 74, 77, 94, 93, 96, 97, 98 });
		MapNode.nodes[62] = new MapNode(96, "\u0110\u00e8o b\u0103ng gi\u00e1", new int[] { 95, 97 },
				new int[] { 50, 67, 74, 77, 94, 95, 93,97, 98 });
		MapNode.nodes[63] = new MapNode(97, "V\u1ef1c th\u1eb3m s\u01b0\u01a1ng m\u00f9", new int[] { 96, 98 },
				new int[] { 50, 67, 74, 77, 94, 95, 96, 93,  98 });
		MapNode.nodes[64] = new MapNode(98, "Tr\u1ea1m n\u00fai tuy\u1ebft", new int[] { 97 },
				new int[] { 50, 67, 74, 77, 94, 95, 96, 97, 93 });

		// Tính nodeId lớn nhất để quyết định kích thước O(1) lookup table
		int maxId = 0;
		for (MapNode n : MapNode.nodes) {
			if (n != null && n.nodeId > maxId) {
				maxId = n.nodeId;
			}
		}
		// Example: the largest id is 98, so nodeCount is 99 and nodesById has slots 0 to 98.
		MapNode.nodeCount = maxId + 1;
		MapNode.nodesById = new MapNode[MapNode.nodeCount];
		for (MapNode n : MapNode.nodes) {
			if (n != null) {
				// Each id appears once in the table; a repeated id would leave only the later area
				// in its slot.
				MapNode.nodesById[n.nodeId] = n;
			}
		}
	}

    /**
     * Tra MapNode.nodesById[id]; null nếu id ngoài phạm vi.
     */
    private static MapNode getNode(int id) {
        // Rebuilds after clears, so a lookup never runs against a null table.
        if (nodesById == null) {
            initNodes();
        }
        // Ids outside 0..nodeCount-1 give null instead of throwing; ids inside the range with no
        // area also give null.
        if (id < 0 || id >= nodeCount) {
            return null;
        }
        return nodesById[id];
    }

    // -------------------------------------------------------------------------
    // BFS: tìm đường trên đồ thị các miếng map
    // -------------------------------------------------------------------------

    /**
     * BFS từ from → to. Hai loại cạnh: 0=neighbor (walk), 1=portal (teleport).
     * Khi bước đầu tiên là portal: gọi RouteHandler.autoTeleport() và gán RouteHandler.destinations.
     *
     * @param  from  id miếng map xuất phát
     * @param  to    id miếng map đích
     * @return title miếng đầu tiên trên đường đi
     */
    public static String findRoute(int from, int to) {
        // With teleporting off, portals are ignored and the walk-only search answers.
        if (!RouteHandler.teleporting) {
        	return findRouteFallback(from, to);
        }
        if (nodesById == null) {
            initNodes();
        }

        int count        = nodeCount;
        // -1 means not yet reached, -2 marks from, and any other value is the id this one was
        // reached from.
        int[] parent     = new int[count];
        // Records which list first reached each id; later discoveries never overwrite it.
        int[] edgeType   = new int[count];
        // Each id is enqueued only while its parent is -1, so at most once, and nodeCount slots
        // suffice.
        int[] queue      = new int[count];

        for (int k = 0; k < count; k++) {
            parent[k]   = -1;
            edgeType[k] = 0;
        }
        // from must lie in 0..nodeCount-1, since it indexes parent directly.
        parent[from] = -2;
        queue[0]     = from;
        int head = 0, tail = 1, cur;

        // Stops when to is dequeued rather than when first discovered, by which point its parent
        // is final; a drained queue means to was not reached.
        while (head < tail && (cur = queue[head++]) != to) {
            MapNode node = getNode(cur);
            if (node == null) {
                continue;
            }

            // Neighbors are scanned before portals, so when one area offers both a walk and a
            // portal to the same id, the walk is recorded.
            int[][] srcs = { node.neighbors, node.portals };
            for (int j = 0; j < srcs.length; j++) {
                int[] list = srcs[j];
                if (list == null) {
                    continue;
                }
                for (int nb : list) {
                    // Ids outside the table are dropped, and already-reached ids are skipped,
                    // which keeps each id's first, shortest discovery.
                    if (nb >= 0 && nb < count && parent[nb] == -1) {
                        parent[nb]   = cur;
                        edgeType[nb] = j;  // 0=neighbor(walk), 1=portal(teleport)
                        queue[tail++] = nb;
                    }
                }
            }
        }

        // Example: from 1 to 9 reaches 9 directly through area 1's portal list, so parent[9] is 1
        // and edgeType[9] is 1.
        if (parent[to] == -1) {
            return findRouteFallback(from, to);  // BFS không reach được → fallback
        }

        // from equal to to also ends up as -1 here, because parent[to] is -2 and the chain never
        // meets from.
        int step = traceBack(parent, from, to);
        if (step == -1) {
            return findRouteFallback(from, to);  // traceBack thất bại → fallback
        }

        // Only the first hop decides: in the 1 to 9 example the hop is 9 via a portal, so
        // autoTeleport runs and destinations gets area 9's title; a walked first hop leaves
        // RouteHandler untouched.
        if (edgeType[step] == 1) {
            RouteHandler.autoTeleport();
            MapNode n = getNode(step);
            if (n != null) {
                RouteHandler.destinations = n.title;
            }
        }

        MapNode nd = getNode(step);
        // The first hop's title is returned whether that hop is walked or teleported.
        return nd != null ? nd.title : null;
    }

    /**
     * Truy ngược đường đi từ đích về first-hop của from.
     */
    private static int traceBack(int[] parent, int from, int to) {
        if (parent[to] == -1) {
            return -1;
        }
        int cur = to, prev = -1;
        // Follows parent links back from to; the first id whose parent is from is the first hop,
        // so parents 8→7→1 with from 1 give 7, and a direct hop gives to itself. Reaching -2 or -1
        // without meeting from yields -1.
        while (cur != -2 && cur != -1) {
            prev = cur;
            cur  = parent[cur];
            if (cur == from) {
                return prev;
            }
        }
        return -1;
    }

    /**
     * BFS chỉ dùng neighbors, bỏ portals. Dùng khi teleporting=false
     * hoặc khi findRoute không tìm được đường.
     */
    public static String findRouteFallback(int from, int to) {
        if (nodesById == null) {
            initNodes();
        }

        int count    = nodeCount;
        // Same marking as findRoute: -1 for unreached ids, -2 for from.
        int[] parent = new int[count];
        int[] queue  = new int[count];
        for (int k = 0; k < count; k++) {
            parent[k] = -1;
        }
        parent[from] = -2;
        queue[0]     = from;
        int head = 0, tail = 1, cur;

        while (head < tail) {
        	MapNode node;
            // Areas missing from the table or with no neighbor list are dequeued and skipped.
            if ((node = getNode(cur = queue[head++])) == null || node.neighbors == null) {
                continue;
            }
            for (int nb : node.neighbors) {
                if (nb < 0 || nb >= count || parent[nb] != -1) {
                    continue;
                }
                parent[nb] = cur;
                queue[tail++] = nb;
                // Unlike findRoute, the target is detected when discovered, not when dequeued; BFS
                // order still makes this a shortest walk.
                if (nb == to) {
                    // Walk backward from to to find first step from `from`
                    int k = nb;
                    // Climbs until the parent is from; if to is a direct neighbor of from, k stays
                    // at to. Example: walking 1 to 8 goes 1→7→8, parent[8] is 7 and parent[7] is
                    // 1, so k becomes 7 and its title is returned.
                    while (parent[k] != from && parent[k] != -2) {
						k = parent[k];
					}
                    MapNode n = getNode(k);
                    return n != null ? n.title : null;
                }
            }
        }
        // Null when to cannot be reached by walking, including from equal to to, since to is
        // already marked -2 and never rediscovered.
        return null;
    }

    /**
     * BFS trên lưới ô: tìm đường ngắn nhất (8 hướng, tối đa limit bước).
     * Đường đi trả về xếp từ đích ngược về nguồn.
     */
    public static short[] findGridPath(int srcX, int srcY, int dstX, int dstY, int limit) {
        // The grid is indexed [x][y]: width comes from the outer length, height from the first
        // column.
        int w  = GameApplet.serverListPanel.grid.length;
        int h  = GameApplet.serverListPanel.grid[0].length;

        // Rejects any endpoint off the grid, and pairs whose pixel positions (tile index times
        // Channels.tileSize) are within one tile size by CacheConfig.distance.
        if (srcX < 0 || srcY < 0 || dstX < 0 || dstY < 0
                || srcX >= w || srcY >= h || dstX >= w || dstY >= h
                || CacheConfig.distance(srcX * Channels.tileSize, srcY * Channels.tileSize,
                        dstX * Channels.tileSize, dstY * Channels.tileSize) <= Channels.tileSize) {
            return null;
        }

        // This shared array is overwritten below with walls and step counts, so after a call it
        // holds this search's working state.
        byte[][] grid  = GameApplet.serverListPanel.grid;
        // Flat cell array read row by row, with rowStride entries per row.
        int[]    toloc = GameApplet.serverListPanel.isSmallScreen;
        int      vl    = GameApplet.serverListPanel.rowStride;

        // Each cell is enqueued at most once, so w*h slots suffice.
        int[] queueX = new int[w * h];
        int[] queueY = new int[w * h];
        // The first four directions are orthogonal and the last four diagonal; the code tests dir
        // < 4 to tell them apart.
        int[] offX   = { +1, -1,  0,  0, +1, +1, -1, -1 };
        int[] offY   = {  0,  0, +1, -1, +1, -1, +1, -1 };

        // Load grid bitmask → 0=free, -1=wall
        for (int gy = 0; gy < h; gy++) {
            int gi = gy * vl;
            for (int gx = 0; gx < w; gx++) {
                int v = toloc[gi + gx];
                // Cells valued 1 or -1 become walls (-1); all others start free (0).
                grid[gx][gy] = (byte) ((v == 1 || v == -1) ? -1 : 0);
            }
        }

        // The source gets count 1, so a cell's count is its step distance plus one, and 0 keeps
        // meaning "not yet reached".
        grid[srcX][srcY] = 1;
        int head = 0, tail = 0;
        queueX[tail]   = srcX;
        queueY[tail++] = srcY;

        int cx, cy, cval;
        // Counts are read as unsigned via & 0xFF. Stops when the queue empties, when the dequeued
        // cell's count exceeds limit, or when the destination is dequeued; cells one past limit
        // may still be written before that.
        while (head < tail
                && (cval = grid[cx = queueX[head]][cy = queueY[head++]] & 0xFF) <= limit
                && (cx != dstX || cy != dstY)) {

            for (int dir = 0; dir < 8; dir++) {
                int nx = cx + offX[dir], ny = cy + offY[dir];
                if (nx >= 0 && ny >= 0 && nx < w && ny < h
                        && grid[nx][ny] == 0
                        && (dir < 4 || (grid[cx + offX[dir]][cy] != -1 && grid[cx][cy + offY[dir]] != -1))) {
                    grid[nx][ny]    = (byte) (cval + 1);
                    queueX[tail]    = nx;
                    queueY[tail++]  = ny;
                }
            }
        }

        // A count of 0 means the search never reached the destination.
        if (grid[dstX][dstY] == 0) {
            return null;
        }

        // Example: a destination two steps away has count 3, so the path has three entries: the
        // destination, the middle cell, then the source with count 1.
        int pathLen = grid[dstX][dstY] & 0xFF;
        short[] path = new short[pathLen];
        int px = dstX, py = dstY;

        for (int step = 0; step < pathLen; step++) {
            path[step] = (short) (px << 8 | py);  // high byte=x, low byte=y

            // Each step moves to a neighbor holding exactly one less, taking the first match in
            // direction order under the same corner rule; the last entry recorded is the source.
            int want = (grid[px][py] & 0xFF) - 1;
            for (int dir = 0; dir < 8; dir++) {
                int nx = px + offX[dir], ny = py + offY[dir];
                if (nx >= 0 && ny >= 0 && nx < w && ny < h && (grid[nx][ny] & 0xFF) == want
                        && (dir < 4 || (grid[px + offX[dir]][py] != -1 && grid[px][py + offY[dir]] != -1))) {
                    px = nx;
                    py = ny;
                    break;
                }
            }
        }
        return path;
    }

    /**
     * Calls NHQuyet.regClass, then reaches initNodes through _cinitclone; the static block runs
     * this at class load.
     */
    public static void cinitclone() {
        NHQuyet.regClass(9);
        _cinitclone();
    }

    public static void _cinitclone() {
        MapNode.initNodes();
    }

    /**
     * After this, getNode, findRoute and findRouteFallback rebuild the tables on their next call;
     * findGridPath does not use them.
     */
    public static void clears() {
        _clears();
    }

    public static void _clears() {
        nodes      = null;
        nodesById  = null;
        nodeCount  = 0;
    }
    /** The tile path of findGridPath, as its other callers name it. */
    public static short[] computeRoute(int srcX, int srcY, int dstX, int dstY, int limit) { return findGridPath(srcX, srcY, dstX, dstY, limit); }
    /**
     * The same tile search under another name.
     */
    public static short[] findPath(int srcX, int srcY, int dstX, int dstY, int limit) { return findGridPath(srcX, srcY, dstX, dstY, limit); }
    /**
     * Instance form taking short coordinates, which widen to int; it reads no instance state.
     */
    public short[] findPath(short srcX, short srcY, int dstX, int dstY, int limit) { return findGridPath(srcX, srcY, dstX, dstY, limit); }
}
