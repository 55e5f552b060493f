/* Stand-in for the host's input dialog: a title, one text field and OK / cancel. */
package com.zaltatro.common.dialog8.popdialogs;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.widget.EditText;

import com.zaltatro.common.dialog8.OnDialogClickListener;

public class InputDialog extends AlertDialog {
    private final EditText editText;
    private OnDialogClickListener listener;

    public InputDialog(Context context) {
        super(context);
        editText = new EditText(context);
        setView(editText);
        setButton(BUTTON_POSITIVE, "确定", new OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (listener != null) {
                    listener.onPositiveClick();
                }
            }
        });
        setButton(BUTTON_NEGATIVE, "取消", new OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (listener != null) {
                    listener.onNegativeClick();
                }
            }
        });
    }

    public void setHint(String hint) {
        editText.setHint(hint);
    }

    public void setOnDialogClickListener(OnDialogClickListener listener) {
        this.listener = listener;
    }

    public EditText getEditText() {
        return editText;
    }

    public String[] getInputs() {
        return new String[]{editText.getText().toString()};
    }
}
