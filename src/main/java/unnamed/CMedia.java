package unnamed;

import java.io.Serializable;

/**
 * One medium of a conference and where it is sent.
 */
public class CMedia implements Serializable {
    public String m_media;
    public String m_protocol;
    public String m_format;
    public String m_confAddress;
    public int m_confPort;
    public int m_confTTL;
    public String m_arguments;
}
