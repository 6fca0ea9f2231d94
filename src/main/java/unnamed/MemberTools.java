package unnamed;

import java.io.Serializable;

/**
 * A member's tool for one medium. state: 1 invited, 2 joined, 0 refused or unreachable.
 */
public class MemberTools implements Serializable {
    public CMedia media;
    public int state;
}
