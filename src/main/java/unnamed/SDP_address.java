/*
 * Connection data of a media entry: network and address types, address, TTL and address count.
 */
package unnamed;

import java.io.Serializable;

public class SDP_address implements Serializable {
    public String m_netType;
    public String m_addressType;
    public String m_address;
    public int m_ttl;
    public int m_addressCnt;
}
