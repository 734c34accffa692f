package com.garneren.business.paservice.manager;

/**
 * Entry to the partner services: their cached data, the third-party service pages and the
 * bill payments.
 */
public class PaServiceManager {
    private static final PaServiceManager INSTANCE = new PaServiceManager();

    private final PaDataManager dataManager = new PaDataManager();
    private final PaThirdService thirdService = new PaThirdService();
    private final PaPayService payService = new PaPayService();

    public static PaServiceManager getInstance() {
        return INSTANCE;
    }

    public PaDataManager getDataManager() {
        return dataManager;
    }

    public PaThirdService getThirdService() {
        return thirdService;
    }

    public PaPayService getPayService() {
        return payService;
    }
}
