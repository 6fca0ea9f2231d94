/*
 * Starts the shared core and drives the main window on the event dispatch thread. Each menu item
 * is found by its text and clicked, and the window it opens is checked. The About dialog is
 * answered by a background Answer thread, and the status line is set and cleared.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import javax.swing.JMenuBar;

import org.junit.Test;

/**
 * The main window's menu opens every window; the status line and the About dialog.
 */
public class MainWindowTest {
    @Test
    public void menuOpensTheWindows() throws Exception {
        TestCore.start();
        TestCore.onEdt(() -> {
            ConfmanWindow main = ConfmanWindow.getInstance();
            assertEquals(Confman.m_version, main.getTitle());
            JMenuBar menu = main.getJMenuBar();

            // The button helper also searches a menu's popup, where the menu items live.
            TestCore.button(menu, "Configuration").doClick();
            assertTrue(main.m_configuration.isShowing());
            // The first tab of the scope pane is expected to name the local scope with its TTL of
            // 16.
            assertEquals("Local TTL Scope (TTL 16)", main.m_configuration.m_sapScopeConfiguration.m_scopePane.getTitleAt(0));
            TestCore.button(menu, "Address book").doClick();
            assertTrue(main.m_addressBook.isShowing());
            TestCore.button(menu, "Speed dial buttons").doClick();
            assertNotNull(TestCore.showing(SpeedDialEditWindow.class));
            TestCore.button(menu, "Call").doClick();
            assertNotNull(TestCore.showing(PhoneWizard.class));
            TestCore.button(menu, "Announce session").doClick();
            assertNotNull(TestCore.showing(MBoneSessDirAnnounceWizard.class));

            // The Answer thread is started before the click because the click may not return until
            // the dialog is closed.
            TestCore.Answer about = new TestCore.Answer("OK");
            TestCore.button(menu, "About").doClick();
            assertTrue(about.text().contains(Confman.m_version));

            main.setStatus("Calling...");
            assertEquals("Calling...", main.m_status.getText());
            main.unsetStatus();
            // A cleared status line holds a single space, not an empty string.
            assertEquals(" ", main.m_status.getText());
        });
    }
}
