/*
 * List fragment that shows one sector's details as a header above its list: the description text
 * and a row of images decoded from file paths, each opening ImageViewZoom when tapped. The sector
 * is read from the hosting activity's intent under "SECTOR" once the activity exists. A sector can
 * also be pushed in later through setSector.
 */
package cc.renretia.android.guideBookLib.ui;

import android.app.ListFragment;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import cc.renretia.android.guideBookLib.R;
import cc.renretia.lib.climbLib.Sector;

public class SectorView extends ListFragment {
	private View header;
	
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		Sector sector = (Sector) getActivity().getIntent().getSerializableExtra("SECTOR");
        if (sector!=null) {
			setSector(sector);
		}

		// Called even when the intent holds no sector, so the list is displayed instead of the
		// progress indicator.
		setListShown(true);
	}
	
	public void setSector(Sector sector) {
		ListView lv = getListView();
		LayoutInflater mInflater = LayoutInflater.from(lv.getContext());
		// Remove the previous header first; otherwise each setSector call would stack another
		// header above the list.
		if (header!=null) {
			lv.removeHeaderView(header);
		}
		header = mInflater.inflate(R.layout.sector_details, lv, false);
		TextView txt = header.findViewById(R.id.sector_description);
		txt.setText(sector.getDescription());
		LinearLayout imageLayout = header.findViewById(R.id.sector_image);
		for (String imgFile : sector.getImages()) {
			ImageView image = new ImageView(imageLayout.getContext());
			// decodeFile gives null when the file cannot be decoded, which leaves that image view
			// empty.
			Bitmap bitmap = BitmapFactory.decodeFile(imgFile);
			image.setImageBitmap(bitmap);
			View.OnClickListener openZoom = new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					Intent intent = new Intent(getActivity(), ImageViewZoom.class);
					// Only the file path travels in the intent, not the decoded bitmap.
					intent.putExtra("IMAGE", imgFile);
					startActivity(intent);
				}
			};
			image.setOnClickListener(openZoom);
			imageLayout.addView(image);
		}
		lv.addHeaderView(header);
		lv.setTextFilterEnabled(true);
	}
}
