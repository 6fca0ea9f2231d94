package unnamed;

/**
 * Called by a conference when a member joined, was invited, refused or became unreachable.
 */
public interface CC_ConferenceUserClient {
    void memberChanged(CMember member);
}
