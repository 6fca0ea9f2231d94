/*
 * Builds a tabbed settings frame whose seven panels each load, check and save one area of Confman
 * configuration through the ServerConnection singleton. showWindow asks every panel, in tab order,
 * to fill its controls from the server. okAction first asks each panel to validate, stops at the
 * first refusal and shows that panel's tab. It then gathers every panel's RegistryEntry array into
 * one setEntries call, and afterwards lets each panel apply side effects in onConfigUpdate. Most
 * panels map text fields to fixed registry paths, while address books are registered with a
 * directory list, media deletions go straight to the media registry, and SAP scopes are held per
 * region in one shared list.
 */
package unnamed;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JPasswordField;
import javax.swing.JRadioButton;
import javax.swing.JTabbedPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.border.TitledBorder;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import javax.swing.filechooser.FileFilter;

import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.GridLayout;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.io.File;
import java.util.Vector;

/**
 * Holds one field per panel plus m_configComponents, whose order must match the tab order because
 * okAction uses a failing panel's array index as the index of the tab to select.
 */
public class ConfigurationWindow extends JFrame {

    JTabbedPane m_tabbedPane;
    NamePanel m_namePanel;
    ConfAddressPanel m_confAddressPanel;
    AddressPanel m_addressPanel;
    NetworkPanel m_networkPanel;
    BrowserConfiguration m_browserConfiguration;
    MediaConfiguration m_mediaConfiguration;
    ConfARPConfiguration m_confARPConfiguration;
    SAPScopeConfiguration m_sapScopeConfiguration;

    /**
     * Filled by the constructor with the seven panels in the order their tabs are added;
     * showWindow and okAction iterate only this array, so a panel missing from it is neither
     * loaded nor saved.
     */
    ConfigWindowCallbacks[] m_configComponents;

    /**
     * Edits the user's identity: six text fields, each stored as a string under
     * \\RVS\\Confman2\\User. Only the mail address is required to be non-empty.
     */
    static class NamePanel extends TablePropertyPane implements ConfigWindowCallbacks {

        private ConfigurationWindow owner;
        public JTextField m_forename;
        public JTextField m_surname;
        public JTextField m_position;
        public JTextField m_organization;
        public JTextField m_mailAddress;
        public JTextField m_phoneNumber;

        public NamePanel(ConfigurationWindow owner) {
            this.owner = owner;
            m_forename = MakeEntry("Forename ");
            m_surname = MakeEntry("Surname ");
            m_position = MakeEntry("Position ");
            m_organization = MakeEntry("Organization ");
            m_phoneNumber = MakeEntry("Phone number ");
            m_mailAddress = MakeEntry("EMail address ");
        }

        /**
         * Nothing to apply beyond the registry write okAction has already made.
         */
        public void onConfigUpdate() {
        }

        /**
         * Builds a fresh entry for each field from its current text. Empty fields are still
         * written, as empty strings, so clearing a field overwrites the stored value.
         */
        public RegistryEntry[] getConfigValues() {
            return new RegistryEntry[]{
                    new RegistryEntry("\\RVS\\Confman2\\User\\FirstName", new RegistryItem(m_forename.getText())),
                    new RegistryEntry("\\RVS\\Confman2\\User\\LastName", new RegistryItem(m_surname.getText())),
                    new RegistryEntry("\\RVS\\Confman2\\User\\Position", new RegistryItem(m_position.getText())),
                    new RegistryEntry("\\RVS\\Confman2\\User\\Organization", new RegistryItem(m_organization.getText())),
                    new RegistryEntry("\\RVS\\Confman2\\User\\MailAddress", new RegistryItem(m_mailAddress.getText())),
                    new RegistryEntry("\\RVS\\Confman2\\User\\Phone", new RegistryItem(m_phoneNumber.getText()))
                    };
        }

        public void setConfigValues() {
            // Each key is requested with a null item, and fillEntries supplies items where the
            // registry has a value.
            RegistryEntry[] entries = new RegistryEntry[]{
                    new RegistryEntry("\\RVS\\Confman2\\User\\FirstName", null),
                    new RegistryEntry("\\RVS\\Confman2\\User\\LastName", null),
                    new RegistryEntry("\\RVS\\Confman2\\User\\Position", null),
                    new RegistryEntry("\\RVS\\Confman2\\User\\Organization", null),
                    new RegistryEntry("\\RVS\\Confman2\\User\\MailAddress", null),
                    new RegistryEntry("\\RVS\\Confman2\\User\\Phone", null)
                    };
            // The returned array replaces the request; the code reads results by position, so
            // index 0 must stay FirstName, 1 LastName, and so on through Phone at 5.
            entries = ServerConnection.getInstance().m_registryAccess.fillEntries(entries);
            // A missing key leaves the field's current text, so a value from an earlier showWindow
            // on the same window stays in place when the registry has none.
            if(entries[0].m_item != null)
                m_forename.setText(entries[0].m_item.getStringValue());
            if(entries[1].m_item != null)
                m_surname.setText(entries[1].m_item.getStringValue());
            if(entries[2].m_item != null)
                m_position.setText(entries[2].m_item.getStringValue());
            if(entries[3].m_item != null)
                m_organization.setText(entries[3].m_item.getStringValue());
            if(entries[4].m_item != null)
                m_mailAddress.setText(entries[4].m_item.getStringValue());
            if(entries[5].m_item != null)
                m_phoneNumber.setText(entries[5].m_item.getStringValue());
        }

        public boolean validateValues() {
            // Only emptiness is tested: any non-empty text passes, even a single space or a string
            // without an at sign.
            if(m_mailAddress.getText().equals("")) {
                JOptionPane.showMessageDialog(
                        this,
                        "The mail address field must contain a valid identification,\n"+
                        "preferably your EMail address like somebody@foo.com.",
                        "Error",
                        JOptionPane.ERROR_MESSAGE);
                return false;
            } else
                return true;
        }
    }

        /**
         * Edits the SIP address and a multi-line list of Confman 1 hosts. Both are stored as plain
         * strings, the text area's whole text, line breaks included, becoming one value. Nothing
         * is validated.
         */
        static class ConfAddressPanel extends TablePropertyPane implements ConfigWindowCallbacks {

        private ConfigurationWindow owner;
        public JTextField m_sipAddress;
        public JTextArea m_confman1Hosts;

        public ConfAddressPanel(ConfigurationWindow owner) {
            this.owner = owner;

            m_sipAddress = MakeEntry("SIP address ");
            m_confman1Hosts = MakeEntryML("Confman 1 hosts ", 5);
        }

        public void onConfigUpdate() {
        }

        public RegistryEntry[] getConfigValues() {
            return new RegistryEntry[] {
              new RegistryEntry("\\RVS\\Confman2\\User\\SipAddress", new RegistryItem(m_sipAddress.getText())),
              new RegistryEntry("\\RVS\\Confman2\\User\\Confman1Hosts", new RegistryItem(m_confman1Hosts.getText())),
            };
        }

        public void setConfigValues() {
            RegistryEntry[] entries = new RegistryEntry[]{
              new RegistryEntry("\\RVS\\Confman2\\User\\SipAddress", null),
              new RegistryEntry("\\RVS\\Confman2\\User\\Confman1Hosts", null)
            };
            entries = ServerConnection.getInstance().m_registryAccess.fillEntries(entries);
            if(entries[0].m_item != null)
                m_sipAddress.setText(entries[0].m_item.getStringValue());
            if(entries[1].m_item != null)
                m_confman1Hosts.setText(entries[1].m_item.getStringValue());
        }

        /**
         * No check: both fields may be left empty.
         */
        public boolean validateValues() {
            return true;
        }
    }

    /**
     * Edits two lists of address-book services, local phone books and LDAP directories, each
     * service shown as one tab in its own tabbed pane. They are not stored as registry entries:
     * setConfigValues reads them from the server's DirectoryServiceList, and onConfigUpdate
     * unregisters the loaded set and registers the edited one.
     */
    static class AddressPanel extends JPanel implements ConfigWindowCallbacks {

        private ConfigurationWindow owner;
        JTabbedPane m_phonePane;
        JTabbedPane m_dirPane;

        /**
         * Null when the server connection has no address-book server; then the panel is disabled
         * and both setConfigValues and onConfigUpdate skip the service list.
         */
        DirectoryServiceList m_dirlist;
        /**
         * Services as loaded by the last setConfigValues, split by DSTYPE; onConfigUpdate
         * unregisters the names in these two lists before registering the tabs' current state.
         */
        Vector m_phoneProps;
        Vector m_dirProps;
        Vector m_delServices;

