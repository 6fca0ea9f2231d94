/*
 * Builds a text media description carried over plain udp from an address and a port field, with
 * the fixed format "nt" and no attributes, and reloads only the port from a received description.
 * Call setSAP_scope before getMediaDescription, because it supplies the random address, an even
 * port and the TTL that getMediaDescription reads.
 */
package unnamed;

import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JTextField;

import java.util.Random;

public class MediaPanel_Text_UDP extends TablePropertyPane implements IMediaPanel {

    public MediaPanel_Text_UDP() {
        m_address = MakeEntry("Address");
        m_port = MakeEntry("Port");
    }

    JRadioButton[] m_orientation;
    JTextField m_address;
    JTextField m_port;
    SDP_media m_media;
    SAP_Scope m_scope;

    public SDP_media getMediaDescription() {
        SDP_media media = new SDP_media();
        media.m_media = "text";
        // Fails with NumberFormatException on a non-numeric port, and with NullPointerException if
        // setSAP_scope has not set m_scope.
        media.m_port = Integer.parseInt(m_port.getText());
        media.m_portCount = 0;
        media.m_protocol = "udp";
        media.m_formats = getFormat();
        media.m_address = new SDP_address();
        media.m_address.m_netType = "IN";
        media.m_address.m_addressType = "IP4";
        media.m_address.m_address = m_address.getText();
        media.m_address.m_ttl = m_scope.m_ttl;
        media.m_address.m_addressCnt = 1;
        media.m_desc = "";
        media.m_key = null;
        media.m_bandwidth = new SDP_bw[0];
        media.m_attributes = getAttributes();

        m_media = media;
        return media;
    }

    public void setMediaDescription(SDP_media media) {
        m_media = media;
        m_port.setText(new Integer(media.m_port).toString());
    }

    public void setSAP_scope(SAP_Scope scope) {
        Random r = new Random();

        m_address.setText(scope.getRandomAddress());
        // even port in 32768..49150
        m_port.setText(Integer.toString((r.nextInt() & 0x3ffe) + 32768));

        m_scope = scope;
    }


    public String getMediaType() {
        return "text";
    }

    public String getDefaultProtocol() {
        return "udp";
    }


    public String[] getProtocols() {
        return new String[]{"udp"};
    }


    public JPanel getPanel() {
        return this;
    }


    SDP_attr[] getAttributes() {
        return new SDP_attr[0];
    }


    String[] getFormat() {
        return new String[]{"nt"};
    }
}
