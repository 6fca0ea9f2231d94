/*
 * Serializable holder for one session description: origin fields, name and contact texts, and
 * arrays of bandwidth, time, zone adjustment, attribute and media entries, as handed to the
 * session directory's announce.
 */
package unnamed;

import java.io.Serializable;

/**
 * A session description as RFC 4566 defines it.
 */
public class SDPSessionDescription implements Serializable {
    public int m_protocolVersion;
    public String m_owner;
    public long m_sessionNumber;
    public long m_versionNumber;
    public String m_networkType;
    public String m_addressType;
    public String m_originatorAddress;
    public String m_name;
    public String m_desc;
    public String m_uri;
    public String m_email;
    public String m_phone;
    public SDP_bw[] m_bandwidth;
    public SDP_time[] m_times;
    public SDP_zoneAdjustment[] m_zoneAdjustments;
    public SDP_key m_key;
    public SDP_attr[] m_attributes;
    public SDP_media[] m_media;
}
