/*
 * Drives one MyRailwaySystem from standard input: main splits each line into a command word and an
 * int array, execute maps the word to one call, and main prints whatever object comes back. Where
 * the call takes a path, execute builds a MyPath from the numbers. All lines act on the same
 * system, so paths added earlier stay for later queries. Only the four framework exceptions become
 * message lines; any other exception leaves main and ends the run.
 */
import com.oocourse.specs3.models.NodeIdNotFoundException;
import com.oocourse.specs3.models.NodeNotConnectedException;
import com.oocourse.specs3.models.PathIdNotFoundException;
import com.oocourse.specs3.models.PathNotFoundException;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;

/**
 * Starts one network and reads standard input to its end. Each line is a RailwaySystem method's
 * name followed by whole numbers; each prints one line: the result, or the message of the
 * framework's exception that the call threw.
 */
public class Main {
    public static void main(String[] args) throws IOException {
        MyRailwaySystem system = new MyRailwaySystem();
        BufferedReader reader = new BufferedReader(new InputStreamReader(System.in));
        String line;
        while ((line = reader.readLine()) != null) {
            // Trimming first stops leading spaces from yielding an empty first word; a blank line
            // still gives the single word "" with no numbers, and prints "Unknown command: ".
            String[] words = line.trim().split("\\s+");
            int[] numbers = new int[words.length - 1];
            for (int i = 1; i < words.length; i++) {
                // A word that is not a whole number throws NumberFormatException, which the catch
                // below does not handle, so main stops there.
                numbers[i - 1] = Integer.parseInt(words[i]);
            }
            try {
                // println calls toString on the result, so an Integer prints as a number, a
                // Boolean as true or false, and a MyPath as its stations, for example "4 5".
                System.out.println(execute(system, words[0], numbers));
            } catch (NodeIdNotFoundException | NodeNotConnectedException
                    | PathIdNotFoundException | PathNotFoundException e) {
                System.out.println(e.getMessage());
            }
        }
    }

    /**
     * Where the method takes a Path, the numbers are its stations; for getUnpleasantValue they are
     * a path id, fromIndex and toIndex. A path prints as its stations.
     */
    private static Object execute(MyRailwaySystem system, String name, int[] numbers)
            throws NodeIdNotFoundException, NodeNotConnectedException,
            PathIdNotFoundException, PathNotFoundException {
        // A command given fewer numbers than its call reads throws ArrayIndexOutOfBoundsException,
        // which main does not catch; extra numbers are ignored except where they form a path.
        switch (name) {
            case "size":
                return system.size();
            case "containsPath":
                // The int array is passed as MyPath's varargs list, so every number after the
                // command becomes a station in order.
                return system.containsPath(new MyPath(numbers));
            case "containsPathId":
                return system.containsPathId(numbers[0]);
            case "getPathById":
                return system.getPathById(numbers[0]);
            case "getPathId":
                return system.getPathId(new MyPath(numbers));
            case "addPath":
                return system.addPath(new MyPath(numbers));
            case "removePath":
                return system.removePath(new MyPath(numbers));
            case "removePathById":
                // removePathById returns nothing, so "ok" is printed once it has not thrown.
                system.removePathById(numbers[0]);
                return "ok";
            case "getDistinctNodeCount":
                return system.getDistinctNodeCount();
            case "containsNode":
                return system.containsNode(numbers[0]);
            case "containsEdge":
                return system.containsEdge(numbers[0], numbers[1]);
            case "isConnected":
                return system.isConnected(numbers[0], numbers[1]);
            case "getShortestPathLength":
                return system.getShortestPathLength(numbers[0], numbers[1]);
            case "getLeastTicketPrice":
                return system.getLeastTicketPrice(numbers[0], numbers[1]);
            case "getLeastTransferCount":
                return system.getLeastTransferCount(numbers[0], numbers[1]);
            case "getLeastUnpleasantValue":
                return system.getLeastUnpleasantValue(numbers[0], numbers[1]);
            case "getUnpleasantValue":
                // The path is looked up first, so an unknown id prints the PathIdNotFoundException
                // message instead of a value.
                return system.getUnpleasantValue(system.getPathById(numbers[0]), numbers[1], numbers[2]);
            case "getConnectedBlockCount":
                return system.getConnectedBlockCount();
            // An unrecognised word is returned as text rather than thrown, so the run goes on with
            // the next line.
            default:
                return "Unknown command: " + name;
        }
    }
}
