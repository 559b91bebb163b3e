/*
 * Exposes the in-app purchase service by forwarding each call unchanged to an InnerBuyManager
 * built from the Application. attach must run before any other method, because impl is null until
 * then and every method dereferences it. Callbacks are handed straight to the manager, so when and
 * on which thread they fire is decided there.
 */
package unnamed;

import android.app.Activity;
import android.app.Application;

import com.talratra.guang.base.services.function.FunctionInnerBuy;

import org.json.JSONArray;

public final class InnerBuyServiceImpl extends BaseApplicationDelegate implements InnerBuyService {
    /**
     * Created in attach. Calling attach again replaces it with a new manager.
     */
    private InnerBuyManager impl;

    @Override
    public void getCommodityList(Callback5<JSONArray> callback, ErrorCallback2 error) {
        impl.getCommodityList(callback,error);
    }

    @Override
    public void attach(Application application) {
        // The base delegate is attached first, then the manager is built from the same
        // application.
        super.attach(application);
        impl = new InnerBuyManager(application);
    }

    @Override
    public void createOrder(String orderInfo, Callback5<String> callback, ErrorCallback2 error) {
        impl.createOrder(orderInfo,callback,error);
    }

    @Override
    public void purchase(Activity activity, int payType, FunctionInnerBuy.OrderParams commodity, Callback5<FunctionInnerBuy.PurchaseResult> callback, ErrorCallback2 error) {
        impl.purchase(activity, payType, commodity, callback, error);
    }

    @Override
    public void prepareOrder(FunctionInnerBuy.OrderParams bid, Callback5<FunctionInnerBuy.PurchaseResult> callback, ErrorCallback2 error) {
        impl.prepareOrder(bid, callback, error);
    }

    @Override
    public void getPurchaseRecords(Callback5<JSONArray> callback, ErrorCallback2 error) {
        impl.getPurchaseRecords(callback, error);
    }

    @Override
    public String getUserId() {
        return impl.getUserId();
    }

    @Override
    public void startPayment(FunctionInnerBuy.OrderParams bid, Callback5<FunctionInnerBuy.PurchaseResult> callback, ErrorCallback2 error) {
        impl.startPayment(bid,callback,error);
    }

    @Override
    public void checkOrderStatus(String orderId, Callback5<FunctionInnerBuy.OrderStatus> callback, ErrorCallback2 error) {
        impl.checkOrderStatus(orderId, callback, error);
    }

    @Override
    public void setUserId(String userId) {
        impl.setUserId(userId);
    }

    /**
     * Unlike the other asynchronous calls, getBalance has no error callback.
     */
    @Override
    public void getBalance(Callback5<FunctionInnerBuy.BuyerInfo> callback) {
       impl.getBalance(callback);
    }

    @Override
    public void getCommodities(@FunctionInnerBuy.CommodityType String commodityType, Callback5<JSONArray> callback, ErrorCallback2 error) {
        impl.getCommodities(commodityType, callback, error);
    }
}
