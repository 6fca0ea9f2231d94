/*
 * Property pane for an address's location: city and country as single-line entries, and office and
 * home postal addresses as five-line areas, filled from the "l", "c", "postaladdress" and
 * "homepostaladdress" properties.
 */
package unnamed;

import javax.swing.JTextArea;
import javax.swing.JTextField;

/** @todo: decouple from ldap directory service gate
 */
class AddressBookPropAddress extends TablePropertyPane {
    JTextField             m_city     = MakeEntry("City");
    JTextField             m_country;
    JTextArea              m_officeAdr;
    JTextArea              m_homeAdr;

    /** construct address components from an address */
    AddressBookPropAddress(CAddress address) {
        m_city.setText(AddressPropertyView.getProperty(address, "l"));
        m_country = MakeEntry("Country");
        m_country.setText(AddressPropertyView.getProperty(address, "c"));

        m_officeAdr = MakeEntryML("Office address", 5);
        m_officeAdr.setText(AddressPropertyView.getProperty(address,
                    "postaladdress"));

        m_homeAdr = MakeEntryML("Home address", 5);
        m_homeAdr.setText(AddressPropertyView.getProperty(address,
                    "homepostaladdress"));

        // Rows count in creation order, and the city entry is built first by its field
        // initializer, so rows 2 and 3 are the two address areas.
        m_tl.rowFill.Set(2, true);
        m_tl.rowFill.Set(3, true);
    }
}
