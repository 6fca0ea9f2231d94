/*
 * Core system stand-in: the media registry, read from the registry's tree
 * \RVS\Confman2\Media\media\proto\format\id\{ToolName, Flags, EncKey, Priority, Default}.
 */
package core;

import java.util.Vector;

import unnamed.MediaData;
import unnamed.MediaRegistry;

public class MediaRegistryServer implements MediaRegistry {
    static final String MEDIA = "\\RVS\\Confman2\\Media";
    Registry m_registry;

    public MediaRegistryServer(Registry registry) {
        m_registry = registry;
    }

    /**
     * All tools, or the highest-priority tool of each media type (the first of equals).
     */
    public MediaData[] getMedias(boolean all) {
        Vector result = new Vector();
        String[] medias = m_registry.children(MEDIA);
        for (int m = 0; m < medias.length; m++) {
            MediaData best = null;
            String mediaPath = MEDIA + "\\" + medias[m];
            String[] protos = m_registry.children(mediaPath);
            for (int p = 0; p < protos.length; p++) {
                String[] formats = m_registry.children(mediaPath + "\\" + protos[p]);
                for (int f = 0; f < formats.length; f++) {
                    String[] ids = m_registry.children(mediaPath + "\\" + protos[p] + "\\" + formats[f]);
                    for (int i = 0; i < ids.length; i++) {
                        MediaData data = read(medias[m], protos[p], formats[f], ids[i]);
                        if (all)
                            result.addElement(data);
                        else if (best == null || data.m_prio > best.m_prio)
                            best = data;
                    }
                }
            }
            if (best != null)
                result.addElement(best);
        }
        MediaData[] array = new MediaData[result.size()];
        result.copyInto(array);
        return array;
    }

    MediaData read(String media, String proto, String format, String id) {
        String path = path(media, proto, format, id);
        MediaData data = new MediaData(media, proto, format, id,
            m_registry.getItemString(path + "\\ToolName"),
            m_registry.getItemString(path + "\\Flags"),
            m_registry.getItemString(path + "\\EncKey"));
        data.m_prio = m_registry.getItemInt(path + "\\Priority");
        data.m_default = m_registry.getItemInt(path + "\\Default") == 1;
        return data;
    }

    public void delMedia(String media, String proto, String format, String id) {
        m_registry.delItem(path(media, proto, format, id));
    }

    static String path(String media, String proto, String format, String id) {
        return MEDIA + "\\" + media + "\\" + proto + "\\" + format + "\\" + id;
    }
}
