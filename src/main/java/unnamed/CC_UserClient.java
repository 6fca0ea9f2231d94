package unnamed;

/**
 * Called by the core system when another user calls; true accepts the call.
 */
public interface CC_UserClient {
    boolean incomingCall(Conference conference, String title, CMember caller);
}
