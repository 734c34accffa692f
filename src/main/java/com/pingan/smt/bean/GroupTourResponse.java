/*
 * Holds one page of the group tour list read from the tourism server's reply: the total page count
 * and the tour lines on this page. Each line carries its id, thumbnail, name, discount and prices,
 * all kept as strings.
 */
package com.pingan.smt.bean;

import java.util.List;

/**
 * Group tour (line) list page of the tourism server. totalPage is the number of pages.
 */
public class GroupTourResponse {
    /**
     * Nothing in this class sets these fields, so they hold whatever the parser filled in.
     */
    private int totalPage;
    /**
     * There is no default list, so getLineList can return null.
     */
    private List<LineListBean> lineList;

    public int getTotalPage() {
        return totalPage;
    }

    public List<LineListBean> getLineList() {
        return lineList;
    }

    public static class LineListBean {
        private String lineId;
        private String thumbPic;
        private String lineName;
        private String discount;
        private String price;
        private String activityPrice;

        public String getLineId() {
            return lineId;
        }

        public String getThumbPic() {
            return thumbPic;
        }

        public String getLineName() {
            return lineName;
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
    }
}
