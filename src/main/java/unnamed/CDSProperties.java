package unnamed;

import java.io.Serializable;
import java.util.Vector;

/**
 * The properties of a directory service: DSNAME, DSTYPE ("ADR" or "LDAP"), DSADRFILE,
 * LDAP_HOSTNAME, LDAP_PORT, LDAP_BASE, DSLOGIN, DSPASSWD.
 */
public class CDSProperties implements Serializable {
    Vector m_properties = new Vector();

    public Vector getProperties() {
        return m_properties;
    }
}
