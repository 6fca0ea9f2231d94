/*
 * Builds an audio RTP/AVP media description from format and packet-size radio buttons plus address
 * and port fields, and loads a received description back into the form. Call setSAP_scope before
 * getMediaDescription: it fills in a random address and an even port, and stores the scope whose
 * TTL getMediaDescription copies. getMediaDescription maps the chosen format to a payload number
 * through getFormat, turns the packet size into a ptime attribute through getAttributes, and keeps
 * the result in m_media.
 */
package unnamed;

import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JTextField;

import java.util.Random;
import java.util.Vector;

public class MediaPanel_Audio_RTP extends TablePropertyPane implements IMediaPanel {

    public MediaPanel_Audio_RTP() {
        // m_format is filled by its field initializer, which runs before this body, so index 0
        // already exists here; PCM and 40 ms are the defaults.
        m_format[0].setSelected(true);
        m_packetSize = MakeEntryChoiceGroupH("Packet size", new String[]{"20 ms", "40 ms", "80 ms"});
        m_packetSize[1].setSelected(true);

        m_address = MakeEntry("Address");
        m_port = MakeEntry("Port");
    }

    JRadioButton[] m_format = MakeEntryChoiceGroupH("Format", new String[]{"PCM", "DVI", "GSM", "LPC"});
    JRadioButton[] m_packetSize;
    JTextField m_address;
    JTextField m_port;
    SDP_media m_media;
    SAP_Scope m_scope;

    public SDP_media getMediaDescription() {
        SDP_media media = new SDP_media();
        media.m_media = "audio";
        // Throws NumberFormatException if the port field holds no integer, and a
        // NullPointerException at the TTL line below if setSAP_scope has not yet set m_scope.
        media.m_port = Integer.parseInt(m_port.getText());
        media.m_portCount = 0;
        media.m_protocol = "RTP/AVP";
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
        // Only the port and the first format are restored; an empty format list throws, and an
        // unrecognised value leaves the current selection as it is.
        if (media.m_formats[0].equals("0"))
            m_format[0].setSelected(true);
        else if (media.m_formats[0].equals("5"))
            m_format[1].setSelected(true);
        else if (media.m_formats[0].equals("3"))
            m_format[2].setSelected(true);
        else if (media.m_formats[0].equals("7"))
            m_format[3].setSelected(true);
    }

    public void setSAP_scope(SAP_Scope scope) {
        Random r = new Random();

        m_address.setText(scope.getRandomAddress());
        // even port in 16384..32766
        m_port.setText(Integer.toString((r.nextInt() & 0x3ffe) + 16384));

        m_scope = scope;
    }


    public String getMediaType() {
        return "audio";
    }

    public String getDefaultProtocol() {
        return "RTP";
    }


    public String[] getProtocols() {
        return new String[]{"RTP"};
    }


    public JPanel getPanel() {
        return this;
    }


    String[] getFormat() {
        // no mapping needed cause audio profiles are defined
        String[] map = new String[]{"0", "5", "3", "7"};
        // Returns the map entry of the first selected button, since map lists payload numbers in
        // button order (PCM gives "0", LPC gives "7"), or null when no button is selected.
        for (int i = 0; i < m_format.length; i++)
            if (m_format[i].isSelected())
                return new String[]{map[i]};
        return null;
    }

    SDP_attr[] getAttributes() {
        Vector atts = new Vector();
        // Each selected size adds one ptime entry, so with the default 40 ms the result is a
        // single ptime=40; with nothing selected the array is empty.
        if (m_packetSize[0].isSelected()) {
            SDP_attr att = new SDP_attr();
            att.m_name = "ptime";
            att.m_value = "20";
            atts.addElement(att);
        }
        if (m_packetSize[1].isSelected()) {
            SDP_attr att = new SDP_attr();
            att.m_name = "ptime";
            att.m_value = "40";
            atts.addElement(att);
        }
        if (m_packetSize[2].isSelected()) {
            SDP_attr att = new SDP_attr();
            att.m_name = "ptime";
            att.m_value = "80";
            atts.addElement(att);
        }
        SDP_attr[] res = new SDP_attr[atts.size()];
        atts.copyInto(res);
        return res;
    }
}
