/*
 * Exercises the remote calls between the program and a core. Values, conference references and
 * callbacks go through the shared core's connection. Client stubs aimed at a port where nothing
 * listens must fail quietly rather than throw.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.Vector;

import org.junit.Test;

import rvs.roi.RoiConnectionDispatcher;
import rvs.roi.RoiTcpObjectRef;

/**
 * The program's client stubs and server stubs across its own dispatcher and the core's.
 */
public class RoiTest {
    @Test
    public void valuesReferencesAndCallbacksCrossTheConnection() throws Exception {
        TestCore.start();
        ServerConnection connection = ServerConnection.getInstance();
        // An integer item written over the connection is expected back as its decimal text, "42".
        connection.m_registryAccess.setEntries(new RegistryEntry[]{
            new RegistryEntry("\\RVS\\Confman2\\Test\\Count", new RegistryItem(42))});
        assertEquals("42", connection.m_registryAccess.getItemString("\\RVS\\Confman2\\Test\\Count"));

        CMember me = new CMember();
        me.m_identifier = "me@example.org";
        me.m_thatsMe = true;
        CMemberList members = new CMemberList();
        members.m_memberList.addElement(me);
        // A conference in which this user is the only member.
        Conference conference = connection.m_control.create(members, new CMediaList());
        final Vector told = new Vector();
        CC_ConferenceUserClient client = new CC_ConferenceUserClient() {
            public void memberChanged(CMember member) {
                told.addElement(member.m_identifier);
            }
        };
        // Serving the client on the program's dispatcher lets the core call memberChanged back
        // across the connection.
        new CC_ConferenceUserClientServerStub(connection.m_dispatcher, client);
        conference.registerUserClient(client);
        // Exactly one callback is expected, for the single member, and it must already have
        // arrived when registerUserClient returns.
        assertEquals("[me@example.org]", told.toString());
    }

    @Test
    public void aCoreSystemThatDoesNotAnswerIsNotInitialized() throws Exception {
        // freePortPair closes the socket it probed, so nothing listens on this port.
        int port = TestCore.freePortPair();
        RoiConnectionDispatcher dispatcher = new RoiConnectionDispatcher();
        // With no core answering, initialization is expected to report false instead of blocking
        // or throwing.
        assertFalse(new CoreAPIClientStub(dispatcher, new RoiTcpObjectRef("localhost", port, "CoreAPI", 0L)).waitUntilInitialized());
        RegistryAccess registry = new RegistryAccessClientStub(dispatcher, new RoiTcpObjectRef("localhost", port, "RegistryAccess", 0L));
        // An unreachable registry is expected to give an empty string for an item and an empty
        // array for a listing.
        assertEquals("", registry.getItemString("\\RVS\\Confman2\\User\\MailAddress"));
        assertTrue(registry.getEntries("\\RVS").length == 0);
    }
}
