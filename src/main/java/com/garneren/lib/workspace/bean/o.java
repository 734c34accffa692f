package com.garneren.lib.workspace.bean;

/**
 * One progress row: time, title and status (2 finished, 3 rejected, else waiting).
 */
public class o {

    public String ecB;
    public String ecC;
    public int ecD;
}
