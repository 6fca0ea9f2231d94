package unnamed;

public interface MediaRegistry {
    /** All tools, or only the highest-priority tool of each media type. */
    MediaData[] getMedias(boolean all);
    void delMedia(String media, String proto, String format, String id);
}
