/*
 * One link in a chain of JsonValidator filters. It accepts a package when its name and the JSON
 * data meet one of several rules, and otherwise passes the same arguments to the next filter. The
 * end of the chain yields false.
 */
package unnamed;

import java.util.List;

import org.json.JSONObject;

public class AppStatusFilter implements JsonValidator {

    /**
     * May be null, which ends the chain with a false result.
     */
    private final JsonValidator nextFilter;

    public AppStatusFilter(JsonValidator next) {
        this.nextFilter = next;
    }

    @Override
    public boolean validate(String packageName, JSONObject data) {
        // 获取APP白名单配置
        AppConfig3 config = ComponentRegistry.getInstance(AppConfig3.class);
        List<String> appWhiteList = config.getAppWhiteList();

        int downloadProgress = data.optInt(StringDecoder.decode(new byte[]{}, new byte[]{}));
        // optInt gives 0 when the key is missing or not numeric, so a missing field counts as zero
        // progress.
        boolean isProgressZero = downloadProgress == 0;

        // 检查应用状态码
        boolean isInWhiteList = appWhiteList != null && appWhiteList.size() > 0 && appWhiteList.contains(packageName);
        // A missing status field also reads as 0, which is not 200, so it counts as abnormal for a
        // listed package.
        boolean isStatusAbnormal = isInWhiteList && data.optInt(StringDecoder.decode(new byte[]{}, new byte[]{})) != 200;

        String[] advList = {
                StringDecoder.decode(new byte[]{}, new byte[]{}),
                StringDecoder.decode(new byte[]{}, new byte[]{}),
                StringDecoder.decode(new byte[]{}, new byte[]{})
        };
        String advWhiteList0 = advList[0];
        String advWhiteList1 = advList[1];
        String adBlackList = advList[2];
        boolean isAdvWhiteList0 = advWhiteList0.equals(packageName);
        boolean isAdvWhiteList1 = advWhiteList1.equals(packageName);
        boolean isAdvBlackList = adBlackList.equals(packageName);

        // Three names get their own rules: advList[1] needs zero progress, advList[2] needs list
        // membership and a status other than 200, advList[0] needs membership alone; any other
        // package passes if it is in the app list.
        if (isAdvWhiteList1 || isAdvBlackList || isAdvWhiteList0) {
            if (isAdvWhiteList1 && isProgressZero ||
                    isAdvBlackList && isStatusAbnormal ||
                    isAdvWhiteList0 && isInWhiteList
            ) {
                return true;
            }
        } else {
            if (isInWhiteList) {
                return true;
            }
        }

        // 委托给下一个过滤器处理
        return nextFilter != null && nextFilter.validate(packageName, data);
    }
}
