/*
 * Keeps a registry of paths with two-way id lookup and answers station, edge and least-cost route
 * queries between stations. Adding or removing a path updates per-station occurrence counts and
 * the edge-to-path index, clears every cached answer and marks the Dijkstra graph stale. Each cost
 * query first checks connectivity, which rebuilds the graph when stale. On a cache miss it then
 * runs one search from the source, and that search fills answers for every station reachable from
 * it.
 */
import com.oocourse.specs3.models.NodeIdNotFoundException;
import com.oocourse.specs3.models.NodeNotConnectedException;
import com.oocourse.specs3.models.Path;
import com.oocourse.specs3.models.PathIdNotFoundException;
import com.oocourse.specs3.models.PathNotFoundException;
import com.oocourse.specs3.models.RailwaySystem;

import java.util.HashMap;
import java.util.HashSet;

public class MyRailwaySystem implements RailwaySystem, Query {
    /**
     * Path to id; kept in step with pidList by every add and remove.
     */
    private HashMap<Path, Integer> pathList;
    private HashMap<Integer, Path> pidList;
    /**
     * Ids start at 1 and only grow, so a removed id is not handed out again.
     */
    private int lastId = 0;
    /**
     * Counts each occurrence of a station across paths, so a station stays known until the last
     * occurrence is removed.
     */
    private HashMap<Integer, Integer> nodeCount; //出现在路径中的点
    /**
     * True when traveler must be rebuilt from edgeMap before it is used.
     */
    private boolean changed = true;
    /**
     * Adjacent station pair to the ids of paths that contain it.
     */
    private HashMap<Edge, HashSet<Integer>> edgeMap;
    /**
     * Caches keyed by station pair: disMap for ride steps, pleMap for unpleasant value, tikMap for
     * ticket price, traMap for change count.
     */
    private HashMap<Edge, Integer> disMap;
    private HashMap<Edge, Integer> pleMap;
    private HashMap<Edge, Integer> tikMap;
    private HashMap<Edge, Integer> traMap;
    private Dijkstra traveler;

    public MyRailwaySystem() {
        this.pathList = new HashMap<>();
        this.pidList = new HashMap<>();
        this.nodeCount = new HashMap<>();
        this.edgeMap = new HashMap<>();
        this.disMap = new HashMap<>();
        this.pleMap = new HashMap<>();
        this.tikMap = new HashMap<>();
        this.traMap = new HashMap<>();
    }

    @Override
    public int getLeastTicketPrice(int fromNodeId, int toNodeId)
            throws NodeIdNotFoundException, NodeNotConnectedException {
        // isConnected throws for unknown stations and rebuilds traveler when stale, so run below
        // always searches the current graph.
        if (!isConnected(fromNodeId, toNodeId)) {
            throw new NodeNotConnectedException(fromNodeId, toNodeId);
        }
        if (fromNodeId == toNodeId) {
            return 0;
        }
        Edge edge = new Edge(fromNodeId, toNodeId);
        if (!this.tikMap.containsKey(edge)) {
            // One miss fills tikMap for every station reachable from fromNodeId, so later queries
            // from this source hit the cache.
            traveler.run(fromNodeId, tikMap, Weight.PRICE);
        }
        return tikMap.get(edge);
    }

    @Override
    public int getLeastTransferCount(int fromNodeId, int toNodeId)
            throws NodeIdNotFoundException, NodeNotConnectedException {
        if (!isConnected(fromNodeId, toNodeId)) {
            throw new NodeNotConnectedException(fromNodeId, toNodeId);
        }
        if (fromNodeId == toNodeId) {
            return 0;
        }
        Edge edge = new Edge(fromNodeId, toNodeId);
        if (!this.traMap.containsKey(edge)) {
            // TRANSFER makes rides cost 0 and each change 1, so the value counts changes.
            traveler.run(fromNodeId, traMap, Weight.TRANSFER);
        }
        return traMap.get(edge);
    }

    @Override
    public int getLeastUnpleasantValue(int fromNodeId, int toNodeId)
            throws NodeIdNotFoundException, NodeNotConnectedException {
        if (!isConnected(fromNodeId, toNodeId)) {
            throw new NodeNotConnectedException(fromNodeId, toNodeId);
        }
        if (fromNodeId == toNodeId) {
            return 0;
        }
        Edge edge = new Edge(fromNodeId, toNodeId);
        if (!this.pleMap.containsKey(edge)) {
            // Each change costs 32, and each ride step costs getUnpleasant of its two stations.
            traveler.run(fromNodeId, pleMap, Weight.PLEASANT);
        }
        return pleMap.get(edge);
    }

    @Override
    public int getConnectedBlockCount() {
        // The count is cached inside traveler, so it is recomputed only after a rebuild.
        if (changed) {
            changed = false;
            traveler = new Dijkstra(this.edgeMap);
        }
        return traveler.block(new HashSet<>(this.nodeCount.keySet()));
    }

    /**
     * Sums the ride steps along path from station index fromIndex to toIndex; riding one path
     * has no change cost.
     */
    @Override
    public int getUnpleasantValue(Path path, int fromIndex, int toIndex) {
        // Yields 0 when fromIndex is not below toIndex; indices 1 to 3 add the steps 1→2 and 2→3.
        int value = 0;
        for (int i = fromIndex; i < toIndex; i++) {
            value += Dijkstra.getUnpleasant(path.getNode(i), path.getNode(i + 1));
        }
        return value;
    }

