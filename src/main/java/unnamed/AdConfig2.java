/*
 * Value object keyed by one position id; it can serve as a map key because equality and hash both
 * use only that id.
 */
package unnamed;

import java.util.Objects;

/**
 * The ad position a request is for: the key of the app's ad position.
 */
public class AdConfig2 {

    private final String positionId;

    public AdConfig2(String positionId) {
        this.positionId = positionId;
    }

    public String getPositionId() {
        return positionId;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof AdConfig2)) {
            return false;
        }
        // Objects.equals also makes two null ids equal.
        return Objects.equals(positionId, ((AdConfig2) o).positionId);
    }

    @Override
    public int hashCode() {
        return Objects.hashCode(positionId);
    }

    @Override
    public String toString() {
        // An id of p1 prints as AdConfig2{p1}.
        return "AdConfig2{" + positionId + "}";
    }
}