        /**
         * One local address book: a name, echoed live into its tab title, and a file path typed in
         * or picked with a save dialog. It is built from a CDSProperties set and turned back into
         * one by makeProperties.
         */
        static class PhonePane extends TablePropertyPane {

            private AddressPanel addressPanel;
            JTabbedPane m_parentPane;

            public JTextField m_name;
            JTextField m_filename;

            static class AddressBookFileFilter extends FileFilter {
                private PhonePane phonePane;

                /**
                 * Case-sensitive suffix match on the name: "book.adb" passes, "book.ADB" does not.
                 */
                public boolean accept(File f) {
                    return f.getName().endsWith(".adb");
                }

                public String getDescription() {
                    return "Confman addressbook file";
                }

                AddressBookFileFilter(PhonePane phonePane) {
                    this.phonePane = phonePane;
                }
            }

            /**
             * Reads DSNAME and DSADRFILE from props; an absent property leaves its field blank.
             * The casts to StringProperty assume those names hold string properties.
             */
            public PhonePane(AddressPanel addressPanel, CDSProperties props, JTabbedPane parentPane) {
                this.addressPanel = addressPanel;
                m_parentPane = parentPane;

                m_name = MakeEntry("Name");

                StringProperty propname = (StringProperty)IProperty.find(props.getProperties(), "DSNAME");
                if(propname != null)
                    m_name.setText(propname.getValue());

                // Keeps the tab title equal to the name while typing. Every edit repacks the
                // window, since a longer title can widen the tab row.
                m_name.getDocument().addDocumentListener(
                        new DocumentListener() {
                            void updateTab() {
                                // indexOfComponent gives -1 while this pane is not a tab of its
                                // parent, for example after its tab was deleted, and then nothing
                                // is updated. The name is set before this listener is attached, so
                                // construction itself never triggers it.
                                int idx = m_parentPane.indexOfComponent(PhonePane.this);
                                if(idx != -1) {
                                    m_parentPane.setTitleAt(idx, m_name.getText());
                                    m_parentPane.updateUI();
                                    m_parentPane.repaint();
                                    ((Window)m_parentPane.getTopLevelAncestor()).pack();
                                }
                            }
                            public void insertUpdate(DocumentEvent e) { updateTab(); }
                            public void removeUpdate(DocumentEvent e) { updateTab(); }
                            public void changedUpdate(DocumentEvent e) { updateTab(); }
                        }
                    );

                // The label sits alone in one row; the next row holds the path field with the
                // browse button to its right.
                JPanel panel = new JPanel(new BorderLayout());
                panel.add("West", new JLabel("Filename", JLabel.LEFT));
                add(panel);

                panel = new JPanel(new BorderLayout());
                StringProperty filename = (StringProperty)IProperty.find(props.getProperties(), "DSADRFILE");
                m_filename = new JTextField(40);
                if(filename != null)
                    m_filename.setText(filename.getValue());
                JButton browseButton = new JButton("...");
                browseButton.addActionListener(
                        new ActionListener() {
                            public void actionPerformed(ActionEvent ae) {
                                // The chooser opens from the path in the field. A save dialog lets
                                // the user enter a file name that does not exist yet.
                                JFileChooser fileChooser = new JFileChooser(m_filename.getText());
                                FileFilter fileFilter = new AddressBookFileFilter(PhonePane.this);
                                fileChooser.addChoosableFileFilter(fileFilter);
                                // Only APPROVE_OPTION changes the field; cancelling or closing the
                                // dialog keeps the old path.
                                int result = fileChooser.showSaveDialog(m_filename);

                                if(result == JFileChooser.APPROVE_OPTION) {
                                    m_filename.setText(fileChooser.getSelectedFile().getPath());
                                }
                            }
                        }
                        );
                panel.add("East", browseButton);
                add(panel);
                // Added without a constraint, so BorderLayout puts the field in the center,
                // filling the width to the left of the button. Adding it after the panel is
                // already in the pane works because Swing containers accept children at any time.
                panel.add(m_filename);
            }

            /**
             * Called only for tabs that are not the blank placeholder; an empty name or an empty
             * filename fails with a dialog.
             */
            public boolean valValidate() {
                if(m_name.getText().length() == 0 ||
                        m_filename.getText().length() == 0
                    ) {
                    JOptionPane.showMessageDialog(this, "Name and Filename of Local Address Book\n"+
                                                  "must be set",
                                                  "Error",
                                                  JOptionPane.ERROR_MESSAGE);
                    return false;
                }
                else {
                    return true;
                }
            }

            /**
             * Writes all three properties every time. DSTYPE is fixed to ADR, the value
             * setConfigValues uses to sort a loaded service into the phone-book pane.
             */
            public CDSProperties makeProperties() {
                CDSProperties props = new CDSProperties();

                StringProperty property;

                property = new StringProperty();
                property.setName("DSTYPE");
                property.setValue("ADR");
                props.getProperties().addElement(property);

                property = new StringProperty();
                property.setName("DSNAME");
                property.setValue(m_name.getText());
                props.getProperties().addElement(property);

                property = new StringProperty();
                property.setName("DSADRFILE");
                property.setValue(m_filename.getText());
                props.getProperties().addElement(property);

                return props;
            }
        }

        /**
         * One LDAP directory service: name, host, port, search root, login and password, read from
         * and written back to a CDSProperties set. The port is the only field parsed as a number.
         */
        static class DirPane extends TablePropertyPane {

            private AddressPanel addressPanel;
            JTabbedPane m_parentPane;

            public JTextField m_name;
            JTextField m_ldaphost;
            JTextField m_port;
            JTextField m_base;
            JTextField m_login;
            JPasswordField m_passwd;

            public DirPane(AddressPanel addressPanel, CDSProperties props, JTabbedPane parentPane) {
                this.addressPanel = addressPanel;
                m_parentPane = parentPane;

                m_name = MakeEntry("Name");

                StringProperty propname = (StringProperty)IProperty.find(props.getProperties(), "DSNAME");
                if(propname != null)
                    m_name.setText(propname.getValue());

                // Same live tab-title update as in PhonePane, keyed on this DirPane's own tab.
                m_name.getDocument().addDocumentListener(
                        new DocumentListener() {
                            void updateTab() {
                                int idx = m_parentPane.indexOfComponent(DirPane.this);
                                if(idx != -1) {
                                    m_parentPane.setTitleAt(idx, m_name.getText());
                                    m_parentPane.updateUI();
                                    m_parentPane.repaint();
                                    ((Window)m_parentPane.getTopLevelAncestor()).pack();
                                }
                            }
                            public void insertUpdate(DocumentEvent e) { updateTab(); }
                            public void removeUpdate(DocumentEvent e) { updateTab(); }
                            public void changedUpdate(DocumentEvent e) { updateTab(); }
                        }
                    );

                m_ldaphost = MakeEntry("LDAP Server");
                StringProperty hostname = (StringProperty)IProperty.find(props.getProperties(), "LDAP_HOSTNAME");
                if(hostname != null)
                    m_ldaphost.setText(hostname.getValue());

                m_port = MakeEntry("Port");
                IProperty _port = IProperty.find(props.getProperties(), "LDAP_PORT");
                if(_port != null) {
                    // The port may be stored as either kind of property: type 0 is read as a
                    // string and type 2 as an int, per the case labels. Any other type leaves the
                    // field blank, which valValidate then rejects.
                    switch(_port.getType()) {
                        case 0: // string property
                            m_port.setText(((StringProperty)_port).getValue());
                            break;
                        case 2: // int property
                            m_port.setText(new Integer(((IntProperty)_port).getValue()).toString());
                            break;
                    }
                } else
                    m_port.setText("389");

                m_base = MakeEntry("Search Root");
                StringProperty base = (StringProperty)IProperty.find(props.getProperties(), "LDAP_BASE");
                if(base != null)
                    m_base.setText(base.getValue());

                m_login = MakeEntry("Login Name");
                StringProperty login = (StringProperty)IProperty.find(props.getProperties(), "DSLOGIN");
                if(login != null)
                    m_login.setText(login.getValue());

                // Built by hand rather than through MakeEntry, which yields a JTextField; the
                // label row and the password field are added separately.
                JPanel panel = new JPanel(new BorderLayout());
                panel.add("West", new JLabel("Password", JLabel.CENTER));
                add(panel);
                // An existing password is put into the field, so saving without touching it writes
                // the same value back.
                StringProperty passwd = (StringProperty)IProperty.find(props.getProperties(), "DSPASSWD");
                if(passwd != null)
                    m_passwd = new JPasswordField(passwd.getValue(), 40);
                else
                    m_passwd = new JPasswordField(40);
                add(m_passwd);
            }

