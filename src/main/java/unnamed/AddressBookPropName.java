package unnamed;

import javax.swing.JTextArea;
import javax.swing.JTextField;

/**
 * A property pane for wellknown ldap attributes
 *
 * @todo: eventually move out ldap specific attributes and support modifiable columns
 * using the TablePropertyPane capabilities
 *
 * @todo: an den richtigen stellen bit masken setzen damit nur interessante screen updates durchgefuehrt werden
 *
 * @todo: decouple from ldap directory service gate
 */
class AddressBookPropName extends TablePropertyPane
{
		/**
		 * Initializer runs before the constructor, so Name is row 0. Then come First name 1, Nick
		 * name 2, Title 3, Organization 4 and Notes 5.
		 */
		JTextField m_lastname = MakeEntry ( "Name" );
		JTextField m_firstname;
		JTextField m_nickname;
		JTextField m_title;
		JTextField m_organization;
		JTextArea m_notes;


		/** construct name components from an address */
		AddressBookPropName ( CAddress address )
		{
			m_lastname.setText ( AddressPropertyView.getProperty ( address, "sn" ) );

			m_firstname = super.MakeEntry ( "First name" );
			m_firstname.setText ( AddressPropertyView.getProperty ( address, "givenname" ) );

			m_nickname = super.MakeEntry ( "Nick name" );
			m_nickname.setText ( AddressPropertyView.getProperty ( address, "nickname" ) );

			m_title = super.MakeEntry ( "Title" );
			m_title.setText ( AddressPropertyView.getProperty ( address, "title" ) );

			//@todo: o erscheint unter organisation, vielleicht sollte sich das die ancestor property teilen ???

			m_organization = super.MakeEntry ( "Organization" );
			m_organization.setText ( AddressPropertyView.getProperty ( address, "o" ) );

			m_notes = MakeEntryML ( "Notes", 4 );
			m_notes.setText ( AddressPropertyView.getProperty ( address, "description" ) );
			// Row 5 is the multi-line Notes area, the only row that grows.
			m_tl.rowFill.Set ( 5, true );
		}
}
