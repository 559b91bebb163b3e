/*
 * Holds the fields of one update description: title, text, download URL, numeric and display
 * versions, forced and ignore flags, and the package MD5. Each field has a plain getter and
 * setter, with no validation, defaults or derived values.
 */
package unnamed;

public class UpdateInfo {

    /**
     * Set through setForced and read through isForced; nothing in this class acts on it.
     */
    private boolean forced;
    // 更新标题
    private String updateTitle;
    // 更新内容
    private String updateContent;
    // 更新地址
    private String updateUrl;
    // 内部版本号
    private int versionCode;
    // 显示版本号
    private String versionName;
    /**
     * Starts as false like any boolean field; only setIgnore changes it.
     */
    private boolean ignore;
    // 安装包 MD5
    private String md5;

    public String getUpdateTitle() {
        return updateTitle;
    }

    public boolean isForced() {
        return forced;
    }

    public void setForced(boolean forced) {
        this.forced = forced;
    }

    public boolean isIgnore() {
        return ignore;
    }

    public void setVersionCode(int versionCode) {
        this.versionCode = versionCode;
    }

    public String getUpdateContent() {
        return updateContent;
    }

    public void setIgnore(boolean ignore) {
        this.ignore = ignore;
    }

    /**
     * Returns the int as stored; 0 until setVersionCode is called.
     */
    public int getVersionCode() {
        return versionCode;
    }

    public String getUpdateUrl() {
        return updateUrl;
    }

    public void setUpdateContent(String updateContent) {
        this.updateContent = updateContent;
    }

    public void setUpdateUrl(String updateUrl) {
        this.updateUrl = updateUrl;
    }

    public void setUpdateTitle(String updateTitle) {
        this.updateTitle = updateTitle;
    }

    public String getVersionName() {
        return versionName;
    }

    public void setVersionName(String versionName) {
        this.versionName = versionName;
    }

    public String getMd5() {
        return md5;
    }

    public void setMd5(String md5) {
        this.md5 = md5;
    }


    /**
     * Builds a debug string from forced, content, URL, version code, version name and ignore; the
     * title and MD5 are not included.
     */
    @Override
    public String toString() {
        return "Update{" +
                ", forced=" + forced +
                ", updateContent='" + updateContent + '\'' +
                ", updateUrl='" + updateUrl + '\'' +
                ", versionCode=" + versionCode +
                ", versionName='" + versionName + '\'' +
                ", ignore=" + ignore +
                '}';
    }
}