            /**
             * Checks emptiness first, then parses the port. "389" passes; "38x" or " 389" with a
             * leading space throws NumberFormatException and fails. makeProperties repeats the
             * parse on the same text.
             */
            public boolean valValidate() {
                if(m_name.getText().length() == 0 ||
                        m_ldaphost.getText().length() == 0 ||
                        m_port.getText().length() == 0
                    ) {
                    JOptionPane.showMessageDialog(this, "Name and LDAP Host/Port of Directory Service\n"+
                                                  "must be set",
                                                  "Error",
                                                  JOptionPane.ERROR_MESSAGE);
                    return false;
                }

                try {
                    Integer.parseInt(m_port.getText());
                } catch(NumberFormatException nEx) {
                    JOptionPane.showMessageDialog(this, "Port of Directory Service\n"+
                                                  "must be numerical",
                                                  "Error",
                                                  JOptionPane.ERROR_MESSAGE);
                    return false;
                }

                return true;
            }

            /**
             * DSTYPE LDAP, DSNAME, host and port are always written, the port as an IntProperty.
             * Search root, login and password appear only when non-empty, so clearing such a field
             * drops the property rather than storing an empty string.
             */
            public CDSProperties makeProperties() {
                CDSProperties props = new CDSProperties();

                StringProperty property;

                property = new StringProperty();
                property.setName("DSTYPE");
                property.setValue("LDAP");
                props.getProperties().addElement(property);

                property = new StringProperty();
                property.setName("DSNAME");
                property.setValue(m_name.getText());
                props.getProperties().addElement(property);

                property = new StringProperty();
                property.setName("LDAP_HOSTNAME");
                property.setValue(m_ldaphost.getText());
                props.getProperties().addElement(property);

                IntProperty iproperty;

                iproperty = new IntProperty();
                iproperty.setName("LDAP_PORT");
                iproperty.setValue(Integer.parseInt(m_port.getText()));
                props.getProperties().addElement(iproperty);

                if(m_base.getText().length() > 0) {
                    property = new StringProperty();
                    property.setName("LDAP_BASE");
                    property.setValue(m_base.getText());
                    props.getProperties().addElement(property);
                }

                if(m_login.getText().length() > 0) {
                    property = new StringProperty();
                    property.setName("DSLOGIN");
                    property.setValue(m_login.getText());
                    props.getProperties().addElement(property);
                }

                if(m_passwd.getPassword().length > 0) {
                    property = new StringProperty();
                    property.setName("DSPASSWD");
                    property.setValue(new String(m_passwd.getPassword()));
                    props.getProperties().addElement(property);
                }

                return props;
            }
        }

        /**
         * Creates a pane with DSNAME "Unnamed Phone Book N", N being the tab count at that moment,
         * and DSTYPE ADR; the file path stays empty. With two tabs present the new one is "Unnamed
         * Phone Book 2"; since N follows the count, a number can recur after deletions.
         */
        PhonePane makeNewPhonePane() {
            CDSProperties props = new CDSProperties();
            StringProperty sprop = new StringProperty();
            sprop.setName("DSNAME");
            sprop.setValue("Unnamed Phone Book "+m_phonePane.getTabCount());
            props.getProperties().addElement(sprop);
            sprop = new StringProperty();
            sprop.setName("DSTYPE");
            sprop.setValue("ADR");
            props.getProperties().addElement(sprop);
            return new PhonePane(this, props, m_phonePane);
        }

        /**
         * Works like makeNewPhonePane with "Unnamed Directory N" and DSTYPE LDAP. Host and search
         * root start empty, and the port field gets 389 because no LDAP_PORT is given.
         */
        DirPane makeNewDirPane() {
            CDSProperties props = new CDSProperties();
            StringProperty sprop = new StringProperty();
            sprop.setName("DSNAME");
            sprop.setValue("Unnamed Directory "+m_dirPane.getTabCount());
            props.getProperties().addElement(sprop);
            sprop = new StringProperty();
            sprop.setName("DSTYPE");
            sprop.setValue("LDAP");
            props.getProperties().addElement(sprop);
            return new DirPane(this, props, m_dirPane);
        }

        public AddressPanel(ConfigurationWindow owner) {
            this.owner = owner;

            TableLayout tabl = new TableLayout(0, 1);
            setLayout(tabl);

            // Read once, when the window is built; the same list object is used for every later
            // load and apply.
            m_dirlist = ServerConnection.getInstance().m_adrBookServer;

            m_phoneProps = new Vector();
            m_dirProps = new Vector();

            JPanel panel = new JPanel(new BorderLayout());
            panel.setBorder(new TitledBorder("Local Address Book"));
            m_phonePane = new JTabbedPane();
            JPanel buttonPanel = new JPanel();
            JButton button = new JButton("New");
            button.addActionListener(
                        new ActionListener() {
                            // Adds and selects a fresh pane, then repacks the window so the new
                            // tab and its fields fit.
                            public void actionPerformed(ActionEvent ae) {
                                PhonePane pp = makeNewPhonePane();
                                m_phonePane.addTab(pp.m_name.getText(), pp);
                                m_phonePane.setSelectedComponent(pp);
                                updateUI();
                                repaint();
                                ((Window)getTopLevelAncestor()).pack();
                            }
                        }
                    );
            buttonPanel.add(button);
            button = new JButton("Delete");
            button.addActionListener(
                        new ActionListener() {
                            public void actionPerformed(ActionEvent ae) {
                                // With no tab selected nothing happens. Removing the last tab is
                                // followed by a fresh blank pane, so the phone-book pane is never
                                // left empty.
                                int idx = m_phonePane.getSelectedIndex();
                                if(idx != -1) {
                                    m_phonePane.removeTabAt(idx);
                                    if(m_phonePane.getTabCount() == 0) {
                                        PhonePane pp = makeNewPhonePane();
                                        m_phonePane.addTab(pp.m_name.getText(), pp);
                                        m_phonePane.setSelectedComponent(pp);
                                    }
                                    updateUI();
                                    repaint();
                                    ((Window)getTopLevelAncestor()).pack();
                                }
                            }
                        }
                    );
            buttonPanel.add(button);

            panel.add("Center", m_phonePane);
            panel.add("South", buttonPanel);
            add(panel);

            panel = new JPanel(new BorderLayout());
            panel.setBorder(new TitledBorder("Directory Service"));
            m_dirPane = new JTabbedPane();
            buttonPanel = new JPanel();
            button = new JButton("New");
            button.addActionListener(
                    new ActionListener() {
                        // Same as the phone-book New button, for the directory pane.
                        public void actionPerformed(ActionEvent ae) {
                            DirPane dp = makeNewDirPane();
                            m_dirPane.addTab(dp.m_name.getText(), dp);
                            m_dirPane.setSelectedComponent(dp);
                            updateUI();
                            repaint();
                            ((Window)getTopLevelAncestor()).pack();
                        }
                    }
                );
            buttonPanel.add(button);
            button = new JButton("Delete");
            button.addActionListener(
                    new ActionListener() {
                        public void actionPerformed(ActionEvent ae) {
                            // Same as the phone-book Delete button: the directory pane also keeps
                            // at least one tab.
                            int idx = m_dirPane.getSelectedIndex();
                            if(idx != -1) {
                                m_dirPane.removeTabAt(idx);
                                if(m_dirPane.getTabCount() == 0) {
                                    DirPane dp = makeNewDirPane();
                                    m_dirPane.addTab(dp.m_name.getText(), dp);
                                    m_dirPane.setSelectedComponent(dp);
                                }
                                updateUI();
                                repaint();
                                ((Window)getTopLevelAncestor()).pack();
                            }
                        }
                    }
                    );
            buttonPanel.add(button);

            panel.add("Center", m_dirPane);
            panel.add("South", buttonPanel);
            add(panel);

            tabl.rowFill.Set(1, true);

            // Without an address-book server the whole panel is disabled.
            if(m_dirlist == null) {
                setEnabled(false);
            }
        }


        /**
         * Address books travel through m_dirlist in onConfigUpdate, not through the registry, so
         * this panel contributes no entries.
         */
        public RegistryEntry[] getConfigValues() {
            return new RegistryEntry[0];
        }

