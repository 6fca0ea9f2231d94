package unnamed;

public interface DirectoryService {
    /** Every address that has each property of template, with its value where one is set. */
    CAddress[] lookupAddress(CAddress template);
    void registerAddress(CAddress address);
    void deleteAddress(CAddress address);
    void save();
}
