/*
 * Mutable per-request record for one ad source: it carries the request and placement identifiers,
 * the source name and type, a price and a priority, an enabled flag, a ready marker that can also
 * be unset, and a nested set of integer result codes. Every field is read or written through plain
 * getters and setters with no validation, so any value, including null strings and negative
 * prices, is stored exactly as given.
 */
package unnamed;

import com.talratra.guang.adcore.global.AdSourceType;

public class AdRequestState {
    //是否开启
    private boolean enabled = true;
    private int attempts = 0;
    private String label;
    /**
     * Boxed, so it stays null until setReady is called; unboxing getReady() before then throws
     * NullPointerException.
     */
    private Boolean ready;
    private String requestId;
    private String sourceName;
    private String placementId;
    private AdSourceType sourceType;
    private double price;
    private int priority;
    private String description;

    public String getLabel() {
        return label;
    }

    public String getPlacementId() {
        return placementId;
    }

    public String getDescription() {
        return description;
    }

    public String getSourceName() {
        return sourceName;
    }

    public void setPriority(int priority) {
        this.priority = priority;
    }

    public int getPriority() {
        return priority;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void setReady(Boolean ready) {
        this.ready = ready;
    }

    public AdSourceType getSourceType() {
        return sourceType;
    }

    public String getRequestId() {
        return requestId;
    }

    public void setPlacementId(String placementId) {
        this.placementId = placementId;
    }

    public void setSourceName(String sourceName) {
        this.sourceName = sourceName;
    }

    public void setPrice(double price) {
        this.price = price;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public void setRequestId(String requestId) {
        this.requestId = requestId;
    }

    public Boolean getReady() {
        return ready;
    }

    public double getPrice() {
        return price;
    }

    public void setSourceType(AdSourceType sourceType) {
        this.sourceType = sourceType;
     }

    /**
     * Compile-time int codes, 1 for RESULT_OK, -1 for RESULT_FAIL and 0 for RESULT_NONE; as
     * interface constants they are inlined into the code that reads them.
     */
    public interface ResultCode {
        int RESULT_NONE = 0;
        int RESULT_FAIL = -1;
        int RESULT_OK = 1;
    }
}
