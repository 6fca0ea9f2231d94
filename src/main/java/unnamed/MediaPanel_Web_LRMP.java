/*
 * Builds a web media description carried over LRMP/RTP from an address and a port field, with the
 * fixed format "mime" and no attributes, and reloads only the port from a received description.
 * With no constructor, both fields are created by their initializers. Call setSAP_scope before
 * getMediaDescription, which copies the scope's TTL and parses the port text.
 */
package unnamed;

import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JTextField;

import java.util.Random;

public class MediaPanel_Web_LRMP extends TablePropertyPane implements IMediaPanel {

    JRadioButton[] m_format;
    JRadioButton[] m_packetSize;

    JTextField m_address = MakeEntry("Address");
    JTextField m_port = MakeEntry("Port");
    SDP_media m_media;
    SAP_Scope m_scope;

    public SDP_media getMediaDescription() {
        SDP_media media = new SDP_media();
        media.m_media = "web";
        // Non-numeric port text throws NumberFormatException, and a null m_scope throws at the TTL
        // line.
        media.m_port = Integer.parseInt(m_port.getText());
        media.m_portCount = 0;
        media.m_protocol = "LRMP/RTP";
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
        // even port in 16384..32766
        m_port.setText(Integer.toString((r.nextInt() & 0x3ffe) + 16384));

        m_scope = scope;
    }

    public String getMediaType() {
        return "web";
    }

    public String getDefaultProtocol() {
        return "LRMP/RTP";
    }


    public String[] getProtocols() {
        return new String[]{"LRMP/RTP"};
    }


    public JPanel getPanel() {
        return this;
    }


    String[] getFormat() {
        return new String[]{"mime"};
    }

    SDP_attr[] getAttributes() {
        return new SDP_attr[0];
    }
}
