/*
 * Property holding one string value that reports type code 0 through getType.
 */
package unnamed;

public class StringProperty extends IProperty {
    String m_value;

    public String getValue() {
        return m_value;
    }

    public void setValue(String value) {
        m_value = value;
    }

    public short getType() {
        return 0;
    }
}
