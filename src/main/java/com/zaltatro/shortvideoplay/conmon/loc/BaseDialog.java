/*
 * A no-title dialog that wires the standard confirm and cancel buttons whenever its layout is set
 * by resource id.
 */
package com.zaltatro.shortvideoplay.conmon.loc;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;

import com.zaltatro.shortvideoplay.R;

/**
 * A dialog whose content has a confirm button (R.id.btn_confirm), which hands the click to
 * clickListener, and a cancel button (R.id.btn_cancel), which closes it.
 */
public class BaseDialog extends Dialog {

    protected View.OnClickListener clickListener;

    public BaseDialog(Context context) {
        super(context);
        // The no-title feature has to be requested before any content is set, so it is done in the
        // constructor.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        View confirm = findViewById(R.id.btn_confirm);
        if (confirm != null) {
            // clickListener is read when the button is tapped, so it may be set after the content.
            // Confirm does not close the dialog; the listener decides.
            confirm.setOnClickListener(v -> {
                if (clickListener != null) {
                    clickListener.onClick(v);
                }
            });
        }
        View cancel = findViewById(R.id.btn_cancel);
        if (cancel != null) {
            cancel.setOnClickListener(v -> dismiss());
        }
    }
}
