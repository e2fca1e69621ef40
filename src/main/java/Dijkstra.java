/*
 * Builds a layered graph of stations and paths, then answers connectivity and least-cost queries
 * over it. Each station gets one plain vertex (id 0) plus one vertex per path that has an edge
 * there, packed into a long as station*1000+pathId. Riding along a path moves between path
 * vertices of neighbouring stations, and changing paths moves between vertices of the same
 * station. The constructor fills reachMap and transferMap once. block must run before connect
 * because it fills group, and run resets the search state for each new source and merges
 * per-station minima into the caller's map.
 */
import java.util.AbstractMap;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.Map;
import java.util.PriorityQueue;
import java.util.Set;

/**
 * Holds one graph snapshot; nothing here resets blockCache or group, so a changed set of paths
 * needs a new instance.
 */
public class Dijkstra implements Query {
    /**
     * Vertices whose distance is final for the current run.
     */
    private Set<Long> settled;
    /**
     * Each entry pairs a vertex key with its distance at push time; older entries for the same
     * vertex stay queued.
     */
    private PriorityQueue<AbstractMap.SimpleEntry<Long, Integer>> nodeQueue;
    /**
     * Directed adjacency: a plain vertex points to every path vertex of its station, and each path
     * vertex points both ways to the same path's vertex at the neighbouring station.
     */
    private HashMap<Long, HashSet<Long>> reachMap;
    /**
     * Station to the ids of paths having an edge at that station.
     */
    private HashMap<Integer, HashSet<Integer>> transferMap;
    private HashMap<Long, Integer> distMap;
    /**
     * -1 means block has not run on this instance yet.
     */
    private int blockCache = -1;
    /**
     * Station to the component number given by block, counted from 1.
     */
    private HashMap<Integer, Integer> group;
    private Weight type;
    /**
     * Set by run; with weight at -1, getWeight switches to the per-step unpleasant value.
     */
    private int transferCost = 0;
    private int weight = 0;

    /**
     * The id must stay in 0..999 for getNode to recover the station; station 12 on path 3 gives
     * 12003.
     */
    private static long getVertex(int id, int node) {
        return node * 1000L + id;
    }

    /**
     * Long division truncates toward zero, so a negative station with a nonzero id needs one
     * subtracted: station -2, path 5 gives -1995, -1995/1000 is -1, minus 1 is -2. Plain keys such
     * as -2000 divide exactly.
     */
    private static int getNode(long key) {
        if (key < 0 && !isPlain(key)) {
            return (int) (key / 1000L) - 1;
        }
        return (int) (key / 1000L);
    }

    /**
     * True for id 0, the plain vertex, while ids stay below 1000.
     */
    private static boolean isPlain(long key) {
        return key % 1000 == 0;
    }

    private void putMap(long nodeA, long nodeB) {
        if (!reachMap.containsKey(nodeA)) {
            reachMap.put(nodeA, new HashSet<>());
        }
        reachMap.get(nodeA).add(nodeB);
    }

    /**
     * For every edge and every path using it, links both stations' plain vertices to their path
     * vertices and joins the two path vertices in both directions.
     */
    public Dijkstra(HashMap<Edge, HashSet<Integer>> edgeMap) {
        reachMap = new HashMap<>();
        transferMap = new HashMap<>();
        group = new HashMap<>();
        for (Edge edge : edgeMap.keySet()) {
            int nodeStart = edge.getA();
            int nodeEnd = edge.getB();
            for (int id : edgeMap.get(edge)) {
                //普通节点之间图连接
                putMap(getVertex(0, nodeStart), getVertex(id, nodeStart));
                putMap(getVertex(0, nodeEnd), getVertex(id, nodeEnd));
                putMap(getVertex(id, nodeStart), getVertex(id, nodeEnd));
                putMap(getVertex(id, nodeEnd), getVertex(id, nodeStart));
                //换乘节点加入可达点
                if (!transferMap.containsKey(nodeStart)) {
                    transferMap.put(nodeStart, new HashSet<>());
                }
                transferMap.get(nodeStart).add(id);
                if (!transferMap.containsKey(nodeEnd)) {
                    transferMap.put(nodeEnd, new HashSet<>());
                }
                transferMap.get(nodeEnd).add(id);
            }
        }
    }

    /**
     * Breadth-first search that labels one component with id, seeded with every path vertex of
     * node. Each station reached is removed from nodes so block starts no second search there, and
     * all its path vertices are queued so the walk can change paths.
     */
    private void breadth(HashSet<Integer> nodes, HashMap<Long, HashSet<Long>> edges, int node, int id) {
        HashSet<Long> visited = new HashSet<>();
        LinkedList<Long> queue = new LinkedList<>();
        for (int transferId : transferMap.get(node)) {
            queue.add(getVertex(transferId, node));
        }
        group.put(node, id);
        while (!queue.isEmpty()) {
            long cur = queue.removeFirst();
            visited.add(cur);
            for (long next : edges.get(cur)) {
                if (visited.contains(next)) {
                    continue;
                }
                nodes.remove(getNode(next));
                group.put(getNode(next), id);
                for (int transferId : transferMap.get(getNode(next))) {
                    queue.addLast(getVertex(transferId, getNode(next)));//添加当前节点所有+id反身转换点
                }
                visited.add(next);
            }
        }
    }

    /**
     * Removes and returns an arbitrary element; block checks isEmpty first, so the exception is
     * not reached from there.
     */
    private int takeAny(HashSet<Integer> nodes) {
        Iterator<Integer> itr = nodes.iterator();
        if (itr.hasNext()) {
            int first = itr.next();
            itr.remove();
            return first;
        }
        throw new RuntimeException();
    }

