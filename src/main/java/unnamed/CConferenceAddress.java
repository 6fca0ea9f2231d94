package unnamed;

import java.io.Serializable;

/**
 * Where a member can be reached, with its priority.
 */
public class CConferenceAddress implements Serializable {
    public int m_priority;

    public void setPriority(int priority) {
        m_priority = priority;
    }
}
