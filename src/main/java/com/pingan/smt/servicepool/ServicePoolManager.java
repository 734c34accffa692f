/*
 * Keeps service entries, each an identifier mapped to a route, in a DBFlow table with an in-memory
 * map in front of it. init sets up DBFlow, loadAll or cacheAll fill the map, and getRoute reads
 * from the map once it holds anything. Every method except init is synchronized on the singleton,
 * which guards the HashMap.
 */
package com.pingan.smt.servicepool;

import android.content.Context;

import com.pingan.smt.servicepool.net.data.ServicePoolBean;
import com.pingan.smt.servicepool.net.data.ServicePoolBean_Table;
import com.raizlabs.android.dbflow.config.FlowConfig;
import com.raizlabs.android.dbflow.config.FlowManager;
import com.raizlabs.android.dbflow.config.servicepoolGeneratedDatabaseHolder;
import com.raizlabs.android.dbflow.sql.language.Delete;
import com.raizlabs.android.dbflow.sql.language.SQLite;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ServicePoolManager {

    /**
     * Keyed by identifier; a later bean with the same identifier replaces the earlier one.
     */
    private Map<String, ServicePoolBean> cache = new HashMap<>(16);

    private static volatile ServicePoolManager instance;

    private ServicePoolManager() {
    }

    /**
     * Double-checked locking; the volatile field makes other threads see a fully built instance.
     */
    public static ServicePoolManager getInstance() {
        if (instance == null) {
            synchronized (ServicePoolManager.class) {
                if (instance == null) {
                    instance = new ServicePoolManager();
                }
            }
        }
        return instance;
    }

    /**
     * 获取服务地址
     *
     * @param identifier 服务key
     * @return 服务地址，找不到时为空串
     */
    public synchronized String getRoute(String identifier) {
        ServicePoolBean bean;
        // A non-empty cache is relied on alone: an identifier missing from it returns "" without a
        // database query, and a row found by the query below is not added to the cache.
        if (cache.isEmpty()) {
            bean = SQLite.select().from(ServicePoolBean.class)
                    .where(ServicePoolBean_Table.identifier.eq(identifier)).querySingle();
        } else {
            bean = cache.get(identifier);
        }
        return bean != null ? bean.route : "";
    }

    public synchronized void saveAll(List<ServicePoolBean> serviceList) {
        // The cache is updated before the rows are written, and each bean saves itself one at a
        // time.
        cacheAll(serviceList);
        for (ServicePoolBean servicePoolBean : serviceList) {
            servicePoolBean.save();
        }
    }

    public synchronized void cacheAll(List<ServicePoolBean> serviceList) {
        for (ServicePoolBean bean : serviceList) {
            cache.put(bean.identifier, bean);
        }
    }

    /**
     * Rows already in the cache are overwritten by their stored copies, but entries absent from
     * the table are not removed.
     */
    public synchronized List<ServicePoolBean> loadAll() {
        List<ServicePoolBean> serviceList = SQLite.select().from(ServicePoolBean.class).queryList();
        for (ServicePoolBean bean : serviceList) {
            cache.put(bean.identifier, bean);
        }
        return serviceList;
    }

    public synchronized void deleteByIds(List<String> deleteIds) {
        for (String id : deleteIds) {
            SQLite.delete().from(ServicePoolBean.class)
                    .where(ServicePoolBean_Table.identifier.eq(id))
                    .execute();
            cache.remove(id);
        }
    }

    public synchronized void deleteAllData() {
        cache.clear();
        Delete.tables(ServicePoolBean.class);
    }


    public void init(Context context) {
        FlowManager.init(new FlowConfig.Builder(context)
                .addDatabaseHolder(servicepoolGeneratedDatabaseHolder.class)
                .build());
    }
}
