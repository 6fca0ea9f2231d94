/*
 * Two callbacks, one for Ok and one for Cancel.
 */
package unnamed;

public interface DialogListener
{
	public void dialogOk();
	public void dialogCancel();
}
