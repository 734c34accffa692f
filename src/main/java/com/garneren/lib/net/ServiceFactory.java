package com.garneren.lib.net;

/** Services on the server set up through {@link NetManager#init(NetConfig)}. */
public class ServiceFactory {

    public static <T> T createService(Class<T> service) {
        return NetManager.retrofit().create(service);
    }
}
