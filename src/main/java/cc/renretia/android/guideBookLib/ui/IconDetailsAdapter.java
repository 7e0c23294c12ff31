package cc.renretia.android.guideBookLib.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cc.renretia.android.guideBookLib.R;
import cc.renretia.lib.climbLib.ClimbProperties;

/**
 * Adapter for the list of climbing property icons
 *
 * Creates a very simple list showing the icon of the property and explanation
 * to the icon.
 */
public class IconDetailsAdapter extends BaseAdapter {

  private final Context context;

  private final ClimbProperties[] props;

  /**
   * Constructer for creating an adapter that binds to data of type {@link ClimbProperties}
   *
   * @param context Context for the UI
   * @param props   Info about each property to be added to the list
   */
  public IconDetailsAdapter(Context context, ClimbProperties[] props) {
    this.context = context;
    this.props = props;
  }

  /*
   * (non-Javadoc)
   * Create a single row in the list showing icon and text
   *
   * @see android.widget.Adapter#getView(int, android.view.View, android.view.ViewGroup)
   */
  @Override
  public View getView(int position, View convertView, ViewGroup parent) {
    if (convertView == null) {
      convertView = ((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE))
        .inflate(R.layout.icon_list_item, null);
    }

    ClimbProperties property = props[position];

    ((TextView) convertView.findViewById(R.id.text)).setText(property.getExplanation());
    ((ImageView) convertView.findViewById(R.id.icon)).setImageResource(UIHelper.getClimbPropertyImage(property, context));

    return convertView;
  }

  /*
   * (non-Javadoc)
   * Returns how many icons has been passed to the adapter
   *
   * @see android.widget.Adapter#getCount()
   */
  @Override
  public int getCount() {
    return props.length;
  }

  /*
   * (non-Javadoc)
   * Get item icon at a given position
   *
   * @see android.widget.Adapter#getItem(int)
   */
  @Override
  public Object getItem(int position) {
    return props[position];
  }

  /*
   * (non-Javadoc)
   * Return the index of the icon /see {@link #getCount()}
   *
   * @see android.widget.Adapter#getItemId(int)
   */
  @Override
  public long getItemId(int position) {
    return position;
  }
}
