/*
 * Serializable holder of a single key text for a description or media entry.
 */
package unnamed;

import java.io.Serializable;

public class SDP_key implements Serializable {
    public String m_key;
}
