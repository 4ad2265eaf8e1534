/*
 * Feeds a ListView from a list of Item rows, inflating one of two layouts depending on whether a
 * row is a section header or an entry. getViewTypeCount and getItemViewType keep the two kinds
 * apart in the list's recycling, so getView inflates only when convertView is null and otherwise
 * rebinds the texts, colors and image. An entry's image is chosen in a fixed order: a named icon
 * first, then access 1 or 0, and otherwise the image is hidden.
 */
package com.norvinia.poliglot16.item;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.norvinia.poliglot16.MyFunctions;
import com.norvinia.poliglot16.R;
import com.norvinia.poliglot16.helpers.ThemeHelper;

import java.util.ArrayList;

/**
 * Список из заголовков разделов (SectionItem) и строк (EntryItem).
 * access: 1 - открыто (зеленый круг), 0 - закрыто (серый круг), -1 - без значка.
 * Если у строки есть icon, показываем картинку по имени файла.
 */
public class EntryAdapter extends BaseAdapter {

    /**
     * The list is held as given, and count, item and view for a position are all read from it at
     * call time.
     */
    public ArrayList<Item> items;
    public Activity context;
    public LayoutInflater inflater;

    public EntryAdapter(Activity context, ArrayList<Item> items) {
        this.context = context;
        this.items = items;
        // The inflater is looked up once from the activity and reused for every row that has to be
        // inflated.
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is just the position, so an id follows the slot rather than the item if the list
        // is reordered.
        return position;
    }

    // два вида строк: заголовок и пункт
    @Override
    public int getViewTypeCount() {
        return 2;
    }

    @Override
    public int getItemViewType(int position) {
        // Section rows are type 0 and entries type 1; both values must stay below
        // getViewTypeCount, which is 2.
        return items.get(position).isSection() ? 0 : 1;
    }

    // заголовок не нажимается
    @Override
    public boolean isEnabled(int position) {
        return !items.get(position).isSection();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Item item = items.get(position);

        if (item.isSection()) {
            // Because view types separate the kinds, a recycled view here always has the section
            // layout, so only its title needs setting.
            if (convertView == null)
                convertView = inflater.inflate(R.layout.list_item_section, parent, false);
            ((TextView) convertView.findViewById(R.id.txtViewTitle)).setText(((SectionItem) item).title);
            return convertView;
        }

        if (convertView == null)
            convertView = inflater.inflate(R.layout.list_item_entry, parent, false);

        EntryItem entry = (EntryItem) item;
        ImageView imgViewAccess = (ImageView) convertView.findViewById(R.id.imgViewAccess);
        TextView txtViewTitle = (TextView) convertView.findViewById(R.id.txtViewTitle);
        TextView txtViewDescription = (TextView) convertView.findViewById(R.id.txtViewDescription);

        // Gray is used for descriptions and locked titles; the title color is black, or white in
        // the dark theme.
        int colorGray = 0xFF888888;
        int colorBlack = 0xFF000000;
        if (ThemeHelper.isDarkCurrentTheme()) {
            colorBlack = 0xFFFFFFFF;
        }

        txtViewTitle.setText(entry.title);
        txtViewDescription.setText(entry.subtitle);
        txtViewTitle.setTextColor(colorBlack);
        txtViewDescription.setTextColor(colorGray);

        // An entry with both an icon and access 0 shows the icon and keeps the normal title color,
        // because the access branches are not reached.
        if (entry.icon != null && entry.icon.length() > 0) {
            imgViewAccess.setImageResource(MyFunctions.getImageByName(entry.icon)); // картинка приложения
            imgViewAccess.setVisibility(View.VISIBLE);
        } else if (entry.access != null && entry.access == 1) {
            imgViewAccess.setImageResource(R.drawable.circle_green); // открыто
            imgViewAccess.setVisibility(View.VISIBLE);
        } else if (entry.access != null && entry.access == 0) {
            imgViewAccess.setImageResource(R.drawable.circle_grey); // закрыто
            imgViewAccess.setVisibility(View.VISIBLE);
            // Colors are reset above on every bind, so a recycled row from a locked entry does not
            // keep its gray title.
            txtViewTitle.setTextColor(colorGray);
        } else {
            // The image is cleared and removed from the layout, so a recycled row never shows a
            // stale picture or keeps its space.
            imgViewAccess.setImageDrawable(null); // -1 без значка
            imgViewAccess.setVisibility(View.GONE);
        }

        return convertView;
    }

}
