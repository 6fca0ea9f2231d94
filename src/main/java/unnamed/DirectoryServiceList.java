package unnamed;

/**
 * The directory services (address books and LDAP directories) known to the core system.
 */
public interface DirectoryServiceList {
    CDSProperties[] enumerateServices();
    boolean registerService(CDSProperties properties);
    void unregisterService(String name);
    /** The service of that DSNAME, or null. */
    DirectoryServiceGate getService(String name);
}