        /**
         * Replaces the server's services with the edited ones: first every name loaded by the last
         * setConfigValues is unregistered, then each non-placeholder tab is registered from
         * makeProperties. A renamed service thus disappears under its old name and reappears under
         * the new one, and a deleted tab is simply not registered again.
         */
        public void onConfigUpdate() {
            if(m_dirlist == null)
                return;

            // The DSNAME lookup returns non-null here because setConfigValues added a DSNAME to
            // every loaded set that lacked one.
            for(int i = 0; i < m_phoneProps.size(); i++)
                m_dirlist.unregisterService(
                    ((StringProperty)IProperty.find(
                        ((CDSProperties)m_phoneProps.elementAt(i)).getProperties(),
                        "DSNAME")).getValue()
                );
            for(int i = 0; i < m_dirProps.size(); i++)
                m_dirlist.unregisterService(
                    ((StringProperty)IProperty.find(
                        ((CDSProperties)m_dirProps.elementAt(i)).getProperties(),
                        "DSNAME")).getValue()
                );

            // The DirPane properties parse the port text. That is only safe because okAction has
            // already run valValidate on every tab but a blank placeholder.
            for(int i = 0; i < m_phonePane.getTabCount(); i++)
                if(!isPlaceholder(m_phonePane, ((PhonePane)m_phonePane.getComponentAt(i)).m_filename))
                    m_dirlist.registerService(
                        ((PhonePane)m_phonePane.getComponentAt(i)).makeProperties());

            for(int i = 0; i < m_dirPane.getTabCount(); i++)
                if(!isPlaceholder(m_dirPane, ((DirPane)m_dirPane.getComponentAt(i)).m_ldaphost))
                    m_dirlist.registerService(
                        ((DirPane)m_dirPane.getComponentAt(i)).makeProperties());
        }

        /**
         * Rebuilds both panes from the server: clears the cached lists and all tabs, sorts each
         * enumerated service by DSTYPE, creates one tab per service and adds a blank tab to any
         * pane left empty.
         */
        public void setConfigValues() {
            m_phoneProps.removeAllElements();
            m_dirProps.removeAllElements();

            m_delServices = new Vector();

            // Tabs are removed from index 0 until none remain, so panes from an earlier showWindow
            // never survive a reload.
            while(m_phonePane.getTabCount() > 0)
                m_phonePane.removeTabAt(0);
            while(m_dirPane.getTabCount() > 0)
                m_dirPane.removeTabAt(0);

            if(m_dirlist != null) {
                // A null result from enumerateServices is treated like an empty list.
                CDSProperties props[] = m_dirlist.enumerateServices();
                if(props != null) {
                    for(int i = 0; i < props.length; i++) {
                        StringProperty type = (StringProperty)IProperty.find(
                                props[i].getProperties(),
                                "DSTYPE"
                                );
                        // Only DSTYPE ADR counts as a phone book; every other type, and a missing
                        // DSTYPE, goes to the directory pane.
                        if(type != null && type.getValue().equals("ADR"))
                            m_phoneProps.addElement(props[i]);
                        else
                            m_dirProps.addElement(props[i]);
                    }
                }
            }
            for(int i = 0; i < m_phoneProps.size(); i++) {
                StringProperty propname = (StringProperty)IProperty.find(((CDSProperties)m_phoneProps.elementAt(i)).getProperties(), "DSNAME");
                String name;
                if(propname != null)
                    name = propname.getValue();
                else {
                    // A service without DSNAME is named "Unnamed i" after its index in this list,
                    // and the name is added to its stored properties so that onConfigUpdate can
                    // unregister it. A nameless phone book at index 1 becomes "Unnamed 1".
                    name = "Unnamed " + i;
                    propname = new StringProperty();
                    propname.setValue(name);
                    propname.setName("DSNAME");
                    ((CDSProperties)m_phoneProps.elementAt(i)).getProperties().addElement(propname);
                }
                m_phonePane.addTab(name, new PhonePane(this, (CDSProperties)m_phoneProps.elementAt(i), m_phonePane));
            }
            // Each pane always holds at least one tab. Left blank, this placeholder is neither
            // validated nor registered on Ok.
            if(m_phoneProps.size() == 0) {
                PhonePane pp = makeNewPhonePane();
                m_phonePane.addTab(pp.m_name.getText(), pp);
            }
            for(int i = 0; i < m_dirProps.size(); i++) {
                StringProperty propname = (StringProperty)IProperty.find(((CDSProperties)m_dirProps.elementAt(i)).getProperties(), "DSNAME");
                String name;
                if(propname != null)
                    name = propname.getValue();
                else {
                    name = "Unnamed " + i;
                    propname = new StringProperty();
                    propname.setValue(name);
                    propname.setName("DSNAME");
                    ((CDSProperties)m_dirProps.elementAt(i)).getProperties().addElement(propname);
                }
                m_dirPane.addTab(name, new DirPane(this, (CDSProperties)m_dirProps.elementAt(i), m_dirPane));
            }
            // Same rule for the directory pane; its blank tab has an empty host, which is what
            // isPlaceholder tests.
            if(m_dirProps.size() == 0) {
                DirPane dp = makeNewDirPane();
                m_dirPane.addTab(dp.m_name.getText(), dp);
            }

            updateUI();
            repaint();
        }

        /**
         * Stops at the first failing tab because result is part of each loop condition; a failing
         * phone tab also skips every directory tab. A tab is exempt only when it is its pane's
         * single tab with an empty file or host, so with two phone tabs an empty filename fails.
         */
        public boolean validateValues() {
            boolean result = true;
            for(int i = 0; result && i < m_phonePane.getTabCount(); i++) {
                PhonePane pp = (PhonePane)m_phonePane.getComponentAt(i);
                result = isPlaceholder(m_phonePane, pp.m_filename) || pp.valValidate();
            }
            for(int i = 0; result && i < m_dirPane.getTabCount(); i++) {
                DirPane dp = (DirPane)m_dirPane.getComponentAt(i);
                result = isPlaceholder(m_dirPane, dp.m_ldaphost) || dp.valValidate();
            }
            return result;
        }

        /**
         * The only tab of a pane, left without a file or host, stands for no service.
         */
        static boolean isPlaceholder(JTabbedPane pane, JTextField field) {
            // One directory tab named "Unnamed Directory 0" with no host is a placeholder even
            // though its name is set; once a second tab is added, both are validated.
            return pane.getTabCount() == 1 && field.getText().length() == 0;
        }
    }

    /**
     * Implements every callback with no effect and holds no settings of its own.
     */
    static class NetworkPanel extends TablePropertyPane implements ConfigWindowCallbacks {
        private ConfigurationWindow owner;
        public NetworkPanel(ConfigurationWindow owner) {
            this.owner = owner;
        }

        public void onConfigUpdate() {
        }

        public RegistryEntry[] getConfigValues() {
            return new RegistryEntry[0];
        }

        public void setConfigValues() {
        }

        public boolean validateValues() {
            return true;
        }
    }

    /**
     * Edits the browser path and the online-manual URL, both stored as strings under
     * \\RVS\\Confman2\\System.
     */
    static class BrowserConfiguration extends TablePropertyPane implements ConfigWindowCallbacks {
        private ConfigurationWindow owner;
        JRadioButton m_browserChoice[] = null;
        JTextField m_browserName;
        JTextField m_manualLocation;

        public BrowserConfiguration(ConfigurationWindow owner) {
            this.owner = owner;
            m_browserName = MakeEntry("Path to Browser");
            m_manualLocation = MakeEntry("URL to Online Manual");
        }
        public void onConfigUpdate() {
        }

        public RegistryEntry[] getConfigValues() {
            return new RegistryEntry[] {
              new RegistryEntry("\\RVS\\Confman2\\System\\NetscapePath",
                    new RegistryItem(m_browserName.getText())
                        ),
              new RegistryEntry("\\RVS\\Confman2\\System\\ManualUrl",
                    new RegistryItem(m_manualLocation.getText())
                        ),
            };
        }

        public void setConfigValues() {
            RegistryEntry[] entries = new RegistryEntry[]{
              new RegistryEntry("\\RVS\\Confman2\\System\\NetscapePath", null),
              new RegistryEntry("\\RVS\\Confman2\\System\\ManualUrl", null)
            };

            entries = ServerConnection.getInstance().m_registryAccess.fillEntries(entries);

            // When a key is absent the field gets a built-in default instead of keeping its old
            // text, and that default is written to the registry on the next Ok.
            if(entries[0].m_item != null) {
                m_browserName.setText(entries[0].m_item.getStringValue());
            } else
                m_browserName.setText("netscape");

            if(entries[1].m_item != null) {
                m_manualLocation.setText(entries[1].m_item.getStringValue());
            } else
                m_manualLocation.setText("http://www.manual-host.example/manual");
        }

        public boolean validateValues() {
            return true;
        }
    }

