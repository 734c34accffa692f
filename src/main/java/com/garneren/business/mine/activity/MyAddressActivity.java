/*
 * Lists the user's addresses. onInit wires up the list and sends one request with the user's
 * token. On success or failure, show refills two parallel lists: the beans and the adapter's text
 * rows. A tap answers the caller only when it asked with needResult, and onDestroy disposes the
 * request.
 */
package com.garneren.business.mine.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.garneren.business.mine.R;
import com.garneren.lib.base.AppProxy;
import com.garneren.lib.base.activity.BaseActivity;
import com.garneren.lib.net.ApiGenerator;
import com.garneren.lib.net.resp.BaseV2Resp;
import com.garneren.lib.net.transform.RespV2Transformer;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.Single;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import retrofit2.http.Header;
import retrofit2.http.POST;

/**
 * The signed-in user's addresses. Opened with "needResult" (as the web pages' address picker
 * does), a tapped address is handed back with result code 20 and the extra "addressData".
 */
public class MyAddressActivity extends BaseActivity {

    public static final int RESULT_ADDRESS = 20;

    interface AddressApi {
        @POST("api/platform/address/list")
        Single<BaseV2Resp<AddressList>> list(@Header("token") String token);
    }

    static class AddressList {
        List<AddressBean> list;
    }

    /**
     * Kept index-aligned with the adapter rows, so a tapped row's position picks the matching bean
     * for the result.
     */
    private final List<AddressBean> addresses = new ArrayList<>();
    private ArrayAdapter<String> adapter;
    private TextView emptyView;
    private Disposable request;

    @Override
    protected int layoutResId() {
        return R.layout.mine_activity_my_address;
    }

    @Override
    protected void onInit(Bundle savedInstanceState) {
        ListView listView = findViewById(R.id.mine_address_list);
        emptyView = findViewById(R.id.mine_address_empty);
        // Only text1 is filled, with the whole two-line string, so the layout's second text view
        // stays empty.
        adapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_2, android.R.id.text1, new ArrayList<String>());
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Without the flag a tap does nothing, and the page only displays addresses.
                if (getIntent().getBooleanExtra("needResult", false)) {
                    setResult(RESULT_ADDRESS, new Intent().putExtra("addressData", addresses.get(position)));
                    finish();
                }
            }
        });
        request = ApiGenerator.createApi(AddressApi.class).list(AppProxy.getInstance().getUserManager().getToken())
                .compose(RespV2Transformer.<AddressList>newInstance())
                .subscribe(new Consumer<AddressList>() {
                    @Override
                    public void accept(AddressList result) {
                        show(result.list);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        // A failed request is shown like an empty list: both lists are cleared and
                        // the empty view is visible.
                        show(null);
                    }
                });
    }

    private void show(List<AddressBean> list) {
        addresses.clear();
        adapter.clear();
        if (list != null) {
            addresses.addAll(list);
            for (AddressBean bean : list) {
                // Row text is the name, two spaces and the mobile, then the address on a second
                // line.
                adapter.add(bean.name + "  " + bean.mobile + "\n" + bean.address);
            }
        }
        // Driven by addresses, so a null or empty list shows the empty view.
        emptyView.setVisibility(addresses.isEmpty() ? View.VISIBLE : View.GONE);
    }

    @Override
    protected void onDestroy() {
        if (request != null) {
            // Disposing keeps a late response from calling show on the views of a destroyed page.
            request.dispose();
        }
        super.onDestroy();
    }
}
