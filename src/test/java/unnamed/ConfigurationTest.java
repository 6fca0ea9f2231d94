/*
 * Exercises the configuration window against the test core: showWindow loads every tab from the
 * core, and Ok checks the tabs, writes them to the registry, the address book service list and the
 * media registry, and hides the window. The first test saves twice and reads the result back
 * through a fresh window. The second makes Ok fail on a missing media priority and on duplicate
 * scope names, and in both cases the window stays open and shows the error.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.io.File;

import org.junit.Test;

/**
 * The configuration window reads every tab from the core system and Ok writes them back.
 */
public class ConfigurationTest {
    /**
     * Registry key of the Local region's scopes; each scope is a child key by name with values
     * such as BaseAddr, TTL and Port.
     */
    static final String SCOPES = "\\RVS\\Confman2\\System\\Scopes\\Local\\";

    @Test
    public void okWritesTheTabsAndShowWindowReadsThemBack() throws Exception {
        TestCore.start();
        TestCore.onEdt(() -> {
            RegistryAccess registry = ServerConnection.getInstance().m_registryAccess;
            ConfigurationWindow window = new ConfigurationWindow();
            window.showWindow();
            window.m_namePanel.m_mailAddress.setText("alice@example.org");
            // no address book or directory service yet: their blank tabs pass and are not registered
            TestCore.Answer none = new TestCore.Answer("OK");
            TestCore.button(window, "Ok").doClick();
            none.interrupt();
            assertNull(none.m_text);
            assertFalse(window.isVisible());
            // The blank book and directory tabs register no service.
            assertEquals(0, ServerConnection.getInstance().m_adrBookServer.enumerateServices().length);

            window.showWindow();
            window.m_namePanel.m_forename.setText("Alice");
            ConfigurationWindow.AddressPanel books = window.m_addressPanel;
            // The address panel holds one tab pane of books and one of directories, and the first
            // tab of each is filled here.
            ConfigurationWindow.AddressPanel.PhonePane book = (ConfigurationWindow.AddressPanel.PhonePane)books.m_phonePane.getComponentAt(0);
            book.m_name.setText("Friends");
            book.m_filename.setText(new File(TestCore.home, "friends.adb").getPath());
            ConfigurationWindow.AddressPanel.DirPane dir = (ConfigurationWindow.AddressPanel.DirPane)books.m_dirPane.getComponentAt(0);
            dir.m_ldaphost.setText("ldap.example.org");
            // New appends a scope to the scope list, and that scope is given a name, SAP address,
            // base address and TTL.
            TestCore.button(window.m_sapScopeConfiguration, "New").doClick();
            ConfigurationWindow.SAPScopeConfiguration.SAPScope scope =
                (ConfigurationWindow.SAPScopeConfiguration.SAPScope)window.m_sapScopeConfiguration.m_allScopes.lastElement();
            scope.m_name.setText("Site");
            scope.m_sapadr.setText("239.255.255.255");
            scope.m_baseadr.setText("239.255.0.0");
            scope.m_ttl.setText("15");
            // New adds a media tab and selects it; its priority has to be numeric, which the
            // second test checks.
            TestCore.button(window.m_mediaConfiguration, "New").doClick();
            ConfigurationWindow.MediaConfiguration.MediaPane media =
                (ConfigurationWindow.MediaConfiguration.MediaPane)window.m_mediaConfiguration.m_mediaPane.getSelectedComponent();
            media.m_name.setText("nv");
            media.m_media.setText("video");
            media.m_proto.setText("RTP");
            media.m_format.setText("nv");
            media.m_tool.setText("nv");
            media.m_priority.setText("2");

            TestCore.button(window, "Ok").doClick();

            assertFalse(window.isVisible());
            assertEquals("alice@example.org", registry.getItemString("\\RVS\\Confman2\\User\\MailAddress"));
            assertEquals("239.255.0.0", registry.getItemString(SCOPES + "Site\\BaseAddr"));
            assertEquals(15, registry.getItemInt(SCOPES + "Site\\TTL"));
            // The Local TTL Scope (TTL 16), which existed before, still has port 9875.
            assertEquals("9875", registry.getItemString(SCOPES + "Local TTL Scope (TTL 16)\\Port"));
            assertTrue(ServerConnection.getInstance().m_adrBookServer.getService("Friends") != null);
            // Index 1 holds the new nv medium, so one medium is listed before it.
            MediaData[] tools = ServerConnection.getInstance().m_mediaRegistry.getMedias(false);
            assertEquals("video", tools[1].m_media);
            assertEquals("nv", tools[1].m_tool);

            // A new window must show what the first one saved: the forename, the mail address,
            // both scopes and the directory host.
            ConfigurationWindow again = new ConfigurationWindow();
            again.showWindow();
            assertEquals("Alice", again.m_namePanel.m_forename.getText());
            assertEquals("alice@example.org", again.m_namePanel.m_mailAddress.getText());
            assertEquals(2, again.m_sapScopeConfiguration.m_allScopes.size());
            assertEquals("ldap.example.org", ((ConfigurationWindow.AddressPanel.DirPane)again.m_addressPanel.m_dirPane.getComponentAt(0)).m_ldaphost.getText());

            // An empty mail address makes Ok show an error, keep the window open and leave the
            // registry value unchanged.
            again.m_namePanel.m_mailAddress.setText("");
            TestCore.Answer error = new TestCore.Answer("OK");
            TestCore.button(again, "Ok").doClick();
            assertTrue(error.text().contains("mail address field must contain"));
            assertTrue(again.isVisible());
            assertEquals("alice@example.org", registry.getItemString("\\RVS\\Confman2\\User\\MailAddress"));
            again.dispose();
        });
    }