    /**
     * Edits the media entries known to the server's media registry, one MediaPane tab per entry.
     * Tabs are loaded from getMedias and saved as registry entries under a path built from each
     * tab's media, protocol, format and tool name. A Delete removes the entry from the media
     * registry at once.
     */
    static class MediaConfiguration extends JPanel implements ConfigWindowCallbacks {
        private ConfigurationWindow owner;

        JTabbedPane m_mediaPane;
        JCheckBox m_showAll;

        /**
         * Form for one media entry; getMediaData and setMediaData convert between its fields and a
         * MediaData.
         */
        static class MediaPane extends TablePropertyPane {
            private MediaConfiguration configuration;

            JTextField m_name;
            JTextField m_media;
            JTextField m_proto;
            JTextField m_format;
            JTextField m_attributes;
            JTextField m_tool;
            JTextField m_flags;
            JTextField m_encKey;
            JTextField m_priority;
            JCheckBox m_default;

            public MediaPane(MediaConfiguration configuration) {
                this.configuration = configuration;
                m_name = MakeEntry("Tool name");
                m_media = MakeEntry("Media type");
                m_proto = MakeEntry("Protocol");
                m_format = MakeEntry("Format");
                m_attributes = MakeEntry("Attributes");
                m_tool = MakeEntry("Program name");
                m_flags = MakeEntry("Flags");
                m_encKey = MakeEntry("Encription key");
                m_priority = MakeEntry("Priority");
                // A new pane starts named "New Media" with every other field blank, including
                // priority, which validateValues rejects until a number is entered.
                m_name.setText("New Media");
                m_default = new JCheckBox("Default Media");
                add(m_default);
            }

            public MediaData getMediaData() {
                MediaData data = new MediaData(
                        m_media.getText(),
                        m_proto.getText(),
                        m_format.getText(),
                        m_name.getText(),
                        m_tool.getText(),
                        m_flags.getText(),
                        m_encKey.getText()
                        );
                // Integer.valueOf throws NumberFormatException for non-numeric priority text, an
                // empty field included.
                data.m_prio = Integer.valueOf(m_priority.getText());
                data.m_default = m_default.isSelected();
                return data;
            }

            public void setMediaData(MediaData data) {
                m_media.setText(data.m_media);
                m_proto.setText(data.m_proto);
                m_format.setText(data.m_format);
                m_name.setText(data.m_id);
                m_tool.setText(data.m_tool);
                m_flags.setText(data.m_flags);
                m_encKey.setText(data.m_key);
                // The stored priority is shown as decimal text, which validateValues and
                // getConfigValues parse back.
                m_priority.setText(String.valueOf(data.m_prio));
                m_default.setSelected(data.m_default);
            }
        }

        public MediaConfiguration(ConfigurationWindow owner) {
            this.owner = owner;

            setLayout(new TableLayout(0, 1));

            JPanel panel = new JPanel(new BorderLayout());
            panel.setBorder(new TitledBorder("Conference Medias"));

            m_mediaPane = new JTabbedPane();
            JPanel buttonPanel = new JPanel();

            m_showAll = new JCheckBox("Show all medias");
            // Toggling the checkbox reloads all tabs from the media registry with the new filter,
            // discarding edits not yet saved with Ok.
            m_showAll.addActionListener(
                    new ActionListener() {
                        public void actionPerformed(ActionEvent ae) {
                            setConfigValues();
                        }
                    }
                );
            buttonPanel.add(m_showAll);

            JButton button = new JButton("New");
            button.addActionListener(
                    new ActionListener() {
                        public void actionPerformed(ActionEvent ae) {
                            MediaPane mp = makeNewMediaPane();
                            m_mediaPane.addTab(mp.m_name.getText(), mp);
                            m_mediaPane.setSelectedComponent(mp);
                            updateUI();
                            repaint();
                            ((Window)getTopLevelAncestor()).pack();
                        }
                    }
                );
            buttonPanel.add(button);
            button = new JButton("Delete");
            button.addActionListener(
                    new ActionListener() {
                        public void actionPerformed(ActionEvent ae) {
                            int idx = m_mediaPane.getSelectedIndex();
                            // The registry entry is deleted here, keyed by media, protocol, format
                            // and name as currently typed, and Cancel does not bring it back. If
                            // the last tab goes, a blank "New Media" pane takes its place.
                            if(idx != -1) {
                                MediaPane mp = (MediaPane)m_mediaPane.getSelectedComponent();
                                ServerConnection.getInstance().m_mediaRegistry.delMedia(
                                        mp.m_media.getText(),
                                        mp.m_proto.getText(),
                                        mp.m_format.getText(),
                                        mp.m_name.getText()
                                        );

                                m_mediaPane.removeTabAt(idx);
                                if(m_mediaPane.getTabCount() == 0) {
                                    MediaPane pp = makeNewMediaPane();
                                    m_mediaPane.addTab(pp.m_name.getText(), pp);
                                    m_mediaPane.setSelectedComponent(pp);
                                }
                                updateUI();
                                repaint();
                                ((Window)getTopLevelAncestor()).pack();
                            }
                        }
                    }
                );
            buttonPanel.add(button);

            panel.add("Center", m_mediaPane);
            panel.add("South", buttonPanel);
            add(panel);
        }

        MediaPane makeNewMediaPane() {
            return new MediaPane(this);
        }

        public void onConfigUpdate() {
        }

        /**
         * Emits five entries per tab, tab i filling indices 5i to 5i+4; two tabs give ten entries,
         * tab 1 occupying 5 to 9. Media "audio", protocol "RTP", format "PCMU" and name "vat" give
         * the path \\RVS\\Confman2\\Media\\audio\\RTP\\PCMU\\vat, under which ToolName, Flags,
         * EncKey, Priority and Default are stored.
         */
        public RegistryEntry[] getConfigValues() {
            int entryCount = 5;
            int mediaCount = m_mediaPane.getTabCount();
            RegistryEntry entries[] = new RegistryEntry[mediaCount*entryCount];
            for(int i = 0; i < mediaCount; i++) {
                MediaPane mp = (MediaPane)m_mediaPane.getComponentAt(i);
                String media = mp.m_media.getText();
                String proto = mp.m_proto.getText();
                String format = mp.m_format.getText();
                String id = mp.m_name.getText();
                String path = "\\RVS\\Confman2\\Media\\" + media + "\\" + proto + "\\" + format + "\\" + id;
                entries[i*entryCount+0] = new RegistryEntry(
                        path + "\\ToolName",
                        new RegistryItem(mp.m_tool.getText())
                        );
                entries[i*entryCount+1] = new RegistryEntry(
                        path + "\\Flags",
                        new RegistryItem(mp.m_flags.getText())
                        );
                entries[i*entryCount+2] = new RegistryEntry(
                        path + "\\EncKey",
                        new RegistryItem(mp.m_encKey.getText())
                        );
                // Priority is stored as an integer item; this parse relies on okAction having run
                // validateValues on every tab first.
                entries[i*entryCount+3] = new RegistryEntry(
                        path + "\\Priority",
                        new RegistryItem(Integer.valueOf(mp.m_priority.getText()).intValue())
                        );
                // Default is stored as the integer 1 when checked and 0 otherwise.
                if(mp.m_default.isSelected())
                    entries[i*entryCount+4] = new RegistryEntry(
                            path + "\\Default",
                            new RegistryItem(1)
                            );
                else
                    entries[i*entryCount+4] = new RegistryEntry(
                            path + "\\Default",
                            new RegistryItem(0)
                            );
            }
            return entries;
        }

        /**
         * Replaces every tab with one per MediaData returned for the current Show-all setting.
         * Unlike the address panel, an empty result leaves the pane without tabs.
         */
        public void setConfigValues() {
            MediaData[] remoteMedias = ServerConnection.getInstance().m_mediaRegistry.getMedias(m_showAll.isSelected());
            while(m_mediaPane.getTabCount() > 0)
                m_mediaPane.removeTabAt(0);
            for(int i = 0; i < remoteMedias.length; i++) {
                MediaPane mp = new MediaPane(this);
                mp.setMediaData(remoteMedias[i]);
                m_mediaPane.addTab(mp.m_name.getText(), mp);
            }
            updateUI();
            repaint();
        }

        /**
         * Every tab's priority must be a decimal integer, as getConfigValues parses it.
         */
        public boolean validateValues() {
            for(int i = 0; i < m_mediaPane.getTabCount(); i++) {
                try {
                    Integer.parseInt(((MediaPane)m_mediaPane.getComponentAt(i)).m_priority.getText());
                } catch(NumberFormatException nEx) {
                    // The offending tab is selected before the dialog, so it is the one on screen
                    // when the error shows.
                    m_mediaPane.setSelectedIndex(i);
                    JOptionPane.showMessageDialog(this, "Priority of Media\n"+
                                                  "must be numerical",
                                                  "Error",
                                                  JOptionPane.ERROR_MESSAGE);
                    return false;
                }
            }
            return true;
        }
    }

