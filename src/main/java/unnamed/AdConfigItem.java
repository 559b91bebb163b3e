package unnamed;

/**
 * Holds three string values with plain getters and setters; nothing is validated, every field
 * starts null, and any value, null included, is stored as given.
 */
public class AdConfigItem {
    private String firstValue;

    public String getSecondValue() {
        return secondValue;
    }

    private String secondValue;

    private String thirdValue;

    public void setFirstValue(String mValue) {
        this.firstValue = mValue;
    }

    public String getFirstValue() {
        return firstValue;
    }

    public void setSecondValue(String mValue) {
        this.secondValue = mValue;
    }

    public String getThirdValue() {
        return thirdValue;
    }

    public void setThirdValue(String mValue) {
        this.thirdValue = mValue;
    }
}