    /**
     * A media tab without a numeric priority, and two scopes of one name in a region that is not
     * shown, are reported and keep the window open.
     */
    @Test
    public void okReportsTheTabAtFault() throws Exception {
        TestCore.start();
        TestCore.onEdt(() -> {
            ConfigurationWindow window = new ConfigurationWindow();
            window.showWindow();
            window.m_namePanel.m_mailAddress.setText("carol@example.org");
            // A new media tab without a priority makes Ok report Priority of Media and keep the
            // window open.
            TestCore.button(window.m_mediaConfiguration, "New").doClick();
            TestCore.Answer error = new TestCore.Answer("OK");
            TestCore.button(window, "Ok").doClick();
            assertTrue(error.text().contains("Priority of Media"));
            assertTrue(window.isVisible());

            ((ConfigurationWindow.MediaConfiguration.MediaPane)window.m_mediaConfiguration.m_mediaPane.getSelectedComponent()).m_priority.setText("1");
            ConfigurationWindow.SAPScopeConfiguration scopes = window.m_sapScopeConfiguration;
            // Two new scopes, each given TTL 16 and left with their default names, which Ok must
            // reject as duplicates.
            for (int i = 0; i < 2; i++) {
                TestCore.button(scopes, "New").doClick();
                ((ConfigurationWindow.SAPScopeConfiguration.SAPScope)scopes.m_allScopes.lastElement()).m_ttl.setText("16");
            }
            // Switching to a region that exists only in the box takes the Local scopes out of
            // view; Ok still finds the duplicates and switches the box back to Local.
            scopes.m_regionSelectionBox.addItem("Other");
            scopes.m_regionSelectionBox.setSelectedItem("Other");
            error = new TestCore.Answer("OK");
            TestCore.button(window, "Ok").doClick();
            assertTrue(error.text().contains("Your SAP Scopes must have unique names"));
            assertEquals("Local", scopes.m_regionSelectionBox.getSelectedItem());
            assertTrue(window.isVisible());
            window.dispose();
        });
    }
}
