/*
 * Runs Main.main on a scripted standard input and compares all it prints, swapping System.in and
 * System.out for in-memory streams and restoring them afterwards.
 */
import static org.junit.jupiter.api.Assertions.assertEquals;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.PrintStream;
import org.junit.jupiter.api.Test;

class MainTest {
    @Test
    void printsOneLinePerCommand() throws Exception {
        // The script includes a rejected one-station path giving 0, a stored path printed by id,
        // station 5 vanishing with its path so the price query reports it missing, and an unknown
        // command.
        String input = String.join("\n", "addPath 1 2 3 4", "addPath 4 5", "getShortestPathLength 1 5",
                "getLeastTransferCount 1 5", "addPath 7", "isConnected 1 9", "getPathById 2",
                "getUnpleasantValue 1 0 3", "removePathById 2", "getLeastTicketPrice 1 5", "travel 1 5") + "\n";
        InputStream in = System.in;
        PrintStream out = System.out;
        ByteArrayOutputStream printed = new ByteArrayOutputStream();
        try {
            System.setIn(new ByteArrayInputStream(input.getBytes()));
            System.setOut(new PrintStream(printed, true));
            Main.main(new String[0]);
        } finally {
            System.setIn(in);
            System.setOut(out);
        }
        // The trailing empty string makes the expected text end with a line separator, as the last
        // println does.
        assertEquals(String.join(System.lineSeparator(), "1", "2", "4", "1", "0", "Node 9 not found", "4 5",
                "336", "ok", "Node 5 not found", "Unknown command: travel", ""), printed.toString());
    }
}