    /**
     * Edits six ConfARP settings, all stored as strings under \\RVS\\Confman2\\CARP without
     * validation, so numeric fields accept any text. onConfigUpdate does nothing; the notice built
     * here tells the user the values take effect at the next start.
     */
    static class ConfARPConfiguration extends TablePropertyPane implements ConfigWindowCallbacks {
        private ConfigurationWindow owner;
        JTextField m_address;
        JTextField m_basePort;
        JTextField m_portRange;
        JTextField m_multicastTTL;
        JTextField m_minPaddingLength;
        JTextField m_maxPaddingLength;

        public ConfARPConfiguration(ConfigurationWindow owner) {
            this.owner = owner;

            m_address = MakeEntry("Address");
            m_basePort = MakeEntry("Port");
            m_portRange = MakeEntry("Port range");
            m_multicastTTL = MakeEntry("TTL");
            m_minPaddingLength = MakeEntry("Min. padding length");
            m_maxPaddingLength = MakeEntry("Max. padding length");

            // The notice gets its own labelled panel with one label per row.
            Container noticePanel = MakePanel("Notice:");
            noticePanel.setLayout(new TableLayout(0, 1));
            noticePanel.add(new JLabel("All configuration changes of the ConfARP tab are"));
            noticePanel.add(new JLabel("available at the next start of Confman."));
        }
        public void onConfigUpdate() {
        }

        public RegistryEntry[] getConfigValues() {
            return new RegistryEntry[] {
                new RegistryEntry("\\RVS\\Confman2\\CARP\\Address", new RegistryItem(m_address.getText())),
                new RegistryEntry("\\RVS\\Confman2\\CARP\\PortBase", new RegistryItem(m_basePort.getText())),
                new RegistryEntry("\\RVS\\Confman2\\CARP\\PortRange", new RegistryItem(m_portRange.getText())),
                new RegistryEntry("\\RVS\\Confman2\\CARP\\MulticastTTL", new RegistryItem(m_multicastTTL.getText())),
                new RegistryEntry("\\RVS\\Confman2\\CARP\\MinPaddingLength", new RegistryItem(m_minPaddingLength.getText())),
                new RegistryEntry("\\RVS\\Confman2\\CARP\\MaxPaddingLength", new RegistryItem(m_maxPaddingLength.getText())),
                };
        }

        public void setConfigValues() {
            RegistryEntry[] entries = new RegistryEntry[]{
                new RegistryEntry("\\RVS\\Confman2\\CARP\\Address", null),
                new RegistryEntry("\\RVS\\Confman2\\CARP\\PortBase", null),
                new RegistryEntry("\\RVS\\Confman2\\CARP\\PortRange", null),
                new RegistryEntry("\\RVS\\Confman2\\CARP\\MulticastTTL", null),
                new RegistryEntry("\\RVS\\Confman2\\CARP\\MinPaddingLength", null),
                new RegistryEntry("\\RVS\\Confman2\\CARP\\MaxPaddingLength", null),
                };

            entries = ServerConnection.getInstance().m_registryAccess.fillEntries(entries);

            // Each absent key falls back to a built-in default; as in BrowserConfiguration, the
            // default replaces the field's old text and is saved on Ok.
            if(entries[0].m_item != null)
                m_address.setText(entries[0].m_item.getStringValue());
            else
                m_address.setText("224.2.127.252");

            if(entries[1].m_item != null)
                m_basePort.setText(entries[1].m_item.getStringValue());
            else
                m_basePort.setText("8273");

            if(entries[2].m_item != null)
                m_portRange.setText(entries[2].m_item.getStringValue());
            else
                m_portRange.setText("10");

            if(entries[3].m_item != null)
                m_multicastTTL.setText(entries[3].m_item.getStringValue());
            else
                m_multicastTTL.setText("16");

            if(entries[4].m_item != null)
                m_minPaddingLength.setText(entries[4].m_item.getStringValue());
            else
                m_minPaddingLength.setText("5");

            if(entries[5].m_item != null)
                m_maxPaddingLength.setText(entries[5].m_item.getStringValue());
            else
                m_maxPaddingLength.setText("100");
        }

        public boolean validateValues() {
            return true;
        }
    }

    /**
     * Edits SAP scopes grouped into named regions. m_allScopes holds every scope of every region,
     * while m_scopePane shows only those of the region selected in m_regionSelectionBox, and the
     * combo box listener rebuilds the tabs on each selection change. Scopes are saved under
     * \\RVS\\Confman2\\System\\Scopes\\<region>\\<scope>, together with the selected region as the
     * default.
     */
    static class SAPScopeConfiguration extends JPanel implements ConfigWindowCallbacks {

        /**
         * One scope's form. Its region is fixed at construction and has no field of its own, so
         * the only way to move a scope is to delete it and create it again.
         */
        static class SAPScope extends TablePropertyPane {

            private SAPScopeConfiguration configuration;

            String m_region;
            JTextField m_name;
            JTextField m_sapadr;
            JTextField m_port;
            JTextField m_baseadr;
            JTextField m_netmask;
            JTextField m_ttl;

            public SAPScope(SAPScopeConfiguration configuration, String region) {
                this.configuration = configuration;
                initControls();
                m_region = region;
                m_name.setText("New Scope");
                m_port.setText("9875");
                m_netmask.setText("255.255.0.0");
            }

            /**
             * Expects the five entries in the order SAPAddr, Port, BaseAddr, Netmask, TTL, as
             * built by setConfigValues.
             */
            public SAPScope(SAPScopeConfiguration configuration, String name, String region, RegistryEntry[] regentry) {
                this.configuration = configuration;
                initControls();

                m_region = region;
                m_name.setText(name);

                // Any other length leaves all five fields blank. A missing item throws
                // NullPointerException, which is caught: fields before it keep their values and
                // the rest stay blank, so with Port missing only the SAP address is shown.
                if(regentry.length == 5) {
                  try {
                    m_sapadr.setText(regentry[0].m_item.getStringValue());
                    m_port.setText(regentry[1].m_item.getStringValue());
                    m_baseadr.setText(regentry[2].m_item.getStringValue());
                    m_netmask.setText(regentry[3].m_item.getStringValue());
                    m_ttl.setText(regentry[4].m_item.getStringValue());
                  } catch(NullPointerException e) { }
                }
            }

            /**
             * The length test fails only when name, SAP address and base address are all empty at
             * once; one filled field is enough. Port and TTL must parse as integers, so a new
             * scope fails until its TTL is entered. The netmask is not checked.
             */
            public boolean validateConfig() {
                if(m_name.getText().length() + m_sapadr.getText().length() + m_baseadr.getText().length() == 0)
                    return false;
                try {
                    Integer.parseInt(m_port.getText());
                    Integer.parseInt(m_ttl.getText());
                } catch(NumberFormatException nfe) {
                    return false;
                }
                return true;
            }

            /**
             * Overrides Component.getName, so any caller asking this component for its name gets
             * the scope name from the field; it supplies tab titles and the uniqueness check.
             */
            public String getName() {
                return m_name.getText();
            }

            public String getRegion() {
                return m_region;
            }

            /**
             * Builds five string entries under Scopes\\<region>\\<name>, in the order the loading
             * constructor reads them. The name is read from the field at call time, so a renamed
             * scope is saved under its new key.
             */
            public RegistryEntry[] getConfig() {
                RegistryEntry[] res = new RegistryEntry[5];
                
                res[0] = new RegistryEntry(
                  "\\RVS\\Confman2\\System\\Scopes\\" + m_region + "\\" + m_name.getText() + "\\SAPAddr",
                  new RegistryItem(m_sapadr.getText())
                );
                res[1] = new RegistryEntry(
                  "\\RVS\\Confman2\\System\\Scopes\\" + m_region + "\\" + m_name.getText() + "\\Port",
                  new RegistryItem(m_port.getText())
                );
                res[2] = new RegistryEntry(
                  "\\RVS\\Confman2\\System\\Scopes\\" + m_region + "\\" + m_name.getText() + "\\BaseAddr",
                  new RegistryItem(m_baseadr.getText())
                );
                res[3] = new RegistryEntry(
                  "\\RVS\\Confman2\\System\\Scopes\\" + m_region + "\\" + m_name.getText() + "\\Netmask",
                  new RegistryItem(m_netmask.getText())
                );
                res[4] = new RegistryEntry(
                  "\\RVS\\Confman2\\System\\Scopes\\" + m_region + "\\" + m_name.getText() + "\\TTL",
                  new RegistryItem(m_ttl.getText())
                );
                return res;
            }

