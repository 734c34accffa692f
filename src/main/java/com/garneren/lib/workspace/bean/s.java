package com.garneren.lib.workspace.bean;

import java.util.List;

/**
 * Scroll news answer.
 */
public class s {

    public List<ScrollNewsBean> ecF;
}
