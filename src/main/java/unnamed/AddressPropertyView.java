/*
 * Opens an editor window for one address and turns what the user typed into a new CAddress. The
 * constructor builds five property panes from the same address, plus a summary card built from
 * four of them. It then shows them either as tabs with Ok and Cancel (edit types below 2) or as
 * pages of a WizardFrame that answers to "Finish". When the user confirms, makeAdr builds a fresh
 * CAddress from the pane fields rather than changing the one passed in, and hands it to the
 * AddressListener. Because the constructor packs and shows the frame, creating the view opens the
 * window.
 */
package unnamed;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;
import javax.swing.text.JTextComponent;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

public class AddressPropertyView
{
	JFrame m_editFrame;
	int m_editType;
	CAddress m_Address;

	AddressBookPropCard m_card;
	AddressBookPropName m_namePane;
	AddressBookPropAddress m_addressPane;
	AddressBookPropPhone m_phonePane;
	AddressBookPropEMail m_mailPane;
	AddressBookPropConfman m_confmanPane;

	public static String getProperty(CAddress p_adr, String p_name)
	{
		// If the found property is null or is not a StringProperty, the cast or getValue throws.
		// The catch then returns an empty string, so callers never get null back. A null p_adr
		// fails here, outside the try.
		IProperty prop = IProperty.find(p_adr.getProperties(), p_name);
		String s = null;
		try
		{
			s = ((StringProperty)prop).getValue();
		}
		catch (Exception ex)
		{
			s = new String();
		}
		return s;
	}

	/**
	 * One listener serves both dialog styles. When it fires, it hands a freshly built address to
	 * the listener, if there is one, and then disposes of the frame.
	 */
	class DialogButtonListener implements ActionListener
	{
		/**
		 * May be null, as for Cancel; the address is then neither built nor reported.
		 */
		AddressListener m_listener;
		AddressPropertyView m_view;
		/**
		 * A null command accepts every event. Otherwise only events carrying this exact command
		 * fire.
		 */
		String m_actionCommand;
		public JFrame m_Dialog;

		public DialogButtonListener(JFrame dialog, String actionCommand,
			AddressListener listener, AddressPropertyView view)
		{
			m_listener = listener;
			m_Dialog = dialog;
			m_actionCommand = actionCommand;
			m_view = view;
		}

		public void actionPerformed(ActionEvent e)
		{
			if ( m_actionCommand == null ||
				e.getActionCommand().equals(m_actionCommand) )
			{
				// makeAdr reads the pane fields here, before the frame is disposed.
				if (m_listener != null)
					 m_listener.addressChanged(m_view.makeAdr());

				if (m_Dialog != null)
					 m_Dialog.dispose();
			}
		}
	}

	public AddressPropertyView(AddressListener listener, CAddress p_adr, int p_editType)
	{
		// A null address becomes an empty CAddress, so the title lookup and every pane have an
		// object to read.
		if (p_adr == null)
		{
			p_adr = new CAddress();
		}
		m_Address = p_adr;
		m_editType = p_editType;

		// For an address without a "cn" string, the title ends with whatever getProperty returns,
		// normally an empty string.
		if (m_editType < 2)
			m_editFrame = new JFrame("Address of "+ getProperty(p_adr, "cn"));
		else
			m_editFrame = new WizardFrame("New address");

		m_namePane = new AddressBookPropName(m_Address);
		m_addressPane = new AddressBookPropAddress(m_Address);
		m_phonePane = new AddressBookPropPhone(m_Address);
		m_mailPane = new AddressBookPropEMail(m_Address);
		m_confmanPane = new AddressBookPropConfman(m_Address);

		// The conference pane is left out of the card, so it appears only as its own tab or page.
		m_card = new AddressBookPropCard(m_namePane, m_addressPane, m_phonePane, m_mailPane);

		if (m_editType < 2)
		{
			JButton button;

			m_editFrame.getContentPane().setLayout(new BorderLayout());

			JTabbedPane tabs = new JTabbedPane();
			tabs.addTab("Card",m_card);
			
			tabs.addTab("Name",m_namePane);
			tabs.addTab("Address",m_addressPane);
			tabs.addTab("Phone", m_phonePane);
			tabs.addTab("E-Mail/WWW", m_mailPane);
			tabs.addTab("Confman", m_confmanPane);
			
			m_editFrame.getContentPane().add("Center", tabs);

			JPanel pn = new JPanel();
			button = new JButton("Ok");
			// Ok carries the listener, while Cancel passes null, so Cancel only disposes of the
			// frame and reports nothing.
			button.addActionListener(new DialogButtonListener(m_editFrame, null, listener, this));
			pn.add(button);
			button = new JButton("Cancel");
			button.addActionListener(
				new DialogButtonListener(m_editFrame, null, null, this));
			pn.add(button);
			m_editFrame.getContentPane().add("South", pn);
		} else
		{
			// The cast holds because the same m_editType test chose WizardFrame when the frame was
			// created.
			WizardFrame wf = (WizardFrame)m_editFrame;

			wf.addPage(m_namePane, "Name");
			wf.addPage(m_addressPane, "Address");
			wf.addPage(m_phonePane, "Phone");
			wf.addPage(m_mailPane, "E-Mail/WWW");
			wf.addPage(m_confmanPane, "Confman");
			JPanel pn = new JPanel();
			pn.add(m_card);
			wf.addPage(pn, "Card");
			wf.setHeadLine("Enter all relevant properties.");

			// The wizard passes every action to this listener, so the "Finish" filter keeps other
			// wizard actions from building or reporting the address.
			wf.addActionListener(
				new DialogButtonListener(m_editFrame, "Finish", listener, this));

		}

		m_editFrame.pack();
		m_editFrame.setVisible(true);
	}

