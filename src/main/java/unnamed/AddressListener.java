/*
 * Callback for reporting that an address has changed, implemented by AddressBookEditWindow.
 */
package unnamed;

public interface AddressListener
{
		public void addressChanged ( CAddress address );
}
