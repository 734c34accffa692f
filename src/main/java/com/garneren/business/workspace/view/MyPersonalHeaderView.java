/*
 * Header view inflated from my_component_personal_header. Its child views are public fields, so
 * MyPersonalHeaderCell reads them, sets their content and attaches click listeners directly.
 */
package com.garneren.business.workspace.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.makeramen.roundedimageview.RoundedImageView;
import com.garneren.lib.widget.tangram.BaseCardView;
import com.pingan.smt.R;

public class MyPersonalHeaderView extends BaseCardView {

    public RoundedImageView imageView;
    public TextView personNameView;
    public ImageView scoreView;
    public TextView titleView;
    public ImageView arrowIconView;
    public ImageView authIconView;
    public View authView;
    public TextView personLoginTip;

    public MyPersonalHeaderView(Context context) {
        super(context);
    }


    /**
     * authIconView and personLoginTip use ids from the app's R, and the others use the workspace
     * module's R. Each field stays null if the layout lacks its id.
     */
    @Override
    protected void initViews(Context context) {
        LayoutInflater.from(context).inflate(R.layout.my_component_personal_header, this);
        imageView = findViewById(com.garneren.business.workspace.R.id.imageView);
        personNameView = findViewById(com.garneren.business.workspace.R.id.personNameView);
        scoreView = findViewById(com.garneren.business.workspace.R.id.scoreView);
        titleView = findViewById(com.garneren.business.workspace.R.id.titleView);
        authIconView = findViewById(R.id.authIconView);
        arrowIconView = findViewById(com.garneren.business.workspace.R.id.arrowIconView);
        authView = findViewById(com.garneren.business.workspace.R.id.authView);
        personLoginTip = findViewById(R.id.personLoginTip);
    }
}
