// Stand-in for com.github.chrisbanes.photoview.PhotoView (PhotoView 2), which no registry serves:
// it hands on to the served PhotoView 1.2.4, which does the zooming.
package com.github.chrisbanes.photoview;

import android.content.Context;
import android.util.AttributeSet;

public class PhotoView extends uk.co.senab.photoview.PhotoView {

  public PhotoView(Context context, AttributeSet attrs) {
    super(context, attrs);
  }
}