    @Override
    public int getShortestPathLength(int fromNodeId, int toNodeId)
            throws NodeIdNotFoundException, NodeNotConnectedException {
        if (!isConnected(fromNodeId, toNodeId)) {
            throw new NodeNotConnectedException(fromNodeId, toNodeId);
        }
        if (fromNodeId == toNodeId) {
            return 0;
        }
        Edge edge = new Edge(fromNodeId, toNodeId);
        if (changed) {
            changed = false;
            traveler = new Dijkstra(this.edgeMap);
        }
        if (!disMap.containsKey(edge)) {
            // ROUTE costs 1 per ride step and nothing per change, so the value counts stations
            // ridden.
            traveler.run(fromNodeId, disMap, Weight.ROUTE);
        }
        return disMap.get(edge);
    }

    @Override
    public boolean isConnected(int fromNodeId, int toNodeId) throws NodeIdNotFoundException {
        if (!nodeCount.containsKey(fromNodeId)) {
            throw new NodeIdNotFoundException(fromNodeId);
        }
        if (!nodeCount.containsKey(toNodeId)) {
            throw new NodeIdNotFoundException(toNodeId);
        }
        if (fromNodeId == toNodeId) {
            return true;
        }
        if (changed) {
            changed = false;
            traveler = new Dijkstra(this.edgeMap);
        }
        // Called before connect because it fills group; after the first call it returns the cached
        // count.
        traveler.block(new HashSet<>(this.nodeCount.keySet()));
        return traveler.connect(fromNodeId, toNodeId);
    }

    @Override
    public boolean containsEdge(int fromNodeId, int toNodeId) {
        return edgeMap.containsKey(new Edge(fromNodeId, toNodeId));
    }

    @Override
    public boolean containsNode(int nodeId) {
        return nodeCount.containsKey(nodeId);
    }

    @Override
    public int size() {
        return pidList.size();
    }

    @Override
    public boolean containsPath(Path path) {
        if (pathList == null) {
            return false;
        }
        return pathList.containsKey(path);
    }

    @Override
    public boolean containsPathId(int pathId) {
        if (pidList == null) {
            return false;
        }
        return pidList.containsKey(pathId);
    }

    @Override
    public Path getPathById(int pathId) throws PathIdNotFoundException {
        if (containsPathId(pathId)) {
            return pidList.get(pathId);
        }
        throw new PathIdNotFoundException(pathId);
    }

    @Override
    public int getPathId(Path path) throws PathNotFoundException {
        // Null or invalid paths are reported as not found rather than looked up.
        if (path != null && path.isValid() && containsPath(path)) {
            return pathList.get(path);
        }
        throw new PathNotFoundException(path);
    }

    @Override
    public int addPath(Path path) {
        // Null or invalid paths return 0; an equal path already stored returns its existing id and
        // leaves counts alone.
        if (path != null && path.isValid()) {
            if (containsPath(path)) {
                return pathList.get(path);
            }
            //更新点的出现次数
            for (int p : path) {
                // A station repeated within one path is counted once per occurrence.
                nodeCount.merge(p, 1, Integer::sum);
            }
            lastId++;
            // addHash runs before the maps are updated; it needs only the new id.
            addHash(path, lastId);
            pathList.put(path, lastId);
            pidList.put(lastId, path);
            return lastId;
        }
        return 0;
    }

    @Override
    public int removePath(Path path) throws PathNotFoundException {
        if (path != null && path.isValid() && containsPath(path)) {
            // pathList still maps the path here because removeHash needs its id; pathList is
            // cleared last, and that removal returns the id.
            pidList.remove(pathList.get(path));
            removeHash(path, pathList.get(path));
            for (int p : path) {
                nodeCount.merge(p, -1, Integer::sum);
                if (nodeCount.get(p) == 0) {
                    nodeCount.remove(p);
                }
            }
            return pathList.remove(path);
        }
        throw new PathNotFoundException(path);
    }

    @Override
    public void removePathById(int pathId) throws PathIdNotFoundException {
        if (containsPathId(pathId)) {
            // pidList is cleared last because the lines below still look the path up by pathId.
            pathList.remove(pidList.get(pathId));
            removeHash(pidList.get(pathId), pathId);
            for (int p : pidList.get(pathId)) {
                nodeCount.merge(p, -1, Integer::sum);
                if (nodeCount.get(p) == 0) {
                    nodeCount.remove(p);
                }
            }
            pidList.remove(pathId);
        } else {
            throw new PathIdNotFoundException(pathId);
        }
    }

    @Override
    public int getDistinctNodeCount() {
        return this.nodeCount.size();
    }

    /**
     * Adds id once per consecutive station pair; a pair repeated in the path stays one entry in
     * its set.
     */
    private void addHash(Path path, int id) {
        //针对edgeMap
        for (int i = 0; i < path.size() - 1; i++) {
            Edge edge = new Edge(path.getNode(i), path.getNode(i + 1));
            if (!edgeMap.containsKey(edge)) {
                edgeMap.put(edge, new HashSet<>());
            }
            edgeMap.get(edge).add(id);
        }
        //清空缓存的查询结果
        disMap.clear();
        pleMap.clear();
        tikMap.clear();
        traMap.clear();
        this.changed = true;
    }

    private void removeHash(Path path, int id) {
        //针对edgeMap
        for (int i = 0; i < path.size() - 1; i++) {
            Edge edge = new Edge(path.getNode(i), path.getNode(i + 1));
            if (edgeMap.containsKey(edge)) {
                edgeMap.get(edge).remove(id);
                // Pairs no longer used by any path are dropped, so containsEdge and the next graph
                // rebuild no longer see them.
                if (edgeMap.get(edge).size() == 0) {
                    edgeMap.remove(edge);
                }
            }
        }
        //清空缓存的查询结果
        disMap.clear();
        pleMap.clear();
        tikMap.clear();
        traMap.clear();
        this.changed = true;
    }

}
