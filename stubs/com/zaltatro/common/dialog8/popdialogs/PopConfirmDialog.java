/* Stand-in for the host app's confirm dialog: title, message and two buttons, labelled with the
   system's Cancel and OK unless given a label; a button closes it and tells the listener. */
package com.zaltatro.common.dialog8.popdialogs;

import android.app.Activity;
import android.app.Dialog;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zaltatro.common.dialog8.OnDialogClickListener;

public class PopConfirmDialog extends Dialog {
    private final TextView title;
    private final TextView message;
    private final Button negative;
    private final Button positive;
    private OnDialogClickListener listener;

    public PopConfirmDialog(Activity activity) {
        super(activity);
        LinearLayout root = new LinearLayout(activity);
        root.setOrientation(LinearLayout.VERTICAL);
        title = new TextView(activity);
        message = new TextView(activity);
        negative = new Button(activity);
        negative.setId(android.R.id.button2);
        negative.setText(android.R.string.cancel);
        positive = new Button(activity);
        positive.setId(android.R.id.button1);
        positive.setText(android.R.string.ok);
        root.addView(title);
        root.addView(message);
        root.addView(negative);
        root.addView(positive);
        negative.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if (listener != null) {
                    listener.onNegativeClick();
                }
            }
        });
        positive.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if (listener != null) {
                    listener.onPositiveClick();
                }
            }
        });
        setContentView(root);
    }

    public void setMessage(CharSequence text) {
        message.setText(text);
    }

    public void setNegativeHint(CharSequence text) {
        if (!TextUtils.isEmpty(text)) {
            negative.setText(text);
        }
    }

    public void setPositiveHint(CharSequence text) {
        if (!TextUtils.isEmpty(text)) {
            positive.setText(text);
        }
    }

    public void setButtonColor(int color) {
        negative.setTextColor(color);
        positive.setTextColor(color);
    }

    public void setTitleVisible(boolean visible) {
        title.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    /**
     * This overrides Android's Dialog.setTitle without calling super, so only the title view
     * inside the content gets the text and the window's own title is left unset, unlike the Dialog
     * class, which sets the window title.
     */
    public void setTitle(CharSequence text) {
        title.setText(text);
    }

    public void setOnDialogClickListener(OnDialogClickListener listener) {
        this.listener = listener;
    }
}
