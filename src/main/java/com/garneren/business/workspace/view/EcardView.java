package com.garneren.business.workspace.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.garneren.lib.widget.tangram.BaseCardView;
import com.pingan.smt.R;

/**
 * The e-card strip of the mine page: a header that opens the card list and a container the e-card
 * service fills with the user's cards. The strip is hidden until the service has cards to show.
 */
public class EcardView extends BaseCardView {

    public interface OnEcardClickListener {
        void onHeaderClick();
    }

    public ViewGroup containerFL;
    private OnEcardClickListener ecardClickListener;

    public EcardView(Context context) {
        super(context);
    }

    @Override
    protected void initViews(Context context) {
        LayoutInflater.from(context).inflate(R.layout.workspace_ecard_view, this);
        containerFL = getViewById(R.id.ecard_container);
        View header = getViewById(R.id.ecard_header);
        header.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ecardClickListener != null) {
                    ecardClickListener.onHeaderClick();
                }
            }
        });
        dismissView();
    }

    public void setEcardClickListener(OnEcardClickListener listener) {
        this.ecardClickListener = listener;
    }

    public void showView() {
        getChildAt(0).setVisibility(VISIBLE);
    }

    public void dismissView() {
        getChildAt(0).setVisibility(GONE);
    }
}
