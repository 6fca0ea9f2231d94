/*
 * Builds the wizard page where callees are chosen, with an address book panel on top, add and
 * remove buttons, and a list of the selected callees at the bottom. The public m_addresses vector
 * holds the selected CAddress objects and is what the enclosing wizard reads. AddressListModel
 * reads that vector directly, and the button handlers fire model events after each change so the
 * list redraws.
 */
package unnamed;

import javax.swing.AbstractListModel;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.ListSelectionModel;
import javax.swing.border.TitledBorder;

import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Vector;

public class PhoneWizard_Address extends JPanel
{
	public PhoneWizard_Address()
	{
		TableLayout layout = new TableLayout(0, 1);
		setLayout(layout);

		// first set a static text
		JPanel panel = new JPanel(new TableLayout(4, 1));
		panel.add(new JLabel("Select the persons or groups from"));
		panel.add(new JLabel("the history list or search them"));
		panel.add(new JLabel("in the address book"));
		add(panel);

		m_adrbook = new AddressBookPanel(6, false);
		m_adrbook.showMe();
		add(m_adrbook);

		// buttons to delete items from the selected callees list and to add elements to it
		panel = new JPanel(new TableLayout(1, 0));
		JButton button = new JButton("remove", upIcon);
		button.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent e)
			{
				// JList returns the indices in ascending order, so removing from the last one
				// keeps the earlier ones valid: with {1, 3}, index 3 goes first, then 1.
				int[] indices = m_selectedAddresses.getSelectedIndices();
				if (indices != null && m_addresses.size() > 0)
				{
					// remove from behind not to mess up
					for (int i = indices.length-1; i >= 0 ; i--)
					{
						m_addresses.removeElementAt(indices[i]);
						((AddressListModel)m_selectedAddresses.getModel()).
											fireIntervalRemoved(indices[i]);
					}
				}
			}
		});
		panel.add(button);
		button = new JButton("add", downIcon);
		button.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent e)
			{
				// Selected address book entries are appended in order, each followed by a change
				// event for its new last index.
				CAddress[] adds = m_adrbook.getSelectedAddresses();

				// check if user gave us anything to add
				if (adds != null && adds.length > 0)
				{
					for (int i = 0; i < adds.length; i++)
					{
						m_addresses.addElement(adds[i]);
						((AddressListModel)m_selectedAddresses.getModel()).
								fireContentsChanged(m_addresses.size()-1);
					}
				}
				else
				{
					// check if user has filled some text in the text being searched
					String s = m_adrbook.getSearchText();
					// With nothing selected, non-empty search text becomes a new card whose name
					// and mail property are both that text; it is added to the callees and to the
					// address book panel too.
					if (s.length() > 0)
					{
						// add this text to itself and to search as well
						CAddress adr = new CAddress();
						adr.setName(s);
						StringProperty p = new StringProperty();
						p.setName("mail"); p.setValue(s);
						adr.getProperties().addElement(p);
						m_addresses.addElement(adr);
						((AddressListModel)m_selectedAddresses.getModel()).
							fireContentsChanged(m_addresses.size()-1);
						adds = new CAddress[1];
						adds[0] = adr;
						m_adrbook.addAddresses(adds);
					}
				}
			}
		});
		panel.add(button);
		add(panel);

		// list displaying the currently selected addresses
		m_selectedAddresses = new JList();
		m_selectedAddresses.setModel(new AddressListModel(this));
		m_selectedAddresses.setSelectionMode(ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);
		JScrollPane scrollpane = new JScrollPane(m_selectedAddresses);
		scrollpane.setBorder(new TitledBorder("Your selected callees"));
		scrollpane.setMinimumSize(new Dimension(200, 100));
		scrollpane.setPreferredSize(new Dimension(200, 100));
		add(scrollpane);

		// Row 1 holds the address book panel, the second component added; marking it and column 0
		// for filling lets that panel grow with the page.
		layout.rowFill.Set(1, true);
		layout.columnFill.Set(0, true);
	}
	/**
	 * Reads owner.m_addresses live rather than keeping a copy, so the vector should only change
	 * alongside the matching fire call.
	 */
	static class AddressListModel extends AbstractListModel
	{
		private PhoneWizard_Address owner;
		public void fireContentsChanged(int beginndx)
		{
			super.fireContentsChanged(this, beginndx, beginndx);
		}
		/**
		 * Reports a single index as removed, so the list drops it from its selection.
		 */
		public void fireIntervalRemoved(int index)
		{
			super.fireIntervalRemoved(this, index, index);
		}
		/**
		 * Shows the first non-empty value of nickname, sn and mail, then the card name, then
		 * "Unnamed"; an index past the end returns null.
		 */
		public Object getElementAt(int index)
		{
			if ((owner.m_addresses != null) && (index < owner.m_addresses.size()))
			{
				StringProperty p;
				CAddress adr = (CAddress)owner.m_addresses.elementAt(index);
				p = (StringProperty)IProperty.find(adr.getProperties(), "nickname");
				if (p == null || p.getValue().length() == 0)
				{
					p = (StringProperty)IProperty.find(adr.getProperties(), "sn");
					if (p == null || p.getValue().length() == 0)
					{
						p = (StringProperty)IProperty.find(adr.getProperties(), "mail");
						if (p == null || p.getValue().length() == 0)
						{
							p = new StringProperty();
							p.setValue(adr.getName());
							if (p.getValue().length() == 0)
							{
								p.setValue("Unnamed");
							}
						}
					}
				}
				return p.getValue();
			}
			else
				return null;
		}
		public int getSize()
		{
			return owner.m_addresses.size();
		}
		AddressListModel(PhoneWizard_Address owner)
		{
			this.owner = owner;
		}
	}
	public Vector m_addresses = new Vector(); // the address book selected callees
	/**
	 * Evaluated once when the class is initialised, so ConfmanWindow must already supply its icon
	 * path by then.
	 */
	final static String m_iconpath = ConfmanWindow.getInstance().getIconPath();
	final static ImageIcon upIcon = new ImageIcon(m_iconpath + "/arrow_up.gif");
	final static ImageIcon downIcon = new ImageIcon(m_iconpath + "/arrow_down.gif");
	// the references to components
 	JList m_selectedAddresses;
	AddressBookPanel m_adrbook; // address book pane
};
