/*
 * Forwards login to a remote gate. The reference it returns becomes a DirectoryServiceClientStub
 * on the same dispatcher, and a failed call gives null.
 */
package unnamed;

import rvs.roi.RoiConnectionDispatcher;
import rvs.roi.RoiTcpObjectRef;

public class DirectoryServiceGateClientStub extends ClientStub implements DirectoryServiceGate {
    public DirectoryServiceGateClientStub(RoiConnectionDispatcher dispatcher, RoiTcpObjectRef ref) {
        super(dispatcher, ref);
    }

    public DirectoryService login(String user, String password) {
        RoiTcpObjectRef ref = (RoiTcpObjectRef)call("login", user, password);
        return ref == null ? null : new DirectoryServiceClientStub(m_dispatcher, ref);
    }
}
