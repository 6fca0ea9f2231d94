package unnamed;

import rvs.roi.RoiConnectionDispatcher;
import rvs.roi.RoiTcpObjectRef;

/**
 * Serves the main window's CC_UserClient to the core system; the conference of a call arrives as
 * a reference and is handed on as its client stub.
 */
public class CC_UserClientServerStub {
    RoiConnectionDispatcher m_dispatcher;
    CC_UserClient m_client;

    public CC_UserClientServerStub(RoiConnectionDispatcher dispatcher) {
        m_dispatcher = dispatcher;
    }

    /**
     * Refuses while no client is registered.
     */
    public boolean incomingCall(RoiTcpObjectRef conference, String title, CMember caller) {
        return m_client != null
            && m_client.incomingCall(new ConferenceClientStub(m_dispatcher, conference), title, caller);
    }
}
