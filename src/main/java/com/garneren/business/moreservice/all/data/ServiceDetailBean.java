package com.garneren.business.moreservice.all.data;

/**
 * The server's record of the user's own services: the list as JSON and when it was saved.
 */
public class ServiceDetailBean {
    public String serviceDetails;
    public long updatedDate;
}
