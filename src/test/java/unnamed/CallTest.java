/*
 * Runs a second core system beside the test core and connects to it as another user whose client
 * accepts every incoming call and logs its title and caller. This user gets a book of three
 * friends whose cards point at the other core. Each test places a call through the phone wizard, a
 * speed dial button or a running conference's Invite. It then waits until a showing conference
 * window lists the callee with every tool LED on. The static call log is shared by all tests, so
 * checks use contains or an index taken before the call.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.util.Vector;

import org.junit.BeforeClass;
import org.junit.Test;

import core.CoreSystem;

/**
 * Calls to another user, whose core system runs beside this user's and accepts.
 */
public class CallTest {
    /**
     * Filled by the other user's incomingCall, one text per call in arrival order: the title, "
     * from ", and the caller's identifier.
     */
    static Vector calls = new Vector();
    static ServerConnection otherUser;

    @BeforeClass
    public static void startBothUsers() throws Exception {
        TestCore.start();
        // This user's mail address becomes the caller identifier and part of the call titles
        // checked later.
        ServerConnection.getInstance().m_registryAccess.setEntries(new RegistryEntry[]{
            new RegistryEntry("\\RVS\\Confman2\\User\\MailAddress", new RegistryItem("alice@example.org"))});
        // The other core gets its own temporary home and a free port pair, so its files and ports
        // stay apart from the test core's.
        int port = TestCore.freePortPair();
        CoreSystem other = TestCore.startCore(Files.createTempDirectory("confman").toFile(), port);
        otherUser = new ServerConnection("localhost", port);
        // Returning true accepts each call.
        otherUser.m_control.addUserClient(new CC_UserClient() {
            public boolean incomingCall(Conference conference, String title, CMember caller) {
                calls.addElement(title + " from " + caller.m_identifier);
                return true;
            }
        });
        // Each card lists two hosts: first a free port pair on which this test starts nothing,
        // then the other core's confman1 port.
        String hosts = "localhost:" + TestCore.freePortPair() + "\nlocalhost:" + TestCore.confman1Port(other);
        CDSProperties book = new CDSProperties();
        book.getProperties().addElement(DataTypesTest.string("DSNAME", "Friends"));
        book.getProperties().addElement(DataTypesTest.string("DSTYPE", "ADR"));
        book.getProperties().addElement(DataTypesTest.string("DSADRFILE", new File(TestCore.home, "friends.adb").getPath()));
        DirectoryServiceList services = ServerConnection.getInstance().m_adrBookServer;
        services.registerService(book);
        DirectoryService friends = services.getService("Friends").login("", "");
        // Three cards, each named and mailed by its address; only dave (i == 2) gets the speed
        // dial flag, and the wizard's dave button used by the speed dial test comes from that
        // flag.
        String[] names = {"bob", "carol", "dave"};
        for (int i = 0; i < names.length; i++) {
            CAddress card = DataTypesTest.card(names[i] + "@example.org", DataTypesTest.string("mail", names[i] + "@example.org"));
            card.getProperties().addElement(DataTypesTest.string("confman1hosts", hosts));
            if (i == 2)
                card.getProperties().addElement(DataTypesTest.string("confman2hasspeeddial", "true"));
            friends.registerAddress(card);
        }
        friends.save();
    }

    /**
     * Selects a book on the wizard's address page, selects the shown card whose name matches, and
     * adds it to the callees; if no card matches, add works on whatever was selected before.
     */
    static void choose(PhoneWizard_Address page, String book, String card) {
        page.m_adrbook.m_services.setSelectedItem(book);
        for (int i = 0; i < page.m_adrbook.m_shown.size(); i++)
            if (((CAddress)page.m_adrbook.m_shown.elementAt(i)).getName().equals(card))
                page.m_adrbook.m_list.setSelectedIndex(i);
        TestCore.button(page, "add").doClick();
    }

    /**
     * Whether the conference window lists the member with all its tools joined.
     */
    static boolean joined(ConferenceWindow w, String identifier) {
        // A member missing from the table, or a row with no LEDs, counts as not joined, and a
        // single LED that is off is enough to say no.
        int row = w.m_memberTable.m_identifiers.indexOf(identifier);
        if (row == -1)
            return false;
        java.awt.Component[] leds = ((java.awt.Container)w.m_memberTable.m_tools.elementAt(row)).getComponents();
        for (int i = 0; i < leds.length; i++)
            if (!((Led)leds[i]).state)
                return false;
        return leds.length > 0;
    }

    /**
     * The showing conference window in which the member has joined, or null.
     */
    static ConferenceWindow conferenceWith(String identifier) {
        // Scans every frame because the conference window is opened by the call itself.
        java.awt.Frame[] frames = java.awt.Frame.getFrames();
        for (int i = 0; i < frames.length; i++)
            if (frames[i] instanceof ConferenceWindow && frames[i].isShowing() && joined((ConferenceWindow)frames[i], identifier))
                return (ConferenceWindow)frames[i];
        return null;
    }

    /**
     * All cards of the Last called book, which the calls below fill; an empty card is the lookup
     * pattern.
     */
    static CAddress[] history() {
        return ServerConnection.getInstance().m_adrBookServer.getService("Last called").login("", "").lookupAddress(new CAddress());
    }

    /**
     * How often the call history holds the card.
     */
    static int inHistory(String name) {
        CAddress[] history = history();
        int count = 0;
        for (int i = 0; i < history.length; i++)
            if (history[i].getName().equals(name))
                count++;
        return count;
    }

