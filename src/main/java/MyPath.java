import com.oocourse.specs3.models.Path;

import java.util.ArrayList;
import java.util.Iterator;

/**
 * A path of station ids. Two paths with the same stations in the same order are equal.
 */
public class MyPath implements Path {
    private ArrayList<Integer> nodes;

    public MyPath(int... nodeList) {
        this.nodes = new ArrayList<>();
        for (int node : nodeList) {
            nodes.add(node);
        }
    }

    @Override
    public int size() {
        return nodes.size();
    }

    @Override
    public int getNode(int index) {
        return nodes.get(index);
    }

    /**
     * A path needs two stations or more: a single station has no edge.
     */
    @Override
    public boolean isValid() {
        return nodes.size() >= 2;
    }

    @Override
    public Iterator<Integer> iterator() {
        return nodes.iterator();
    }

    @Override
    public boolean equals(Object obj) {
        return obj instanceof MyPath && nodes.equals(((MyPath) obj).nodes);
    }

    @Override
    public int hashCode() {
        return nodes.hashCode();
    }

    /**
     * The stations separated by spaces.
     */
    @Override
    public String toString() {
        StringBuilder text = new StringBuilder();
        for (int node : nodes) {
            text.append(text.length() == 0 ? "" : " ").append(node);
        }
        return text.toString();
    }
}
