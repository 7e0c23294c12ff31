package cc.renretia.android.guideBookLib.ui;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import cc.renretia.lib.climbLib.ClimbProperties;

import java.util.Locale;
import java.util.Vector;

public class UIHelper {

	/**
	 * Replaces the layout's content with one icon per property, in iteration order. The whole
	 * layout, not each icon, opens IconList when tapped.
	 */
	public static void ShowProps(LinearLayout layout, Vector<ClimbProperties> props) {
		layout.removeAllViews();
		for (ClimbProperties cp : props) {
			ImageView img = new ImageView(layout.getContext());
			img.setImageResource(getClimbPropertyImage(cp, layout.getContext()));
			layout.addView(img);
			layout.setClickable(true);
			layout.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					Intent intent = new Intent(layout.getContext(), IconList.class);
					layout.getContext().startActivity(intent);
				}
			});
		}
	}
	
	public static int getClimbPropertyImage(ClimbProperties cp, Context context) {
		// Looks up a drawable by the property's image name in lower case, so Icon_sol becomes
		// icon_sol. getIdentifier returns 0 when no such drawable exists.
		return context.getResources().getIdentifier(cp.getName().toLowerCase(Locale.ROOT), "drawable", context.getPackageName());
			
	}
}
