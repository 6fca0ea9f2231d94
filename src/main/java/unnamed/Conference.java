package unnamed;

public interface Conference {
    void setParameter(String name, String value);
    /** The client is told of every member now and of each change later. */
    void registerUserClient(CC_ConferenceUserClient client);
    /** Invites every member. */
    void call();
    void memberJoin(CMember member);
    CMediaList getMediaList();
}
