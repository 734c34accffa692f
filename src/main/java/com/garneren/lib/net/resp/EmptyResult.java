package com.garneren.lib.net.resp;

/** Reply data without fields. */
public class EmptyResult {
}
