/*
 * The body of the service pool config reply: the pool entries, each a key with its route.
 */
package com.pingan.smt.servicepool.net.bean;

import com.pingan.smt.servicepool.net.data.ServicePoolBean;

import java.util.List;

/**
 * 服务配置：服务池中的服务列表。
 */
public class ServiceConfig {

    public List<ServicePoolBean> serviceList;
}
