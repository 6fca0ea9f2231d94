/*
 * Property pane with single-line entries for work and home e-mail, home page and picture URL,
 * filled from the "mail", "homemail", "www" and "photo" properties.
 */
package unnamed;

import javax.swing.JTextField;

/**
 * @todo: decouple from ldap directory service gate
 */
class AddressBookPropEMail extends TablePropertyPane
{
		JTextField m_email = super.MakeEntry ( "EMail" );
		JTextField m_homeemail;
		JTextField m_homepage;

		JTextField m_pictureurl;

		/** construct e-mail components from an address */
		AddressBookPropEMail ( CAddress address )
		{
			m_email.setText ( AddressPropertyView.getProperty ( address, "mail" ) );

			m_homeemail = super.MakeEntry ( "EMail home" );
			m_homeemail.setText ( AddressPropertyView.getProperty ( address, "homemail" ) );

			m_homepage = super.MakeEntry ( "WWW home page" );
			m_homepage.setText ( AddressPropertyView.getProperty ( address, "www" ) );

			// AddressBookPropCard reads this field while painting and loads a new picture whenever
			// its text is non-empty and has changed.
			m_pictureurl = super.MakeEntry ( "Image URL" );
			m_pictureurl.setText ( AddressPropertyView.getProperty ( address, "photo" ) );


		}
}
