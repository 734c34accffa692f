/*
 * Holds picture entries under infoList. Each PictureInfo is a plain holder with one getter and
 * setter per field.
 */
package com.pingan.smt.bean;

import java.util.List;

public class QyPicListBean {
    public List<PictureInfo> infoList;

    public List<PictureInfo> getInfoList() {
        return infoList;
    }

    public void setInfoList(List<PictureInfo> infoList) {
        this.infoList = infoList;
    }

    /**
     * PictureInfo is a non-static inner class, so creating one directly needs a QyPicListBean
     * instance.
     */
    public class PictureInfo {
        public String infoTitle; // 标题
        public String infoIntro; // 内容
        public String picUrl; // 图片
        public String url; // 图片跳转
        /**
         * isBigPic is a string, not a boolean, so a check on it compares text.
         */
        public String isBigPic; // 是否大图
        /**
         * sortNum is an int, so a missing key leaves 0, which cannot be told apart from a real
         * position 0.
         */
        public int sortNum; // 图片位置

        public String getInfoTitle() {
            return infoTitle;
        }

        public void setInfoTitle(String infoTitle) {
            this.infoTitle = infoTitle;
        }

        public String getInfoIntro() {
            return infoIntro;
        }

        public void setInfoIntro(String infoIntro) {
            this.infoIntro = infoIntro;
        }

        public String getPicUrl() {
            return picUrl;
        }

        public void setPicUrl(String picUrl) {
            this.picUrl = picUrl;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public String getIsBigPic() {
            return isBigPic;
        }

        public void setIsBigPic(String isBigPic) {
            this.isBigPic = isBigPic;
        }

        public int getSortNum() {
            return sortNum;
        }

        public void setSortNum(int sortNum) {
            this.sortNum = sortNum;
        }
    }
}
