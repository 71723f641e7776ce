/*
 * Builds the rows of a select tile's drop-down list, turning each position's string into a
 * TextView through the owning SelectTileView's createItemView. The closed control shows the chosen
 * item with padding and an arrow image on the right, stacked in a FrameLayout. The open list shows
 * plain items in black text. Both methods log and return null if building the view throws.
 */
package com.eldenix.android.views;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.quasatia.sdk.utils.Logger;

import java.util.ArrayList;

class OptionAdapter extends ArrayAdapter<String> {
	
	/**
	 * Refers to the same list the constructor passes to the superclass, so a position indexes both
	 * alike.
	 */
	private ArrayList<String> items = new ArrayList<String>();		
	final SelectTileView owner;
	private int paddingX;
	private int paddingY;
	
	public OptionAdapter(SelectTileView view, Context context, int textViewResourceId, ArrayList itemResources, int textViewResourceId2, int paddingX, int paddingY) {
		super(context, textViewResourceId, itemResources);
		this.owner = view;
		this.items = itemResources;
		this.paddingX = paddingX;
		this.paddingY = paddingY;
	}
	
	// Override dropdown view
	@SuppressWarnings("deprecation")
	@Override
	public View getDropDownView(int position, View convertView, ViewGroup parent) {
		View result = null;
	    try {
			// convertView is not reused, so a fresh item view is built on each call.
			result = owner.createItemView(items.get(position).toString());
			
			((TextView)result).setTextColor(Color.BLACK);
			
		} catch (Exception e) {
			Logger.error(this, e);
		}
		
	    return result;
	}
	
	@SuppressWarnings("deprecation")
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		 View result = null;
		 try {
			TextView option = owner.createItemView(items.get(position).toString());			
			// For example, paddingX 8 and paddingY 4 give left and right padding 8 and top and
			// bottom padding 4.
			option.setPadding(paddingX, paddingY, paddingX, paddingY);
			
	        //create arrow view
			Bitmap bitmap = owner.platform.loadBitmap("res/img/select_arrow.png", true);
			ImageView arrow = new ImageView(owner.platform.getActivity().getApplicationContext());
			arrow.setImageBitmap(bitmap);
			arrow.setScaleType(ImageView.ScaleType.FIT_END);
			// The arrow wraps its width and matches the row height; with gravity RIGHT and FIT_END
			// scaling it sits at the right edge.
			FrameLayout.LayoutParams arrowParam = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.MATCH_PARENT);
			arrowParam.gravity = Gravity.RIGHT;
			arrow.setLayoutParams(arrowParam);
						
	        //create the 'admin' layout, to contain views above
	        FrameLayout frameLayout = new FrameLayout(owner.platform.getActivity());

	        // The text goes in first so the arrow, added second, draws on top of it.
	        frameLayout.addView(option);
	        frameLayout.addView(arrow);
	        
	        result = frameLayout;
	        
		 } catch (Exception e) {
			 Logger.error(this, e);
		 }
	    
	    return result;
	}

}
