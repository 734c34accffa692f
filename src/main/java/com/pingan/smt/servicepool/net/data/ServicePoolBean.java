package com.pingan.smt.servicepool.net.data;

import com.raizlabs.android.dbflow.structure.BaseModel;

/**
 * 服务池中的一项服务（表 ServicePoolBean，主键 identifier，列见 ServicePoolBean_Table）。
 * route 是服务地址，其中的查询参数 name 是服务名。
 */
public class ServicePoolBean extends BaseModel {

    public String identifier;

    public String route;
}
