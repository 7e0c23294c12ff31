/*
 * Feeds a list of routes to a RecyclerView: each new row is inflated from the route details layout
 * and wrapped in a RouteView, and binding hands the route at that position to the holder, which
 * fills the row itself.
 */
package cc.renretia.android.guideBookLib.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import cc.renretia.android.guideBookLib.R;
import cc.renretia.lib.climbLib.Route;

import java.util.List;

public class RouteListAdapter extends RecyclerView.Adapter<RouteView> {

  private final List<Route> routes;

  public RouteListAdapter(List<Route> routes) {
    this.routes = routes;
  }

  @Override
  public RouteView onCreateViewHolder(ViewGroup parent, int viewType) {
    Context context = parent.getContext();
    LayoutInflater inflater = LayoutInflater.from(context);
    // Passing false leaves adding the row to the RecyclerView, while the parent still supplies its
    // layout params.
    View routeView = inflater.inflate(R.layout.route_details, parent, false);

    return new RouteView(routeView);
  }

  @Override
  public void onBindViewHolder(RouteView holder, int position) {
    holder.bindTo(routes.get(position));
  }

  @Override
  public int getItemCount() {
    // Row count follows the list held by reference, so changes to it show only once the
    // RecyclerView is notified.
    return routes.size();
  }
}
