/*
 * Holds one page of the goods list read from the tourism server's reply: the total page count and
 * the items on this page. Each item carries its id, picture file name, name, discount and prices,
 * all kept as strings.
 */
package com.pingan.smt.bean;

import java.util.List;

/**
 * Goods (souvenirs) list page of the tourism server. totalPage is the number of pages.
 */
public class GoodsResponse {
    /**
     * Nothing in this class sets these fields, so they hold whatever the parser filled in.
     */
    private int totalPage;
    /**
     * There is no default list, so getGoodsList can return null.
     */
    private List<GoodsListBean> goodsList;

    public int getTotalPage() {
        return totalPage;
    }

    public List<GoodsListBean> getGoodsList() {
        return goodsList;
    }

    public static class GoodsListBean {
        private String goodsId;
        private String picFileName;
        private String goodsName;
        private String discount;
        private String goodsPrice;
        private String activityPrice;

        public String getGoodsId() {
            return goodsId;
        }

        public String getPicFileName() {
            return picFileName;
        }

        public String getGoodsName() {
            return goodsName;
        }

        public String getDiscount() {
            return discount;
        }

        public String getGoodsPrice() {
            return goodsPrice;
        }

        public String getActivityPrice() {
            return activityPrice;
        }
    }
}
