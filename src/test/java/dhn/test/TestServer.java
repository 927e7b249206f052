/*
 * Keeps at most one server process per JVM. start is synchronized and remembers the process it
 * launched, and it also reuses any server already listening on the port, so repeated calls only
 * return the base URL.
 */
package dhn.test;

import java.io.File;
import java.net.Socket;

/**
 * Starts the server stand-in (stubs/server/ContentServer.java) once for the test run, on the
 * port of the "photosuit.server" setting that the pom gives the tests.
 */
public final class TestServer {

    private static Process process;

    private TestServer() {
    }

    public static synchronized String start() throws Exception {
        String base = System.getProperty("photosuit.server", "http://localhost:18080/");
        // The regex keeps the digits after the last colon, so a base ending in ":18080/" gives
        // 18080. A base without a trailing port is left whole by replaceAll, and parseInt then
        // throws.
        int port = Integer.parseInt(base.replaceAll(".*:(\\d+)/?$", "$1"));
        if (process == null && !listening(port)) {
            String java = System.getProperty("java.home") + File.separator + "bin" + File.separator + "java";
            // Runs the single server source file through the java launcher of the running JVM,
            // passing the port and the content folder, with the child's output shared with this
            // process.
            process = new ProcessBuilder(java, "stubs/server/ContentServer.java", String.valueOf(port),
                    "stubs/server/content").inheritIO().start();
            // The hook stops the child process when the test JVM exits.
            Runtime.getRuntime().addShutdownHook(new Thread(process::destroy));
            // Polls every 100 ms for up to 30 s, and fails early if the process has already
            // exited.
            long deadline = System.currentTimeMillis() + 30000;
            while (!listening(port)) {
                if (System.currentTimeMillis() > deadline || !process.isAlive()) {
                    throw new IllegalStateException("server stand-in did not start on port " + port);
                }
                Thread.sleep(100);
            }
        }
        return base;
    }

    private static boolean listening(int port) {
        // A successful connection means something is listening; try-with-resources closes the
        // socket at once.
        try (Socket socket = new Socket("localhost", port)) {
            return true;
        } catch (Exception e) {
            return false;
        }
    }
}
