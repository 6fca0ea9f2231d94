package unnamed;

import java.io.Serializable;

/**
 * A registry key by its full path, with its value; a null item stands for no value.
 */
public class RegistryEntry implements Serializable {
    public String m_path;
    public RegistryItem m_item;

    public RegistryEntry(String path, RegistryItem item) {
        m_path = path;
        m_item = item;
    }
}
