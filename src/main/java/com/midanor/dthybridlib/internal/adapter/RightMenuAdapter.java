/*
 * Adapter that feeds the header's drop-down list of menu items. Each row is inflated once, its
 * views are cached in a ViewHolder stored as the view's tag, and later rows reuse it. The icon and
 * the colour are set on every bind, so a recycled row never keeps another item's icon.
 */
package com.midanor.dthybridlib.internal.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.midanor.dthybridlib.R;
import com.midanor.dthybridlib.bean.MenuItemBean;
import com.midanor.dthybridlib.internal.utils.Hybrid;

import java.util.List;

/**
 * Rows of the header's drop-down menu: the item's icon (when Hybrid.MENU_ICON knows its iconId)
 * and its text in the page's text colour.
 */
public class RightMenuAdapter extends BaseAdapter {

    private final Context mContext;
    private final List<MenuItemBean> mItems;
    private final String mTextColor;

    public RightMenuAdapter(Context context, List<MenuItemBean> items, String textColor) {
        mContext = context;
        mItems = items;
        mTextColor = textColor;
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so the list shows no rows and getItem is never asked for a
        // position.
        return mItems == null ? 0 : mItems.size();
    }

    @Override
    public MenuItemBean getItem(int position) {
        return mItems.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.dthybrid_item_right_menu, parent, false);
            holder = new ViewHolder();
            holder.icon = convertView.findViewById(R.id.iv_menu_icon);
            holder.text = convertView.findViewById(R.id.tv_menu_text);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        MenuItemBean item = getItem(position);
        // A null iconId skips the lookup, and an unknown id also gives null; both cases hide the
        // icon.
        Integer icon = item.iconId == null ? null : Hybrid.MENU_ICON.get(item.iconId);
        if (icon != null) {
            holder.icon.setImageResource(icon);
            holder.icon.setVisibility(View.VISIBLE);
        } else {
            // GONE rather than INVISIBLE lets the text take the icon's space, and it also clears
            // the icon a recycled row showed before.
            holder.icon.setVisibility(View.GONE);
        }
        holder.text.setText(item.text);
        // An empty colour keeps the layout's colour. A string Color.parseColor cannot read, such
        // as "red1", throws; the exception is only logged, and the row keeps that same colour.
        if (!TextUtils.isEmpty(mTextColor)) {
            try {
                holder.text.setTextColor(Color.parseColor(mTextColor));
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
            }
        }
        return convertView;
    }

    private static class ViewHolder {
        ImageView icon;
        TextView text;
    }
}
