package com.garneren.business.moreservice.all.data;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * The user's own services as cached per user; syncState 1 means not yet saved to the server.
 */
public class CacheCustomerServiceBean implements Serializable {
    private static final long serialVersionUID = 1L;

    public ArrayList<MoreServiceItem> serviceList;
    public long updateTime;
    public String userId;
    public int syncState;
}
