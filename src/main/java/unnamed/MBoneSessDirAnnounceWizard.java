/*
 * Collects a session announcement through four wizard pages and, on Finish, turns the entries into
 * an SDP session description and announces it through the session directory server. Each page is a
 * static nested panel that builds its controls and stores them in fields of the owning wizard, so
 * the wizard's methods can read every page later. The media page keeps m_medias and the tab pane
 * in step, one media panel per tab. On Finish, buildSDP_location calls buildSDP_SDes to gather
 * name, contact, times, attributes and media, then resolves the chosen scope by name and
 * announces.
 */
package unnamed;

import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;
import javax.swing.JTextField;
import javax.swing.JTextPane;

import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.Calendar;
import java.util.Date;
import java.util.Vector;

public class MBoneSessDirAnnounceWizard extends WizardFrame {

        /**
         * These controls are created by the page panels, not by the wizard constructor.
         */
        JTextField m_name;
    JTextPane m_desc;
    JTextField m_URL;//url
    JComboBox m_type;//type
    
    JComboBox m_repeat;//repeat;
    JComboBox m_duration;//duration in hours
    JComboBox m_scope;
    
    JTextField m_contactPhone, m_contactEMail;

    JTabbedPane m_mediaTab;

    /**
     * First page; fills m_name, m_desc, m_URL, m_type and m_scope on the wizard.
     */
    static class NamePanel extends TablePropertyPane
    {
    private MBoneSessDirAnnounceWizard wizard;
    NamePanel(MBoneSessDirAnnounceWizard wizard)
    {
        super();
        this.wizard=wizard;
        wizard.m_name=MakeEntry("Session Name");
        wizard.m_desc=MakeEntryMLW("Session description", 5);
        wizard.m_URL=MakeEntry("URL");
        // Item order matters: getSessionType maps selection index i to types[i+1], so Broadcast,
        // Meeting and Test give broadcast, meeting and test.
        wizard.m_type=MakeComboBoxStatic("Session Type", 5,new JLabel[]{
            new JLabel("Broadcast",broadcastIcon,JLabel.LEFT),
            new JLabel("Meeting",conferenceIcon,JLabel.LEFT),
            new JLabel("Test",testIcon,JLabel.LEFT),
        });
        // build scope label array
        JLabel[] scopeNames=new JLabel[wizard.m_scopes.length];
        // Scope items follow m_scopes order, so the media buttons and buildSDP_location use a
        // combo index directly as an index into m_scopes.
        for (int i=0; i<wizard.m_scopes.length; i++) scopeNames[i]=new JLabel(wizard.m_scopes[i].m_name);
        wizard.m_scope=MakeComboBoxStatic("Session scope",scopeNames.length,scopeNames);


    }
    }

