/*
 * Shows a list of ButtonInfo entries as a grid of icon-and-label cells and sends each tap to that
 * entry's own click callback. The constructor inflates the page layout into this view, finds its
 * GridView and binds a PageAdapter built over the same list that onItemClick indexes, so a grid
 * position is also a list index. PageAdapter fills each cell from one ButtonInfo, and ViewWrapper
 * keeps the cell's child views so that recycled cells skip repeated lookups.
 */
package com.alvavia.android.ui.wp8ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alvavia.android.R;

import java.util.ArrayList;
import java.util.List;

public class PageView extends LinearLayout implements AdapterView.OnItemClickListener,AdapterView.OnItemLongClickListener{
	private Context context=null;
	private ArrayList<ButtonInfo> dataList=null;
	private GridView gridView=null;
	private LinearLayout pageLayout=null;
	private PageAdapter pageAdapter=null;
	public PageView(Context context,ArrayList<ButtonInfo> list) {
		super(context);
		this.context=context;
		this.dataList=list;
		// Passing this as root attaches the inflated page to this LinearLayout, and the grid is
		// then found inside it.
		pageLayout=(LinearLayout)View.inflate(context, R.layout.main_wp8ui_page,this); 
		gridView=(GridView)pageLayout.findViewById(R.id.main_page_gridview);
		gridView.setVerticalSpacing(20);
		gridView.setOnItemClickListener(this);
		gridView.setOnItemLongClickListener(this);
		// The adapter gets the same list object, so the positions it shows match the dataList
		// indices used in onItemClick.
		pageAdapter=new PageAdapter(dataList);
		gridView.setAdapter(pageAdapter); 
	}
	@Override
	public boolean onItemLongClick(AdapterView<?> parent, View view, int position,
			long id) {
		// Returning true consumes every long press without any action, so no further long-click
		// handling follows.
		return true;
	}
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// position indexes dataList directly; tapping the third cell calls the callback of
		// dataList.get(2) with that entry's own click parameter.
		ButtonInfo buttonInfo=dataList.get(position);
		buttonInfo.getButtonClick().onButtonClick(buttonInfo.getClickParam());
	}
	class PageAdapter extends ArrayAdapter<ButtonInfo> {  
        public PageAdapter(List<ButtonInfo> objects) {  
            super(context, R.layout.main_wp8ui_item, objects);  
        }  
  
        @Override  
        public View getView(int position, View convertView, ViewGroup parent) {  
            // A non-null convertView is a recycled cell whose tag already holds its ViewWrapper,
            // so only new cells are inflated and tagged.
            View view = convertView;  
            ViewWrapper wrapper = null;  
  
            if (view == null) {  
                LayoutInflater inflater = (LayoutInflater) context  
                        .getSystemService(Context.LAYOUT_INFLATER_SERVICE);  
                // attachToRoot is false because the GridView itself adds the returned cell.
                view = inflater.inflate(R.layout.main_wp8ui_item, parent, false);  
                wrapper = new ViewWrapper(view);  
                view.setTag(wrapper);  
            } else {  
                wrapper = (ViewWrapper) view.getTag();  
            }  
            
            ButtonInfo model = this.getItem(position);  
            wrapper.getImageView().setImageResource(model.getIcon());
            wrapper.getTextView().setText(model.getLabel());
            // Both badges are set to VISIBLE or GONE on every call, because a recycled cell still
            // carries the visibility left by the item it showed before.
            if(model.isNew())
            {
            	wrapper.getImageViewNew().setVisibility(ImageView.VISIBLE);
            }
            else
            {
            	wrapper.getImageViewNew().setVisibility(ImageView.GONE);
            }
            if(model.isDot())
            {
            	wrapper.getImageViewDot().setVisibility(ImageView.VISIBLE);
            }
            else
            {
            	wrapper.getImageViewDot().setVisibility(ImageView.GONE);
            }
            return view;  
        }   
    } 
	/**
	 * Holds one cell's root view and looks up each child only on first request, caching it for
	 * later getView calls on the same recycled cell.
	 */
	class ViewWrapper {  
        private View base;  
        private ImageView imageView;  
        private ImageView imageViewNew;
        private ImageView imageViewDot;
        private TextView textView;  
  
        public ViewWrapper(View base) {  
            this.base = base;  
        }  
  
        public ImageView getImageView() {  
            if (imageView == null) {  
                imageView = (ImageView) base.findViewById(R.id.main_item_icon);  
            }  
            return imageView;  
        } 
        public ImageView getImageViewNew() {  
            if (imageViewNew == null) {  
                imageViewNew = (ImageView) base.findViewById(R.id.main_item_right_new_icon);  
            }  
            return imageViewNew;  
        }  
        public ImageView getImageViewDot() {  
            if (imageViewDot == null) {  
                imageViewDot = (ImageView) base.findViewById(R.id.main_item_right_dot_icon);  
            }  
            return imageViewDot;  
        } 
        public TextView getTextView() {  
            if (textView == null) {  
                textView = (TextView) base.findViewById(R.id.main_item_text_positive);  
            }  
            return textView;  
        } 
       
    }  
}