	void makeNewEntry(CAddress p_adr, JTextComponent p_field, String p_name)
	{
		// Any null argument, or a field whose text is empty, adds nothing, so blank fields leave
		// no property behind. Each call appends, even if that name is already present.
		if (p_adr != null && p_field != null && p_name != null)
		{
			if ((p_field.getText()).length() > 0)
			{
					StringProperty prop = new StringProperty();
					prop.setName(p_name);
					prop.setValue(p_field.getText());
					p_adr.getProperties().addElement(prop);
			}
		}
	}

	public CAddress makeAdr()
	{
		CAddress p_adr = new CAddress();
		
		// The address name is taken from the e-mail field, not from the person's name.
		p_adr.setName(m_mailPane.m_email.getText());
			
		makeNewEntry(p_adr, m_namePane.m_lastname, "sn");
		makeNewEntry(p_adr, m_namePane.m_firstname, "givenname");
		// "cn" is always added, even when both name fields are blank. First "Ada" and last
		// "Lovelace" give "Ada Lovelace", and two blank fields give a single space.
		StringProperty prop = new StringProperty();
		prop.setName("cn");
		prop.setValue(m_namePane.m_firstname.getText() + " " +
			m_namePane.m_lastname.getText());

		p_adr.getProperties().addElement(prop);
		makeNewEntry(p_adr, m_namePane.m_nickname, "nickname");
		makeNewEntry(p_adr, m_namePane.m_title, "title");
		makeNewEntry(p_adr, m_namePane.m_organization, "o");
		makeNewEntry(p_adr, m_namePane.m_notes, "description");

		makeNewEntry(p_adr, m_addressPane.m_city, "l");
		makeNewEntry(p_adr, m_addressPane.m_country, "c");
		makeNewEntry(p_adr, m_addressPane.m_officeAdr, "postaladdress");
		makeNewEntry(p_adr, m_addressPane.m_homeAdr, "homepostaladdress");

		makeNewEntry(p_adr, m_phonePane.m_office, "phone");
		makeNewEntry(p_adr, m_phonePane.m_officefax, "faxphone");
		makeNewEntry(p_adr, m_phonePane.m_home, "homephone");
		makeNewEntry(p_adr, m_phonePane.m_homefax, "homefaxphone");
		makeNewEntry(p_adr, m_phonePane.m_mobile, "mobilephone");
		makeNewEntry(p_adr, m_phonePane.m_pager, "pagerphone");
		makeNewEntry(p_adr, m_phonePane.m_other1, "other1phone");
		makeNewEntry(p_adr, m_phonePane.m_other2, "other2phone");

		makeNewEntry(p_adr, m_mailPane.m_email, "mail");
		makeNewEntry(p_adr, m_mailPane.m_homeemail, "homemail");
		makeNewEntry(p_adr, m_mailPane.m_homepage, "www");
		makeNewEntry(p_adr, m_mailPane.m_pictureurl, "photo");

		// An unchecked box adds nothing, so no "false" value is ever stored.
		if (m_confmanPane.m_hasSpeedDial.isSelected())
		{
			prop = new StringProperty();
			prop.setName("confman2hasspeeddial");
			prop.setValue("true");
			p_adr.getProperties().addElement(prop);
		}

		makeNewEntry(p_adr, m_confmanPane.m_confmanhosts, "confman1hosts");
		makeNewEntry(p_adr, m_confmanPane.m_sipadr, "sip");

		return p_adr;
	}
}
