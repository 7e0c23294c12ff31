/*
 * Connects the zoomable image screen to its layout: the constructor finds the view with id
 * photo_view, under the window's decor view or a given root, and stores it in the screen's
 * photoView field, and unbind clears that field again.
 */
package cc.renretia.android.guideBookLib.ui;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cc.renretia.android.guideBookLib.R;

import com.github.chrisbanes.photoview.PhotoView;

public class ImageViewZoom_ViewBinding implements Unbinder {
  private ImageViewZoom target;

  public ImageViewZoom_ViewBinding(ImageViewZoom target) {
    // The decor view is the search root, so the screen's content view must already be set, or the
    // required lookup fails.
    this(target, target.getWindow().getDecorView());
  }

  public ImageViewZoom_ViewBinding(ImageViewZoom target, View source) {
    this.target = target;

    target.photoView = Utils.findRequiredViewAsType(source, R.id.photo_view, "field 'photoView'", PhotoView.class);
  }

  @Override
  public void unbind() {
    ImageViewZoom target = this.target;
    // Unbinding twice throws, because the first unbind nulls the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.photoView = null;
  }
}
