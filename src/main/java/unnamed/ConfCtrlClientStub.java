/*
 * Forwards conference control to the core system through the dispatcher. addUserClient puts the
 * local client into the server stub already registered as "CC_UserClient", then sends the core
 * that stub's reference. create wraps the conference reference it gets back in a client stub, so
 * later calls reach the same remote conference.
 */
package unnamed;

import java.io.IOException;

import rvs.roi.RoiConnectionDispatcher;
import rvs.roi.RoiTcpObjectRef;

public class ConfCtrlClientStub extends ClientStub implements ConfCtrl {
    public ConfCtrlClientStub(RoiConnectionDispatcher dispatcher, RoiTcpObjectRef ref) {
        super(dispatcher, ref);
    }

    /**
     * Hands the client to the server stub registered as "CC_UserClient" and tells the core where
     * that stub is served.
     */
    public void addUserClient(CC_UserClient client) {
        ((CC_UserClientServerStub)m_dispatcher.lookup("CC_UserClient")).m_client = client;
        try {
            call("addUserClient", m_dispatcher.getReference("CC_UserClient"));
        } catch (IOException e) {
            System.out.println("Cannot offer the user client: " + e);
        }
    }

    public Conference create(CMemberList members, CMediaList medias) {
        RoiTcpObjectRef ref = (RoiTcpObjectRef)call("create", members, medias);
        // A failed call gives null, so create gives null rather than a stub over a null reference.
        return ref == null ? null : new ConferenceClientStub(m_dispatcher, ref);
    }
}
