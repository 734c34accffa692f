/*
 * Empty payload for sendVerifyCode. Having no fields, it lets subscribers act only on completion
 * or error.
 */
package com.garneren.business.user.net.resp;

public class VerifyCodeResp {
}
