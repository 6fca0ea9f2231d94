/*
 * Forwards calls to the core system's list of directory services. Array results fall back to empty
 * and service references are wrapped in gate stubs.
 */
package unnamed;

import rvs.roi.RoiConnectionDispatcher;
import rvs.roi.RoiTcpObjectRef;

public class DirectoryServiceListClientStub extends ClientStub implements DirectoryServiceList {
    public DirectoryServiceListClientStub(RoiConnectionDispatcher dispatcher, RoiTcpObjectRef ref) {
        super(dispatcher, ref);
    }

    public CDSProperties[] enumerateServices() {
        CDSProperties[] services = (CDSProperties[])call("enumerateServices");
        return services == null ? new CDSProperties[0] : services;
    }

    public boolean registerService(CDSProperties properties) {
        // A failed call counts as false.
        return callBoolean("registerService", properties);
    }

    public void unregisterService(String name) {
        call("unregisterService", name);
    }

    public DirectoryServiceGate getService(String name) {
        // Null on a failed call or an unknown name; otherwise a gate stub that AddressBookPanel
        // logs in to.
        RoiTcpObjectRef ref = (RoiTcpObjectRef)call("getService", name);
        return ref == null ? null : new DirectoryServiceGateClientStub(m_dispatcher, ref);
    }
}
