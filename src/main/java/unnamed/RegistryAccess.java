package unnamed;

/**
 * The registry of the core system. Paths are backslash separated, as "\RVS\Confman2\User\Phone".
 */
public interface RegistryAccess {
    /** The value as text; "" when unset. */
    String getItemString(String path);
    /** The value as int; 0 when unset. */
    int getItemInt(String path);
    /** The same entries in the same order, each with its item filled, or null when unset. */
    RegistryEntry[] fillEntries(RegistryEntry[] entries);
    void setEntries(RegistryEntry[] entries);
    /** Removes the key with its whole subtree. */
    void delItem(String path);
    /** One entry per direct child key of path, with its full path. */
    RegistryEntry[] getEntries(String path);
}
