package com.garneren.business.moreservice.all.data;

import java.util.List;

/**
 * The config center's more-services config: sections in display order, each with a type key, a
 * header and its items.
 */
public class MoreService {
    public List<ServiceSection> sections;

    public static class ServiceSection {
        public String type;
        public List<MoreServiceItem> items;
        public Header header;
    }

    public static class Header {
        public String title;
        public String eventId;
    }
}
