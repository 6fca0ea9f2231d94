package unnamed;

import java.io.Serializable;
import java.util.Random;

/**
 * A session announcement scope: its SAP address and port, and the multicast addresses
 * (base address and netmask) and TTL that its sessions use.
 */
public class SAP_Scope implements Serializable {
    public String m_name;
    public int m_ttl;
    public String m_sapAddress;
    public int m_sapPort;
    public String m_baseAddress;
    public String m_netmask;

    static Random m_random = new Random();

    /**
     * A random dotted address inside the scope: (base & mask) | (random & ~mask).
     */
    public String getRandomAddress() {
        int mask = toInt(m_netmask);
        int adr = (toInt(m_baseAddress) & mask) | (m_random.nextInt() & ~mask);
        return (adr >>> 24) + "." + ((adr >> 16) & 255) + "." + ((adr >> 8) & 255) + "." + (adr & 255);
    }

    static int toInt(String dotted) {
        String[] parts = dotted.trim().split("\\.");
        int value = 0;
        for (int i = 0; i < 4; i++)
            value = (value << 8) | (Integer.parseInt(parts[i]) & 255);
        return value;
    }
}
