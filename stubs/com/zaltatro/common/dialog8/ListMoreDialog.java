/* Stand-in for the host app's "more" menu dialog: a title, a subtitle and one row per menu item; a tap
   on a row closes the dialog and hands the item to the adapter's listener. */
package com.zaltatro.common.dialog8;

import android.app.Dialog;
import android.content.Context;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

public class ListMoreDialog extends Dialog {

    public interface OnItemClickListener {
        void onItemClick(MenuItem menuItem, View actionView);
    }

    public static class MenuAdapter {
        private final OnItemClickListener listener;
        private Menu menu;

        public MenuAdapter(OnItemClickListener listener) {
            this.listener = listener;
        }

        public void setMenu(Menu menu) {
            this.menu = menu;
        }

        public void notifyDataSetChanged() {
        }
    }

    private final LinearLayout root;
    private final TextView title;
    private final TextView subtitle;

    public ListMoreDialog(Context context, final MenuAdapter adapter) {
        super(context);
        root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        title = new TextView(context);
        subtitle = new TextView(context);
        root.addView(title);
        root.addView(subtitle);
        for (int i = 0; adapter.menu != null && i < adapter.menu.size(); i++) {
            final MenuItem item = adapter.menu.getItem(i);
            TextView row = new TextView(context);
            row.setId(item.getItemId());
            row.setText(item.getTitle());
            row.setCompoundDrawablesWithIntrinsicBounds(item.getIcon(), null, null, null);
            row.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismiss();
                    adapter.listener.onItemClick(item, v);
                }
            });
            root.addView(row);
        }
        setContentView(root);
    }

    public void setTitleText(CharSequence text) {
        title.setText(text);
    }

    public void setSubtitleText(CharSequence text) {
        subtitle.setText(text);
        subtitle.setVisibility(text == null || text.length() == 0 ? View.GONE : View.VISIBLE);
    }
}
