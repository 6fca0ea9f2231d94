package unnamed;

import rvs.roi.RoiConnectionDispatcher;

/**
 * Serves a CC_ConferenceUserClient to the core system; it registers itself on the dispatcher
 * under nameOf(client).
 */
public class CC_ConferenceUserClientServerStub {
    CC_ConferenceUserClient m_client;

    public CC_ConferenceUserClientServerStub(RoiConnectionDispatcher dispatcher, CC_ConferenceUserClient client) {
        m_client = client;
        dispatcher.register(this, nameOf(client));
    }

    static String nameOf(CC_ConferenceUserClient client) {
        return "CC_ConferenceUserClient" + System.identityHashCode(client);
    }

    public void memberChanged(CMember member) {
        m_client.memberChanged(member);
    }
}
