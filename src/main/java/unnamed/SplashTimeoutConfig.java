/*
 * Process-wide singleton that picks a splash timeout for the current user group from a JSON list
 * kept in MMKV, and separately looks up a value in a stored group string. setCachedJson and
 * setUserGroups write to both memory and MMKV. getTimeout and getMatchedValue fall back to MMKV
 * when the in-memory copy is empty or null.
 */
package unnamed;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.syvetor.basis.bean.FirstSplashTimeoutBean;
import com.tencent.mmkv.MMKV;

import java.util.Iterator;
import java.util.List;
import java.util.Objects;

public class SplashTimeoutConfig {

    private static final SplashTimeoutConfig instance = InstanceHolder.getInstance();

    public static final String SPLIT_SEPARATOR = StringDecoder.decode(new byte[]{}, new byte[]{});

    private final int defaultTimeout = -2;
    /**
     * -1 means not yet resolved. After the first getTimeout call it holds either a matched timeout
     * or defaultTimeout (-2), and nothing here resets it, so later setCachedJson calls do not
     * change the result.
     */
    private int cachedTimeout = -1;
    private String userGroups;
    private final MMKV store;
    private String cachedJson;

    private SplashTimeoutConfig() {
      store = MMKV.defaultMMKV();
    }

    public static class InstanceHolder {

        private static final SplashTimeoutConfig INSTANCE = new SplashTimeoutConfig();

        private InstanceHolder() {
        }

        public static SplashTimeoutConfig getInstance() {
            return INSTANCE;
        }
    }

    public static SplashTimeoutConfig getInstance() {
        return instance;
    }

    /**
     * Picks the first parsed entry whose userGroup equals HexCodeUtil.currentCode(); a matching
     * entry with a null timeout gives 5. Example: code 3 with [{userGroup:3}] gives 5. No match,
     * empty JSON or a parse failure gives -2.
     */
    public int getTimeout() {
        if (cachedTimeout == -1) {
          if (TextUtils.isEmpty(cachedJson)) {
            cachedJson = store.decodeString(StringDecoder.decode(new byte[]{}, new byte[]{}));
          }

          if (!TextUtils.isEmpty(cachedJson)) {
            List<FirstSplashTimeoutBean> parseArray = null;
            try {
                parseArray = JSON.parseArray(cachedJson, FirstSplashTimeoutBean.class);
            } catch (Exception ignore) {
            }

            if (parseArray != null) {
              int key = HexCodeUtil.currentCode();
              for (FirstSplashTimeoutBean bean : parseArray) {
                Integer beanUserGroup = bean.userGroup;
                if (beanUserGroup != null && Objects.equals(beanUserGroup, key)) {
                  cachedTimeout = bean.timeout == null ? 5 : bean.timeout;
                  break;
                }
              }
            }
          }
        }
        return cachedTimeout == -1 ? (cachedTimeout = defaultTimeout) : cachedTimeout;
    }

    /**
     * Empty input is ignored, so the stored JSON cannot be cleared through this method.
     */
    public void setCachedJson(String json) {
        if (TextUtils.isEmpty(json)) {
            return;
        }
        cachedJson = json;
        store.encode(StringDecoder.decode(new byte[]{}, new byte[]{}), json);
    }

    private boolean containsUserGroup(String expectedUserGroups){
      if(TextUtils.isEmpty(expectedUserGroups)){
        return false;
      }

      String my = String.valueOf(HexCodeUtil.currentCode());
      try {
        String[] split = expectedUserGroups.split(StringDecoder.decode(new byte[]{}, new byte[]{}));
        for(String userGroup: split){
          if(my.equals(userGroup)){
            return true;
          }

        }
      }catch (Exception ignored){

      }
      return false;

    }

    public void setUserGroups(String sourceIds) {
        if (TextUtils.isEmpty(sourceIds)) {
            return;
        }
        userGroups = sourceIds;
        store.encode(StringDecoder.decode(new byte[]{}, new byte[]{}), sourceIds);
    }

    /**
     * Splits the stored string into entries and each entry into parts. It returns the second part
     * of the first entry whose first part passes HexCodeUtil.isValidCode, and skips entries with
     * fewer than two parts. Null means nothing is stored or nothing matched. String.split treats
     * the separators as regular expressions.
     */
    public String getMatchedValue(){
        if(userGroups == null){
            userGroups = store.decodeString(StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        if(userGroups == null){
            return null;
        }

        String[] tempValues = userGroups.split(StringDecoder.decode(new byte[]{}, new byte[]{}));
        for (String tempValue : tempValues) {
            String[] s = tempValue.split(StringDecoder.decode(new byte[]{}, new byte[]{}));
            if (s.length > 1) {
                String sourceIdOrgId = s[0];
                String val = s[1];
                if (HexCodeUtil.isValidCode(sourceIdOrgId)) {
                    return val;
                }
            }
        }
        return null;
    }

    public boolean hasTimeout() {
        return getTimeout() != defaultTimeout;
    }
}