            /**
             * Shared by both constructors and called first in each, since every field used
             * afterwards is created here.
             */
            private void initControls() {
                m_name = MakeEntry("Scope Name");
                m_sapadr = MakeEntry("SAP Address");
                m_port = MakeEntry("Port");
                m_baseadr = MakeEntry("Base Address");
                m_netmask = MakeEntry("Netmask");
                m_ttl = MakeEntry("TTL");
            }
        }

        private ConfigurationWindow owner;
        Vector m_allScopes;
        JComboBox m_regionSelectionBox;
        JTabbedPane m_scopePane;

        public SAPScopeConfiguration(ConfigurationWindow owner) {
            this.owner = owner;
            m_allScopes = new Vector();

            setLayout(new BorderLayout());

            Container c = new JPanel(new BorderLayout());
            Container innerC = new JPanel(new TableLayout(1, 0));
            JButton newRegionButton = new JButton("New Region");
            newRegionButton.addActionListener(
                    new ActionListener() {
                        public void actionPerformed(ActionEvent ae) {
                            // Only Cancel, which returns null, aborts; an empty name is accepted
                            // as a region.
                            String newRegionName = JOptionPane.showInputDialog(
                                    SAPScopeConfiguration.this,
                                    "Enter new region",
                                    "Add region",
                                    JOptionPane.QUESTION_MESSAGE);
                            // dialog cancelled
                            if(newRegionName == null)
                                return;
                            // Tabs are cleared before the new item is selected; the new region has
                            // no scopes yet, so the pane stays empty.
                            m_scopePane.removeAll();
                            m_regionSelectionBox.addItem(newRegionName);
                            m_regionSelectionBox.setSelectedItem(newRegionName);
                            m_regionSelectionBox.updateUI();
                        }
                    }
                );
            innerC.add(newRegionButton);
            JButton removeRegionButton = new JButton("Remove Region");
            removeRegionButton.addActionListener(
                    new ActionListener() {
                        public void actionPerformed(ActionEvent ae) {
                            // Removes this region's scopes from the shared list, and i-- re-checks
                            // the index that the next element moved into. With regions [A, B, A]
                            // and A removed: index 0 goes, the list becomes [B, A], i returns to 0
                            // and finds B, then index 1 goes, leaving [B].
                            String regionToDelete = (String)m_regionSelectionBox.getSelectedItem();
                            for(int i = 0; i < m_allScopes.size(); i++) {
                                if(((SAPScope)m_allScopes.elementAt(i)).getRegion().equals(regionToDelete)) {
                                    m_allScopes.removeElementAt(i--);
                                }
                            }
                            // When the removed item was selected, the box changes its selection
                            // and the listener clears the tabs and loads those of the newly
                            // selected region, if any.
                            m_regionSelectionBox.removeItem(regionToDelete);
                            m_regionSelectionBox.updateUI();
                        }
                    }
                );
            innerC.add(removeRegionButton);
            c.add("West", innerC);
            // The box is created after the region buttons' listeners refer to it; that works
            // because those listeners read the field only when clicked.
            m_regionSelectionBox = new JComboBox();
            m_regionSelectionBox.addItemListener(
                    new ItemListener() {
                        public void itemStateChanged(ItemEvent ie) {
                            // DESELECTED clears every tab and SELECTED adds one tab per scope of
                            // the new region, in m_allScopes order. Tabs are titled from getName,
                            // so switching away and back shows a renamed scope under its new name.
                            switch(ie.getStateChange()) {
                                case ItemEvent.SELECTED:
                                    String newRegion = (String)ie.getItem();
                                    for(int i = 0; i < m_allScopes.size(); i++) {
                                        if(((SAPScope)m_allScopes.elementAt(i)).getRegion().equals(newRegion)) {
                                            m_scopePane.addTab(
                                                ((SAPScope)m_allScopes.elementAt(i)).getName(),
                                                null,
                                                ((SAPScope)m_allScopes.elementAt(i))
                                            );
                                        }
                                    }
                                    ((JFrame)m_scopePane.getTopLevelAncestor()).pack();
                                    break;
                                case ItemEvent.DESELECTED:
                                    m_scopePane.removeAll();
                                    break;
                            }
                        }
                    }
                );
            c.add("Center", m_regionSelectionBox);
            add("North", c);

            JPanel scopeEdit = new JPanel(new BorderLayout());
            scopeEdit.setBorder(new TitledBorder("SAP Scopes"));

            // Created after the listeners that use it, which read it only when they fire.
            m_scopePane = new JTabbedPane();
            Container buttonPanel = new JPanel();
            JButton button = new JButton("New");
            button.addActionListener(
                  new ActionListener() {
                      public void actionPerformed(ActionEvent ae) {
                          // The new scope belongs to whichever region is selected now and joins
                          // both the shared list and the pane. Its tab is titled "New Scope" like
                          // its initial name, and the title does not follow later edits until the
                          // region is selected again.
                          SAPScope scope = new SAPScope(
                                  SAPScopeConfiguration.this,
                                  (String)m_regionSelectionBox.getSelectedItem()
                          );
                          m_allScopes.addElement(scope);
                          m_scopePane.addTab("New Scope", null, scope);
                          m_scopePane.setSelectedIndex(m_scopePane.getTabCount()-1);
                          ((Window)getTopLevelAncestor()).pack();
                          updateUI();
                          repaint();
                      }
                  }
            );
            buttonPanel.add(button);
            button = new JButton("Delete");
            button.addActionListener(
                  new ActionListener() {
                      public void actionPerformed(ActionEvent ae) {
                          // Removes the selected scope from the shared list and its tab; the
                          // window is repacked only when the last tab goes.
                          int idx = m_scopePane.getSelectedIndex();
                          if(idx >= 0) {
                              m_allScopes.removeElement(m_scopePane.getSelectedComponent());
                              m_scopePane.removeTabAt(m_scopePane.getSelectedIndex());
                              updateUI();
                              repaint();
                              if(m_scopePane.getTabCount() == 0) {
                                  ((Window)getTopLevelAncestor()).pack();
                              }
                          }
                      }
                  }
            );
            buttonPanel.add(button);

            scopeEdit.add("Center", m_scopePane);
            scopeEdit.add("South", buttonPanel);
            add("Center", scopeEdit);
        }

        /**
         * Runs after the registry write and stops every session-directory listener before starting
         * any again.
         */
        public void onConfigUpdate() {
            ServerConnection.getInstance().m_sessDirServer.stopAllListeners();
            ServerConnection.getInstance().m_sessDirServer.startAllListeners();
        }

        /**
         * Unlike the other panels, this one changes the registry while collecting: the Scopes
         * subtree is deleted before okAction's setEntries runs. With no scopes it returns nothing,
         * so neither scopes nor DefaultScopeRegion are written.
         */
        public RegistryEntry[] getConfigValues() {
            // stored scopes are dropped and rewritten from the current list
            ServerConnection.getInstance().m_registryAccess.delItem("\\RVS\\Confman2\\System\\Scopes");
            if(m_allScopes.size() == 0)
                return new RegistryEntry[0];
            // Size 5n+1: each scope's five entries, then the default region in the last slot. Two
            // scopes give 11 entries, indices 0 to 9 for the scopes and 10 for DefaultScopeRegion.
            RegistryEntry[] res = new RegistryEntry[5*m_allScopes.size()+1];
            res[5*m_allScopes.size()] = new RegistryEntry(
                "\\RVS\\Confman2\\System\\DefaultScopeRegion",
                new RegistryItem((String)m_regionSelectionBox.getSelectedItem())
            );
            for(int i = 0; i < m_allScopes.size(); i++) {
                RegistryEntry[] elem = ((SAPScope)m_allScopes.elementAt(i)).getConfig();
                for(int j = 0; j < 5; j++)
                    res[5*i+j] = elem[j];
            }
            return res;
        }

