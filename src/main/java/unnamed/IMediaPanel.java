/*
 * Contract for one media entry panel: its SDP media description, media type, protocols, SAP scope
 * and Swing panel.
 */
package unnamed;

import javax.swing.JPanel;

public interface IMediaPanel {
    SDP_media getMediaDescription();
    void  setMediaDescription(SDP_media m);
    String getMediaType();
     String  getDefaultProtocol();
     String[]  getProtocols();
    void  setSAP_scope(SAP_Scope scope);
    JPanel getPanel();
}
