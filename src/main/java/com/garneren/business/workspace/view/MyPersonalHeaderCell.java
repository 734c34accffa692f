/*
 * Binds the personal header card: an oval avatar, the user name, a certification title with an
 * arrow and a badge, and a score icon. Profile data comes from the cell's data-source item when it
 * is a PersonalHeaderItem. Certification and login state are read from UserManager on every bind
 * or click. Clicks on the avatar, the name and the score icon all go through gotoMeProfile, which
 * routes by login state. A click on the certification area opens certification only for
 * uncertified users.
 */
package com.garneren.business.workspace.view;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.makeramen.roundedimageview.RoundedImageView;
import com.garneren.business.user.UserManager;
import com.garneren.lib.imageloader.ImageLoader;
import com.garneren.lib.widget.tangram.b.CellItem;
import com.garneren.lib.widget.tangram.b.PersonalHeaderItem;
import com.garneren.lib.widget.tangram.BaseCardCell;
import com.pingan.smt.R;
import com.tmall.wireless.tangram.MVHelper;

import org.json.JSONObject;

public class MyPersonalHeaderCell extends BaseCardCell<MyPersonalHeaderView> {


    /**
     * Adds nothing to the base parse; all profile data is read later, at bind time.
     */
    @Override
    public void parseWith(JSONObject data, MVHelper serviceManager) {
        super.parseWith(data, serviceManager);
    }

    @Override
    protected void bindViewData(MyPersonalHeaderView view) {
        super.bindViewData(view);
        final RoundedImageView imageView = view.imageView; // 头像
        // setOval runs on every bind, so a recycled view is made round again whatever its earlier
        // state.
        imageView.setOval(true);
        final TextView personNameView = view.personNameView; // 昵称
        final ImageView scoreView = view.scoreView; // 积分图标

        // When the item is missing or of another type, the name, avatar and item title keep
        // whatever this view showed before.
        CellItem item = getDataSourceItem();
        if (item != null && item instanceof PersonalHeaderItem) {
            PersonalHeaderItem titleAttrModule = (PersonalHeaderItem) item;

            // 姓名
            personNameView.setText(titleAttrModule.getName());

            // 头像
            ImageLoader.getInstance().loadImage(titleAttrModule.getAvatarUrl(), imageView, titleAttrModule.getDefaultAvatar(), 0);

            //  认证标题
            view.titleView.setText(titleAttrModule.getTitle());
            view.arrowIconView.setVisibility(titleAttrModule.isArrowShown() ? View.VISIBLE : View.GONE);
        }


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
                // Clicking does nothing when isCertified() is true; otherwise it opens the certification
                // route.
                if (!UserManager.getInstance().isCertified()) {
                    com.garneren.lib.router.RouterHelper.start("/cert/auth/act");
                }
            }
        });


        // This block runs after the item has been applied, so it always overwrites the title text
        // and the arrow visibility taken from the item. Certified users see the has-certification
        // string with the badge and no arrow. Everyone else sees the real-name prompt with the
        // arrow and no badge.
        if (UserManager.getInstance().isCertified()){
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
     * Opens the profile page when isLoggedIn() is true, and the login page otherwise.
     */
    private void gotoMeProfile() {
        if (UserManager.getInstance().isLoggedIn()){
        com.garneren.lib.router.RouterHelper.start("/mine/profile/main");
        }else {
            com.garneren.lib.router.RouterHelper.start("/login/main/act");
        }
    }

    @Override
    protected boolean isDefaultDataEnable() {
        return true;
    }
}
