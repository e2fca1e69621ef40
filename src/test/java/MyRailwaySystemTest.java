/*
 * Checks MyRailwaySystem against small hand-built networks: id handing and lookup, station and
 * edge counting, connectivity, the four least-value queries before and after a removal, and the
 * unpleasant value along one path. Expected values are literals, so each test pins down one
 * concrete network.
 */
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.oocourse.specs3.models.NodeIdNotFoundException;
import com.oocourse.specs3.models.NodeNotConnectedException;
import com.oocourse.specs3.models.PathIdNotFoundException;
import com.oocourse.specs3.models.PathNotFoundException;
import org.junit.jupiter.api.Test;

class MyRailwaySystemTest {
    /**
     * JUnit Jupiter makes a new test instance per method by default, so every test starts from an
     * empty system and ids from 1.
     */
    private final MyRailwaySystem system = new MyRailwaySystem();

    @Test
    void addPathGivesNewIdsAndKeepsTheIdOfAStoredPath() {
        assertEquals(1, system.addPath(new MyPath(1, 2, 3)));
        assertEquals(2, system.addPath(new MyPath(3, 4)));
        assertEquals(1, system.addPath(new MyPath(1, 2, 3)));
        // A one-station path and null both give 0 and are not stored, so size counts only the two
        // distinct paths.
        assertEquals(0, system.addPath(new MyPath(7)));
        assertEquals(0, system.addPath(null));
        assertEquals(2, system.size());
    }

    @Test
    void removePathDropsItsStationsAndEdges() throws Exception {
        system.addPath(new MyPath(1, 2, 3));
        system.addPath(new MyPath(3, 4));
        // Path 5 6 5 repeats a station, yet removing it by id 3 still drops both 5 and 6.
        system.addPath(new MyPath(5, 6, 5));
        assertEquals(1, system.removePath(new MyPath(1, 2, 3)));
        system.removePathById(3);
        // Removing path 1 2 3 drops 1 and 2 but not 3, which path 3 4 still uses; with 5 and 6
        // gone only 3 and 4 remain, hence the count of 2.
        assertFalse(system.containsNode(1));
        assertFalse(system.containsEdge(1, 2));
        assertFalse(system.containsNode(5));
        assertTrue(system.containsEdge(4, 3));
        assertEquals(2, system.getDistinctNodeCount());
        assertThrows(PathNotFoundException.class, () -> system.removePath(new MyPath(1, 2, 3)));
        assertThrows(PathIdNotFoundException.class, () -> system.removePathById(1));
        // A removed id is not handed out again.
        assertEquals(4, system.addPath(new MyPath(1, 2, 3)));
    }

    @Test
    void pathsAreFoundByIdAndByStations() throws Exception {
        system.addPath(new MyPath(1, 2, 3));
        assertEquals(1, system.getPathId(new MyPath(1, 2, 3)));
        assertEquals(new MyPath(1, 2, 3), system.getPathById(1));
        assertTrue(system.containsPath(new MyPath(1, 2, 3)));
        assertFalse(system.containsPath(new MyPath(3, 2, 1)));
        assertTrue(system.containsPathId(1));
        assertFalse(system.containsPathId(2));
        assertThrows(PathNotFoundException.class, () -> system.getPathId(new MyPath(3, 2, 1)));
        assertThrows(PathIdNotFoundException.class, () -> system.getPathById(2));
    }

    @Test
    void stationsAndEdgesAreCountedOnce() {
        // Path 1 2 3 1 closes a loop and adds three stations; path 2 1 -4 adds only -4, giving
        // four.
        system.addPath(new MyPath(1, 2, 3, 1));
        system.addPath(new MyPath(2, 1, -4));
        assertTrue(system.containsNode(-4));
        assertFalse(system.containsNode(5));
        // Edges are undirected: 3 2 matches the stored 2 3.
        assertTrue(system.containsEdge(3, 2));
        assertTrue(system.containsEdge(-4, 1));
        // Only consecutive stations form an edge, so 2 and -4, two steps apart on path 2 1 -4, are
        // not joined.
        assertFalse(system.containsEdge(2, -4));
        assertEquals(4, system.getDistinctNodeCount());
    }

    @Test
    void connectivityFollowsAddsAndRemovals() throws Exception {
        system.addPath(new MyPath(1, 2, 3));
        system.addPath(new MyPath(3, -1002));
        system.addPath(new MyPath(-7, 8));
        assertTrue(system.isConnected(1, -1002));
        assertFalse(system.isConnected(1, 8));
        assertEquals(2, system.getConnectedBlockCount());
        // Removing path 3 -1002 drops -1002, so asking about it throws, while 1 2 3 and -7 8 stay
        // two blocks.
        system.removePathById(2);
        assertThrows(NodeIdNotFoundException.class, () -> system.isConnected(1, -1002));
        assertEquals(2, system.getConnectedBlockCount());
        // The new edge 3 -7 joins both blocks, so 8 reaches 1.
        system.addPath(new MyPath(3, -7));
        assertTrue(system.isConnected(8, 1));
        assertEquals(1, system.getConnectedBlockCount());
    }

    @Test
    void leastValuesBetweenTwoStations() throws Exception {
        // Stations 1 and 5 are joined by 1 2 3 4 then 4 5, four edges with one change of path, and
        // by path 1 6 7 8 9 5 alone, five edges; 20 21 is a separate block.
        system.addPath(new MyPath(1, 2, 3, 4));
        system.addPath(new MyPath(4, 5));
        system.addPath(new MyPath(1, 6, 7, 8, 9, 5));
        system.addPath(new MyPath(20, 21));
        assertEquals(4, system.getShortestPathLength(1, 5));
        // Zero transfers comes from riding path 1 6 7 8 9 5 alone, while the length of 4 uses the
        // other route.
        assertEquals(0, system.getLeastTransferCount(1, 5));
        assertEquals(5, system.getLeastTicketPrice(5, 1));
        assertEquals(596, system.getLeastUnpleasantValue(1, 5));
        assertEquals(2, system.getConnectedBlockCount());
        assertEquals(11, system.getDistinctNodeCount());
        // Removing path 3 leaves only the route through station 4, so one transfer is needed, and
        // stations 6 to 9 go, leaving 1 to 5, 20 and 21, seven in all.
        system.removePathById(3);
        assertEquals(4, system.getShortestPathLength(1, 5));
        assertEquals(1, system.getLeastTransferCount(1, 5));
        assertEquals(6, system.getLeastTicketPrice(1, 5));
        assertEquals(624, system.getLeastUnpleasantValue(1, 5));
        assertEquals(2, system.getConnectedBlockCount());
        assertEquals(7, system.getDistinctNodeCount());
        // A station to itself has length 0.
        assertEquals(0, system.getShortestPathLength(20, 20));
        assertThrows(NodeNotConnectedException.class, () -> system.getShortestPathLength(1, 20));
        assertThrows(NodeNotConnectedException.class, () -> system.getLeastUnpleasantValue(21, 4));
        // Station 9 left with path 3, so it is reported missing rather than unconnected.
        assertThrows(NodeIdNotFoundException.class, () -> system.getLeastTicketPrice(1, 9));
    }

    @Test
    void unpleasantValueAlongOnePath() {
        // These paths were never added to the system, and equal from and to indices give 0.
        assertEquals(336, system.getUnpleasantValue(new MyPath(1, 2, 3, 4), 0, 3));
        assertEquals(16, system.getUnpleasantValue(new MyPath(7, -4), 0, 1));
        assertEquals(0, system.getUnpleasantValue(new MyPath(7, -4), 1, 1));
    }
}
