/*
 * Wraps the result map returned by the Alipay SDK. resultStatus and memo are copied as given, and
 * the result string is split on & into key=value pairs, from which only auth_code and user_id are
 * kept. A null map or an empty result leaves every field that was not found as null.
 */
package unnamed;

import android.text.TextUtils;

import java.util.Map;

/**
 * 支付宝 SDK 授权/支付返回的结果：resultStatus、memo 与 result，result 中以 & 分隔的
 * key=value 里取授权码与用户 ID。removeBrackets 时去掉值两端的引号。
 */
public class AlipayResult {
    private final String resultStatus;
    private final String resultMemo;
    private String authCode;
    private String userId;

    public AlipayResult(Map<String, String> rawResult, boolean removeBrackets) {
        String status = null;
        String memo = null;
        String res = null;
        if (rawResult != null) {
            status = rawResult.get("resultStatus");
            memo = rawResult.get("memo");
            res = rawResult.get("result");
        }
        this.resultStatus = status;
        this.resultMemo = memo;
        if (TextUtils.isEmpty(res)) {
            return;
        }
        for (String pair : res.split("&")) {
            // Only the first = splits a pair, so a value may itself contain =. When eq <= 0, the
            // pair has no = or an empty key, and it is dropped.
            int eq = pair.indexOf('=');
            if (eq <= 0) {
                continue;
            }
            String key = pair.substring(0, eq);
            String value = pair.substring(eq + 1);
            // Example: with removeBrackets, user_id="u1" becomes u1. A lone quote is shorter than
            // 2 characters and is kept as it is.
            if (removeBrackets && value.length() >= 2 && value.startsWith("\"") && value.endsWith("\"")) {
                value = value.substring(1, value.length() - 1);
            }
            // A repeated key overwrites the earlier value, so the last occurrence wins.
            if (key.equals("auth_code")) {
                authCode = value;
            } else if (key.equals("user_id")) {
                userId = value;
            }
        }
    }

    public String getResultStatus() {
        return resultStatus;
    }

    public String getResultMemo() {
        return resultMemo;
    }

    public String getAuthCode() {
        return authCode;
    }

    public String getUserId() {
        return userId;
    }
}
