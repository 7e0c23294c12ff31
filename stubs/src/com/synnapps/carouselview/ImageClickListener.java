// Stand-in for the CarouselView library (com.synnapps.carouselview), which no registry serves.
package com.synnapps.carouselview;

/** Told which carousel page was tapped. */
public interface ImageClickListener {
  void onClick(int position);
}
