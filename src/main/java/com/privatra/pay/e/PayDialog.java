/*
 * Modal dialog built from resources looked up through PayResources: it inflates a layout, shows an
 * optional message, and offers a close button wired to the caller's CloseListener. The window is
 * made transparent after the background resource is set, and touches outside do not cancel it.
 * When no listener is given the close button is hidden. The back key does not dismiss the dialog;
 * instead it sends the owning activity's task to the background.
 */
package com.privatra.pay.e;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.drawable.ColorDrawable;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.privatra.pay.b.PayResources;

public class PayDialog
  extends Dialog
{
  private Activity activity;
  private ImageView closeButton;
  private PayDialog.CloseListener closeHandler;
  private ViewGroup contentView;
  
  public PayDialog(Activity activity, String message, CloseListener closeListener)
  {
    super(activity, PayResources.getDialogStyle());
    this.activity = activity;
    // requestWindowFeature must come before setContentView, which is why it runs before the layout
    // is inflated and set.
    requestWindowFeature(1);
    
    getWindow().setBackgroundDrawableResource(PayResources.getDialogBackground());
    
    this.contentView = ((ViewGroup)getLayoutInflater().inflate(PayResources.getDialogLayout(), null));
    setContentView(this.contentView);
    
    getWindow().setBackgroundDrawable(new ColorDrawable(0));
    setCanceledOnTouchOutside(false);
    
    this.closeHandler = closeListener;
    
    this.closeButton = ((ImageView)findViewById(PayResources.getCloseButtonId()));
    if (closeListener == null) {
      this.closeButton.setVisibility(8);
    }
    
    this.closeButton.setOnClickListener(new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			closeListener.onClose();
		}
	});
    
    TextView textView = (TextView)this.contentView.findViewById(PayResources.getMessageTextId());
    if (message != null) {
      textView.setText(message);
    }
  }
  
  @Override
  public boolean onKeyDown(int keyCode, KeyEvent event)
  {
    if (keyCode == 4)
    {
      this.activity.moveTaskToBack(false);
      return true;
    }
    return super.onKeyDown(keyCode, event);
  }
  
  /**
   * 关闭事件处理
   */
  public interface CloseListener {
  	   void onClose();
  	}
}
