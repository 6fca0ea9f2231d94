/*
 * Serializable zone adjustment entry type that declares no fields.
 */
package unnamed;

import java.io.Serializable;

public class SDP_zoneAdjustment implements Serializable {
}
