/*
 * Lists the conference media from the media registry as checkboxes in a three-column table and
 * returns the checked ones. Checkbox i stands for m_medias[i], which getselectedMedias relies on.
 */
package unnamed;

import javax.swing.JCheckBox;
import javax.swing.JPanel;

import java.util.Vector;

public class MediaPanel extends JPanel
{
    public MediaPanel()
    {
        super();
        m_checkboxes=new Vector();
        this.setLayout(new TableLayout(0,3));
        ConfmanWindow.getInstance().log(1,"Found "+m_medias.length+" Conference Medias in registry.");
        for (int i=0; i<m_medias.length; i++)
        {
            JCheckBox cb=new JCheckBox(m_medias[i].m_media);
            this.add(cb);
            m_checkboxes.addElement(cb);
        }

    }
    /**
     * Initialized before the constructor body runs, so the constructor can log its length and
     * build the checkboxes.
     */
    MediaData[] m_medias=getMediasFromRegistry();
    Vector m_checkboxes;
    public MediaData[] getselectedMedias()
    {

        // Counting first sizes the result exactly; for example three checked out of five gives
        // length 3, filled in list order.
        int n=0;        // get the number in advance
        for (int i=0; i<m_checkboxes.size(); i++)
            if (((JCheckBox) m_checkboxes.elementAt(i)).isSelected()) n++;

        MediaData[] rc=new MediaData[n];
        int nr=0;
        // round two: we skip all unselected
        for (int i=0; i<m_checkboxes.size(); i++)
            if (((JCheckBox) m_checkboxes.elementAt(i)).isSelected()) 
                rc[nr++]=m_medias[i];
        
        return rc;

    }

    MediaData[] getMediasFromRegistry()
    {
        return ServerConnection.getInstance().m_mediaRegistry.getMedias(false);
    }
}
