/*
 * Builds the media page of the phone wizard as a tabbed pane with one tab per media panel, plus a
 * row of buttons that add an audio, video, whiteboard, text or web panel or delete the selected
 * one. The constructor also creates starting tabs from the entries of a MediaData array that have
 * m_default set. The Vector m_medias keeps the panels in the same order as the tabs, so a tab
 * index is also an index into it, and deletion depends on that. scopeChanged stores a scope and
 * hands it to every panel, and panels added later get the stored scope. getMediaDescriptions reads
 * one SDP_media from each panel, in tab order.
 */
package unnamed;

import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Vector;

public  class PhoneWizard_Media extends JPanel implements ScopeListener {
    /**
     * Table pane with six labelled entries, Type through Attributes, that keeps a reference to its
     * owning media panel.
     */
    static class MediaTab extends TablePropertyPane {
        private PhoneWizard_Media owner;

        MediaTab(PhoneWizard_Media owner) {
            this.owner = owner;
            MakeEntry("Type");
            MakeEntry("Address");
            MakeEntry("Description");
            MakeEntry("Protocol");
            MakeEntry("Format");
            MakeEntry("Attributes");
        }
    }

    public PhoneWizard_Media( MediaData[] media) {
        super(new BorderLayout());

        // m_mediaTab and m_medias are field initializers, which Java runs after super() and before
        // this statement, so both exist already here.
        add("Center", m_mediaTab);

        JPanel m_bottomBtn = new JPanel();
        m_bottomBtn.setLayout(new BoxLayout(m_bottomBtn, BoxLayout.X_AXIS));

        JButton addAudioButton = new JButton("Add audio");
        m_bottomBtn.add(Box.createGlue());
        m_bottomBtn.add(Box.createHorizontalStrut(20));
        // Each add handler uses the same order: create the panel, add its tab, give it the current
        // scope, then append it to m_medias so tab and vector indexes stay equal. It then lays out
        // again and packs the enclosing window; the cast throws ClassCastException if the
        // top-level ancestor is not a JFrame.
        addAudioButton.addActionListener(
            new ActionListener() {
                public void actionPerformed(ActionEvent e) {
                    MediaPanel_Audio_RTP mp = new MediaPanel_Audio_RTP();
                    m_mediaTab.addTab("Audio", null, mp.getPanel());
                    mp.setSAP_scope(m_currentScope);
                    m_medias.addElement(mp);
                    updateUI();
                    repaint();
                    ((JFrame)getTopLevelAncestor()).pack();
                }
            });
        m_bottomBtn.add(addAudioButton);

        JButton addVideoButton = new JButton("Add video");
        addVideoButton.addActionListener(
            new ActionListener() {
                public void actionPerformed(ActionEvent e) {
                    MediaPanel_Video_RTP mp = new MediaPanel_Video_RTP();
                    m_mediaTab.addTab("Video", null, mp.getPanel());
                    mp.setSAP_scope(m_currentScope);
                    m_medias.addElement(mp);
                    updateUI();
                    repaint();
                    ((JFrame)getTopLevelAncestor()).pack();
                }
            });
        m_bottomBtn.add(addVideoButton);

        JButton addWhiteboardButton = new JButton("Add whiteboard");
        addWhiteboardButton.addActionListener(
            new ActionListener() {
                public void actionPerformed(ActionEvent e) {
                    MediaPanel_Whiteboard_UDP mp = new MediaPanel_Whiteboard_UDP();
                    m_mediaTab.addTab("Whiteboard", null, mp.getPanel());
                    mp.setSAP_scope(m_currentScope);
                    m_medias.addElement(mp);
                    updateUI();
                    repaint();
                    ((JFrame)getTopLevelAncestor()).pack();
                }
            });
        m_bottomBtn.add(addWhiteboardButton);
        
        JButton addTextButton = new JButton("Add text");
        addTextButton.addActionListener(
            new ActionListener() {
                public void actionPerformed(ActionEvent e) {
                    MediaPanel_Text_UDP mp = new MediaPanel_Text_UDP();
                    m_mediaTab.addTab("Text", null, mp.getPanel());
                    mp.setSAP_scope(m_currentScope);
                    m_medias.addElement(mp);
                    updateUI();
                    repaint();
                    ((JFrame)getTopLevelAncestor()).pack();
                }
            });
        m_bottomBtn.add(addTextButton);
        
        JButton addWebButton = new JButton("Add web");
        addWebButton.addActionListener(
            new ActionListener() {
                public void actionPerformed(ActionEvent e) {
                    MediaPanel_Web_LRMP mp = new MediaPanel_Web_LRMP();
                    m_mediaTab.addTab("Web", null, mp.getPanel());
                    mp.setSAP_scope(m_currentScope);
                    m_medias.addElement(mp);
                    updateUI();
                    repaint();
                    ((JFrame)getTopLevelAncestor()).pack();
                }
            });
        m_bottomBtn.add(addWebButton);
        
        JButton delMediaButton = new JButton("Del tool");
        delMediaButton.addActionListener(
            new ActionListener() {
                public void actionPerformed(ActionEvent e) {
                    // getSelectedIndex returns -1 when no tab is selected, for example when the
                    // pane is empty. Removing at the same index from both the vector and the pane
                    // keeps their order matched.
                    int pos = m_mediaTab.getSelectedIndex();
                    if (pos != -1)
                    {
                        m_medias.removeElementAt(pos);
                        m_mediaTab.removeTabAt(pos);
                    }
                    updateUI();
                    repaint();
                    ((JFrame)getTopLevelAncestor()).pack();
                }
            });
        m_bottomBtn.add(delMediaButton);
        
        add("South", m_bottomBtn);

        // set standard data
        if (media == null) return;
        // A null array leaves only the buttons, and only entries flagged m_default produce a tab.
        for(int i = 0; i<media.length; i++)
        {
            if (media[i].m_default)
            {
                IMediaPanel mp = null;  
                String title = null;
                // The media strings "video", "audio", "text", "web" and "wb" choose the panel type
                // and tab title. Any other value leaves mp null, so that entry is skipped without
                // error.
                if (media[i].m_media.equals("video"))
                {
                    mp = new MediaPanel_Video_RTP();
                    title = "Video";
                } else if (media[i].m_media.equals("audio"))
                {
                    mp = new MediaPanel_Audio_RTP();
                    title = "Audio";
                } else if (media[i].m_media.equals("text"))
                {
                    mp = new MediaPanel_Text_UDP();
                    title = "Text";
                } else if (media[i].m_media.equals("web"))
                {
                    mp = new MediaPanel_Web_LRMP();
                    title = "Web";
                } else if (media[i].m_media.equals("wb"))
                {
                    mp = new MediaPanel_Whiteboard_UDP();
                    title = "Whiteboard";
                }
                
                if (mp != null)
                {
                    SDP_media m = new SDP_media(
                            media[i].m_media, 
                            0, 
                            0, 
                            media[i].m_proto);
                    // convert format to index
                    int k; 
                    // Linear search of rtpFormatNames for the entry's format text. A match at
                    // index 3 stores the string "3" as the format. If nothing matches, the loop
                    // ends with k equal to the array length and the raw format text is stored
                    // instead.
                    for (k = 0; k<SDP_media.rtpFormatNames.length; k++)
                    {
                        if (SDP_media.rtpFormatNames[k].equals(
                                media[i].m_format))
                        {
                            break;
                        }
                    }
                    m.m_formats = new String[1];
                    if (k == SDP_media.rtpFormatNames.length)
                    {
                        // not found, set directly
                        m.m_formats[0] = media[i].m_format;
                    } else
                    {
                        m.m_formats[0] = new 
                            Integer(k).toString();
                    }
                    
                    // if a key is set add this key
                    if (media[i].m_key != null && 
                        media[i].m_key.length() > 0)
                    {
                        // A key is attached only when it is non-null and non-empty; otherwise
                        // m.m_key is left as SDP_media sets it.
                        m.m_key = new SDP_key();
                        m.m_key.m_key = media[i].m_key;
                    }
                    mp.setMediaDescription(m);
                    m_mediaTab.addTab(title, null, mp.getPanel());
                    // Unlike the add buttons, this path passes the scope only when one has been
                    // stored.
                    if (m_currentScope != null)
                    {
                        mp.setSAP_scope(m_currentScope);
                    }
                    m_medias.addElement(mp);
                }
            }
            
        }
    }

    /**
     * Holds IMediaPanel objects in tab order; it is public, so outside readers see that same
     * order.
     */
    public Vector m_medias = new Vector();
    
    JTabbedPane m_mediaTab = new JTabbedPane();
    
    /**
     * Last scope passed to scopeChanged; it stays null until that call.
     */
    SAP_Scope m_currentScope;
    
    /**
     * Stores the scope first so later-added panels receive it, then updates every existing panel.
     */
    public void scopeChanged(SAP_Scope scope)
    {
        m_currentScope = scope;
        for (int i = 0; i<m_medias.size(); i++)
        {
            ((IMediaPanel)m_medias.elementAt(i)).setSAP_scope(scope);
        }
    }
    
    /**
     * Array sized to the current panel count, so no tabs gives an empty array rather than null.
     */
    public SDP_media[] getMediaDescriptions()
    {
        SDP_media[] m = new SDP_media[m_medias.size()];
        for (int i = 0; i<m_medias.size(); i++)
        {
            m[i] = ((IMediaPanel)m_medias.elementAt(i)).getMediaDescription();
        }
        return m;
    }
}
