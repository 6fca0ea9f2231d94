/*
 * An integer property; getType reports 2 so readers can tell it from a string property.
 */
package unnamed;

public class IntProperty extends IProperty {
    int m_value;

    public int getValue() {
        return m_value;
    }

    public void setValue(int value) {
        m_value = value;
    }

    public short getType() {
        return 2;
    }
}
