/*
 * Property pane for an address's conference settings: a five-line hosts area, a SIP address entry
 * and a speed-dial checkbox, filled from "confman1hosts", "sip" and "confman2hasspeeddial".
 */
package unnamed;

import javax.swing.Box;
import javax.swing.JCheckBox;
import javax.swing.JTextArea;
import javax.swing.JTextField;

/** @todo: decouple from ldap directory service gate
 */
class AddressBookPropConfman extends TablePropertyPane
{
		JTextArea m_confmanhosts = MakeEntryML ( "Confman hosts", 5 );

		JTextField m_sipadr;
		JCheckBox m_hasSpeedDial;

		/** construct confman components from an address */
		AddressBookPropConfman ( CAddress address )
		{
			m_confmanhosts.setText ( AddressPropertyView.getProperty ( address, "confman1hosts" ) );

			m_sipadr = MakeEntry ( "SIP addresses" );
			m_sipadr.setText ( AddressPropertyView.getProperty ( address, "sip" ) );

			m_hasSpeedDial = new JCheckBox ( "Has speed dial button" );

			// The box is ticked only when the property is exactly "true".
			if ( AddressPropertyView.getProperty ( address, "confman2hasspeeddial" ).equals ( "true" ) )
			{
				m_hasSpeedDial.setSelected ( true );
			}

			add ( Box.createHorizontalGlue ( ) );
			add ( m_hasSpeedDial );
			// Row 0 is the hosts area, because its field initializer runs before this constructor
			// body.
			m_tl.rowFill.Set ( 0, true );
		}
}
