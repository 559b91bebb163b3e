/*
 * Abstract, mutable holder for the display data of one ad: a numeric type code, text fields such
 * as title, description, app and advertiser names, source and button text, plus image, icon, video
 * and logo URLs and a package name. Each field has a plain getter and setter with no validation or
 * defaulting, so every String reads as null and adType as 0 until its setter runs. Subclasses
 * inherit this storage, and nothing here ties one field to another.
 */
package unnamed;

public abstract class AdDataHolder {
    /**
     * Integer code for the kind of ad; this class gives no meaning to any particular value.
     */
    private int adType;
    private String title;
    private String description;
    private String appName;
    private String corporationName;
    private String source;
    private String buttonText;
    /**
     * URL fields are kept as raw strings and are never parsed or checked here.
     */
    private String imageUrl;
    private String iconUrl;
    private String videoUrl;
    private String packageName;
    private String logoUrl;

    public String getButtonText() {
        return buttonText;
    }

    public String getPackageName() {
        return packageName;
    }

    public String getLogoUrl() {
        return logoUrl;
    }

    public String getTitle() {
        return title;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    /** 广告主（应用开发者）名称 */
    public void setCorporationName(String corporationName) {
        this.corporationName = corporationName;
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getDescription() {
        return description;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public int getAdType() {
        return adType;
    }

    public String getAppName() {
        return appName;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setLogoUrl(String logoUrl) {
        this.logoUrl = logoUrl;
    }

    public void setAdType(int adType) {
        this.adType = adType;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public String getSource() {
        return source;
    }

    public void setButtonText(String buttonText) {
        this.buttonText = buttonText;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public void setVideoUrl(String videoUrl) {
        this.videoUrl = videoUrl;
    }
}
