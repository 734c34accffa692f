/*
 * WorkspaceManager treats a null list as empty.
 */
package com.garneren.lib.workspace.bean;

import java.util.List;

/**
 * Scroll news answer.
 */
public class ScrollNewsResp {

    public List<ScrollNewsBean> list;
}
