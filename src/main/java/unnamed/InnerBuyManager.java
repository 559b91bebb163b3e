/*
 * Handles in-app purchases: it fetches commodity lists and purchase records, places orders, hands
 * the decoded order payload to one of two payment components, verifies buyer tokens, queries order
 * status and reports order outcomes. Every server call goes through the JsonApiClient created in
 * the constructor and answers asynchronously through an anonymous success or error callback, which
 * turns Volley failures into RequestError for the caller. A buyer id, a token and a fetch time are
 * held both in fields and in MMKV; they are loaded once at construction and rewritten after
 * balance, order and verification replies. A key built from device, app and config values is
 * stored beside them, and getBalance drops the cache when the key built now differs from the one
 * loaded at startup. setUserId supplies the userId sent with order and record requests; until it
 * is called that value is null.
 */
package unnamed;

import android.app.Activity;
import android.app.Application;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.android.volley.VolleyError;
import com.blankj.utilcode.util.ActivityUtils;
import com.tencent.mmkv.MMKV;
import com.talratra.guang.base.services.function.FunctionInnerBuy;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 内购管理器，实现内购功能接口。
 * <p>
 * 通过 {@link JsonApiClient} 向服务端发起请求，
 * 并利用 {@link PayRouteProvider} 与 {@link AuthPayApi} 实现实际支付操作。
 * <p>
 * 该管理器负责内购下单、订单查询、商品列表获取、
 * 买家 ID 获取等功能。内部使用 MMKV 缓存买家 ID、Token 等信息，
 * 并在用户标识变化时清空缓存。
 *
 * @see FunctionInnerBuy
 * @see JsonApiClient
 * @see AuthPayApi
 */
public class InnerBuyManager implements FunctionInnerBuy {
    /**
     * MMKV 存储库的名称。
     */
    private static final String storeName = StringDecoder.decode(new byte[]{},
        new byte[]{});

    /**
     * 缓存买家 ID 的 MMKV 键名。
     */
    private static final String cachedBuyerIdKey = StringDecoder.decode(new byte[]{},
        new byte[]{});

    /**
     * 缓存 Token 的 MMKV 键名。
     */
    private static final String tokenKey = StringDecoder.decode(new byte[]{},
        new byte[]{});

    /**
     * 买家 ID 缓存时间戳的 MMKV 键名。
     */
    private static final String timestampKey = StringDecoder.decode(new byte[]{},
        new byte[]{});

    /**
     * 用户标识的 MMKV 键名。
     */
    private static final String userIdKey = StringDecoder.decode(new byte[]{},
        new byte[]{});

    /**
     * 本地缓存的买家 ID。
     */
    private long cachedBuyerId;

    /**
     * 本地缓存的 Token。
     */
    private String cachedToken;

    /**
     * 买家 ID 的缓存时间戳（毫秒）。
     */
    private long cacheTimestamp;

    /**
     * 上次保存的用户标识（设备信息 + 应用 ID + 配置值）。
     */
    private String savedUserId;

    /**
     * 应用上下文，用于获取设备信息、检查应用安装及拉起支付。
     */
    private Application application;

    /**
     * 当前用户 ID，由外部设置。
     */
    private String userId;

    /**
     * 服务端接口客户端，用于 HTTP 请求。
     */
    private JsonApiClient apiClient;

