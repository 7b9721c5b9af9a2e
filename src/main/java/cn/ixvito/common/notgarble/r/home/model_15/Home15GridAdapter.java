/*
 * Fills each cell of a home menu grid from a list of beans, recycling cell views through a view
 * holder kept in the view's tag. getView inflates or reuses a cell, then setData applies the
 * bean's title, colours and show/hide flags. The icon and circular background image are not taken
 * from the bean: they are drawable resources looked up by the cell's position, so each slot always
 * shows its own artwork whatever entry fills it.
 */
package cn.ixvito.common.notgarble.r.home.model_15;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.ixvito.common.notgarble.r.base.MyBaseAdapter;
import cn.ixvito.common.notgarble.r.widget.BImageView;
import cn.ixvito.common.notgarble.r.widget.CircleImageView;
import cn.ixvito.common.notgarble.unr.bean.BaseHomeBean;

import java.util.List;

public class Home15GridAdapter extends MyBaseAdapter<BaseHomeBean> {

	public Home15GridAdapter(List<BaseHomeBean> list, Context context) {
		super(list, context);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = mInflater.inflate(R.layout.home_15_item, null);
			holder.ll_home_15_item = (RelativeLayout) convertView
					.findViewById(R.id.home_15_item);
			holder.ll_home_15_item_container = (CircleImageView) convertView
					.findViewById(R.id.home_15_item_container);
			holder.bImageView = (BImageView) convertView
					.findViewById(R.id.home_15_ivIcon);
			holder.home_15_title = (TextView) convertView
					.findViewById(R.id.home_15_title);
			convertView.setTag(holder);
		}else{
			// A recycled view already carries the holder set when it was first inflated, so no
			// lookups are repeated.
			holder = (ViewHolder)convertView.getTag(); 
		}
		setData(position, holder);
		return convertView;
	}
	

	private void setData(int position, ViewHolder holder) {
		BaseHomeBean baseHomeBean = mList.get(position);
		String title = baseHomeBean.title;
		// Titles longer than six characters wrap onto a second line, capped at twelve
		if(title.length()>6&&title.length()<=12){
			String stringA = title.substring(0, 6)+"\n";
			// Example: a 9-character title "ABCDEFGHI" becomes "ABCDEF\nGHI"; a 14-character title
			// becomes "ABCDEF\nGHIJKL" with the last two characters dropped.
			String stringB = title.substring(6);
			holder.home_15_title.setText(stringA+stringB);
		}else if(title.length()>12){
		   	String stringA = title.substring(0, 6)+"\n";
			String stringB = title.substring(6, 12);
			holder.home_15_title.setText(stringA+stringB);
		}else{
			holder.home_15_title.setText(title);
		}
		// fontcolor and bgcolor must be strings Color.parseColor accepts, such as "#RRGGBB", or it
		// throws.
		holder.home_15_title.setTextColor(Color
				.parseColor(baseHomeBean.fontcolor));
		holder.bImageView.setImageResource(getResId(position));

		
		// The item layout's background must be a GradientDrawable, or this cast throws. It is made
		// mutable so each cell keeps its own colour; the colour is replaced on every bind, so
		// recycled cells take on the colour of their new row.
		GradientDrawable gradientDrawable = (GradientDrawable) holder.ll_home_15_item.getBackground().mutate(); 
        gradientDrawable.setColor(Color.parseColor(baseHomeBean.bgcolor)); 
        //过时版本 
        holder.ll_home_15_item.setBackgroundDrawable(gradientDrawable); 
        holder.ll_home_15_item_container.setImageResource(getResIdForbg(position));
		// Both visibilities are set in either branch because a recycled cell may still be hidden
		// from its previous row.
		if ("hide".equals(baseHomeBean.fontdisplay)) {
			holder.home_15_title.setVisibility(View.GONE);
		} else {
			holder.home_15_title.setVisibility(View.VISIBLE);
		}

		if ("hide".equals(baseHomeBean.micondisplay)) {
			holder.bImageView.setVisibility(View.GONE);
		} else {
			holder.bImageView.setVisibility(View.VISIBLE);
		}
	}
	
	/**
	 * Position 0 maps to the drawable named "m_icon1", position 8 to "m_icon9"; getIdentifier
	 * returns 0 when no drawable of that name exists.
	 */
	public int getResId(int position) {
		String picPrefix = "m_icon";
		String id = picPrefix + (position + 1);
		return context.getResources().getIdentifier(id, "drawable",
				context.getPackageName());
	}
	/**
	 * Same numbering as getResId with the "m_bg" prefix, so position 2 looks up "m_bg3".
	 */
	public int getResIdForbg(int position) {
		String picPrefix = "m_bg";
		String id = picPrefix + (position + 1);
		return context.getResources().getIdentifier(id, "drawable",
				context.getPackageName());
	}

	/**
	 * Holds the four views found once at inflation, stored as the cell's tag.
	 */
	class ViewHolder {
		public RelativeLayout ll_home_15_item;
		public BImageView bImageView;
		public CircleImageView ll_home_15_item_container;
		public TextView home_15_title;

	}
}
