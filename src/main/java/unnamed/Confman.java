/*
 * Starts the application. The constructor sets the default time zone and locale, then launches an
 * external "confman" process on a random port. Three threads watch that process: one exits the
 * program when it ends, and two copy its stderr and stdout to this process. It then connects
 * through ServerConnection to the local host and that port. It polls up to 30 times for the core
 * to be initialized and exits if it never is. It warns when the user's mail address is empty, then
 * creates the main window and registers it as a user client.
 */
package unnamed;

import javax.swing.JOptionPane;

import java.io.IOException;
import java.io.InputStream;
import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.Locale;
import java.util.Random;
import java.util.TimeZone;

public class Confman
{
    static String m_version = "Confman 2.0 BETA 2";
    static Process m_coreSystem;
    ConfmanWindow m_mainWindow;

    public Confman()
    {
        TimeZone.setDefault(TimeZone.getTimeZone("ECT"));
        Locale.setDefault(Locale.GERMANY);
        String server;
        
        try
        {
            server = InetAddress.getLocalHost().getHostName();
        }
        catch (UnknownHostException ex)
        {
            // Fixed host name used when the local host cannot be resolved.
            server = "javaman_ist_doof";
        }
        Random r = new Random();
        int nonsense = r.nextInt();
        // Masking to 15 bits and adding 4096 gives a port from 4096 to 36863. For example, 0x12345
        // masks to 9029, giving port 13125.
        int port = (nonsense & 0x7fff) + 4096;
        String[] args = new String[2];
        args[0] = "confman";
        args[1] = Integer.toString(port);
        try
        {
            // Runs the program "confman" with the port as its only argument. If this throws,
            // m_coreSystem stays null and startup goes on without the watcher threads.
            m_coreSystem = Runtime.getRuntime().exec(args);
            Thread systemTerminated = new Thread(new Runnable()
            {
                public void run()
                {
                    try
                    {
                        // An interrupt also falls through to the error dialog and the exit.
                        m_coreSystem.waitFor();
                    }
                    catch (InterruptedException ex)
                    {
                    }
                    System.out.println(
                        "Error: The core system has terminated");
                    JOptionPane.showMessageDialog(
                        m_mainWindow,
                        "Core system has terminated.",
                        "Error",
						JOptionPane.ERROR_MESSAGE);
                     System.exit(0);
                }
            });
            systemTerminated.start();
            Thread errorThread = new Thread(new Runnable()
            {
                public void run()
                {
                    InputStream errStream = m_coreSystem.getErrorStream();

                    byte buf[] = new byte[1024];
                    int len = 0;

                    // Starting with len 0 makes the first write empty. Each chunk read is written
                    // on the next pass, and end of stream or an IOException stops the loop.
                    while (len != -1)
                    {
                        try
                        {
                            System.err.write(buf, 0, len);
                            len = errStream.read(buf);
                        }
                        catch (IOException e)
                        {
                            len = -1;
                        }
                    }
                }
            });
            errorThread.start();
            // Copies the child's stdout. As in the stderr copier, an IOException ends the
            // copying.
            Thread inputThread = new Thread(new Runnable()
            {
                public void run()
                {
                    InputStream inStream = m_coreSystem.getInputStream();

                    byte buf[] = new byte[1024];
                    int len = 0;

                    try
                    {
                    	while (len != -1)
						{
							System.out.write(buf, 0, len);
							len = inStream.read(buf);
						}
                    }
                    catch (IOException e)
                    {
                    }
                }
            });
            inputThread.start();
        }
        catch (IOException e)
        {
            System.out.println("Could not start core system.");
        }

        try
        {
            // A fixed two-second pause before the first connection attempt.
            Thread.sleep(2000);
        }
        catch (InterruptedException exp)
        {
        }

        ServerConnection.createServerConnection(server, port);

        int pauses = 0;
        boolean initOK = false;

        // Up to 30 checks, sleeping one second after each one that fails.
        while (!initOK && pauses < 30)
        {
            System.out.println("Waiting for core system");
            pauses++;
            initOK = ServerConnection.getInstance().m_coreAPI.waitUntilInitialized();
            if (!initOK)
            {
                try
                {
                    Thread.sleep(1000);
                }
                catch (InterruptedException exp)
                {
                }
            }
        }

        // Gives up: shows the error, kills the child if it was started, and exits with status 0.
        if (!initOK)
        {
            JOptionPane.showMessageDialog(
                m_mainWindow,
                "Confman core system could not be started.\nExiting.",
                "Verify Installation",
                JOptionPane.ERROR_MESSAGE);
            if (m_coreSystem != null)
            {
                m_coreSystem.destroy();
            }
            System.exit(0);
        }
        // Start with a new user...
        if (ServerConnection.getInstance().m_registryAccess.getItemString(
                "\\RVS\\Confman2\\User\\MailAddress").length() == 0)
        {
            JOptionPane.showMessageDialog(
                m_mainWindow,
                "Confman has been started for the first time. Please enter\n"
                   +"the configuration window and check your name and email address.",
                "Verify Configuration",
                JOptionPane.ERROR_MESSAGE);
        }

        // m_mainWindow is set only here, so every earlier dialog gets a null parent.
        m_mainWindow = ConfmanWindow.getInstance();
        // Without a control object, the window is still created but never registered for calls.
        if (ServerConnection.getInstance().m_control != null)
        {
            System.out.println("Confman is waiting for calls.");
            ServerConnection.getInstance().m_control.addUserClient(m_mainWindow);
        }
        else
        {
            System.out.println("ROI failure!");
        }
    }

    public static void main(String[] args) {
        new Confman();
    }
}
