package unnamed;

import java.io.Serializable;

public class SDP_media implements Serializable {
    /**
     * The RTP payload type names, indexed by payload type number; "" where none is assigned.
     */
    public static String[] rtpFormatNames = {
        "PCMU", "", "", "GSM", "G723", "DVI4", "DVI4", "LPC", "PCMA", "G722",
        "L16", "L16", "QCELP", "CN", "MPA", "G728", "DVI4", "DVI4", "G729", "",
        "", "", "", "", "", "CelB", "JPEG", "", "nv", "",
        "", "H261", "MPV", "MP2T", "H263"};

    public String m_media;
    public int m_port;
    public int m_portCount;
    public String m_protocol;
    public String[] m_formats = new String[0];
    public String m_desc;
    public SDP_address m_address;
    public SDP_bw[] m_bandwidth;
    public SDP_key m_key;
    public SDP_attr[] m_attributes;

    public SDP_media() {
    }

    public SDP_media(String media, int port, int portCount, String protocol) {
        m_media = media;
        m_port = port;
        m_portCount = portCount;
        m_protocol = protocol;
    }

    /**
     * The name of format i: a payload type number gives its name, any other format stays as it
     * is.
     */
    public String getFormatString(int i) {
        String format = m_formats[i];
        try {
            int type = Integer.parseInt(format);
            if (type >= 0 && type < rtpFormatNames.length && rtpFormatNames[type].length() > 0)
                return rtpFormatNames[type];
        } catch (NumberFormatException e) {
        }
        return format;
    }
}
