package com.garneren.business.workspace.content;

/**
 * One tab of the bottom bar (hotseat): the fragment it shows, its title, its icons and title
 * colours for the normal and the selected state, and the index that selects it.
 */
public class HotseatDisplayItem {
    public final String classId;
    /** How many tabs the bar is laid out for. */
    public final int tabCount;
    public final String fragmentClassName;
    public final int titleRes;
    public final int iconRes;
    public final int selectedIconRes;
    public final int titleColorRes;
    public final int selectedTitleColorRes;
    /** Remote icons that stand in for the local ones when given. */
    public final String iconUrl;
    public final String selectedIconUrl;
    public final int tabIndex;

    public HotseatDisplayItem(String classId, int tabCount, String fragmentClassName, int titleRes,
                              int iconRes, int selectedIconRes, int titleColorRes,
                              int selectedTitleColorRes, String iconUrl, String selectedIconUrl,
                              int tabIndex) {
        this.classId = classId;
        this.tabCount = tabCount;
        this.fragmentClassName = fragmentClassName;
        this.titleRes = titleRes;
        this.iconRes = iconRes;
        this.selectedIconRes = selectedIconRes;
        this.titleColorRes = titleColorRes;
        this.selectedTitleColorRes = selectedTitleColorRes;
        this.iconUrl = iconUrl;
        this.selectedIconUrl = selectedIconUrl;
        this.tabIndex = tabIndex;
    }
}
