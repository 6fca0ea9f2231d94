package unnamed;

import java.io.IOException;

import rvs.roi.RoiConnectionDispatcher;
import rvs.roi.RoiTcpObjectRef;

/**
 * Base of the client stubs: forwards a call to the remote object through the dispatcher. A
 * failed call is logged and gives null.
 */
public class ClientStub {
    RoiConnectionDispatcher m_dispatcher;
    RoiTcpObjectRef m_ref;

    public ClientStub(RoiConnectionDispatcher dispatcher, RoiTcpObjectRef ref) {
        m_dispatcher = dispatcher;
        m_ref = ref;
    }

    Object call(String method, Object... args) {
        try {
            return m_dispatcher.call(m_ref, method, args);
        } catch (IOException e) {
            System.out.println("Call of " + m_ref + "." + method + " failed: " + e);
            return null;
        }
    }

    boolean callBoolean(String method, Object... args) {
        return Boolean.TRUE.equals(call(method, args));
    }

    /**
     * A failed call gives "".
     */
    String callString(String method, Object... args) {
        String result = (String)call(method, args);
        return result == null ? "" : result;
    }
}
