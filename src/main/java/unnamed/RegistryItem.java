package unnamed;

import java.io.Serializable;

/**
 * One value of the registry: a string or an int.
 */
public class RegistryItem implements Serializable {
    public String m_string;
    public int m_int;
    public boolean m_isInt;

    public RegistryItem(String value) {
        m_string = value;
    }

    public RegistryItem(int value) {
        m_int = value;
        m_isInt = true;
    }

    /**
     * An int item gives its decimal text.
     */
    public String getStringValue() {
        return m_isInt ? Integer.toString(m_int) : m_string;
    }

    /**
     * A string item gives its number, or 0 when it holds none.
     */
    public int getIntValue() {
        if (m_isInt)
            return m_int;
        try {
            return Integer.parseInt(m_string.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
