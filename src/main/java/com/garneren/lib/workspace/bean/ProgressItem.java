package com.garneren.lib.workspace.bean;

/**
 * One progress row: time, title and status (2 finished, 3 rejected, else waiting).
 */
public class ProgressItem {

    public String time;
    public String title;
    public int status;
}
