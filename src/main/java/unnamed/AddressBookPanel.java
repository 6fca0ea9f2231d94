package unnamed;

import javax.swing.DefaultComboBoxModel;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.ListSelectionModel;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.Vector;

/**
 * Shows the addresses of one directory service of the core system: a choice of the services, a
 * search field that narrows the list as typed, and the list itself. A double-click opens the
 * card; when the panel is editable, the card's Ok replaces it in the service.
 */
public class AddressBookPanel extends JPanel
{
    JComboBox m_services = new JComboBox();
    JTextField m_search = new JTextField(15);
    JList m_list = new JList();
    boolean m_editable;
    /** the chosen service's addresses, in view order */
    CAddress[] m_addresses = new CAddress[0];
    /** those of m_addresses that match the search text, as listed */
    Vector m_shown = new Vector();

    public AddressBookPanel(int rows, boolean editable)
    {
        super(new BorderLayout());
        m_editable = editable;

        JPanel top = new JPanel(new TableLayout(0, 2, 5, 5));
        top.add(new JLabel("Address book"));
        top.add(m_services);
        top.add(new JLabel("Search"));
        top.add(m_search);
        add("North", top);

        m_list.setVisibleRowCount(rows);
        m_list.setSelectionMode(ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);
        // without the list's own copy and paste keys, the Edit menu's accelerators reach the menu
        m_list.setTransferHandler(null);
        add("Center", new JScrollPane(m_list));

        m_services.addItemListener(new ItemListener()
        {
            public void itemStateChanged(ItemEvent e)
            {
                if (e.getStateChange() == ItemEvent.SELECTED)
                    loadAddresses();
            }
        });
        m_search.getDocument().addDocumentListener(new DocumentListener()
        {
            public void insertUpdate(DocumentEvent e) { showAddresses(); }
            public void removeUpdate(DocumentEvent e) { showAddresses(); }
            public void changedUpdate(DocumentEvent e) { showAddresses(); }
        });
        m_list.addMouseListener(new MouseAdapter()
        {
            public void mouseClicked(MouseEvent e)
            {
                int index = m_list.locationToIndex(e.getPoint());
                if (e.getClickCount() == 2 && index != -1)
                    openCard((CAddress)m_shown.elementAt(index));
            }
        });
    }

    /**
     * Reloads the services, keeping the chosen one, and its addresses. None is chosen at first.
     */
    public void showMe()
    {
        Object chosen = m_services.getSelectedItem();
        Vector names = new Vector();
        CDSProperties[] services = ServerConnection.getInstance().m_adrBookServer.enumerateServices();
        for (int i = 0; i < services.length; i++)
        {
            StringProperty name = (StringProperty)IProperty.find(services[i].getProperties(), "DSNAME");
            if (name != null)
                names.addElement(name.getValue());
        }
        // A new model fires no item events, so the addresses load once, below.
        DefaultComboBoxModel model = new DefaultComboBoxModel(names);
        model.setSelectedItem(names.contains(chosen) ? chosen : null);
        m_services.setModel(model);
        loadAddresses();
    }

    /**
     * The chosen service, or null when none is chosen.
     */
    public DirectoryServiceGate getSelectedService()
    {
        String name = (String)m_services.getSelectedItem();
        return name == null ? null : ServerConnection.getInstance().m_adrBookServer.getService(name);
    }

    DirectoryService login(DirectoryServiceGate gate)
    {
        return gate == null ? null : gate.login("", "");
    }

    void loadAddresses()
    {
        DirectoryService ds = login(getSelectedService());
        m_addresses = ds == null ? new CAddress[0] : ds.lookupAddress(new CAddress());
        showAddresses();
    }

    /**
     * Lists the addresses whose shown name holds the search text, ignoring case.
     */
    void showAddresses()
    {
        String search = getSearchText().toLowerCase();
        Vector names = new Vector();
        m_shown.removeAllElements();
        for (int i = 0; i < m_addresses.length; i++)
        {
            String name = getDisplayName(m_addresses[i]);
            if (name.toLowerCase().indexOf(search) != -1)
            {
                m_shown.addElement(m_addresses[i]);
                names.addElement(name);
            }
        }
        m_list.setListData(names);
    }

    /**
     * The nickname, else the surname, the mail address, the address name, or "Unnamed".
     */
    static String getDisplayName(CAddress adr)
    {
        String[] names = {"nickname", "sn", "mail"};
        for (int i = 0; i < names.length; i++)
        {
            String value = AddressPropertyView.getProperty(adr, names[i]);
            if (value != null && value.length() > 0)
                return value;
        }
        return adr.getName() != null && adr.getName().length() > 0 ? adr.getName() : "Unnamed";
    }

    public CAddress[] getSelectedAddresses()
    {
        int[] indices = m_list.getSelectedIndices();
        CAddress[] selected = new CAddress[indices.length];
        for (int i = 0; i < indices.length; i++)
            selected[i] = (CAddress)m_shown.elementAt(indices[i]);
        return selected;
    }

    /**
     * Adds the addresses to the chosen service and saves it; false when none is chosen.
     */
    public boolean addAddresses(CAddress[] addresses)
    {
        DirectoryService ds = login(getSelectedService());
        if (ds == null || addresses == null)
            return false;
        for (int i = 0; i < addresses.length; i++)
            ds.registerAddress(addresses[i]);
        ds.save();
        loadAddresses();
        return true;
    }

    /**
     * Deletes the addresses from the service of gate and saves it.
     */
    public boolean delAddresses(CAddress[] addresses, DirectoryServiceGate gate)
    {
        DirectoryService ds = login(gate);
        if (ds == null)
            return false;
        for (int i = 0; i < addresses.length; i++)
            ds.deleteAddress(addresses[i]);
        ds.save();
        loadAddresses();
        return true;
    }

    public String getSearchText()
    {
        return m_search.getText();
    }

    /**
     * Fills the View menu with the sort orders of SortableAddressList.
     */
    public void makeMenu(JMenu menu)
    {
        String[] orders = {"first name", "last name", "email", "location", "country", "state", "organization", "last called"};
        for (int i = 0; i < orders.length; i++)
        {
            final int sortType = i;
            JMenuItem item = new JMenuItem("Sort by " + orders[i]);
            item.addActionListener(new ActionListener()
            {
                public void actionPerformed(ActionEvent e)
                {
                    SortableAddressList list = new SortableAddressList(m_addresses);
                    list.sort(sortType, true);
                    for (int j = 0; j < m_addresses.length; j++)
                        m_addresses[j] = list.elementAt(j);
                    showAddresses();
                }
            });
            menu.add(item);
        }
    }

    /**
     * Opens the card; when editable, its Ok replaces the card in the service it came from.
     */
    void openCard(final CAddress adr)
    {
        final DirectoryService ds = login(getSelectedService());
        AddressListener listener = null;
        if (m_editable && ds != null)
        {
            listener = new AddressListener()
            {
                public void addressChanged(CAddress changed)
                {
                    ds.deleteAddress(adr);
                    ds.registerAddress(changed);
                    ds.save();
                    loadAddresses();
                }
            };
        }
        new AddressPropertyView(listener, adr, 1);
    }
}
