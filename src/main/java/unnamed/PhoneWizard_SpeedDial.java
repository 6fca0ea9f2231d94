/*
 * Builds the speed-dial page of the phone wizard. It asks every address-book directory service for
 * addresses whose "confman2hasspeeddial" property is "true", and it turns each new display name
 * into a SpeedDialButton. The buttons are laid out in a roughly square grid. Each button derives
 * its label from the address properties, may show a photo, and prepares a media list with random
 * conference addresses and ports taken from the default scope. Clicking a button hands that one
 * address and its media list to the parent wizard's makeCall, then closes the window. Below the
 * grid, the wizard's own name and email are shown.
 */
package unnamed;

import javax.swing.Box;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.border.TitledBorder;

import java.awt.BorderLayout;
import java.awt.Image;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.net.URL;
import java.util.Random;
import java.util.Vector;

public class PhoneWizard_SpeedDial extends JPanel {
    public static class SpeedDialButton extends JButton {
        private PhoneWizard_SpeedDial owner;

        /**
         * Address this button calls, media list sent with the call, and the display name also used
         * to detect duplicates.
         */
        public CAddress m_adr;
        public CMediaList m_mediaList;
        public String m_name;

        /**
         * Wraps the single address in a Vector for makeCall and builds the subject and description
         * from the wizard's mail address. It then disposes the top-level frame, which the cast
         * requires to be a JFrame.
         */
        class SDB_Listener implements ActionListener  {
            public void actionPerformed(ActionEvent e) {
                Vector adr = new Vector();
                adr.addElement(m_adr);

                owner.m_parentWizard.makeCall(
                    adr, 
                    "Quick call from "+owner.m_parentWizard.m_mailaddress, 
                    "A Confman 2.0 quick call from "
                        +owner.m_parentWizard.m_mailaddress, 
                    m_mediaList);
                ((JFrame)getTopLevelAncestor()).dispose();
            }
        }

        
        public SpeedDialButton(
            PhoneWizard_SpeedDial owner, 
            CAddress        adr,
            MediaData[]     defMedias,
            SAP_Scope       scope)
        {
            this.owner = owner;
            m_adr = adr;
            // Name fallback chain: nickname, then sn, then mail, then the address's own name, then
            // "Unnamed". Each step is taken only when the previous property is missing or empty.
            // For example, an empty nickname and an sn of "Smith" give "Smith".
            StringProperty name = 
                    (StringProperty)IProperty.find(adr.getProperties(), "nickname");
            if (name == null ||
                name.getValue().length() == 0)
            {
                name = (StringProperty)IProperty.find(adr.getProperties(), "sn");
                if (name == null ||
                    name.getValue().length() == 0)
                {
                    name = (StringProperty)IProperty.find(adr.getProperties(), "mail");
                    if (name == null ||
                        name.getValue().length() == 0)
                    {
                        name = new StringProperty();
                        name.setValue(adr.getName());
                        if (name.getValue().length() == 0 )
                        {
                            name.setValue("Unnamed");
                        }
                    }
                }
            }
            
            m_name = name.getValue();
                
            setText(m_name);
            
            StringProperty photo = 
                (StringProperty)IProperty.find(adr.getProperties(), "photo");
            
            // The photo value is treated as a URL and fetched through the applet when running as
            // one, otherwise through the toolkit. The image is scaled to 30 pixels high, and width
            // -1 keeps the aspect ratio. Any exception, such as a malformed URL, is swallowed and
            // the button stays text-only.
            if (photo != null)
            {
                try
                {   
                    Image m_image;
                    if (ConfmanWindow.applet != null)
                    {
                        m_image = ConfmanWindow.applet.getImage(
                                new URL(photo.getValue()));
                    } else
                    {
                        m_image = getToolkit().getImage(
                                new URL(photo.getValue()));
                    }
                    setIcon(new ImageIcon(m_image.getScaledInstance( -1, 30,
                        Image.SCALE_FAST)));
                } catch (Exception e) {		
                }
            }
            
            // The list stays empty when scope or defMedias is null, and only entries flagged
            // m_default are added.
            m_mediaList = new CMediaList();
            if (scope != null)
            {
                Random r = new Random();
                if (defMedias != null)
                {
                    for (int i = 0; i<defMedias.length; i++)
                    {
                        if (defMedias[i].m_default)
                        {
                            CMedia m = new CMedia();
                            m.m_media = defMedias[i].m_media;
                            m.m_protocol = defMedias[i].m_proto;
                            m.m_format = defMedias[i].m_format;
                            // setup scope
                            m.m_confAddress = scope.getRandomAddress();
                            // create random port
                            if (m.m_media.equals("audio"))
                            {
                                // The mask 0x3FFE keeps bits 1 to 13 and clears bit 0, giving an
                                // even offset from 0 to 16382. Audio ports therefore fall in
                                // 16384..32766, text and whiteboard in 32768..49150, and other
                                // media in 49152..65534. For example, nextInt 0x12345 masks to
                                // 9028, which gives audio port 25412.
                                m.m_confPort = 16384 + (r.nextInt() & 0x3FFE);
                            } else
                            if (m.m_media.equals("text") ||
                                m.m_media.equals("whiteboard"))
                            {
                                m.m_confPort = 32768 + (r.nextInt() & 0x3FFE);
                            } else
                            {
                                m.m_confPort = 49152 + (r.nextInt() & 0x3FFE);
                            }
                            // Every media entry takes the scope's TTL together with a random
                            // address from that scope.
                            m.m_confTTL = scope.m_ttl;
                            m_mediaList.m_mediaList.addElement(m);
                        }
                    }
                }
            }
            
            addActionListener(new SDB_Listener());
        }
    }
    
