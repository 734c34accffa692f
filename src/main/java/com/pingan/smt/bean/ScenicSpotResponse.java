/*
 * Holds one page of the scenic spot list read from the tourism server's reply: the total page
 * count and the spots on this page. Each spot carries its id, picture URL, name, description and
 * prices, all kept as strings.
 */
package com.pingan.smt.bean;

import java.util.List;

/**
 * Scenic spot list page of the tourism server. totalPage is the number of pages.
 */
public class ScenicSpotResponse {
    /**
     * Nothing in this class sets these fields, so they hold whatever the parser filled in.
     */
    private int totalPage;
    /**
     * There is no default list, so getScenicList can return null.
     */
    private List<ScenicListBean> scenicList;

    public int getTotalPage() {
        return totalPage;
    }

    public List<ScenicListBean> getScenicList() {
        return scenicList;
    }

    public static class ScenicListBean {
        private String scenicId;
        private String picUrl;
        private String scenicName;
        private String scenicDesc;
        private String price;
        private String activityPrice;

        public String getScenicId() {
            return scenicId;
        }

        public String getPicUrl() {
            return picUrl;
        }

        public String getScenicName() {
            return scenicName;
        }

        public String getScenicDesc() {
            return scenicDesc;
        }

        public String getPrice() {
            return price;
        }

        public String getActivityPrice() {
            return activityPrice;
        }
    }
}
