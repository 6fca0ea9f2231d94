/*
 * Shared support for the tests. start launches one in-process core on a free port pair with a
 * temporary home, once per run, and connects the program to it with the main window registered as
 * user client. startCore can build further cores, each with its own Confman1 port written into its
 * registry. The rest drives Swing: onEdt runs steps on the event dispatch thread, waitFor polls
 * for a condition, and button, find and showing locate components. Answer presses a button on
 * whatever dialog appears and keeps the dialog's text.
 */
package unnamed;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dialog;
import java.awt.EventQueue;
import java.awt.Frame;
import java.awt.Window;
import java.io.File;
import java.io.IOException;
import java.net.ServerSocket;
import java.nio.file.Files;
import java.util.function.BooleanSupplier;

import javax.swing.AbstractButton;
import javax.swing.JLabel;
import javax.swing.JOptionPane;

import core.CoreSystem;
import core.Registry;

/**
 * Starts this user's core system stand-in in-process, on a free port with a temporary home, and
 * joins the program to it as Confman does; helpers to drive the windows.
 */
class TestCore {
    /**
     * Set once by start and never reset, so every test that calls start shares the same core, home
     * and connection.
     */
    static CoreSystem core;
    static File home;

    /**
     * Synchronized so that concurrent callers cannot start two cores.
     */
    static synchronized CoreSystem start() throws Exception {
        if (core == null) {
            home = Files.createTempDirectory("confman").toFile();
            // Pointing user.home at the temporary folder keeps the program's own files out of the
            // real home.
            System.setProperty("user.home", home.getPath());
            int port = freePortPair();
            core = startCore(home, port);
            ServerConnection.createServerConnection("localhost", port);
            // Registering the main window as user client is what lets incoming calls reach it.
            ServerConnection.getInstance().m_control.addUserClient(ConfmanWindow.getInstance());
        }
        return core;
    }

    /**
     * A core with its own home, taking calls on a free Confman1 port.
     */
    static CoreSystem startCore(File home, int port) throws IOException {
        // The Confman1 port is written into the registry of that home before the core is built on
        // it; each core gets a freshly chosen port.
        new Registry(home).setEntries(new RegistryEntry[]{
            new RegistryEntry("\\RVS\\Confman2\\User\\Confman1Port", new RegistryItem(freePortPair()))});
        return new CoreSystem(home, port);
    }

    static int confman1Port(CoreSystem core) {
        return core.m_registry.getItemInt("\\RVS\\Confman2\\User\\Confman1Port");
    }

    /**
     * A free port whose successor is free too (ServerConnection serves on port + 1).
     */
    static int freePortPair() throws IOException {
        // Lets the system choose a free port, closes it, then probes port + 1; if the successor is
        // taken, the loop tries another port.
        while (true) {
            ServerSocket s = new ServerSocket(0);
            int port = s.getLocalPort();
            s.close();
            try {
                new ServerSocket(port + 1).close();
                return port;
            } catch (IOException e) {
            }
        }
    }

    interface Step {
        void run() throws Exception;
    }

    /**
     * Runs the step on the event dispatch thread, as a user's clicks run, and passes its failure
     * on.
     */
    static void onEdt(final Step step) throws Exception {
        // A one-element array, because the runnable cannot assign a local variable of this method.
        final Throwable[] failure = new Throwable[1];
        EventQueue.invokeAndWait(new Runnable() {
            public void run() {
                try {
                    step.run();
                } catch (Throwable t) {
                    failure[0] = t;
                }
            }
        });
        // Errors, including failed assertions, are rethrown unchanged so that JUnit reports the
        // original failure.
        if (failure[0] instanceof Error)
            throw (Error)failure[0];
        if (failure[0] != null)
            throw (Exception)failure[0];
    }

    static void waitFor(BooleanSupplier condition) throws Exception {
        // Polls for at most 200 × 50 ms = 10 seconds.
        for (int i = 0; i < 200 && !condition.getAsBoolean(); i++)
            Thread.sleep(50);
        // The empty task waits until the events already queued have been handled, so that UI
        // updates posted before the condition turned true are done before the last check.
        EventQueue.invokeAndWait(new Runnable() {
            public void run() {
            }
        });
        // The final check decides the result, so a condition that only becomes true on the last
        // step still passes.
        if (!condition.getAsBoolean())
            throw new AssertionError("timed out");
    }

    /**
     * Depth-first search that returns the first button whose text matches exactly, or null when
     * none does.
     */
    static AbstractButton button(Container c, String text) {
        for (Component child : c.getComponents()) {
            if (child instanceof AbstractButton && text.equals(((AbstractButton)child).getText()))
                return (AbstractButton)child;
            if (child instanceof Container) {
                AbstractButton b = button((Container)child, text);
                if (b != null)
                    return b;
            }
        }
        // A menu's items live in its popup menu rather than among its children, so the popup is
        // searched after the children.
        if (c instanceof javax.swing.JMenu)
            return button(((javax.swing.JMenu)c).getPopupMenu(), text);
        return null;
    }

    static <T> T find(Container c, Class<T> type) {
        for (Component child : c.getComponents()) {
            if (type.isInstance(child))
                return type.cast(child);
            if (child instanceof Container) {
                T found = find((Container)child, type);
                if (found != null)
                    return found;
            }
        }
        return null;
    }

    /**
     * The newest showing frame of that type.
     */
    static <T> T showing(Class<T> type) {
        // The frames are scanned from the end of the array, and only a showing frame of the
        // requested type counts.
        Frame[] frames = Frame.getFrames();
        for (int i = frames.length - 1; i >= 0; i--)
            if (type.isInstance(frames[i]) && frames[i].isShowing())
                return type.cast(frames[i]);
        return null;
    }

    /**
     * Waits in the background for a dialog, keeps its text and presses its button.
     */
    static class Answer extends Thread {
        String m_button;
        String m_text;

        Answer(String button) {
            m_button = button;
            // A daemon thread, so an Answer that never finds its dialog cannot keep the JVM
            // running.
            setDaemon(true);
            start();
        }

        public void run() {
            try {
                // Polls for at most 400 × 50 ms = 20 seconds, then ends with m_text still null.
                for (int i = 0; i < 400; i++) {
                    for (Window w : Window.getWindows()) {
                        if (w instanceof Dialog && w.isShowing()) {
                            // Only a showing dialog that has a button with the wanted text is
                            // answered.
                            final AbstractButton b = button(w, m_button);
                            if (b != null) {
                                // The text is read before the click is posted, while the dialog is
                                // still showing.
                                m_text = text(w);
                                // The click is posted to the event dispatch thread instead of
                                // being made from this thread.
                                EventQueue.invokeLater(new Runnable() {
                                    public void run() {
                                        b.doClick();
                                    }
                                });
                                return;
                            }
                        }
                    }
                    Thread.sleep(50);
                }
            } catch (InterruptedException e) {
            }
        }

        /**
         * Collects message and label texts recursively; an option pane's message may appear twice,
         * once from the pane and once from its labels, which is enough for the contains checks.
         */
        static String text(Container c) {
            String text = "";
            for (Component child : c.getComponents()) {
                if (child instanceof JOptionPane)
                    text += ((JOptionPane)child).getMessage();
                if (child instanceof JLabel)
                    text += ((JLabel)child).getText();
                if (child instanceof Container)
                    text += text((Container)child);
            }
            return text;
        }

        String text() throws InterruptedException {
            // Waits up to 25 seconds, longer than the 20-second poll. The join also makes the
            // m_text written by the thread visible here; it is null if no dialog was answered.
            join(25000);
            return m_text;
        }
    }
}
