/*
 * Holds one order's values for display as plain strings, plus a raw list of its goods. Each field
 * starts null and stays so until its setter runs, so a reader must allow null for anything the
 * filler did not set. Amounts are kept as text rather than numbers, so nothing here parses, rounds
 * or adds them; any sum has to be worked out before it is stored.
 */
package com.dallafen.shopping.model;

import java.util.List;

/**
 * One order as the order detail screen shows it: OrderDetailsActivity fills it from the order's
 * map, OrderDetailAdapter reads it back. Amounts and counts are kept as the text shown.
 */
public class Order {

    /**
     * Every field is a plain String that the filler sets from the order's values; no setter checks
     * or trims its argument.
     */
    private String shopName;
    private String skuStatus;
    private String skuNum;
    private String skuWeight;
    private String skuPrice;
    private String deliveryPriceReal;
    private String promotionPrice;
    private String desc;
    private String orderPrice;
    private String skuSellPriceReal;
    private String orderNo;
    private String addtime;
    /**
     * A raw List whose element type is not fixed here, so each element must be cast to whatever
     * the filler put in.
     */
    private List commodityList;
    /**
     * Named with an underscore, unlike the other fields; its getter and setter keep the same
     * spelling.
     */
    private String deliver_type;
    private String timeRedPrice;
    private String timePopularityPrice;

    public String getShopName() {
        return shopName;
    }

    public void setShopName(String shopName) {
        this.shopName = shopName;
    }

    public String getSkuStatus() {
        return skuStatus;
    }

    public void setSkuStatus(String skuStatus) {
        this.skuStatus = skuStatus;
    }

    public String getSkuNum() {
        return skuNum;
    }

    public void setSkuNum(String skuNum) {
        this.skuNum = skuNum;
    }

    public void setSkuWeight(String skuWeight) {
        this.skuWeight = skuWeight;
    }

    public String getSkuPrice() {
        return skuPrice;
    }

    public void setSkuPrice(String skuPrice) {
        this.skuPrice = skuPrice;
    }

    public String getDeliveryPriceReal() {
        return deliveryPriceReal;
    }

    public void setDeliveryPriceReal(String deliveryPriceReal) {
        this.deliveryPriceReal = deliveryPriceReal;
    }

    public void setPromotionPrice(String promotionPrice) {
        this.promotionPrice = promotionPrice;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public String getOrderPrice() {
        return orderPrice;
    }

    public void setOrderPrice(String orderPrice) {
        this.orderPrice = orderPrice;
    }

    public String getSkuSellPriceReal() {
        return skuSellPriceReal;
    }

    public void setSkuSellPriceReal(String skuSellPriceReal) {
        this.skuSellPriceReal = skuSellPriceReal;
    }

    public String getOrderNo() {
        return orderNo;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    public String getAddtime() {
        return addtime;
    }

    public void setAddtime(String addtime) {
        this.addtime = addtime;
    }

    /**
     * Returns the stored list itself rather than a copy, so changes made through it show in this
     * order too.
     */
    public List getCommodityList() {
        return commodityList;
    }

    /**
     * Keeps the caller's list as given; changes the caller makes to it later show through this
     * order.
     */
    public void setCommodityList(List commodityList) {
        this.commodityList = commodityList;
    }

    public String getDeliver_type() {
        return deliver_type;
    }

    public void setDeliver_type(String deliver_type) {
        this.deliver_type = deliver_type;
    }

    public String getTimeRedPrice() {
        return timeRedPrice;
    }

    public void setTimeRedPrice(String timeRedPrice) {
        this.timeRedPrice = timeRedPrice;
    }

    public String getTimePopularityPrice() {
        return timePopularityPrice;
    }

    public void setTimePopularityPrice(String timePopularityPrice) {
        this.timePopularityPrice = timePopularityPrice;
    }
}
