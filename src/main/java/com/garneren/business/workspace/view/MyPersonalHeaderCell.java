package com.garneren.business.workspace.view;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.makeramen.roundedimageview.RoundedImageView;
import com.garneren.business.user.i;
import com.garneren.lib.imageloader.b;
import com.garneren.lib.widget.tangram.b.a_2;
import com.garneren.lib.widget.tangram.b.c;
import com.garneren.lib.widget.tangram.c_2;
import com.pingan.smt.R;
import com.tmall.wireless.tangram.d_2;

import org.json.JSONObject;

/**
 * Header cell for the personal page: avatar, name, score icon and a real-name certification row.
 */
public class MyPersonalHeaderCell extends c_2<MyPersonalHeaderView> {


    @Override
    public void parseWith(JSONObject data, d_2 serviceManager) {
        super.parseWith(data, serviceManager);
    }

    @Override
    protected void bindViewData(MyPersonalHeaderView view) {
        super.bindViewData(view);
        final RoundedImageView imageView = view.imageView; // 头像
        imageView.setOval(true);
        final TextView personNameView = view.personNameView; // 昵称
        final ImageView scoreView = view.scoreView; // 积分图标

        a_2 item = getDataSourceItem();
        // The instanceof check also rejects null. Without a matching item, the name, avatar and
        // title keep whatever they showed before.
        if (item != null && item instanceof c) {
            c titleAttrModule = (c) item;

            // 姓名
            personNameView.setText(titleAttrModule.awQ());

            // 头像
            b.ajL().a(titleAttrModule.awS(), imageView, titleAttrModule.awU(), 0);

            //  认证标题
            view.titleView.setText(titleAttrModule.awR());
            view.arrowIconView.setVisibility(titleAttrModule.awT() ? View.VISIBLE : View.GONE);
        }


        // Avatar, name and score icon all go through gotoMeProfile. The listeners are set again on
        // every bind and replace the earlier ones.
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                gotoMeProfile();
            }
        });

        view.personNameView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                gotoMeProfile();
            }
        });

        // 认证
        view.authView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clicking does nothing when Xf() is true; otherwise it opens the certification
                // route.
                if (!i.Xd().Xf()) {
                    com.garneren.lib.router.a_2.lx("/cert/auth/act");
                }
            }
        });


        // This runs after the data-source block and always overrides the title text and arrow
        // visibility set there.
        if (i.Xd().Xf()){
            view.authIconView.setVisibility(View.VISIBLE);
            view.titleView.setText(R.string.app_has_certification);
            view.arrowIconView.setVisibility(View.GONE);
        }else {
            view.authIconView.setVisibility(View.GONE);
            view.titleView.setText(R.string.app_cert_real_name);
            view.arrowIconView.setVisibility(View.VISIBLE);
        }


        scoreView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                gotoMeProfile();
            }
        });
    }

    /**
     * Opens the profile page when Vb() is true, and the login page otherwise.
     */
    private void gotoMeProfile() {
        if (i.Xd().Vb()){
        com.garneren.lib.router.a_2.lx("/mine/profile/main");
        }else {
            com.garneren.lib.router.a_2.lx("/login/main/act");
        }
    }

    @Override
    protected boolean isDefaultDataEnable() {
        return true;
    }
}
