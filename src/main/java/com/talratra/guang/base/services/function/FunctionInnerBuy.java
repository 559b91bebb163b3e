/*
 * Declares the in-app purchase service: catalogue queries, order creation and payment, order
 * status and buyer lookup. Results come back through a Callback5 with a typed value. Failures go
 * to an ErrorCallback2, except in getBalance, which has no error callback. The nested classes are
 * plain mutable holders that these calls take in or hand back.
 */
package com.talratra.guang.base.services.function;

import android.app.Activity;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import org.json.JSONArray;

import unnamed.Callback5;
import unnamed.ErrorCallback2;

/**
 * 内购功能：商品列表、下单支付（微信/支付宝）、订单状态、买家信息。
 */
public interface FunctionInnerBuy {

    void setUserId(String userId);

    String getUserId();

    void getCommodityList(Callback5<JSONArray> callback, ErrorCallback2 error);

    /**
     * CommodityType has source retention and declares no allowed values, so nothing checks the
     * string at runtime.
     */
    void getCommodities(@CommodityType String commodityType, Callback5<JSONArray> callback, ErrorCallback2 error);

    void getPurchaseRecords(Callback5<JSONArray> callback, ErrorCallback2 error);

    /**
     * No error callback is taken, so this interface gives a caller no way to learn that the lookup
     * failed.
     */
    void getBalance(Callback5<BuyerInfo> callback);

    /**
     * payType is a raw int, and this interface fixes no values for it; the Activity is passed
     * along with the order.
     */
    void purchase(Activity activity, int payType, OrderParams commodity, Callback5<PurchaseResult> callback, ErrorCallback2 error);

    void prepareOrder(OrderParams commodity, Callback5<PurchaseResult> callback, ErrorCallback2 error);

    void startPayment(OrderParams commodity, Callback5<PurchaseResult> callback, ErrorCallback2 error);

    /**
     * Takes the order as a plain string, unlike the OrderParams used by the payment calls, and
     * returns a string result.
     */
    void createOrder(String orderInfo, Callback5<String> callback, ErrorCallback2 error);

    /**
     * Takes the order id as a string and returns an OrderStatus holding the order number and an
     * int status.
     */
    void checkOrderStatus(String orderId, Callback5<OrderStatus> callback, ErrorCallback2 error);

    /**
     * 商品类别。
     */
    @Retention(RetentionPolicy.SOURCE)
    @interface CommodityType {
    }

    /**
     * 下单的商品：商品 ID、商品信息与附加信息。
     */
    class OrderParams {
        /**
         * All three fields are strings with no checks, null until set.
         */
        private String goodsId;
        private String goodsInfo;
        private String extraInfo;

        public String getGoodsId() {
            return goodsId;
        }

        public void setGoodsId(String goodsId) {
            this.goodsId = goodsId;
        }

        public String getGoodsInfo() {
            return goodsInfo;
        }

        public void setGoodsInfo(String goodsInfo) {
            this.goodsInfo = goodsInfo;
        }

        public String getExtraInfo() {
            return extraInfo;
        }

        public void setExtraInfo(String extraInfo) {
            this.extraInfo = extraInfo;
        }
    }

    /**
     * 支付完成的订单号。
     */
    class PurchaseResult {
        private String orderNo;

        public String getOrderNo() {
            return orderNo;
        }

        public void setOrderNo(String orderNo) {
            this.orderNo = orderNo;
        }
    }

    /**
     * 买家 ID 与 Token。
     */
    class BuyerInfo {
        /**
         * A long, so ids beyond int range fit.
         */
        private long buyerId;
        private String token;

        public void setBuyerId(long buyerId) {
            this.buyerId = buyerId;
        }

        public String getToken() {
            return token;
        }

        public void setToken(String token) {
            this.token = token;
        }
    }

    /**
     * 服务端返回的订单状态。
     */
    class OrderStatus {
        private String orderNo;
        /**
         * Raw int from the server; its codes are not defined here.
         */
        private int status;

        public String getOrderNo() {
            return orderNo;
        }

        public void setOrderNo(String orderNo) {
            this.orderNo = orderNo;
        }

        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
        }
    }
}