    /**
     * Buttons in discovery order, with no two sharing a display name; m_parentWizard supplies
     * makeCall and the contact labels.
     */
    Vector m_speedButtons;
    PhoneWizard m_parentWizard;
    
    public PhoneWizard_SpeedDial( 
        PhoneWizard     owner, 
        MediaData[]     medias)
    {
        super(new BorderLayout());
        
        m_parentWizard = owner;
     
        JPanel m_infoText = new JPanel(new TableLayout(2,1));
        m_infoText.add(new JLabel("Select a callee from a speed dial"));
        m_infoText.add(new JLabel("button or click Next to continue"));
        
        add("North", m_infoText);
        
        m_speedButtons = new Vector();
        
        // get all available directory services connected to this registry
        DirectoryServiceList m_adrBookServer =
            ServerConnection.getInstance().m_adrBookServer;
        CDSProperties[] ads = 
            m_adrBookServer.enumerateServices();
            
        // setup default search address
        CAddress searchAddress = new CAddress();
        // Search template: an address carrying only the speed-dial flag property, matched against
        // each service.
        StringProperty isSpeedDial = new StringProperty();
        isSpeedDial.setName("confman2hasspeeddial");
        isSpeedDial.setValue("true");
        searchAddress.getProperties().addElement(isSpeedDial);
        
        // The default scope name is read from the registry, with a fixed fallback when the value
        // is null or empty.
        String defaultScope = 
            ServerConnection.getInstance().m_registryAccess.
                getItemString("\\RVS\\Confman2\\System\\DefaultScope");
        
        if (defaultScope == null || 
            defaultScope.length() == 0)
        {
            defaultScope = "Local TTL Scope (TTL 16)";
        }
            
        // If no scope is found, each button's media list stays empty, because SpeedDialButton
        // checks for a null scope.
        SAP_Scope scope = 
            ServerConnection.getInstance().m_sessDirServer.
                getScope(defaultScope);
        
        for(int i = 0; i < ads.length; i++)
        {
            Vector v = ads[i].getProperties();
            StringProperty dsName = 
                (StringProperty)IProperty.find(v, "DSNAME");
            
            StringProperty dsType = 
                (StringProperty)IProperty.find(v, "DSTYPE");
            
            // only search in directory services, not in session server gates!
            if (dsType != null &&
                dsName != null &&
                dsType.getValue().equals("ADR"))
            {
                // get the ds gate object with this idtnfier
                DirectoryServiceGate adrGate = 
                    m_adrBookServer.getService(dsName.getValue());
                    
                // Only services with both DSNAME and DSTYPE, where DSTYPE is "ADR", are queried.
                // Login uses empty credentials, and a null gate or null service is skipped.
                if (adrGate != null)
                {
                    // get default access to this service                
                    DirectoryService ds = adrGate.login("", "");
                    if (ds != null)
                    {
                        // this is a real directory service
                        CAddress[] adrs = ds.lookupAddress(searchAddress);
                        // A button is built before the duplicate check because its derived name is
                        // the comparison key. The first button with a given name wins, across all
                        // services.
                        for (int j = 0; j<adrs.length; j++)
                        {
                            SpeedDialButton b = 
                                new SpeedDialButton(this, adrs[j], medias, scope);
                            // check the name to prevent double entries
                            boolean alreadyInList = false;
                            for (int k = 0; !alreadyInList && k<m_speedButtons.size(); k++)
                            {
                                alreadyInList = 
                                    b.m_name.equals(
                                        ((SpeedDialButton)m_speedButtons.elementAt(k)).m_name);
                            }
                            if (!alreadyInList)
                            {
                                m_speedButtons.addElement(b);
                            }
                        }
                    }
                }
            }
        }
        
        TableLayout sb = new TableLayout(0,1);
        JPanel m_speedButtonsPanel = new JPanel(sb);
        
        m_speedButtonsPanel.add(Box.createVerticalGlue());
        
        // better raster is more square, calc sqrt
        int sqrt = (int)Math.sqrt(m_speedButtons.size());
        
        // Column count is the floor of the square root of the button count, so 10 buttons give 3
        // and 1 to 3 buttons give 1. Zero buttons give 0, and the hint labels are shown instead.
        if (sqrt != 0)
        {
            TableLayout tl = new 
                TableLayout(0,sqrt);
            JPanel p = new JPanel(tl);
            
            for (int i = 0; i<m_speedButtons.size(); i++)
            {
                p.add((JButton)m_speedButtons.elementAt(i));
            }
            
            m_speedButtonsPanel.add(p);
        } else
        {
            m_speedButtonsPanel.add(
                new JLabel("No Speed Dial Buttons available."));
            m_speedButtonsPanel.add(
                new JLabel("Use Addressbook to configure."));
        }
        
         
        m_speedButtonsPanel.add(Box.createVerticalGlue());
        
        // Index 0 is the leading glue; when the button grid is present, index 2 is the trailing
        // glue, and the grid sits between them.
        sb.rowFill.Set(0, true);
        sb.rowFill.Set(2, true);

        m_speedButtonsPanel.setBorder(new TitledBorder("Speed Dial Buttons"));
        
        add("Center", m_speedButtonsPanel);
        
        // Shows the caller's own details from the parent wizard; these are the same mail address
        // used in the call subject.
        JPanel m_respText = new JPanel(new TableLayout(0,1));
        
        m_respText.add(new JLabel("Your contact:"));
        m_respText.add(new JLabel("Name: " + 
                                    m_parentWizard.m_firstname + " " + 
                                    m_parentWizard.m_lastname));
        m_respText.add(new JLabel("Email: " + m_parentWizard.m_mailaddress));
        
        add("South", m_respText);
        
    }
}
