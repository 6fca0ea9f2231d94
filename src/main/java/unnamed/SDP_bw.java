/*
 * Serializable bandwidth entry type that declares no fields of its own.
 */
package unnamed;

import java.io.Serializable;

public class SDP_bw implements Serializable {
}