    @Test
    public void callFromTheWizard() throws Exception {
        // Index in the shared log where this test's first call lands.
        final int callsBefore = calls.size();
        TestCore.onEdt(() -> {
            PhoneWizard wizard = new PhoneWizard();
            // The first audio medium starts with its first format selected, and that format is
            // expected as PCMU in the conference below.
            assertTrue(((MediaPanel_Audio_RTP)wizard.m_mediaPanel.m_medias.elementAt(0)).m_format[0].isSelected());
            for (int i = 0; i < 3; i++)
                wizard.pbnext.doClick();
            // Three Next clicks reach the address page; a fourth with no callee is refused, and
            // the wizard stays on page 2.
            TestCore.Answer refusal = new TestCore.Answer("OK");
            wizard.pbnext.doClick();
            assertTrue(refusal.text().contains("You need at least one participant."));
            assertEquals(2, wizard.wizardPanel.getActPage());

            choose(wizard.m_phoneAddress, "Friends", "bob@example.org");
            // the last callee removed, a second remove finds nothing selected
            choose(wizard.m_phoneAddress, "Friends", "carol@example.org");
            // Selecting carol at index 1 and removing her leaves bob as the only callee.
            wizard.m_phoneAddress.m_selectedAddresses.setSelectedIndex(1);
            TestCore.button(wizard.m_phoneAddress, "remove").doClick();
            TestCore.button(wizard.m_phoneAddress, "remove").doClick();
            assertEquals(1, wizard.m_phoneAddress.m_addresses.size());
            // Three more Next clicks finish the wizard and place the call.
            for (int i = 0; i < 3; i++)
                wizard.pbnext.doClick();
        });
        TestCore.waitFor(() -> conferenceWith("bob@example.org") != null);
        ConferenceWindow w = conferenceWith("bob@example.org");
        assertTrue(joined(w, "alice@example.org"));
        // The title is "Call from" with this user's address, and the caller is that same address.
        assertEquals("Call from alice@example.org from alice@example.org", calls.elementAt(callsBefore));
        assertEquals("PCMU", ((CMedia)w.m_conference.getMediaList().m_mediaList.elementAt(0)).m_format);
        assertEquals(1, inHistory("bob@example.org"));

        // A second call to bob, picked from the history book itself, is waited for as the second
        // log entry since callsBefore and must not add a second history card.
        TestCore.onEdt(() -> {
            PhoneWizard wizard = new PhoneWizard();
            choose(wizard.m_phoneAddress, "Last called", "bob@example.org");
            for (int i = 0; i < 4; i++)
                wizard.pbnext.doClick();
        });
        TestCore.waitFor(() -> calls.size() == callsBefore + 2);
        assertEquals(1, inHistory("bob@example.org"));
        // the card taken from the history holds only its newest number
        CAddress[] history = history();
        // Finds the highest lastCalled value over all history cards and collects every lastCalled
        // value on bob's cards; bob must have exactly one, and it must be the highest.
        int newest = 0;
        Vector bobs = new Vector();
        for (int i = 0; i < history.length; i++)
            for (int j = 0; j < history[i].getProperties().size(); j++) {
                IProperty p = (IProperty)history[i].getProperties().elementAt(j);
                if (p.getName().equals("lastCalled")) {
                    newest = Math.max(newest, ((IntProperty)p).getValue());
                    if (history[i].getName().equals("bob@example.org"))
                        bobs.addElement(((IntProperty)p).getValue());
                }
            }
        assertEquals(1, bobs.size());
        assertEquals(newest, bobs.elementAt(0));
    }

    @Test
    public void speedDialButtonCallsItsCard() throws Exception {
        TestCore.onEdt(() -> {
            PhoneWizard wizard = new PhoneWizard();
            // The speed dial button closes the wizard at once and places the call, which is logged
            // under the Quick call title and opens a conference with 4 media.
            TestCore.button(wizard, "dave@example.org").doClick();
            assertTrue(!wizard.isDisplayable());
        });
        TestCore.waitFor(() -> conferenceWith("dave@example.org") != null);
        assertTrue(calls.contains("Quick call from alice@example.org from alice@example.org"));
        assertEquals(4, conferenceWith("dave@example.org").m_conference.getMediaList().m_mediaList.size());
    }

    @Test
    public void inviteAddsAMemberToTheRunningConference() throws Exception {
        // Builds a conference by hand with this user as its only member and one default medium,
        // then shows its window so that Invite can be used.
        CMember me = new CMember();
        me.m_identifier = "alice@example.org";
        me.m_thatsMe = true;
        CMemberList members = new CMemberList();
        members.m_memberList.addElement(me);
        CMediaList medias = new CMediaList();
        medias.m_mediaList.addElement(new CMedia());
        final Conference conference = ServerConnection.getInstance().m_control.create(members, medias);
        conference.setParameter("title", "Meeting");
        final ConferenceWindow w = new ConferenceWindow(conference, "Meeting", ServerConnection.getInstance().m_dispatcher);
        // The window is registered as the conference's user client, and the final wait on carol's
        // LEDs relies on that.
        conference.registerUserClient(w);
        TestCore.onEdt(() -> {
            w.setVisible(true);
            TestCore.button(w, "Invite").doClick();
            PhoneWizard wizard = TestCore.showing(PhoneWizard.class);
            choose(wizard.m_phoneAddress, "Friends", "carol@example.org");
            // Two Next clicks from the address page end the invite, and carol is listed at once,
            // while her joining is waited for afterwards.
            wizard.pbnext.doClick();
            wizard.pbnext.doClick();
            assertTrue(w.m_memberTable.m_identifiers.contains("carol@example.org"));
        });
        // The invited call carries the conference title and this user's address, and carol must
        // reach all LEDs on.
        TestCore.waitFor(() -> calls.contains("Meeting from alice@example.org") && joined(w, "carol@example.org"));
    }
}
