/*
 * Wires SectorViewActivity's two annotated view fields to the views with matching ids, and clears
 * them again on unbind. A lookup fails at once if a required view is missing or has the wrong
 * type. unbind may run only once; a second call throws.
 */
package cc.renretia.android.guideBookLib.ui;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cc.renretia.android.guideBookLib.R;

import com.synnapps.carouselview.CarouselView;

public class SectorViewActivity_ViewBinding implements Unbinder {
  private SectorViewActivity target;

  public SectorViewActivity_ViewBinding(SectorViewActivity target) {
    // With no explicit root, views are searched from the window's decor view, so the content view
    // must already be set.
    this(target, target.getWindow().getDecorView());
  }

  public SectorViewActivity_ViewBinding(SectorViewActivity target, View source) {
    this.target = target;

    target.imageCarousel = Utils.findRequiredViewAsType(source, R.id.image_carousel, "field 'imageCarousel'", CarouselView.class);
    target.routeList = Utils.findRequiredViewAsType(source, R.id.route_list, "field 'routeList'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    SectorViewActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes any later unbind call hit the guard above.
    this.target = null;

    target.imageCarousel = null;
    target.routeList = null;
  }
}
