/*
 * One attribute as a name and a value; the empty constructor leaves both null.
 */
package unnamed;

import java.io.Serializable;

public class SDP_attr implements Serializable {
    public String m_name;
    public String m_value;

    public SDP_attr() {
    }

    public SDP_attr(String name, String value) {
        m_name = name;
        m_value = value;
    }
}
