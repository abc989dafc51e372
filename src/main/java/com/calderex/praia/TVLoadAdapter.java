/*
 * Binds a list of channels to a ListView: the count and items come straight from the given
 * ArrayList, and each row's namatv text is set from that channel's getnamaTv.
 */
package com.calderex.praia;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;

// Shows one row, the channel's name, for each channel of the list.
public class TVLoadAdapter extends BaseAdapter {

	private final Context context;
	private final ArrayList<TblSetListTv> listTv;

	public TVLoadAdapter(Context context, ArrayList<TblSetListTv> listTv) {
		this.context = context;
		this.listTv = listTv;
	}

	@Override
	public int getCount() {
		return listTv.size();
	}

	@Override
	public Object getItem(int position) {
		return listTv.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The position doubles as the id, so an id names a channel only while the list is left
		// unchanged.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View row = convertView;
		// A recycled row is reused as is; a new one is inflated without being attached, because
		// the ListView adds it itself.
		if (row == null) {
			row = LayoutInflater.from(context).inflate(R.layout.list_row, parent, false);
		}
		TextView namatv = (TextView) row.findViewById(R.id.namatv);
		namatv.setText(listTv.get(position).getnamaTv());
		return row;
	}
}
