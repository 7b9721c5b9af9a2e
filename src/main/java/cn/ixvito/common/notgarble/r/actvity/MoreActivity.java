/*
 * Lists every homepage entry from the settings as a coloured text row. Tapping row n opens entry n
 * through startHomeIcon, because the adapter's rows follow the homepage list in order.
 */
package cn.ixvito.common.notgarble.r.actvity;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import cn.ixvito.common.notgarble.r.base.BaseHomeActivity;
import cn.ixvito.common.notgarble.r.base.MyBaseAdapter;
import cn.ixvito.common.notgarble.unr.bean.HomeIcon;

import java.util.List;

/**
 * The "more" screen: every homepage entry in a list, each opening as the templates open it.
 */
public class MoreActivity extends BaseHomeActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_more);
		// initTitle fills poptitle with the logo title, so the more_title text must be set after
		// it to take effect.
		initTitle();
		((TextView) findViewById(R.id.poptitle)).setText(R.string.more_title);
		ListView list = (ListView) findViewById(R.id.more_list);
		list.setAdapter(new EntryAdapter(homepage, this));
		list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				startHomeIcon(position);
			}
		});
	}

	/** One row per entry: its title in its colours. */
	static class EntryAdapter extends MyBaseAdapter<HomeIcon> {

		EntryAdapter(List<HomeIcon> list, Context context) {
			super(list, context);
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// Recycled rows are reused; the row layout's root must be a TextView for this cast to
			// hold.
			TextView row = (TextView) (convertView != null ? convertView
					: mInflater.inflate(R.layout.activity_more_row, parent, false));
			HomeIcon icon = getItem(position);
			row.setText(icon.title);
			// fontcolor and bgcolor must be strings that Color.parseColor accepts, such as
			// "#RRGGBB"; anything else throws IllegalArgumentException.
			row.setTextColor(Color.parseColor(icon.fontcolor));
			row.setBackgroundColor(Color.parseColor(icon.bgcolor));
			return row;
		}
	}
}
