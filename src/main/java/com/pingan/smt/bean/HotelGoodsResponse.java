/*
 * Holds one page of the hotel list read from the tourism server's reply: the total page count and
 * the hotels on this page. Each hotel carries its id, thumbnail, name, discount and three prices
 * (price, activity price and original price), all kept as strings.
 */
package com.pingan.smt.bean;

import java.util.List;

/**
 * Hotel list page of the tourism server. totalPage is the number of pages.
 */
public class HotelGoodsResponse {
    /**
     * Nothing in this class sets these fields, so they hold whatever the parser filled in.
     */
    private int totalPage;
    /**
     * There is no default list, so getHotelList can return null.
     */
    private List<HotelListBean> hotelList;

    public int getTotalPage() {
        return totalPage;
    }

    public List<HotelListBean> getHotelList() {
        return hotelList;
    }

    public static class HotelListBean {
        private String hotelId;
        private String thumbPic;
        private String pdcName;
        private String discount;
        private String price;
        private String activityPrice;
        private String originalPrice;

        public String getHotelId() {
            return hotelId;
        }

        public String getThumbPic() {
            return thumbPic;
        }

        public String getPdcName() {
            return pdcName;
        }

        public String getDiscount() {
            return discount;
        }

        public String getPrice() {
            return price;
        }

        public String getActivityPrice() {
            return activityPrice;
        }

        public String getOriginalPrice() {
            return originalPrice;
        }
    }
}
