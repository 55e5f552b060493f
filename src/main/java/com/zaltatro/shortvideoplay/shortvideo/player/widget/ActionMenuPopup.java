/*
 * Shows a small popup row of one or two icon-and-title actions and reports the chosen one to an
 * ItemMenuListener. The constructor builds the Menu from two flags, inflates the popup layout,
 * then adds one item view per menu entry into the container. Callers store the anchor view and
 * list position through the setters before a tap, because a tap dismisses the popup and passes the
 * MenuItem together with that position and anchor to the listener. updateBackground relies on the
 * container, which populateItems fills during construction.
 */
package com.zaltatro.shortvideoplay.shortvideo.player.widget;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.zaltatro.android.common.menu.ItemMenuListener;
import com.zaltatro.android.common.utils.MenuUtils;
import com.zaltatro.common.datacollect.DataCollector;
import com.zaltatro.shortvideoplay.R;

public class ActionMenuPopup extends PopupWindow implements View.OnClickListener {

  private int offsetX = 0;
  private int offsetY = 0;
  private Context context;
  private Menu menu;
  private ItemMenuListener listener;
  private View contentView;
  private View anchorView;
  private ViewGroup menuContainer;
  private int position;

  /**
   * Order matters here: the menu must exist before populateItems reads its size, and initView must
   * inflate contentView before populateItems looks up the container inside it.
   */
  public ActionMenuPopup(Context context, ItemMenuListener listener,
      boolean downloadInstallable, boolean autoInstallable) {
    super(context);
    this.context = context;
    this.menu = buildMenu(this.context, downloadInstallable, autoInstallable);
    this.listener = listener;
    initView();
    populateItems();
  }

  private void initView() {
    LayoutInflater inflater = LayoutInflater.from(context);

    int i = 0;
    switch (i) {
      case 0:
      default:
        contentView = inflater.inflate(R.layout.t, null);
        break;
    }

    setContentView(contentView);
    setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
    setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
    setBackgroundDrawable(new BitmapDrawable());
    setFocusable(true);
    setOutsideTouchable(true);
    setTouchable(true);
    setInputMethodMode(INPUT_METHOD_NEEDED);
  }

  private void populateItems() {
    menuContainer = (ViewGroup) contentView.findViewById(R.id.ag);

    int menuSize = menu.size();
    int demenIcon = (int) context.getResources().getDimension(R.dimen.alp);
    LinearLayout.LayoutParams lp1 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
        ViewGroup.LayoutParams.WRAP_CONTENT);
    // The row width is the item count times the icon dimension, so two items at 60px each give a
    // 120px row.
    lp1.width = menuSize * demenIcon;
    menuContainer.setLayoutParams(lp1);
    menuContainer.requestLayout();

    for (int i = 0; i < menu.size(); i++) {
      View itemView = (View) LayoutInflater.from(context).inflate(
          R.layout.s, menuContainer, false);
      menuContainer.addView(itemView);
      // The tag holds the item's menu index, which onMenuItemSelected parses back to look up the
      // MenuItem.
      itemView.setTag(i);
      MenuItem item = menu.getItem(i);
      bindMenuItem(itemView, item);
      itemView.setOnClickListener(this);
    }
  }

  private void bindMenuItem(View menuItemView, MenuItem menuItem) {
    View view = menuItemView;
    TextView tx = (TextView) view.findViewById(R.id.a42);
    tx.setText(menuItem.getTitle());
    Drawable topDrawable = menuItem.getIcon();
    // setCompoundDrawables draws with the drawable's current bounds, so they are set to its
    // minimum size first. This line needs an icon, and every item from buildMenu sets one.
    topDrawable.setBounds(0, 0, topDrawable.getMinimumWidth(), topDrawable.getMinimumHeight());
    tx.setCompoundDrawables(null, topDrawable, null, null);
  }

  private Menu buildMenu(Context context, boolean downloadInstallable, boolean autoInstallable) {
    Menu menu = MenuUtils.createMenu(context);

    // downloadInstallable takes precedence over autoInstallable and gives refresh only.
    // autoInstallable alone gives refresh and save, and neither flag gives save only.
    if (downloadInstallable) {
      menu.add(0, R.id.a, 2, R.string.kg_refresh).setIcon(R.drawable.f);
    }else if(autoInstallable){
        menu.add(0, R.id.a, 2, R.string.kg_refresh).setIcon(R.drawable.f);
        menu.add(0, R.id.b, 1, R.string.kg_save).setIcon(R.drawable.g);
    } else {
      menu.add(0, R.id.b, 1, R.string.kg_save).setIcon(R.drawable.g);
    }

    return menu;
  }

  public void setAnchorView(View anchorView) {
    this.anchorView = anchorView;
  }

  public void setPosition(int position) {
    this.position = position;
  }

  public void updateBackground(boolean isLastItem) {
    if (isLastItem) {
      menuContainer.setBackgroundResource(R.drawable.b6);
    } else {
      menuContainer.setBackgroundResource(R.drawable.b7);
    }
  }

  @Override
  public void onClick(View v) {
    try {
      // Analytics failures are swallowed so they never stop the selection below.
      DataCollector.getInstance().onViewClick(v);
    } catch (Throwable e) {
    }
    onMenuItemSelected(v);
  }

  public void onMenuItemSelected(View v) {
    int index = Integer.parseInt(String.valueOf(v.getTag()));
    // The popup closes before the listener runs. position and anchorView are whatever the setters
    // last stored, or 0 and null if they were never called.
    dismiss();
    MenuItem item = menu.getItem(index);
    if (listener != null) {
      listener.onMenuItemClick(item, position, anchorView);
    }
  }
}
