/*
 * Logs in to one directory service with a user and password and gives the DirectoryService to work
 * with.
 */
package unnamed;

public interface DirectoryServiceGate {
    DirectoryService login(String user, String password);
}
