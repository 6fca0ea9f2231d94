package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.util.concurrent.TimeUnit;

import org.junit.Test;

/**
 * The core system is started as the command "confman PORT", the program connects and waits
 * for it, and a new user has no mail address yet.
 */
public class StartTest {
    @Test
    public void connectsToTheStartedCoreSystem() throws Exception {
        File home = Files.createTempDirectory("confman").toFile();
        int port = TestCore.freePortPair();
        ProcessBuilder pb = new ProcessBuilder("stubs/bin/confman", Integer.toString(port));
        pb.environment().put("HOME", home.getPath());
        pb.redirectOutput(ProcessBuilder.Redirect.DISCARD);
        Process coreSystem = pb.start();
        try {
            ServerConnection connection = new ServerConnection("localhost", port);
            boolean initOK = false;
            for (int pauses = 0; !initOK && pauses < 30; pauses++) {
                initOK = connection.m_coreAPI.waitUntilInitialized();
                if (!initOK)
                    Thread.sleep(1000);
            }
            assertTrue(initOK);
            assertEquals("", connection.m_registryAccess.getItemString("\\RVS\\Confman2\\User\\MailAddress"));
            assertEquals(10, connection.m_registryAccess.getItemInt("\\RVS\\Confman2\\User\\MaxLastCalledEntries"));
            assertTrue(new File(home, "confman/registry.txt").exists());
            connection.closeConnections();
        } finally {
            // the core system ends when the program that started it closes its input
            coreSystem.getOutputStream().close();
            assertTrue(coreSystem.waitFor(10, TimeUnit.SECONDS));
        }
    }
}
