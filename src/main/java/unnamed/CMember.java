package unnamed;

import java.io.Serializable;
import java.util.Vector;

/**
 * A conference member: m_confAddress holds its CConferenceAddress entries, m_toolStateList its
 * MemberTools.
 */
public class CMember implements Serializable {
    public String m_identifier;
    public String m_firstName;
    public String m_lastName;
    public boolean m_thatsMe;
    public Vector m_confAddress = new Vector();
    public Vector m_toolStateList = new Vector();
}