    /**
     * 构造内购管理器。
     * <p>
     * 初始化应用上下文、接口客户端，并从 MMKV 读取之前缓存的数据（买家 ID、时间戳、Token、用户标识）。
     *
     * @param application 应用上下文
     */
    public InnerBuyManager(Application application) {
        // The application is kept for device info, install checks and the type-1 payment start;
        // the client is created once and shared by every request below.
        this.application = application;
        this.apiClient = new JsonApiClient(application);
        // Restores the cache from MMKV so a new instance can answer getBalance without a request;
        // absent entries give 0 for both longs and the empty default for the token, and the saved
        // key comes back as MMKV's null, which getBalance treats as no key saved yet, so it skips
        // the identity check.
        MMKV mmkv = MmkvStore2.getMmkv(StringDecoder.decode(new byte[]{}, new byte[]{}));
        cachedBuyerId = mmkv.decodeLong(StringDecoder.decode(new byte[]{}, new byte[]{}), 0);
        cacheTimestamp = mmkv.decodeLong(StringDecoder.decode(new byte[]{}, new byte[]{}));
        cachedToken = mmkv.decodeString(StringDecoder.decode(new byte[]{}, new byte[]{}), "");
        savedUserId = mmkv.decodeString(StringDecoder.decode(new byte[]{}, new byte[]{}));
    }

    /**
     * 构建用户唯一标识。
     * <p>
     * 标识由设备信息中的标识、应用 ID 以及配置值拼接而成，
     * 用于检测标识变化时清空缓存。
     *
     * @return 用户标识字符串
     */
    private String buildUserKey() {
        // The identity key joins the device-info identifier, the app id and the configured user id
        // with no separator; optString yields an empty string for a missing identifier, so a
        // missing field adds nothing instead of failing.
        JSONObject deviceInfo = DeviceInfoHelper.collectDeviceInfo(application);
        String deviceId = deviceInfo.optString(StringDecoder.decode(new byte[]{},
                    new byte[]{}));
        String packageName = SdkMain.getAppId();
        AdConfig3 configState = SdkMain.getConfigState();
        return deviceId + packageName + configState.getUserId();
    }

    /**
     * 将买家 ID 持久化到 MMKV。
     * <p>
     * 同时保存当前用户标识，用于后续账号变更检测。
     *
     * @param buyerId 买家 ID
     */
    private void persistBuyerId(long buyerId) {
        // Called from both order replies with whatever buyer id the server sent; optLong gives 0
        // when the field is missing, so such a reply resets the in-memory and stored id to 0, and
        // the next getBalance then skips its positive-id shortcut. The fresh identity key is
        // stored beside the id so the pairing survives restarts.
        cachedBuyerId = buyerId;
        MMKV mmkv = MmkvStore2.getMmkv(storeName);
        mmkv.encode(cachedBuyerIdKey, buyerId);
        mmkv.encode(userIdKey, buildUserKey());
    }

    /**
     * 清空本地 MMKV 缓存。
     */
    private void clearCache() {
        // Wipes every entry in the named store rather than single keys; this only touches storage,
        // so the caller resets the matching fields itself.
        MMKV mmkv = MmkvStore2.getMmkv(storeName);
        mmkv.clearAll();
    }

