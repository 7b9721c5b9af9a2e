/*
 * A base list adapter that holds the items, an inflater for the context, and position-based ids;
 * subclasses supply getView.
 */
package cn.ixvito.common.notgarble.r.base;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.BaseAdapter;

import java.util.List;

/**
 * An adapter over a list (null counts as empty); subclasses write getView.
 */
public abstract class MyBaseAdapter<T> extends BaseAdapter {

	protected List<T> mList;
	protected LayoutInflater mInflater;
	protected Context context;

	public MyBaseAdapter(List<T> list, Context context) {
		this.mList = list;
		this.context = context;
		this.mInflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		return mList == null ? 0 : mList.size();
	}

	@Override
	public T getItem(int position) {
		// A null list reports a count of 0, so the list view never asks for an item in that case.
		return mList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}
}
