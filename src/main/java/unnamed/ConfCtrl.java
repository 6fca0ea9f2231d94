package unnamed;

/**
 * Conference control of the core system.
 */
public interface ConfCtrl {
    /** The client the core asks about incoming calls. */
    void addUserClient(CC_UserClient client);
    Conference create(CMemberList members, CMediaList medias);
}
