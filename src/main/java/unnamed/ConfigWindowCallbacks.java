/*
 * Four callbacks: read registry entries, apply, validate, and react to updates.
 */
package unnamed;

interface ConfigWindowCallbacks
{
    public RegistryEntry[] getConfigValues();
    public void setConfigValues();
    public boolean validateValues();
    public void onConfigUpdate();
}
