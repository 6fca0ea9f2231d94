/*
 * A serializable record of one tool, keyed by media, proto, format and id, with tool, flags and
 * key beside them.
 */
package unnamed;

import java.io.Serializable;

/**
 * One tool of the media registry, kept under \RVS\Confman2\Media\media\proto\format\id.
 */
public class MediaData implements Serializable {
    public String m_media;
    public String m_proto;
    public String m_format;
    public String m_id;
    public String m_tool;
    public String m_flags;
    public String m_key;
    /**
     * Not set by the constructor, so it stays 0, like m_default stays false, until assigned.
     */
    public int m_prio;
    public boolean m_default;

    public MediaData(String media, String proto, String format, String id, String tool, String flags, String key) {
        m_media = media;
        m_proto = proto;
        m_format = format;
        m_id = id;
        m_tool = tool;
        m_flags = flags;
        m_key = key;
    }
}
