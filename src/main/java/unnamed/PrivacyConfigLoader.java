/*
 * Looks up the privacy text for a category in a bundled JSON asset and caches the formatted result
 * in an MMKV store, on a background thread.
 */
package unnamed;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.blankj.utilcode.util.ResourceUtils;
import com.talratra.guang.pack.bean.PrivacyConfigBean;

import java.util.List;

public class PrivacyConfigLoader {
    public static void cacheCategoryPrivacy(String categoryIn) {
        // Nothing is done when the agreement is revoked or the category is null or empty.
        if (PrivacyAgreementManager.getInstance().isRevoked() || TextUtils.isEmpty(categoryIn)) {
            return;
        }
        // The asset read and the parsing run on the background executor, so the result is stored
        // some time after this method returns.
        BackgroundExecutor2.execute(()->{
            String json = ResourceUtils.readAssets2String(StringDecoder.decode(new byte[]{}, new byte[]{}));
            if (json != null) {
                try {
                    List<PrivacyConfigBean> beanList = JSON.parseArray(json, PrivacyConfigBean.class);

                    // The first bean whose categoryIn matches is used: its categoryOut and content
                    // are formatted into one string stored under a fixed key. Any exception is
                    // printed and nothing is stored.
                    for (PrivacyConfigBean configBean : beanList) {
                        if (configBean != null && categoryIn.equals(configBean.categoryIn)) {
                            String info = String.format(StringDecoder.decode(new byte[]{}, new byte[]{}), configBean.categoryOut, configBean.content);
                            MmkvStores.openStore(StringDecoder.decode(new byte[]{}, new byte[]{})).encode(StringDecoder.decode(new byte[]{}, new byte[]{}), info);
                            break;
                        }
                    }
                }
                catch (Exception e){
                    e.printStackTrace();
                }
            }
        });
    }
}
