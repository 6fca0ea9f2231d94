/*
 * Builds a video RTP/AVP media description from a format radio group plus address and port fields,
 * and restores the port and format from a received description. Call setSAP_scope first: it sets a
 * random address, an even port in the highest range and the scope whose TTL getMediaDescription
 * copies. getFormat turns the selected button into a payload number, and the result is kept in
 * m_media.
 */
package unnamed;

import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JTextField;

import java.util.Random;

public class MediaPanel_Video_RTP extends TablePropertyPane implements IMediaPanel {

    public MediaPanel_Video_RTP() {
        // m_format is built by its field initializer before this body runs, so H.261 can be
        // preselected.
        m_format[0].setSelected(true);

        m_address = MakeEntry("Address");
        m_port = MakeEntry("Port");
    }

    JRadioButton[] m_format = MakeEntryChoiceGroupH("Format", new String[]{"H.261", "nv", "M-JPEG", "CellB"});
    JTextField m_address;
    JTextField m_port;
    SDP_media m_media;
    SAP_Scope m_scope;

    public SDP_media getMediaDescription() {
        SDP_media media = new SDP_media();
        media.m_media = "video";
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
        // Reverses the getFormat mapping; an empty format list throws, and an unknown number
        // leaves the selection unchanged.
        if (media.m_formats[0].equals("31"))
            m_format[0].setSelected(true);
        else if (media.m_formats[0].equals("28"))
            m_format[1].setSelected(true);
        else if (media.m_formats[0].equals("26"))
            m_format[2].setSelected(true);
        else if (media.m_formats[0].equals("25"))
            m_format[3].setSelected(true);
    }

    public void setSAP_scope(SAP_Scope scope) {
        Random r = new Random();

        m_address.setText(scope.getRandomAddress());
        // even port in 49152..65534
        m_port.setText(Integer.toString((r.nextInt() & 0x3ffe) + 49152));

        m_scope = scope;
    }

    public String getMediaType() {
        return "video";
    }

    public String getDefaultProtocol() {
        return "RTP";
    }


    public String[] getProtocols() {
        return new String[]{"RTP/AVP"};
    }


    public JPanel getPanel() {
        return this;
    }


    String[] getFormat() {
        // Entries follow the button order, so CellB yields "25"; null is returned when no button
        // is selected.
        String[] map = new String[]{"31", "28", "26", "25"};
        for (int i = 0; i < m_format.length; i++)
            if (m_format[i].isSelected())
                return new String[]{map[i]};
        return null;
    }

    SDP_attr[] getAttributes() {
        return new SDP_attr[0];
    }
}
