/*
 * A serializable wrapper around one Vector, the member list that ConfCtrl.create receives.
 */
package unnamed;

import java.io.Serializable;
import java.util.Vector;

public class CMemberList implements Serializable {
    public Vector m_memberList = new Vector();
}
