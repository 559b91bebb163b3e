/*
 * Mutable holder pairing a response config with its list of ad config items; the getter returns
 * the stored list reference itself, so callers share it.
 */
package unnamed;

import java.util.ArrayList;

public class AdSourceData {

    private AdResponseBean config;

    private ArrayList<AdConfigItem> adItems;

    public AdResponseBean getConfig() {
        return config;
    }

    public void setConfig(AdResponseBean config) {
        this.config = config;
    }

    public void setAdItems(ArrayList<AdConfigItem> adItems) {
        this.adItems = adItems;
    }

    public ArrayList<AdConfigItem> getAdItems() {
        return adItems;
    }
}
