package com.garneren.lib.net.resp;

/** Reply without fields. */
public class EmptyResponse {
}
