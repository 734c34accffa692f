/*
 * Lists every stored service entry in a RecyclerView. Tapping an entry shows its route in a toast
 * and launches the service by its identifier. The list comes from ServicePoolManager.loadAll,
 * which also refills the manager's cache. Each row displays the URL-decoded name query parameter
 * of its route.
 */
package com.pingan.smt.servicepool;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Toast;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.garneren.lib.base.activity.BaseActivity;
import com.garneren.lib.widget.OnBackIconClickListener;
import com.garneren.lib.widget.toolbar.PascToolbar;
import com.pingan.smt.servicepool.launcher.ServicePoolLauncher;
import com.pingan.smt.servicepool.net.data.ServicePoolBean;
import com.pingan.smt.servicepool.view.DividerDecoration;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.List;

public class ServicePoolTestActivity extends BaseActivity {

    /**
     * FLAG_ACTIVITY_NEW_TASK lets a context that is not an activity, such as the application
     * context, start this screen.
     */
    public static void start(Context context) {
        Intent intent = new Intent(context, ServicePoolTestActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    private PascToolbar toolbar;
    private RecyclerView mRecyclerView;
    private ServicePoolAdapter adapter;

    @Override
    protected int layoutResId() {
        return R.layout.temp_activity_service_pool_test;
    }

    @Override
    protected void onInit(Bundle savedInstanceState) {
        initView();
    }

    private void initView() {
        toolbar = findViewById(R.id.temp_view_title);
        mRecyclerView = findViewById(R.id.temp_rv_service_pool);

        toolbar.setBackIconClickListener(new OnBackIconClickListener() {
            @Override
            public void onBackIconClick() {
                ServicePoolTestActivity.this.onBackPressed();
            }
        });
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerView.addItemDecoration(new DividerDecoration(this, LinearLayoutManager.VERTICAL, R.color.gray_dddddd));
        // The entries are loaded once, when the view is built.
        adapter = new ServicePoolAdapter(ServicePoolManager.getInstance().loadAll());
        mRecyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // getItem gives null for a position outside the data, so such a click does
                // nothing.
                ServicePoolBean bean = (ServicePoolBean) adapter.getItem(position);
                if (bean == null) {
                    return;
                }
                //弹个toast
                Toast.makeText(ServicePoolTestActivity.this, bean.route, Toast.LENGTH_LONG).show();
                //执行服务协议
                ServicePoolLauncher.launch(ServicePoolTestActivity.this, bean.identifier);
            }
        });
    }


    /**
     * Binds each ServicePoolBean to a temp_item_service_pool_test row, showing only its name.
     */
    public static class ServicePoolAdapter extends BaseQuickAdapter<ServicePoolBean, BaseViewHolder> {


        public ServicePoolAdapter(List<ServicePoolBean> data) {
            super(R.layout.temp_item_service_pool_test, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, ServicePoolBean item) {
            bindName(helper, item);
        }

        protected void bindName(BaseViewHolder helper, ServicePoolBean item) {
            try {
                Uri uri = Uri.parse(item.route);
                String name = uri.getQueryParameter("name");
                // A route without a name shows an empty one, not a reused row's name.
                name = name == null ? "" : URLDecoder.decode(name, "UTF-8");
                helper.setText(R.id.temp_tv_service_name, name);
            } catch (RuntimeException e) {
                e.printStackTrace();
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
        }

    }


}
