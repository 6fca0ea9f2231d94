/*
 * A serializable wrapper around one Vector, handed whole to ConfCtrl.create and returned by
 * getMediaList.
 */
package unnamed;

import java.io.Serializable;
import java.util.Vector;

public class CMediaList implements Serializable {
    public Vector m_mediaList = new Vector();
}