    /**
     * Works on a copy so the caller's set is untouched; each round removes one start station and
     * everything it reaches, so the round count is the component count.
     */
    public int block(HashSet<Integer> allNodes) {
        if (blockCache != -1) {
            return blockCache;
        }
        HashSet<Integer> nodes = new HashSet<>(allNodes);
        blockCache = 0;
        while (!nodes.isEmpty()) {
            blockCache++;
            breadth(nodes, reachMap, takeAny(nodes), blockCache);
        }
        return blockCache;
    }

    public boolean connect(int nodeA, int nodeB) {
        // equals compares the boxed component numbers by value; == on Integer objects could
        // compare identity.
        if (group.get(nodeA).equals(group.get(nodeB))) {
            return true;
        }
        return false;
    }

    /**
     * Gives the plain source vertex 0 so the source station appears in the result; run already
     * queued the source's path vertices at 0. A stale entry polled again only re-relaxes unsettled
     * neighbours.
     */
    public void dijkstra(long src) {
        distMap.put(src, 0);
        while (settled.size() != reachMap.size() && !nodeQueue.isEmpty()) {
            AbstractMap.SimpleEntry<Long, Integer> current = nodeQueue.poll();
            settled.add(current.getKey());
            process(current);
        }
    }

    /**
     * Reads current's distance from distMap rather than from the queue entry, so a stale entry
     * still relaxes with the latest value.
     */
    private void update(HashMap<Long, Integer> map, long v, AbstractMap.SimpleEntry<Long, Integer> current, boolean transfer) {
        // Unreached vertices are skipped, which also keeps the addition below from overflowing
        // MAX_VALUE.
        if (map.getOrDefault(current.getKey(), Integer.MAX_VALUE) == Integer.MAX_VALUE) {
            return;
        }
        int newDistance;
        // A change of path at a station costs transferCost; a ride along an edge costs the edge
        // weight.
        if (transfer) {
            newDistance = map.get(current.getKey()) + transferCost;
        } else {
            newDistance = map.get(current.getKey()) + getWeight(getNode(current.getKey()), getNode(v));
        }
        // A fresh entry is pushed for v instead of changing its older one.
        if (newDistance < map.getOrDefault(v, Integer.MAX_VALUE)) {
            nodeQueue.remove(current);
            map.put(v, newDistance);
            nodeQueue.add(new AbstractMap.SimpleEntry<>(v, newDistance));
        }
    }

    /**
     * Relaxes ride steps first, then changes to every other path at the same station. For PRICE,
     * riding two steps on one path and then changing costs 1+1+2=4.
     */
    private void process(AbstractMap.SimpleEntry<Long, Integer> current) {
        for (long v : reachMap.get(current.getKey())) {
            if (!settled.contains(v)) {
                update(distMap, v, current, false);
            }
        }
        for (int id : transferMap.get(getNode(current.getKey()))) {
            if (!settled.contains(getVertex(id, getNode(current.getKey())))) {
                update(distMap, getVertex(id, getNode(current.getKey())), current, true);
            }
        }
    }

    /**
     * Cost of one ride step; PLEASANT falls to default, and its -1 makes getWeight use
     * getUnpleasant.
     */
    private int weightOf(Weight type) {
        switch (type) {
            case ROUTE:
                return 1;
            case TRANSFER:
                return 0;
            case PRICE:
                return 1;
            default:
                return -1;
        }
    }

    /**
     * With ROUTE a change is free, so distances count ride steps; with TRANSFER rides are free, so
     * they count changes.
     */
    private int transferCostOf(Weight type) {
        switch (type) {
            case ROUTE:
                return 0;
            case TRANSFER:
                return 1;
            case PRICE:
                return 2;
            case PLEASANT:
                return 32;
            default:
                return -1;
        }
    }

    private int getWeight(int nodeA, int nodeB) {
        if (weight == -1) {
            return getUnpleasant(nodeA, nodeB);
        }
        return weight;
    }

    /**
     * Unpleasant value of one ride step between two stations.
     */
    public static int getUnpleasant(int nodeA, int nodeB) {
        // (n % 5 + 5) % 5 keeps negative stations in 0..4 as well, so the result is 1, 4, 16, 64
        // or 256; stations 7 and -3 both give 2, so 4^2 = 16.
        return (int) Math.pow(4, Math.max((nodeA % 5 + 5) % 5, (nodeB % 5 + 5) % 5));
    }

    /**
     * Each call starts a fresh search from src: path vertices at other stations start at
     * MAX_VALUE, those at src at 0.
     */
    public void run(int src, HashMap<Edge, Integer> result, Weight type) {
        transferCost = transferCostOf(type);
        weight = weightOf(type);
        //预处理
        distMap = new HashMap<>();
        settled = new HashSet<>();
        nodeQueue = new PriorityQueue<>(Comparator.comparingInt(AbstractMap.SimpleEntry::getValue));
        for (int node : transferMap.keySet()) {
            if (node == src) {
                continue;
            }
            for (int id : transferMap.get(node)) {
                nodeQueue.add(new AbstractMap.SimpleEntry<>(getVertex(id, node), Integer.MAX_VALUE));
                distMap.put(getVertex(id, node), Integer.MAX_VALUE);
            }
        }
        for (int id : transferMap.get(src)) {
            nodeQueue.add(new AbstractMap.SimpleEntry<>(getVertex(id, src), 0));
            distMap.put(getVertex(id, src), 0);
        }
        //跑算法
        dijkstra(getVertex(0, src));
        //结果合并
        for (Map.Entry<Long, Integer> entry : distMap.entrySet()) {
            // Several vertices share a station and result may already hold values, so merge keeps
            // the smaller; stations never reached are stored as MAX_VALUE.
            result.merge(new Edge(src, getNode(entry.getKey())), entry.getValue(), Integer::min);
        }
    }
}
