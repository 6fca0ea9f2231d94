/*
 * Builds a whiteboard media description carried over udp, with the fixed format "wb", from an
 * orientation radio group plus address and port fields. Call setSAP_scope before
 * getMediaDescription, which reads the scope's TTL and parses the port text; getAttributes turns
 * the chosen orientation into an orient attribute. setMediaDescription restores only the port.
 */
package unnamed;

import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JTextField;

import java.util.Random;
import java.util.Vector;

public class MediaPanel_Whiteboard_UDP extends TablePropertyPane implements IMediaPanel {

    public MediaPanel_Whiteboard_UDP() {
        // The orientation buttons come from the field initializer, which runs before this body, so
        // landscape can be preselected.
        m_orientation[1].setSelected(true);

        m_address = MakeEntry("Address");
        m_port = MakeEntry("Port");
    }

    JRadioButton[] m_orientation = MakeEntryChoiceGroupH("Orientation", new String[]{"portrait", "landscape", "seascape"});
    JTextField m_address;
    JTextField m_port;
    SDP_media m_media;
    SAP_Scope m_scope;

    public SDP_media getMediaDescription() {
        SDP_media media = new SDP_media();
        media.m_media = "whiteboard";
        // Throws NumberFormatException for non-numeric port text, and NullPointerException at the
        // TTL line if no scope was set.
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
        return "whiteboard";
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
        // Adds one orient attribute for each selected button, so with the default landscape the
        // result is a single orient=landscape; with nothing selected the array is empty.
        Vector atts = new Vector();
        if (m_orientation[0].isSelected()) {
            SDP_attr att = new SDP_attr();
            att.m_name = "orient";
            att.m_value = "portrait";
            atts.addElement(att);
        }
        if (m_orientation[1].isSelected()) {
            SDP_attr att = new SDP_attr();
            att.m_name = "orient";
            att.m_value = "landscape";
            atts.addElement(att);
        }
        if (m_orientation[2].isSelected()) {
            SDP_attr att = new SDP_attr();
            att.m_name = "orient";
            att.m_value = "seascape";
            atts.addElement(att);
        }
        SDP_attr[] res = new SDP_attr[atts.size()];
        atts.copyInto(res);
        return res;
    }


    String[] getFormat() {
        // no mapping needed since whiteboard is defined
        return new String[]{"wb"};
    }
}
