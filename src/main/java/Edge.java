import java.util.Objects;

/**
 * An undirected pair of stations: Edge(a, b) equals Edge(b, a), so it keys edges and the answers
 * between two stations alike in either direction.
 */
public class Edge {
    private final int nodeA;
    private final int nodeB;

    public Edge(int nodeA, int nodeB) {
        this.nodeA = nodeA;
        this.nodeB = nodeB;
    }

    public int getA() {
        return nodeA;
    }

    public int getB() {
        return nodeB;
    }

    @Override
    public boolean equals(Object obj) {
        if (!(obj instanceof Edge)) {
            return false;
        }
        Edge other = (Edge) obj;
        return (nodeA == other.nodeA && nodeB == other.nodeB)
                || (nodeA == other.nodeB && nodeB == other.nodeA);
    }

    @Override
    public int hashCode() {
        return Objects.hash(Math.min(nodeA, nodeB), Math.max(nodeA, nodeB));
    }
}
