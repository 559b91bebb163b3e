/*
 * Keeps a list of package names, saved in PreferenceStore as one delimited string. The constructor
 * loads that string and splits it. setPackages replaces the list and rewrites storage only when
 * the contents differ. findInstalledPackage returns the first listed package that is installed.
 * getInstance creates one shared instance lazily, using double-checked locking on the volatile
 * field.
 */
package unnamed;

import android.text.TextUtils;

import java.util.Arrays;
import java.util.List;

public class PackageListStore {


    // 单例
    private static volatile PackageListStore instance = null;

    private List<String> packages;

    private PreferenceStore storage;

    public PackageListStore(){
        // Reads SdkMain.getAppContext() at construction, so that context must already be available
        // on the first getInstance call.
        storage = new PreferenceStore(SdkMain.getAppContext(), StringDecoder.decode(new byte[]{}, new byte[]{}));

        String packageListStr = storage.getString(StringDecoder.decode(new byte[]{}, new byte[]{}));
        if(!TextUtils.isEmpty(packageListStr))
            this.packages = Arrays.asList(packageListStr.split(StringDecoder.decode(new byte[]{}, new byte[]{})));
    }

    public static PackageListStore getInstance(){
        if(instance == null){
            synchronized (PackageListStore.class) {
                if(instance == null) {
                    instance = new PackageListStore();
                }
            }
        }
        return instance;
    }

    /**
     * List order decides which package wins. Returns null when the list is null or empty, or when
     * none is installed.
     */
    public String findInstalledPackage(){
        if(packages!=null && packages.size()>0){
            for(String packageName : packages){
                if(PackageUtils.isAppInstalled(SdkMain.getAppContext(), packageName)){
                    return packageName;
                }
            }
        }
        return null;
    }

    public boolean setPackages(List<String> newPackages){
        // 比较 新包名列表是否与旧包名列表一致
        boolean isSame = false;
        int oldSize = this.packages != null ? this.packages.size() : 0;
        int newSize = newPackages !=null ? newPackages.size():0;

        // Order is ignored: equal sizes plus every old name appearing in the new list counts as
        // the same. With duplicates, old [a, a] and new [a, b] also count as the same.
        if(oldSize == newSize){
            if(oldSize > 0) {
                isSame = true;
                for (String packageName : this.packages) {
                    boolean hasSame = false;
                    for (String p : newPackages) {
                        if (p.equals(packageName)) {
                            hasSame = true;
                            break;
                        }
                    }
                    if (!hasSame) {
                        isSame = false;
                        break;
                    }
                }
            }else{
                // Both lists empty or null counts as the same, so nothing is written.
                isSame = true;
            }
        }


        // Replaced even when the contents match, so later reads use the caller's list object.
        this.packages = newPackages;

        // A null new list writes a string with no names, which the constructor later treats as no
        // list.
        if(!isSame) {
            StringBuffer buffer = new StringBuffer();
            if (newPackages != null) {
                for (String packageName : newPackages) {
                    if (buffer.length() > 0) {
                        buffer.append(StringDecoder.decode(new byte[]{}, new byte[]{}));
                    }
                    buffer.append(packageName);
                }
            }
            storage.putString(StringDecoder.decode(new byte[]{}, new byte[]{}), buffer.toString());
        }
        // True only when the contents changed and storage was rewritten.
        return !isSame;
    }
}
