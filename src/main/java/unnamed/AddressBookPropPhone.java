/*
 * Property pane with eight single-line phone entries (office, office fax, home, home fax, mobile,
 * pager and two others), each filled from its own property key.
 */
package unnamed;

import javax.swing.JTextField;

/**
 * Property pane for phone numbers
 *
 * @todo: decouple from ldap directory service gate
 */
class AddressBookPropPhone extends TablePropertyPane
{
		/**
		 * Built by the field initializer, before the constructor body runs, so it is the first row
		 * of the pane.
		 */
		JTextField m_office = super.MakeEntry ( "Office" );
		JTextField m_officefax;
		JTextField m_home;
		JTextField m_homefax;
		JTextField m_mobile;
		JTextField m_pager;
		JTextField m_other1;
		JTextField m_other2;

		/** construct phone components from an address */
		AddressBookPropPhone ( CAddress address )
		{
			// Entries appear in the order they are made; AddressBookPropCard shows office, home,
			// mobile and both fax fields, but not pager or the two others.
			m_office.setText ( AddressPropertyView.getProperty ( address, "phone" ) );

			m_officefax = super.MakeEntry ( "Fax Office" );
			m_officefax.setText ( AddressPropertyView.getProperty ( address, "faxphone" ) );

			m_home = super.MakeEntry ( "Home" );
			m_home.setText ( AddressPropertyView.getProperty ( address, "homephone" ) );

			m_homefax = super.MakeEntry ( "Fax Home" );
			m_homefax.setText ( AddressPropertyView.getProperty ( address, "homefaxphone" ) );

			m_mobile = super.MakeEntry ( "Mobile" );
			m_mobile.setText ( AddressPropertyView.getProperty ( address, "mobilephone" ) );

			m_pager = super.MakeEntry ( "Pager" );
			m_pager.setText ( AddressPropertyView.getProperty ( address, "pagerphone" ) );

			m_other1 = super.MakeEntry ( "Other 1" );
			m_other1.setText ( AddressPropertyView.getProperty ( address, "other1phone" ) );

			m_other2 = super.MakeEntry ( "Other 2" );
			m_other2.setText ( AddressPropertyView.getProperty ( address, "other2phone" ) );

		}
}