        /**
         * Reloads regions and scopes: each child key of Scopes becomes a region, each child of a
         * region becomes a scope, and the scope's five values are fetched with fillEntries. Names
         * are the text after the last backslash of their paths, so
         * \\RVS\\Confman2\\System\\Scopes\\Europe gives the region Europe.
         */
        public void setConfigValues() {
            m_allScopes.removeAllElements();
            m_scopePane.removeAll();
            if(m_regionSelectionBox.getItemCount() > 0)
                m_regionSelectionBox.removeAllItems();
            RegistryEntry[] rootKeys = ServerConnection.getInstance().m_registryAccess.getEntries("\\RVS\\Confman2\\System\\Scopes");
            for(int i = 0; i < rootKeys.length; i++) {
                // lastIndexOf gives -1 when there is no backslash, and -1 + 1 = 0 keeps the whole
                // path as the name.
                String regionName = rootKeys[i].m_path.substring(rootKeys[i].m_path.lastIndexOf('\\')+1);
                RegistryEntry[] scopes = ServerConnection.getInstance().m_registryAccess.getEntries(rootKeys[i].m_path);
                for(int j = 0; j < scopes.length; j++) {
                    String path = scopes[j].m_path;
                    String scopeName = path.substring(path.lastIndexOf('\\')+1);
                    RegistryEntry[] regentry = {
                      new RegistryEntry(
                        scopes[j].m_path + "\\SAPAddr",
                        null
                      ),
                      new RegistryEntry(
                        scopes[j].m_path + "\\Port",
                        null
                      ),
                      new RegistryEntry(
                        scopes[j].m_path + "\\BaseAddr",
                        null
                      ),
                      new RegistryEntry(
                        scopes[j].m_path + "\\Netmask",
                        null
                      ),
                      new RegistryEntry(
                        scopes[j].m_path + "\\TTL",
                        null
                      )
                    };
                    regentry = ServerConnection.getInstance().m_registryAccess.fillEntries(regentry);
                    SAPScope scope = new SAPScope(this, scopeName, regionName, regentry);
                    // Scopes join m_allScopes before their region enters the box, so a SELECTED
                    // event fired while adding or later selecting the region already finds them.
                    m_allScopes.addElement(scope);
                }
                m_regionSelectionBox.addItem(regionName);
            }
            // The stored default region is selected last, which fills the tabs through the
            // listener. The final pack relies on the panel already being inside the window, which
            // the ConfigurationWindow constructor arranges before showWindow runs.
            String defaultRegion = ServerConnection.getInstance().m_registryAccess.getItemString("\\RVS\\Confman2\\System\\DefaultScopeRegion");
            m_regionSelectionBox.setSelectedItem(defaultRegion);
            updateUI();
            repaint();
            ((Window)getTopLevelAncestor()).pack();
        }

        /**
         * First rejects two regions with equal names. Then, per scope, it rejects invalid fields
         * and two scopes with the same name in the same region. Each scope failure selects the
         * region before the tab, because the listener adds a region's tabs only on selection and
         * setSelectedComponent needs the tab to be present.
         */
        public boolean validateValues() {
            for(int i = 0; i < m_regionSelectionBox.getItemCount(); i++) {
                String region = (String)m_regionSelectionBox.getItemAt(i);
                // Compares each region with every later one; with regions [X, Y, X] the pair at 0
                // and 2 matches and index 2 is selected.
                for(int j = i+1; j < m_regionSelectionBox.getItemCount(); j++) {
                    if(region.equals(m_regionSelectionBox.getItemAt(j))) {
                        m_regionSelectionBox.setSelectedIndex(j);
                        JOptionPane.showMessageDialog(this, "Your regions must have unique names", "Error",
                                     JOptionPane.ERROR_MESSAGE);
                        return false;
                    }
                }
            }
            for(int i = 0; i < m_allScopes.size(); i++) {
                SAPScope scope = (SAPScope)m_allScopes.elementAt(i);
                if(!scope.validateConfig()) {
                    m_regionSelectionBox.setSelectedItem(scope.getRegion());
                    m_scopePane.setSelectedComponent(scope);
                    JOptionPane.showMessageDialog(this, "You must fill out all fields", "Error",
                                                  JOptionPane.ERROR_MESSAGE);
                    return false;
                }
                for(int j = i+1; j < m_allScopes.size(); j++) {
                    if(scope.getRegion().equals(((SAPScope)m_allScopes.elementAt(j)).getRegion()) &&
                            scope.getName().equals(((SAPScope)m_allScopes.elementAt(j)).getName())) {
                        m_regionSelectionBox.setSelectedItem(scope.getRegion());
                        m_scopePane.setSelectedComponent((SAPScope)m_allScopes.elementAt(j));
                        JOptionPane.showMessageDialog(
                                            this,
                                            "Your SAP Scopes must have unique names",
                                            "Error", JOptionPane.ERROR_MESSAGE);
                        return false;
                    }
                }
            }
            return true;
        }
    }

    /**
     * Places Ok and Cancel on the right and the tabbed panels in the center. Cancel only disposes
     * the window, so edits not saved by Ok are dropped, though media deletions have already been
     * sent.
     */
    public ConfigurationWindow() {
        super("Confman configuration panel");
        JPanel panel = new JPanel(new BorderLayout());
        JPanel topPanel = new JPanel(new GridLayout(0, 1));
        JButton button = new JButton("Ok");
        button.addActionListener(
            new ActionListener() {
              public void actionPerformed(ActionEvent ae) {
                okAction();
              }
            }
        );
        topPanel.add(button);
        button = new JButton("Cancel");
        button.addActionListener(
            new ActionListener() {
              public void actionPerformed(ActionEvent ae) {
                ConfigurationWindow.this.dispose();
              }
            }
        );
        topPanel.add(button);
        panel.add("North", topPanel);
        getContentPane().add("East", panel);
        m_tabbedPane = new JTabbedPane();
        getContentPane().add("Center", m_tabbedPane);

        // The array and the tab pane are filled in lockstep, so index i of m_configComponents is
        // tab i; the seven slots match the seven panels added below.
        m_configComponents = new ConfigWindowCallbacks[7];
        int no = 0;
        m_namePanel = new NamePanel(this);
        m_configComponents[no++] = m_namePanel;
        m_tabbedPane.addTab("Name", null, m_namePanel);
        m_confAddressPanel = new ConfAddressPanel(this);
        m_configComponents[no++] = m_confAddressPanel;
        m_tabbedPane.addTab("Address", null, m_confAddressPanel);
        m_addressPanel = new AddressPanel(this);
        m_configComponents[no++] = m_addressPanel;
        m_tabbedPane.addTab("Address books", null, m_addressPanel);
        m_mediaConfiguration = new MediaConfiguration(this);
        m_configComponents[no++] = m_mediaConfiguration;
        m_tabbedPane.addTab("Media Configuration", null, m_mediaConfiguration);
        m_browserConfiguration = new BrowserConfiguration(this);
        m_configComponents[no++] = m_browserConfiguration;
        m_tabbedPane.addTab("WWW Browser", null, m_browserConfiguration);
        m_confARPConfiguration = new ConfARPConfiguration(this);
        m_configComponents[no++] = m_confARPConfiguration;
        m_tabbedPane.addTab("ConfARP", null, m_confARPConfiguration);
        m_sapScopeConfiguration = new SAPScopeConfiguration(this);
        m_configComponents[no++] = m_sapScopeConfiguration;
        m_tabbedPane.addTab("SAP Scopes", null, m_sapScopeConfiguration);
    }

    /**
     * Reloads every panel from the server before showing, so reopening starts from the stored
     * values, except where a key is absent and a panel keeps its previous text.
     */
    public void showWindow() {
        for(int i = 0; i < m_configComponents.length; i++) {
            m_configComponents[i].setConfigValues();
        }

        // pack comes after loading, so the window is sized for the loaded tabs and texts.
        pack();

        setVisible(true);
    }

    /**
     * No panel's getConfigValues runs until every panel has validated. This matters because
     * SAPScopeConfiguration's getConfigValues deletes stored scopes as a side effect.
     */
    protected void okAction() {
        for(int i = 0; i < m_configComponents.length; i++) {
            // A failing panel shows its own dialog; this loop only switches to its tab, whose
            // index equals i.
            if(!m_configComponents[i].validateValues()) {
                m_tabbedPane.setSelectedIndex(i);
                return;
            }
        }

        Vector entries = new Vector();
        for(int i = 0; i < m_configComponents.length; i++) {
            RegistryEntry[] tmp = m_configComponents[i].getConfigValues();
            for(int j = 0; j < tmp.length; j++)
                entries.addElement(tmp[j]);
        }

        // All entries go out in one setEntries call, in panel order.
        RegistryEntry[] tmp = new RegistryEntry[entries.size()];
        entries.copyInto(tmp);

        ServerConnection.getInstance().m_registryAccess.setEntries(tmp);

        // onConfigUpdate runs only after the write, so panels that restart listeners or
        // re-register address books act on the saved values.
        for(int i = 0; i < m_configComponents.length; i++) {
            m_configComponents[i].onConfigUpdate();
        }

        // The window is hidden, not disposed, so showWindow can reload it and show it again.
        this.setVisible(false);
    }
}
