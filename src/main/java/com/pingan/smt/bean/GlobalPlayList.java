/*
 * Holds a list of GlobalPlay groups, and each group has a title and a list of GlobalPlayItem.
 */
package com.pingan.smt.bean;

import java.util.List;

public class GlobalPlayList {
    private List<GlobalPlay> infoList;

    public List<GlobalPlay> getInfoList() {
        return infoList;
    }

    public void setInfoList(List<GlobalPlay> infoList) {
        this.infoList = infoList;
    }
    /**
     * GlobalPlay is a non-static inner class, so building one by hand needs an enclosing
     * GlobalPlayList instance.
     */
    public class GlobalPlay {
        private String title;
        private List<GlobalPlayItem> playList;

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public List<GlobalPlayItem> getPlayList() {
            return playList;
        }

        public void setPlayList(List<GlobalPlayItem> playList) {
            this.playList = playList;
        }
    }
}
