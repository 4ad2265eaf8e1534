/*
 * Renders a list of lessons from string arrays holding a title, a description and an access flag.
 * getView reuses rows through a ViewHolder stored as the row's tag, then styles each row. An empty
 * access string marks a locked lesson with a grey circle and grey text, while anything else gets a
 * green circle. The row at position 0 is always restyled as the lesson to continue, and text
 * colours follow the current light or dark theme.
 */
package com.norvinia.poliglot16.views;

import android.app.Activity;
import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.norvinia.poliglot16.R;
import com.norvinia.poliglot16.helpers.ThemeHelper;

import java.util.ArrayList;

public class LessonListViewItem extends BaseAdapter{

	public  ArrayList<String[]> arDataItems;	// массив элементов списка из 3и строк для каждого
    public Activity context;	
	public  LayoutInflater inflater;
	 
	/**
	 * The list is kept by reference, not copied, so changes made to it later appear once the
	 * adapter redraws.
	 */
	public LessonListViewItem(Activity context, ArrayList arData){
        this.context = context;
        arDataItems = arData;
 
        // Для вывода любого View  нам как раз необходим этот класс
        inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }


	@Override
	public int getCount() {
		return arDataItems.size();
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	/**
	 * Caches a row's child views so a reused row skips the findViewById lookups.
	 */
	public static class ViewHolder {
		TextView txtViewTitle;
		TextView txtViewDescription;
		ImageView imgViewLogo;
		LinearLayout layoutLine;
	}

	
	/**
	 * 
	 * Формируем вид каждого пункта списка уроков данными
	 * 
	 */
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
    	ViewHolder holder;
		
    	// A null convertView means there is no row to reuse, so a new one is inflated and its
    	// holder is attached as the tag. Otherwise the holder saved at the earlier inflation is
    	// read back.
    	if (convertView == null) {
    		holder = new ViewHolder();
    		 
    		
    		 convertView = inflater.inflate(R.layout.lesson_list_item, null);
           

    		 holder.imgViewLogo = (ImageView)convertView.findViewById(R.id.imgViewAccess);
    		 holder.txtViewTitle = (TextView) convertView.findViewById(R.id.txtViewTitle);
            holder.txtViewDescription = (TextView) convertView.findViewById(R.id.txtViewDescription);

    		 holder.layoutLine = (LinearLayout) convertView.findViewById(R.id.layout_line);


			convertView.setTag(holder);
    	}
    	else {
    		holder = (ViewHolder) convertView.getTag();

    	}
		// The description stays grey in both states. Only the title colour switches, and white
		// replaces black under the dark theme.
		int colorGray = 0xFF888888;
		int colorBlack = 0xFF000000;


		if (ThemeHelper.isDarkCurrentTheme()) {
			colorBlack = 0xFFFFFFFF;

		}

    	// Any non-empty string in slot 2 counts as open. For example, "1" and "0" both give a
    	// green circle, and only "" gives grey.
    	String[] arOneItem = arDataItems.get(position);
    	// каждый массив содержит 3 ячейки  0 - title, 1 - description , 2 - access
    	if (arOneItem[2].length()==0){
    		holder.imgViewLogo.setImageResource(R.drawable.circle_grey);  // индицируем недоступность урока
    		holder.txtViewTitle.setTextColor(colorGray); // label of lesson
    		holder.txtViewDescription.setTextColor(colorGray); // description of lesson


		} // серый закрытый кружок
    	else {
    		holder.imgViewLogo.setImageResource(R.drawable.circle_green); // рисуем зеленый круг

    		holder.txtViewTitle.setTextColor(colorBlack);
            holder.txtViewDescription.setTextColor(colorGray);
		}
        //если позиция 0, то индицируем что название урока нужно продолжить
        if (position == 0){
            // This runs after the access branch, so position 0 overrides the title colour and icon
            // whether or not that lesson is locked. The description stays grey.
            if (ThemeHelper.isDarkCurrentTheme())
                holder.txtViewTitle.setTextColor(ContextCompat.getColor(context, R.color.gold));
            else
                holder.txtViewTitle.setTextColor(ContextCompat.getColor(context, R.color.poliglot_blue));

            // просто поменяем круг на другой
            holder.imgViewLogo.setImageResource(R.drawable.contin_lesson); // рисуем значок продолжения урока
        }

    	holder.txtViewTitle.setText(arOneItem[0]);
        holder.txtViewDescription.setText(arOneItem[1]);

 

		return convertView;
	}
	 
	 
	 
}
