package unnamed;

/**
 * A member's core system, reached on its Confman1 port.
 */
public class CConfman1Address extends CConferenceAddress {
    public String m_host;
    public int m_port;
}