    /**
     * Second page; fills m_start, m_end, m_repeat and m_duration and keeps their enabled state in
     * line with the repeat choice.
     */
    static class TimePanel extends TablePropertyPane
    {
    private MBoneSessDirAnnounceWizard wizard;
    TimePanel(MBoneSessDirAnnounceWizard wizard)
    {
        super();
        this.wizard=wizard;
        wizard.m_start=MakeCalendar("Session Start ",new Date());
        Date d=new Date();
        Calendar c=Calendar.getInstance();
        c.setTime(d);
        c.add(Calendar.HOUR,2);
        // The end defaults to the current time plus two hours.
        wizard.m_end=MakeCalendar("End ",c.getTime());
        Container duration=MakePanel("Repeat");
        duration.setLayout(new BoxLayout(duration,BoxLayout.X_AXIS));
        wizard.m_repeat=MakeComboBoxPlain(new JLabel[]{
        new JLabel("---"),
        new JLabel("once"),
        new JLabel("daily"),
        new JLabel("weekly"),
        new JLabel("every other week"),
        new JLabel("monthly"),
        });
        // Index 1 is "once". The default is set before the item listener is attached, so no
        // updateControls call can run while m_duration is still null.
        wizard.m_repeat.setSelectedIndex(1);
        wizard.m_repeat.addItemListener( new ItemListener()
        {
            public void itemStateChanged(ItemEvent evt)
            {
                updateControls();
            }
        });

        duration.add(wizard.m_repeat);
        duration.add(Box.createGlue());
        duration.add(new JLabel(" Duration: "));
        wizard.m_duration= MakeComboBoxPlain(new JLabel[]{
            new JLabel("0.5"),
            new JLabel("1"),
            new JLabel("1.5"),
            new JLabel("2"),
            new JLabel("2.5"),
            new JLabel("3"),
            new JLabel("4"),
            new JLabel("5"),
            new JLabel("6"),
            new JLabel("7"),
            new JLabel("8"),
            new JLabel("9"),
            new JLabel("10"),
            new JLabel("11"),
            new JLabel("12"),
            });
        // Index 3 is "2", which getTimes turns into duration[4]=7200 seconds.
        wizard.m_duration.setSelectedIndex(3);
        duration.add(wizard.m_duration);
        duration.add(new JLabel("h"));
        duration.add(Box.createGlue());
        // Sets the enabled states once for the initial repeat choice; later changes arrive through
        // the item listener.
        updateControls();

    }
    /**
     * Repeat "---" (index 0) disables start, end and duration; "once" (index 1) enables start and
     * end but not duration, since getTimes writes an active duration of 0 for a zero repeat
     * interval; any other repeat enables all three.
     */
    void updateControls()
    {
        int ds=wizard.m_repeat.getSelectedIndex();
        if (ds==0)
        {
            wizard.m_start.setEnabled(false);
            wizard.m_end.setEnabled(false);
            wizard.m_duration.setEnabled(false);
        } else
        {
            wizard.m_start.setEnabled(true);
            wizard.m_end.setEnabled(true);
            if (ds==1)  wizard.m_duration.setEnabled(false);
            else wizard.m_duration.setEnabled(true);
        } 
        
    }
    }

    /**
     * Third page; one tab per added media panel, with buttons that add one of five media kinds or
     * delete the selected tab.
     */
    static class MediaPanel extends JPanel
    {
    private MBoneSessDirAnnounceWizard wizard;
    static class MediaTab extends TablePropertyPane
    {
        private MediaPanel panel;

        MediaTab(MediaPanel panel)
        {
            super();
            this.panel=panel;
            MakeEntry("Type");
            MakeEntry("Address");
            MakeEntry("Description");
            MakeEntry("Protocol");
            MakeEntry("Format");
            MakeEntry("Attributes");
        }
        
    }
    
