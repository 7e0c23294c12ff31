/*
 * Holds one route row and fills it from a Route: bindTo stores the route, binds with ButterKnife
 * and then writes number and name, grade, length, first ascent, description and history into the
 * row's text views and shows the route's property icons. Description and history views are hidden
 * when their text is empty.
 */
package cc.renretia.android.guideBookLib.ui;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import cc.renretia.android.guideBookLib.R;
import cc.renretia.lib.climbLib.Route;

public class RouteView extends RecyclerView.ViewHolder {

  private Route route;

  public RouteView(View itemView) {
    super(itemView);
  }

  public void bindTo(Route route) {
    this.route = route;
    // Runs on every bindTo, including when a recycled holder gets another route.
    ButterKnife.bind(this, itemView);

    setupUI();
  }

  private void setupUI() {
    ((TextView) itemView.findViewById(R.id.route_name))
      .setText(route.getNo() + " " + route.getName());
    ((TextView) itemView.findViewById(R.id.route_grade))
      .setText(route.getGradeText());
    ((TextView) itemView.findViewById(R.id.route_length))
      .setText(route.getLength());

    // Description must not be null, since equals is called on it; empty text hides the view.
    if (route.getDescription().equals("")) {
      itemView.findViewById(R.id.route_description).setVisibility(View.GONE);
    } else {
      // A recycled row may have been hidden for an earlier route, so it is made visible again
      // before filling.
      itemView.findViewById(R.id.route_description).setVisibility(View.VISIBLE);
      ((TextView) itemView.findViewById(R.id.route_description))
        .setText(route.getDescription());
    }

    ((TextView) itemView.findViewById(R.id.route_ascent))
      .setText(route.getFirstAscent());

    // Same rule as the description: empty history hides the view, any other text shows and fills
    // it.
    if (route.getHistory().equals("")) {
      itemView.findViewById(R.id.route_history).setVisibility(View.GONE);
    } else {
      itemView.findViewById(R.id.route_history).setVisibility(View.VISIBLE);
      ((TextView) itemView.findViewById(R.id.route_history)).setText(route.getHistory());
    }

    // Icons come from the route's property list through the shared helper, filling the icon
    // container.
    UIHelper.ShowProps(itemView.findViewById(R.id.route_icons), route.getProps());
  }
}
