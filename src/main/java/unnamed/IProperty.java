package unnamed;

import java.io.Serializable;
import java.util.Vector;

/**
 * A named property of an address or a directory service. getType gives 0 for a string and 2 for
 * an int property.
 */
public abstract class IProperty implements Serializable {
    String m_name;

    /**
     * The first property of that name, else null.
     */
    public static IProperty find(Vector props, String name) {
        for (int i = 0; i < props.size(); i++) {
            IProperty p = (IProperty)props.elementAt(i);
            if (name.equals(p.getName()))
                return p;
        }
        return null;
    }

    public String getName() {
        return m_name;
    }

    public void setName(String name) {
        m_name = name;
    }

    public abstract short getType();
}