    MediaPanel(MBoneSessDirAnnounceWizard wizard)
    {
        super(new BorderLayout());
        this.wizard=wizard;
        
        // Created here, so m_medias exists only once this page is built; entry i pairs with tab i
        // because each add appends to both and delete removes the same index from both.
        wizard.m_medias=new Vector();

        wizard.m_mediaTab=new JTabbedPane();
        super.add("Center",wizard.m_mediaTab);
        Container extraButtons=new JPanel();
        extraButtons.setLayout(new BoxLayout(extraButtons,BoxLayout.X_AXIS));
        JButton audio =new JButton("Add audio");
        extraButtons.add(Box.createGlue());
        extraButtons.add(Box.createHorizontalStrut(20));
        audio.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent e)
            {
                IMediaPanel mp=new MediaPanel_Audio_RTP();
                wizard.m_mediaTab.addTab("Audio",null,mp.getPanel());
                // The new media panel takes the scope selected on the first page at the moment it
                // is added.
                mp.setSAP_scope(wizard.m_scopes[wizard.m_scope.getSelectedIndex()]);
                wizard.m_medias.addElement(mp);
            executeRealization();
            }
        });
        extraButtons.add(audio);
        JButton video =new JButton("Add video");
        video.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent e)
            {
                IMediaPanel mp=new MediaPanel_Video_RTP();
                wizard.m_mediaTab.addTab("Video",null,mp.getPanel());
                mp.setSAP_scope(wizard.m_scopes[wizard.m_scope.getSelectedIndex()]);
                wizard.m_medias.addElement(mp);
            executeRealization();
            }
        });
        extraButtons.add(video);
        JButton quickWB=new JButton("Add whiteboard");
        quickWB.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent e)
            {
                IMediaPanel mp=new MediaPanel_Whiteboard_UDP();
                wizard.m_mediaTab.addTab("Whiteboard",null,mp.getPanel());
                mp.setSAP_scope(wizard.m_scopes[wizard.m_scope.getSelectedIndex()]);
                wizard.m_medias.addElement(mp);
            executeRealization();
            }
        });
        extraButtons.add(quickWB);
        JButton text=new JButton("Add text");
        text.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent e)
            {
                IMediaPanel mp=new MediaPanel_Text_UDP();
                wizard.m_mediaTab.addTab("Text",null,mp.getPanel());
                mp.setSAP_scope(wizard.m_scopes[wizard.m_scope.getSelectedIndex()]);
                wizard.m_medias.addElement(mp);
            executeRealization();
            }
        });
        extraButtons.add(text);
        JButton web=new JButton("Add web");
        web.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent e)
            {
                IMediaPanel mp=new MediaPanel_Web_LRMP();
                wizard.m_mediaTab.addTab("Web",null,mp.getPanel());
                mp.setSAP_scope(wizard.m_scopes[wizard.m_scope.getSelectedIndex()]);
                wizard.m_medias.addElement(mp);
            executeRealization();
            }
        });
        extraButtons.add(web);
        JButton removeTool=new JButton("Del tool");
        removeTool.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent e)
            {
                // With no tab selected the index is -1 and nothing is removed.
                int index=wizard.m_mediaTab.getSelectedIndex();
                if (index!=-1) 
                {
                    wizard.m_medias.removeElementAt(index);
                    wizard.m_mediaTab.removeTabAt(index);
                }
            executeRealization();
            }
        });
        extraButtons.add(removeTool);
        super.add("South",extraButtons);

    }
    /**
     * Refreshes this panel and repacks the whole wizard so the frame resizes to the tab contents
     * after an add or delete.
     */
    private void executeRealization()
    {
        updateUI();
        repaint();
        wizard.pack();
    }
    /**
     * Builds one SDP_media per media panel in tab order; the array is empty when no media has been
     * added.
     */
    public SDP_media[] getMediaDescriptions()
    {
        SDP_media[] sdpDo=new SDP_media[wizard.m_medias.size()];
        for (int i=0; i<wizard.m_medias.size(); i++)
           sdpDo[i]=((IMediaPanel) wizard.m_medias.elementAt(i)).getMediaDescription();
        return sdpDo;
    
    }
    }

    /**
     * Fourth page; fills m_contactEMail and m_contactPhone and prefills them from the
     * configuration registry.
     */
    static class ContactPanel extends TablePropertyPane
    {
    private MBoneSessDirAnnounceWizard wizard;
    ContactPanel(MBoneSessDirAnnounceWizard wizard)
    {
        super();
        this.wizard=wizard;
        wizard.m_contactEMail=MakeEntry("Contact EMail ");
        wizard.m_contactPhone=MakeEntry("Phone ");

        // prefill from the stored configuration data
        RegistryEntry[] entries=new RegistryEntry[]{
                new RegistryEntry("\\RVS\\Confman2\\User\\MailAddress",null),
                new RegistryEntry("\\RVS\\Confman2\\User\\Phone",null)};
        // The result is read by position, entry 0 as mail and entry 1 as phone; a null m_item
        // leaves that field empty.
        entries=ServerConnection.getInstance().m_registryAccess.fillEntries(entries);
        if (entries[0].m_item!=null) wizard.m_contactEMail.setText(entries[0].m_item.getStringValue());
        if (entries[1].m_item!=null) wizard.m_contactPhone.setText(entries[1].m_item.getStringValue());
    }
    }

    public MBoneSessDirAnnounceWizard()
    {
        // Instance field initializers, m_scopes among them, run right after this super call and
        // before the pages are built, so NamePanel can read m_scopes.
        super("Create advertised session...");
        addPage(new NamePanel(this),"Session description");
        addPage(new TimePanel(this),"Session time definition");
        // Kept in a field because buildSDP_SDes asks it for the media descriptions.
        m_mediaPanel= new MediaPanel(this);
        addPage(m_mediaPanel,"Media definition");
       	addPage(new ContactPanel(this),"Contact information");
        setHeadLine("Please enter the session description");
        pack();
        this.setVisible(true);

        // The Finish command leads to the announcement; other wizard commands are ignored here.
        addActionListener(new ActionListener()
        {    public void actionPerformed(ActionEvent e)
            {
               if (e.getActionCommand()=="Finish") 
                     buildSDP_location(e);
            }
        });
    }
    /**
     * Fetched once per wizard from the session directory server; its order defines the scope combo
     * items.
     */
    SAP_Scope[] m_scopes=ServerConnection.getInstance().m_sessDirServer.getScopes();
    Vector m_medias;
    MediaPanel m_mediaPanel;
    /**
     * Fills the session fields from the pages, with fixed protocol version 0, network type IN and
     * address type IP4, empty bandwidth and zone lists and no key.
     */
    SDPSessionDescription buildSDP_SDes()
    {
        SDPSessionDescription sdpSD=new SDPSessionDescription();
        sdpSD.m_protocolVersion=0;
        // Session number and version number both take the current NTP time, read by two separate
        // calls.
        sdpSD.m_sessionNumber=SdpTimeDescription.getCurrentNtpTime();
        sdpSD.m_versionNumber=SdpTimeDescription.getCurrentNtpTime();
        sdpSD.m_owner=ServerConnection.getInstance().m_coreAPI.getLoginName();
        // An empty login name falls back to "user" so the owner field is not left blank.
        if (sdpSD.m_owner.length()==0) sdpSD.m_owner="user";
        sdpSD.m_networkType="IN";
        sdpSD.m_addressType="IP4";
        try
        {
            sdpSD.m_originatorAddress=InetAddress.getLocalHost().getHostAddress();
        }catch(UnknownHostException x)
        {
            sdpSD.m_originatorAddress="127.0.0.1"; // better anything than nothing
        }
        sdpSD.m_name=m_name.getText();
        sdpSD.m_desc=m_desc.getText();
        sdpSD.m_uri=m_URL.getText();
        sdpSD.m_email=m_contactEMail.getText();
        sdpSD.m_phone=m_contactPhone.getText();
        sdpSD.m_times=getTimes();
        sdpSD.m_attributes=getAttributes();
        sdpSD.m_bandwidth=new SDP_bw[0];
        sdpSD.m_zoneAdjustments=new SDP_zoneAdjustment[0];
        sdpSD.m_key=null;
         sdpSD.m_media=m_mediaPanel.getMediaDescriptions();
        return sdpSD;
    }
    /**
     * Returns one time entry built from the start and end editors, with repeat interval and active
     * duration derived from the two combos.
     */
    public SDP_time[] getTimes()
    {
        SDP_time sdpO=new SDP_time();
        SDP_time[] rc=new SDP_time[1];
        sdpO.m_startTime=SdpTimeDescription.getNtpTime(m_start.getDate());
        sdpO.m_stopTime=SdpTimeDescription.getNtpTime(m_end.getDate());
        // repeat interval in seconds, indexed by repeat selection + 1
        int[] interval=new int[7];
        // Repeat index i reads interval[i+1]. "---" and "once" give 0, daily 86400, weekly 604800,
        // every other week 1209600 and monthly 2419200 (28 days). No selection reads interval[0]=0.
        interval[0]=0;
        
        interval[3]=3600*24*1;
        interval[4]=3600*24*7;
        interval[5]=3600*24*14;
        interval[6]=3600*24*28;
        
        // active duration in seconds, indexed by duration selection + 1
        int[] duration=new int[16];
        // Duration index i reads duration[i+1]: "0.5" gives 1800 and "12" gives 43200; no
        // selection reads duration[0]=0.
        duration[1]=3600/2;
        duration[2]=3600;
        duration[3]=3600+1800;
        duration[4]=3600+3600;
        duration[5]=3600+3600+1800;
        duration[6]=3600+3600+3600;
        duration[7]=3600*4;
        duration[8]=3600*5;
        duration[9]=3600*6;
        duration[10]=3600*7;
        duration[11]=3600*8;
        duration[12]=3600*9;
        duration[13]=3600*10;
        duration[14]=3600*11;
        duration[15]=3600*12;

        
        // Example: daily (index 2) reads interval[3]=86400, and with duration "2" (index 3) the
        // active duration is duration[4]=7200; for "---" or "once" the interval is 0 and the
        // duration combo is ignored.
        sdpO.m_repeatInterval=interval[m_repeat.getSelectedIndex()+1];
        if (sdpO.m_repeatInterval==0) sdpO.m_activeDuration=0;
        else sdpO.m_activeDuration=duration[m_duration.getSelectedIndex()+1];
        rc[0]=sdpO;

        return rc;
    }
    /**
     * Maps the type combo to an SDP type string: index i returns types[i+1], so Broadcast gives
     * "broadcast" and no selection (-1) gives "unknown".
     */
    public String getSessionType()
    {
        String[] types=new String[]{
            "unknown",
            "broadcast",
            "meeting",
            "test"};
        int n=m_type.getSelectedIndex()+1; // unknown
        if (n>types.length) n=0;
        return types[n];
    }
    public SDP_attr[] getAttributes()
    {
        // Two fixed attributes: the tool name and the session type.
        SDP_attr[] rc=new SDP_attr[2];
        rc[0]=new SDP_attr("tool","Confman 2.0");
        rc[1]=new SDP_attr("type",getSessionType());
        return rc;
    }
    /**
     * Runs on Finish: builds the description first, then resolves the chosen scope by name from
     * the server and announces the description in it.
     */
    void buildSDP_location(ActionEvent a)
    {
        SDPSessionDescription sdpSD=buildSDP_SDes(); // all the work was done here
        int idx=m_scope.getSelectedIndex();
        // With no scope selected, the first entry of m_scopes is used.
        if (idx==-1) idx=0;
        // lookup scope
        SAP_Scope scope=ServerConnection.getInstance().m_sessDirServer.getScope(m_scopes[idx].m_name);
        // A null lookup result is only logged; the announcement is still made with it.
        if (scope==null) ConfmanWindow.getInstance().log(99,"Scope is null, name='"+m_scopes[idx].m_name+"'");
        ServerConnection.getInstance().m_sessDirServer.announce(sdpSD,scope);
    }
    /**
     * Icons load at class initialization from the window's icon path, before NamePanel builds the
     * type combo.
     */
    static final String m_iconpath = ConfmanWindow.getInstance().getIconPath();
    static final ImageIcon broadcastIcon = new ImageIcon(m_iconpath+"/broadcast.gif");
    static final ImageIcon conferenceIcon = new ImageIcon(m_iconpath+"/conference.gif");
    static final ImageIcon testIcon = new ImageIcon(m_iconpath+"/test.gif");
    static final ImageIcon unknownIcon = new ImageIcon(m_iconpath+"/unknown.gif");

    /**
     * Created by TimePanel and read by getTimes and updateControls.
     */
    CalendarEditor m_start;
    CalendarEditor m_end;
}
