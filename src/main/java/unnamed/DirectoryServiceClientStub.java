/*
 * Forwards each directory service operation to one remote service session, obtained from
 * DirectoryServiceGateClientStub.login.
 */
package unnamed;

import rvs.roi.RoiConnectionDispatcher;
import rvs.roi.RoiTcpObjectRef;

public class DirectoryServiceClientStub extends ClientStub implements DirectoryService {
    public DirectoryServiceClientStub(RoiConnectionDispatcher dispatcher, RoiTcpObjectRef ref) {
        super(dispatcher, ref);
    }

    public CAddress[] lookupAddress(CAddress template) {
        CAddress[] addresses = (CAddress[])call("lookupAddress", template);
        // A failed lookup gives an empty array, so it looks the same as a service with no
        // addresses.
        return addresses == null ? new CAddress[0] : addresses;
    }

    public void registerAddress(CAddress address) {
        call("registerAddress", address);
    }

    public void deleteAddress(CAddress address) {
        call("deleteAddress", address);
    }

    public void save() {
        call("save");
    }
}
