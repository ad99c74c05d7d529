/*
 * Shows a grid of effects as a panel, highlights the index saved in preferences, and reports
 * choices to the hosting activity through FramagentListener. Picking a cell saves its position,
 * marks it selected, then asks the host to close the panel and switch to that effect. Tapping the
 * panel's background only asks the host to close it. The listener must be set before the view
 * takes taps.
 */
package com.valratix.camera.facechanger.x.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.RelativeLayout;

import com.valratix.camera.facechanger.x.R;
import com.valratix.camera.facechanger.x.effectset.GridAdapter;
import com.valratix.camera.facechanger.x.utils.PreferenceMgr;

public class EffectSetFragment extends Fragment {

	
	interface FramagentListener {
		void switchEffectFilter(int changerId);
		void closeMe();
	}

	private GridView mGridView;
	private LayoutInflater mInflater;
	FramagentListener mListener;


	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater,
			@Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

		mInflater = getActivity().getLayoutInflater();
		final RelativeLayout parent = (RelativeLayout) mInflater.inflate(R.layout.camera_effect_advance_fragment, null);

		mGridView = (GridView) parent.findViewById(R.id.gridview);
		final GridAdapter adapter = new GridAdapter(getActivity());
		// Reopening the panel highlights the effect picked last, since each pick is written back
		// through saveEffectIndex.
		int selCurrentIndex = PreferenceMgr.getEffectIndex(getActivity());
		adapter.setCurrentSelected(selCurrentIndex);
		mGridView.setAdapter(adapter);
		mGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				PreferenceMgr.saveEffectIndex(getActivity(), position);
				mGridView.setSelection(position);
				adapter.setCurrentSelected(position);
				adapter.notifyDataSetChanged();
				mListener.closeMe();
				mListener.switchEffectFilter(position);
			}
		});
		
		// Taps on the panel outside the grid cells close it without changing the filter.
		parent.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				System.err.println("this is relativelayout !!!");
				mListener.closeMe();

			}
		});
		
		return parent;

	}

	public void setListener(FramagentListener listener){
		mListener = listener;
	}

}
