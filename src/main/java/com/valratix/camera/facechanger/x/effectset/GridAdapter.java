/*
 * Backs the effect grid with one ImageView cell per effect. Each cell's icon is looked up by name,
 * and its background marks whether it is the selected position.
 */
package com.valratix.camera.facechanger.x.effectset;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.valratix.camera.facechanger.x.R;
import com.valratix.camera.facechanger.x.effect.Effect;
import com.valratix.camera.facechanger.x.utils.Util;

import java.util.List;

/**
 * One cell per effect, in the order of Effect.getFilterList, showing its icon "ab" + (position + 1).
 * The selected cell has the highlighted background.
 */
public class GridAdapter extends BaseAdapter {

	private final Context mContext;
	private final List<Effect> mEffects;
	/**
	 * Starts at 0, so the first cell is highlighted until another position is set.
	 * setCurrentSelected only stores the position, and cells change when getView binds them again.
	 */
	private int mCurrentSelected;

	public GridAdapter(Context context) {
		mContext = context;
		mEffects = Effect.getFilterList(context);
	}

	public void setCurrentSelected(int position) {
		mCurrentSelected = position;
	}

	@Override
	public int getCount() {
		return mEffects.size();
	}

	@Override
	public Object getItem(int position) {
		return mEffects.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A recycled view is reused only when it is an ImageView; otherwise a new cell is built.
		ImageView cell = convertView instanceof ImageView ? (ImageView) convertView : new ImageView(mContext);
		// Position 0 loads "ab1". A missing drawable yields id 0 from getDrawId.
		cell.setImageResource(Util.getDrawId(mContext, "ab" + (position + 1)));
		cell.setBackgroundResource(position == mCurrentSelected ? R.drawable.ic_ph_effect_select
				: R.drawable.ic_ph_bottom_bar_effect);
		return cell;
	}
}
