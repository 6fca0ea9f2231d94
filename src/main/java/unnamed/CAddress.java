package unnamed;

import java.io.Serializable;
import java.util.Vector;

/**
 * An address card: a name (the card's mail address) and its properties. Two cards are equal
 * when their names are.
 */
public class CAddress implements Serializable {
    String m_name = "";
    Vector m_properties = new Vector();

    public String getName() {
        return m_name;
    }

    public void setName(String name) {
        m_name = name;
    }

    public Vector getProperties() {
        return m_properties;
    }

    public boolean equals(Object o) {
        return o instanceof CAddress && String.valueOf(m_name).equals(String.valueOf(((CAddress)o).m_name));
    }

    public int hashCode() {
        return String.valueOf(m_name).hashCode();
    }
}
