/*
 * Stand-in for the ROI remote-object library (rvs.roi), which no registry serves: a reference
 * to an object that a RoiConnectionDispatcher serves on a host and TCP port under a name.
 */
package rvs.roi;

import java.io.IOException;
import java.io.Serializable;
import java.net.InetAddress;

public class RoiTcpObjectRef implements Serializable {
    public String m_host;
    public int m_port;
    public String m_name;
    public long m_id;

    /**
     * Throws an IOException (UnknownHostException) when the host does not resolve.
     */
    public RoiTcpObjectRef(String host, int port, String name, long id) throws IOException {
        InetAddress.getByName(host);
        m_host = host;
        m_port = port;
        m_name = name;
        m_id = id;
    }

    public String toString() {
        return m_name + "@" + m_host + ":" + m_port;
    }
}
