/*
 * Forwards media registry calls to the core system. getMedias boxes its flag for the call and
 * gives an empty array when the call fails. delMedia names the tool by the same four key parts
 * that MediaData keeps.
 */
package unnamed;

import rvs.roi.RoiConnectionDispatcher;
import rvs.roi.RoiTcpObjectRef;

public class MediaRegistryClientStub extends ClientStub implements MediaRegistry {
    public MediaRegistryClientStub(RoiConnectionDispatcher dispatcher, RoiTcpObjectRef ref) {
        super(dispatcher, ref);
    }

    public MediaData[] getMedias(boolean all) {
        MediaData[] medias = (MediaData[])call("getMedias", Boolean.valueOf(all));
        return medias == null ? new MediaData[0] : medias;
    }

    public void delMedia(String media, String proto, String format, String id) {
        call("delMedia", media, proto, format, id);
    }
}
