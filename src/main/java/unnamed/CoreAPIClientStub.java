package unnamed;

import rvs.roi.RoiConnectionDispatcher;
import rvs.roi.RoiTcpObjectRef;

public class CoreAPIClientStub extends ClientStub {
    public CoreAPIClientStub(RoiConnectionDispatcher dispatcher, RoiTcpObjectRef ref) {
        super(dispatcher, ref);
    }

    /**
     * False while the core system cannot be reached or is not ready yet.
     */
    public boolean waitUntilInitialized() {
        return callBoolean("waitUntilInitialized");
    }

    public String getLoginName() {
        return callString("getLoginName");
    }
}
