/*
 * A conference address given as one URL string, keeping the inherited priority.
 */
package unnamed;

public class CSIP_ConferenceAddress extends CConferenceAddress {
    public String m_url;
}
