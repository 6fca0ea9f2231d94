/*
 * Forwards each Conference call to one remote conference through the dispatcher. Failed calls are
 * logged by ClientStub and otherwise ignored.
 */
package unnamed;

import java.io.IOException;

import rvs.roi.RoiConnectionDispatcher;
import rvs.roi.RoiTcpObjectRef;

public class ConferenceClientStub extends ClientStub implements Conference {
    public ConferenceClientStub(RoiConnectionDispatcher dispatcher, RoiTcpObjectRef ref) {
        super(dispatcher, ref);
    }

    public void setParameter(String name, String value) {
        call("setParameter", name, value);
    }

    /**
     * The client must have its server stub registered on this stub's dispatcher.
     */
    public void registerUserClient(CC_ConferenceUserClient client) {
        try {
            // The core gets the reference of the server stub named nameOf(client), so that stub
            // must be registered first, as ConferenceWindow's constructor does.
            call("registerUserClient", m_dispatcher.getReference(CC_ConferenceUserClientServerStub.nameOf(client)));
        } catch (IOException e) {
            System.out.println("Cannot register the conference client: " + e);
        }
    }

    public void call() {
        call("call");
    }

    public void memberJoin(CMember member) {
        call("memberJoin", member);
    }

    public CMediaList getMediaList() {
        CMediaList medias = (CMediaList)call("getMediaList");
        // A failed call gives an empty list instead of null, so callers can loop over it without a
        // check.
        return medias == null ? new CMediaList() : medias;
    }
}