    /**
     * 上报内购订单结果。
     * <p>
     * 通过统计组件记录内购事件，包括订单号、支付类型、错误码以及错误信息。
     *
     * @param orderNo 订单号
     * @param payType 支付类型
     * @param code    错误码
     * @param msg     错误信息
     */
    private void reportOrder(String orderNo, int payType, int code, String msg) {
        // All puts share one try block, so a JSONException stops filling the remaining fields, but
        // the event is still reported with the fields added so far.
        JSONObject params = new JSONObject();

        try {
            params.put(StringDecoder.decode(new byte[]{},
                    new byte[]{}), orderNo);
            params.put(StringDecoder.decode(new byte[]{},
                    new byte[]{}), payType);
            params.put(StringDecoder.decode(new byte[]{},
                    new byte[]{}), code);
            params.put(StringDecoder.decode(new byte[]{},
                    new byte[]{}), msg);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // Sent through SdkMain under one fixed event name for both payment outcomes: code 200 with
        // an empty message on success, or the code and message from the payment component on
        // failure.
        SdkMain.reportWithExtra(StringDecoder.decode(new byte[]{},
                new byte[]{}), params);
    }

    /**
     * Stores the caller's id without checks; it becomes the identity argument of purchase,
     * prepareOrder and getPurchaseRecords.
     */
    @Override
    public void setUserId(String userUniqueId) {
        this.userId = userUniqueId;
    }

    /**
     * Returns the value last passed to setUserId, or null before the first call.
     */
    @Override
    public String getUserId() {
        return userId;
    }

    /**
     * 获取商品列表。
     * <p>
     * 内部调用 {@link #getCommodities}，参数传 null。
     *
     * @param successCallback 成功回调，参数为商品列表 JSONArray
     * @param errorCallback   错误回调
     */
    @Override
    public void getCommodityList(Callback5<JSONArray> successCallback,
        ErrorCallback2 errorCallback) {
        // Delegates with a null parameter, which getCommodities accepts; results arrive through
        // the same callbacks.
        getCommodities(null, successCallback, errorCallback);
    }

    /**
     * 获取商品列表（指定参数）。
     * <p>
     * 通过接口客户端的 {@link JsonApiClient#postOptionalCode} 发起请求，
     * 从响应中提取 JSONArray 类型的列表回调成功。
     *
     * @param packageName     可为 null 的请求参数
     * @param successCallback 成功回调
     * @param errorCallback   错误回调
     */
    @Override
    public void getCommodities(String packageName,
        Callback5<JSONArray> successCallback,
        ErrorCallback2 errorCallback) {
        // The list is read from one array field of the reply; when that field is missing or is not
        // an array, optJSONArray gives null and the caller gets RequestError -1 instead of an
        // empty success.
        apiClient.postOptionalCode(packageName,
            new ApiCallbacks.SuccessCallback<JSONObject>() {
                @Override
                public void onSuccess(JSONObject data) {
                    JSONArray packageListArr = data.optJSONArray(StringDecoder.decode(
                                new byte[]{}, new byte[]{}));

                    if (packageListArr != null) {
                        successCallback.onSuccess(packageListArr);
                    } else {
                        errorCallback.onError(new RequestError(-1,
                                StringDecoder.decode(
                                    new byte[]{},
                                    new byte[]{})));
                    }
                }
            }, new ApiCallbacks.ErrorCallback() {
                @Override
                public void onError(VolleyError error) {
                    // Network and HTTP failures are converted by RequestError.from, so the caller
                    // sees the same error type as for a bad reply.
                    errorCallback.onError(RequestError.from(error));
                }
            });
    }

    /**
     * 获取原始商品列表。
     * <p>
     * 通过接口客户端的 {@link JsonApiClient#postOptionalTextOnly} 发起请求。
     *
     * @param successCallback 成功回调，参数为原始商品列表 JSONArray
     * @param errorCallback   错误回调
     */
    @Override
    public void getPurchaseRecords(Callback5<JSONArray> successCallback,
        ErrorCallback2 errorCallback) {
        // Unlike getCommodities, this request carries the userId field, so records are asked for
        // the id set by setUserId; the reply is unpacked the same way, and a missing array gives
        // RequestError -1.
        apiClient.postOptionalTextOnly(userId,
            new ApiCallbacks.SuccessCallback<JSONObject>() {
                @Override
                public void onSuccess(JSONObject data) {
                    JSONArray originalGoodsListArr = data.optJSONArray(StringDecoder.decode(
                                new byte[]{}, new byte[]{}));

                    if (originalGoodsListArr != null) {
                        successCallback.onSuccess(originalGoodsListArr);
                    } else {
                        errorCallback.onError(new RequestError(-1,
                                StringDecoder.decode(
                                    new byte[]{},
                                    new byte[]{})));
                    }
                }
            }, new ApiCallbacks.ErrorCallback() {
                @Override
                public void onError(VolleyError error) {
                    errorCallback.onError(RequestError.from(error));
                }
            });
    }

    /**
     * 获取买家 ID 和 Token。
     * <p>
     * 首先检查缓存的有效性（用户标识是否变化、买家 ID 是否存在、缓存是否在同一天）。
     * 若缓存无效，则通过接口客户端的 {@link JsonApiClient#postEmpty} 向服务端请求最新数据，
     * 并更新本地缓存。请求失败时回调买家 ID 为 0、Token 为空的结果。
     *
     * @param successCallback 成功回调，参数为 {@link BuyerInfo} 包含买家 ID 和 Token
     */
    @Override
    public void getBalance(Callback5<BuyerInfo> successCallback) {
        // When a key was saved at startup and the key built now differs, the device, app or config
        // user has changed, so storage and all three fields are reset before any cached value can
        // be returned. The comparison always uses savedUserId as read in the constructor.
        if (!TextUtils.isEmpty(savedUserId) && !(buildUserKey().equals(savedUserId))) {
            clearCache();

            cachedBuyerId = 0;
            cachedToken = "";
            cacheTimestamp = 0;
        }

        // A positive buyer id is answered at once from memory with no time check, so it stays in
        // use until the identity key changes or an order reply overwrites it.
        if (cachedBuyerId > 0) {
            BuyerInfo result = new BuyerInfo();
            result.setBuyerId(cachedBuyerId);
            result.setToken(cachedToken);
            successCallback.onSuccess(result);

            return;
        }

        // Without a positive id, a fetch time on the same day (as ServerTime judges it at its
        // cutoff) still returns the cached values, here a buyer id of 0 or less, so an empty
        // answer costs at most one request per day. Example: a morning fetch that stored id 0 is
        // returned without a request until the cutoff day changes.
        if (cacheTimestamp > 0) {
            long currentTime = System.currentTimeMillis();
            boolean isSameDay = ServerTime.isSameDayAtCutoff(currentTime,
                    cacheTimestamp);

            if (isSameDay) {
                BuyerInfo result = new BuyerInfo();
                result.setBuyerId(cachedBuyerId);
                result.setToken(cachedToken);
                successCallback.onSuccess(result);

                return;
            }
        }

        // Otherwise the server is asked; the reply updates fields and storage together before the
        // callback fires, so a getBalance made from inside the callback already sees the new
        // values.
        apiClient.postEmpty(new ApiCallbacks.SuccessCallback<JSONObject>() {
                @Override
                public void onSuccess(JSONObject data) {
                    String token = data.optString(StringDecoder.decode(new byte[]{},
                                new byte[]{}));
                    long buyerId = data.optLong(StringDecoder.decode(
                                new byte[]{}, new byte[]{}));

                    // A token equal to one decoded marker value is stored and returned as an empty
                    // string.
                    if (StringDecoder.decode(new byte[]{},
                                new byte[]{}).equals(token)) {
                        token = "";
                    }

                    BuyerInfo result = new BuyerInfo();
                    result.setBuyerId(buyerId);
                    result.setToken(token);

                    setCachedBuyerId(buyerId);
                    setCachedToken(token);
                    // The time is stamped now even when the returned id is 0; that stamp is what
                    // lets the same-day branch above answer later calls.
                    setCacheTimestamp(System.currentTimeMillis());

                    MMKV mmkv = MmkvStore2.getMmkv(StringDecoder.decode(
                                new byte[]{}, new byte[]{}));
                    mmkv.encode(StringDecoder.decode(new byte[]{},
                            new byte[]{}), buyerId);
                    mmkv.encode(StringDecoder.decode(new byte[]{},
                            new byte[]{}),
                        token);
                    mmkv.encode(StringDecoder.decode(new byte[]{},
                                new byte[]{}),
                        getCacheTimestamp());
                    // The identity key written here is rebuilt on each call, but the savedUserId
                    // field is not updated, so the check above keeps comparing against the key
                    // loaded at construction for this instance's lifetime.
                    mmkv.encode(StringDecoder.decode(new byte[]{},
                            new byte[]{}),
                        getUserIdOf());

                    successCallback.onSuccess(result);
                }
            }, new ApiCallbacks.ErrorCallback() {
                @Override
                public void onError(VolleyError error) {
                    // Failures never reach an error callback: the caller gets id 0 and an empty
                    // token through the success path, and nothing is cached, so the next call
                    // sends the request again.
                    BuyerInfo result = new BuyerInfo();
                    result.setBuyerId(0);
                    result.setToken("");
                    successCallback.onSuccess(result);
                }
            });
    }

    /**
     * 内购下单（支付类型 1）。
     * <p>
     * 使用当前顶部 Activity 调用带支付类型的下单方法。
     *
     * @param info            订单参数
     * @param successCallback 成功回调
     * @param errorCallback   错误回调
     */
    @Override
    public void startPayment(OrderParams info,
        Callback5<PurchaseResult> successCallback,
        ErrorCallback2 errorCallback) {
        // Always uses type 1, which starts payment with the application context, so the top
        // activity passed here is forwarded but not used by that branch.
        purchase(ActivityUtils.getTopActivity(),
            1, info,
            successCallback, errorCallback);
    }

    /**
     * 内购下单（指定支付类型）。
     * <p>
     * 首先校验支付类型是否合法（0、1、2），若为 0 则转为 1。
     * 然后通过接口客户端的 {@link JsonApiClient#postBatchData} 发起下单请求，
     * 成功后解码返回的数据，并根据支付类型调用 {@link PayRouteProvider} 或 {@link AuthPayApi}。
     *
     * @param activity        用于拉起支付的活动
     * @param payType         支付类型
     * @param info            订单参数
     * @param successCallback 成功回调
     * @param errorCallback   错误回调
     */
    @Override
    public void purchase(final Activity activity, final int payType,
        OrderParams info,
        Callback5<PurchaseResult> successCallback,
        ErrorCallback2 errorCallback) {
        // Only 0, 1 and 2 pass; any other value fails at once with RequestError -1 and no request
        // is sent.
        if (payType != 0 && payType != 1 && payType != 2) {
            errorCallback.onError(new RequestError(-1,
                    StringDecoder.decode(new byte[]{},
                        new byte[]{})));

            return;
        }

        // 0 is treated as 1, so the server and the payment branch only ever see 1 or 2; e.g.
        // purchase(a, 0, info, ...) sends type 1 and takes the PayRouteProvider path.
        final int finalPayType = (payType == 0) ? 1 : payType;
        apiClient.postBatchData(userId, info.getGoodsId(),
            info.getGoodsInfo(), finalPayType,
            info.getExtraInfo(), new ApiCallbacks.SuccessCallback<JSONObject>() {
                @Override
                public void onSuccess(JSONObject data) {
                    // A null reply is rejected before any field is read or the buyer id is
                    // touched.
                    if (data == null) {
                        errorCallback.onError(new RequestError(-1,
                                StringDecoder.decode(
                                    new byte[]{},
                                    new byte[]{})));

                        return;
                    }

                    String orderDataArr = data.optString(StringDecoder.decode(
                                new byte[]{}, new byte[]{}));
                    String orderParamsData = data.optString(StringDecoder.decode(
                                new byte[]{}, new byte[]{}));

                    // The buyer id is saved before decoding or paying, so it is kept even when the
                    // payment later fails or the payload cannot be decoded; a missing field saves
                    // 0.
                    long buyerId = data.optLong(StringDecoder.decode(
                                new byte[]{}, new byte[]{}));
                    persistBuyerId(buyerId);

                    try {
                        // Only the decoded order payload reaches the payment component; the
                        // separate order-number field is used as is, as PurchaseResult's order
                        // number and as the reported order id.
                        String orderParamsStr = StringCodec.decodeText(orderParamsData);

                        // Type 1 goes to PayRouteProvider with the application context; type 2
                        // goes to AuthPayApi with the given activity and also passes the order
                        // number.
                        if (finalPayType == 1) {
                            PayRouteProvider stat = ComponentRegistry.getInstance(PayRouteProvider.class);

                            stat.startPay(getApplication(), orderParamsStr,
                                new PayCallback3() {
                                    @Override
                                    public void onSuccess() {
                                        // On success the order number is logged, the caller is
                                        // answered first, and the outcome is reported with code
                                        // 200 afterwards.
                                        AdStatLogger.logMessage(orderDataArr);

                                        PurchaseResult result = new PurchaseResult();
                                        result.setOrderNo(orderDataArr);
                                        successCallback.onSuccess(result);

                                        reportOrder(orderDataArr, finalPayType,
                                            200, "");
                                    }

                                    @Override
                                    public void onError(int code, String msg) {
                                        // The component's failure code and message are passed
                                        // unchanged to the log, the caller and the order report.
                                        AdStatLogger.logCode(code, msg);
                                        errorCallback.onError(new RequestError(
                                                code, msg));
                                        reportOrder(orderDataArr, finalPayType,
                                            code, msg);
                                    }
                                });
                        } else if (finalPayType == 2) {
                            AuthPayApi stat = ComponentRegistry.getInstance(AuthPayApi.class);

                            stat.pay(activity, orderParamsStr,
                                orderDataArr, new PayCallback2() {
                                    @Override
                                    public void onPaySuccess() {
                                        AdStatLogger.logMessage(orderDataArr);

                                        PurchaseResult result = new PurchaseResult();
                                        result.setOrderNo(orderDataArr);
                                        successCallback.onSuccess(result);

                                        reportOrder(orderDataArr, finalPayType,
                                            200, "");
                                    }

                                    @Override
                                    public void onPayResult(int code, String msg) {
                                        AdStatLogger.logCode(code, msg);
                                        errorCallback.onError(new RequestError(
                                                code, msg));
                                        reportOrder(orderDataArr, finalPayType,
                                            code, msg);
                                    }
                                });
                        }
                    } catch (Exception err) {
                        // Reached when decoding throws, or when looking up or starting either
                        // payment component throws synchronously; the caller gets RequestError -1
                        // and no order report is sent.
                        AdStatLogger.logCode(-1,
                            StringDecoder.decode(new byte[]{},
                                    new byte[]{}));
                        errorCallback.onError(new RequestError(-1,
                                StringDecoder.decode(
                                    new byte[]{},
                                    new byte[]{})));
                    }
                }
            }, new ApiCallbacks.ErrorCallback() {
                @Override
                public void onError(VolleyError error) {
                    // HTTP failures are logged with a decoded prefix before the converted error is
                    // handed back.
                    RequestError requestError = RequestError.from(error);
                    AdStatLogger.logCode(requestError.getCode(),
                        StringDecoder.decode(new byte[]{},
                                new byte[]{}) +
                        requestError.getMessage());
                    errorCallback.onError(requestError);
                }
            });
    }

    /**
     * 内购下单（授权支付）。
     * <p>
     * 首先检查目标应用是否安装。若未安装，回调错误。
     * 然后通过接口客户端的 {@link JsonApiClient#postTextAndCount} 发起下单，
     * 并调用 {@link AuthPayApi#openUrl} 保存订单数据。
     *
     * @param info            订单参数
     * @param successCallback 成功回调
     * @param errorCallback   错误回调
     */
    @Override
    public void prepareOrder(OrderParams info,
        Callback5<PurchaseResult> successCallback,
        ErrorCallback2 errorCallback) {
        // The order needs one specific app installed; without it the caller gets RequestError -1
        // and no request is made.
        String packageName = StringDecoder.decode(new byte[]{},
                new byte[]{});

        if (!PackageUtils.isAppInstalled(this.application, packageName)) {
            errorCallback.onError(new RequestError(-1,
                    StringDecoder.decode(new byte[]{},
                        new byte[]{})));

            return;
        }

        // The request always sends payment type 2 with the userId and goods id, and leaves out the
        // goods info and extra info that purchase sends.
        apiClient.postTextAndCount(userId, info.getGoodsId(), 2,
            new ApiCallbacks.SuccessCallback<JSONObject>() {
                @Override
                public void onSuccess(JSONObject data) {
                    if (data == null) {
                        errorCallback.onError(new RequestError(-1,
                                StringDecoder.decode(
                                    new byte[]{},
                                    new byte[]{})));

                        return;
                    }

                    // As in purchase, the buyer id is saved before the decode step, so it persists
                    // even when opening the order fails.
                    String buyerOrder = data.optString(StringDecoder.decode(
                                new byte[]{}, new byte[]{}));
                    String status = data.optString(StringDecoder.decode(
                                new byte[]{}, new byte[]{}));

                    long buyerId = data.optLong(StringDecoder.decode(
                                new byte[]{}, new byte[]{}));
                    persistBuyerId(buyerId);

                    try {
                        // The decoded order value is opened through AuthPayApi with the SDK
                        // context, and the caller is answered as soon as openUrl returns, so
                        // success here means the hand-off happened, not that a payment finished;
                        // this path sends no order report.
                        String cipherBuyerOrder = StringCodec.decodeText(buyerOrder);
                        AuthPayApi localPayApi = ComponentRegistry.getInstance(AuthPayApi.class);
                        localPayApi.openUrl(SdkMain.getAppContext(),
                            cipherBuyerOrder);

                        PurchaseResult result = new PurchaseResult();
                        // The order number given to the caller is the reply's second field, not
                        // the encoded order value.
                        result.setOrderNo(status);
                        successCallback.onSuccess(result);
                    } catch (Exception e) {
                        // Any exception from decoding, component lookup or openUrl becomes
                        // RequestError -1.
                        e.printStackTrace();
                        errorCallback.onError(new RequestError(-1,
                                StringDecoder.decode(
                                    new byte[]{},
                                    new byte[]{})));
                    }
                }
            }, new ApiCallbacks.ErrorCallback() {
                @Override
                public void onError(VolleyError error) {
                    errorCallback.onError(RequestError.from(error));
                }
            });
    }

    /**
     * 验证买家 Token。
     * <p>
     * 若 Token 为空，直接回调错误。若缓存的 Token 已存在，则按是否匹配回调成功或错误；
     * 否则通过接口客户端 {@link JsonApiClient#postRequiredText} 向服务端验证 Token。
     * 验证成功后更新本地缓存，失败则回调相应错误。
     *
     * @param token             待验证的 Token
     * @param successCallback   成功回调
     * @param errorCallback 错误回调
     */
    @Override
    public void createOrder(final String token, final Callback5<String> successCallback,
        final ErrorCallback2 errorCallback) {
        // Despite the method name, this verifies a buyer token; a null or empty token fails at
        // once with -1. A null errorCallback is tolerated only in this branch; the others call it
        // without a check.
        if (TextUtils.isEmpty(token)) {
            if (errorCallback != null) {
                errorCallback.onError(new RequestError(-1,
                        StringDecoder.decode(new byte[]{},
                            new byte[]{})));
            }

            return;
        }

        // When a token is already cached the answer is local: an equal token succeeds and any
        // other token fails with code 2, the same code as server reply 2 below.
        if (!TextUtils.isEmpty(cachedToken)) {
            if (cachedToken.equals(token)) {
                successCallback.onSuccess(StringDecoder.decode(new byte[]{},
                        new byte[]{}));
            } else {
                errorCallback.onError(new RequestError(2,
                        StringDecoder.decode(new byte[]{},
                            new byte[]{})));
            }

            return;
        }

        apiClient.postRequiredText(token,
            new ApiCallbacks.SuccessCallback<JSONObject>() {
                @Override
                public void onSuccess(JSONObject data) {
                    // optInt gives 0 for a missing or non-numeric field, which falls to the
                    // default branch and is reported as code 0.
                    int verifyReply = data.optInt(StringDecoder.decode(
                                new byte[]{}, new byte[]{}));

                    switch (verifyReply) {
                    // Reply 1 accepts the token: it is cached in memory and in storage, so later
                    // calls take the local path above without a request.
                    case 1: {
                        setCachedToken(token);

                        MMKV mmkv = MmkvStore2.getMmkv(StringDecoder.decode(
                                    new byte[]{}, new byte[]{}));
                        mmkv.encode(StringDecoder.decode(new byte[]{},
                                new byte[]{}), token);

                        successCallback.onSuccess(StringDecoder.decode(
                                new byte[]{}, new byte[]{}));

                        break;
                    }

                    // Replies 2 and 3 are passed on as RequestError with the same codes, and the
                    // token is not cached.
                    case 2: {
                        errorCallback.onError(new RequestError(2,
                                StringDecoder.decode(new byte[]{},
                                    new byte[]{})));

                        break;
                    }

                    case 3: {
                        errorCallback.onError(new RequestError(3,
                                StringDecoder.decode(new byte[]{},
                                    new byte[]{})));

                        break;
                    }

                    default:

                        errorCallback.onError(new RequestError(0,
                                StringDecoder.decode(new byte[]{},
                                    new byte[]{})));
                    }
                }
            }, new ApiCallbacks.ErrorCallback() {
                @Override
                public void onError(VolleyError error) {
                    // Transport failures here are always reported as code 500 with Volley's
                    // message, rather than through RequestError.from as elsewhere.
                    errorCallback.onError(new RequestError(500,
                            error.getMessage()));
                }
            });
    }

    /**
     * 查询订单状态。
     * <p>
     * 通过接口客户端的 {@link JsonApiClient#postOptionalText} 向服务端查询订单状态，
     * 并将返回的 JSON 解析为 {@link OrderStatus} 对象。
     *
     * @param buyerOrder      订单号
     * @param callback 成功回调，参数为订单状态
     * @param errorCallback   错误回调
     */
    @Override
    public void checkOrderStatus(String buyerOrder, final Callback5<OrderStatus> callback,
        ErrorCallback2 errorCallback) {
        // The whole reply object is re-serialised and mapped by fastjson onto OrderStatus, so only
        // reply fields that match OrderStatus properties are filled; a null parse result gives
        // RequestError -1.
        apiClient.postOptionalText(buyerOrder, new ApiCallbacks.SuccessCallback<JSONObject>() {
                @Override
                public void onSuccess(JSONObject data) {
                    String jsonResp = data.toString();
                    OrderStatus result = JSON.parseObject(jsonResp,
                            OrderStatus.class);

                    if (result != null) {
                        callback.onSuccess(result);
                    } else {
                        errorCallback.onError(new RequestError(-1,
                                StringDecoder.decode(new byte[]{},
                                    new byte[]{})));
                    }
                }
            }, new ApiCallbacks.ErrorCallback() {
                @Override
                public void onError(VolleyError error) {
                    errorCallback.onError(RequestError.from(error));
                }
            });
    }

    // ---------- 辅助方法 ----------
    private long getCacheTimestamp() {
        // These helpers let the anonymous callbacks read and write the cache fields; each setter
        // returns the value it stored.
        return cacheTimestamp;
    }

    /**
     * Rebuilds the identity key on every call instead of reusing savedUserId.
     */
    private String getUserIdOf() {
        return buildUserKey();
    }

    private Application getApplication() {
        return application;
    }

    private long setCachedBuyerId(long id) {
        return cachedBuyerId = id;
    }

    private String setCachedToken(String token) {
        return cachedToken = token;
    }

    private long setCacheTimestamp(long ts) {
        return cacheTimestamp = ts;
    }

}
