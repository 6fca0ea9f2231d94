package unnamed;

import rvs.roi.RoiConnectionDispatcher;
import rvs.roi.RoiTcpObjectRef;

/**
 * The session directory of the core system: SAP scopes and session announcements.
 */
public class SessionDirectoryClientStub extends ClientStub {
    public SessionDirectoryClientStub(RoiConnectionDispatcher dispatcher, RoiTcpObjectRef ref) {
        super(dispatcher, ref);
    }

    /**
     * The scopes of the default region.
     */
    public SAP_Scope[] getScopes() {
        SAP_Scope[] scopes = (SAP_Scope[])call("getScopes");
        return scopes == null ? new SAP_Scope[0] : scopes;
    }

    public SAP_Scope getScope(String name) {
        return (SAP_Scope)call("getScope", name);
    }

    public void announce(SDPSessionDescription sdp, SAP_Scope scope) {
        call("announce", sdp, scope);
    }

    public void stopAllListeners() {
        call("stopAllListeners");
    }

    public void startAllListeners() {
        call("startAllListeners");
    }
}
