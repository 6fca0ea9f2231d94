/*
 * Calls this user from a second core that plays Bob, and checks what this user's main window does
 * with the call. callFromBob starts the shared core for this user and a fresh core for Bob, builds
 * on Bob's side a conference whose callee is reachable at this user's Confman1 port, and starts
 * the call. A background Answer thread presses the requested button on the dialog that appears.
 * The tool state that Bob's conference then reports for the callee shows the outcome: 2 after
 * accepting, 0 after refusing.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.nio.file.Files;
import java.util.Hashtable;

import org.junit.Test;

import core.CoreSystem;

/**
 * Another user's core system calls this user, whose main window asks.
 */
public class IncomingCallTest {
    /**
     * Bob's connection; each call of callFromBob replaces it with a connection to a newly started
     * core.
     */
    static ServerConnection bob;

    /**
     * Bob calls this user from his own core system; returns the tool state of this user that his
     * conference reports.
     */
    static int callFromBob(String answer) throws Exception {
        // Started only once per test run and shared with the other tests, because TestCore.start
        // skips the work once its core exists.
        CoreSystem mine = TestCore.start();
        int port = TestCore.freePortPair();
        TestCore.startCore(Files.createTempDirectory("confman").toFile(), port);
        bob = new ServerConnection("localhost", port);

        CMember caller = member("bob@example.org", true);
        CMember callee = member("alice@example.org", false);
        CConfman1Address address = new CConfman1Address();
        address.m_host = "localhost";
        // Pointing the callee at this user's Confman1 port is what routes Bob's invitation to this
        // user's window.
        address.m_port = TestCore.confman1Port(mine);
        callee.m_confAddress.addElement(address);
        CMemberList members = new CMemberList();
        members.m_memberList.addElement(caller);
        members.m_memberList.addElement(callee);
        CMedia audio = new CMedia();
        audio.m_media = "audio";
        audio.m_format = "PCMU";
        CMediaList medias = new CMediaList();
        medias.m_mediaList.addElement(audio);
        // Both members start with audio in state 1, so the wait below can tell when the callee's
        // state has been reported as something else.
        for (int i = 0; i < 2; i++) {
            MemberTools tools = new MemberTools();
            tools.media = audio;
            tools.state = 1;
            ((CMember)members.m_memberList.elementAt(i)).m_toolStateList.addElement(tools);
        }

        Conference conference = bob.m_control.create(members, medias);
        conference.setParameter("title", "Status meeting");
        // A Hashtable, which is synchronized, because memberChanged may run on a thread other than
        // the test thread that reads the states.
        final Hashtable states = new Hashtable();
        CC_ConferenceUserClient client = new CC_ConferenceUserClient() {
            public void memberChanged(CMember member) {
                states.put(member.m_identifier, Integer.valueOf(((MemberTools)member.m_toolStateList.elementAt(0)).state));
            }
        };
        // The server stub makes the client callable over Bob's connection; it is created before
        // registration so that the conference can already call memberChanged back.
        new CC_ConferenceUserClientServerStub(bob.m_dispatcher, client);
        conference.registerUserClient(client);

        // Answer starts polling at once, so it is already looking when the call puts the dialog
        // up.
        TestCore.Answer dialog = new TestCore.Answer(answer);
        conference.call();
        // Blocks for up to 25 seconds until the dialog has been answered, then gives the text the
        // dialog showed.
        String text = dialog.text();
        assertTrue(text, text.contains("Do you accept the call from") && text.contains("<bob@example.org>: Status meeting?"));
        // Polls for up to 200 × 50 ms = 10 seconds until the callee's state differs from the
        // initial 1.
        TestCore.waitFor(() -> !Integer.valueOf(1).equals(states.get("alice@example.org")));
        return ((Integer)states.get("alice@example.org")).intValue();
    }

    static CMember member(String identifier, boolean thatsMe) {
        CMember m = new CMember();
        m.m_identifier = identifier;
        m.m_firstName = "";
        m.m_lastName = "";
        m.m_thatsMe = thatsMe;
        return m;
    }

    @Test
    public void anAcceptedCallOpensItsConferenceWindow() throws Exception {
        // Accepting is expected to set the callee's tools to state 2 and open a conference window
        // that shows the conference title.
        assertEquals(2, callFromBob("OK"));
        TestCore.waitFor(() -> TestCore.showing(ConferenceWindow.class) != null);
        final ConferenceWindow w = TestCore.showing(ConferenceWindow.class);
        assertEquals("Status meeting", w.getTitle());
        TestCore.waitFor(() -> CallTest.joined(w, "bob@example.org") && CallTest.joined(w, "alice@example.org"));
        // Disposed so that later tests, such as the refusal test, do not find this window as still
        // showing.
        w.dispose();
    }

    @Test
    public void aRefusedCallOpensNoWindow() throws Exception {
        assertEquals(0, callFromBob("Cancel"));
        // The refusal must leave no conference window showing; this relies on the accepted call's
        // window having been disposed.
        assertNull(TestCore.showing(ConferenceWindow.class));
    }
}
