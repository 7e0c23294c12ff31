package cc.renretia.android.guideBookLib.ui;

import android.app.ListActivity;
import android.os.Bundle;

import cc.renretia.lib.climbLib.ClimbProperties;

/**
 * Legend of the property icons: each icon with its explanation.
 */
public class IconList extends ListActivity {

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setListAdapter(new IconDetailsAdapter(this, ClimbProperties.values()));
  }
}
