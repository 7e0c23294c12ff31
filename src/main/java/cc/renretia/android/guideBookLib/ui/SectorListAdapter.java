/*
 * Fills one ListView row per Sector: the sector name, plus how many of its routes fall into each
 * of the four difficulty bands. The Sector itself is stored as the row's tag.
 */
package cc.renretia.android.guideBookLib.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import cc.renretia.android.guideBookLib.R;
import cc.renretia.lib.climbLib.Grade;
import cc.renretia.lib.climbLib.Sector;

import java.util.List;

public class SectorListAdapter extends ArrayAdapter<Sector> {

	private final LayoutInflater mInflater;
	public SectorListAdapter(Context context, int resource, List<Sector> sectors) {
		super(context, resource, sectors);
		mInflater = LayoutInflater.from(context);
	}
	   
	   @Override
	public View getView(int position, View convertView, ViewGroup parent) {
		Sector item = getItem(position);
		View view;
		// Reuse a recycled row when the list offers one; only a fresh row needs inflating.
		if (null == convertView) {      
			view = mInflater.inflate(R.layout.crag_info_item, null);
		} else {
			view = convertView;
		}
		TextView tv = view.findViewById(R.id.txtName);
		tv.setText(item.getName());
		// The tag lets a click handler get the Sector back from the row view.
		view.setTag(item);
		// Each count comes from Sector.getNoRoutesByDifficulty, one per Grade.Difficulty value,
		// and is shown as a plain number.
		TextView txt = view.findViewById(R.id.txtEasyBottom);
		txt.setText(String.valueOf(item.getNoRoutesByDifficulty(Grade.Difficulty.EASY)));
		txt = view.findViewById(R.id.txtMedium);
		txt.setText(String.valueOf(item.getNoRoutesByDifficulty(Grade.Difficulty.MEDIUM)));
		txt = view.findViewById(R.id.txtHard);
		txt.setText(String.valueOf(item.getNoRoutesByDifficulty(Grade.Difficulty.HARD)));
		txt = view.findViewById(R.id.txtTough);
		txt.setText(String.valueOf(item.getNoRoutesByDifficulty(Grade.Difficulty.TOUGH)));
		return view;
	}
	
}
