// Stand-in for the CarouselView library (com.synnapps.carouselview), which no registry serves:
// only the members that the app calls.
package com.synnapps.carouselview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

/**
 * Pages through images, one image view a page, each filled through the {@link ImageListener}; a tap
 * on a page tells the {@link ImageClickListener} its position.
 */
public class CarouselView extends ViewPager {

  private int pageCount;
  private ImageListener imageListener;
  private ImageClickListener imageClickListener;

  public CarouselView(Context context, AttributeSet attrs) {
    super(context, attrs);
    setAdapter(new Pages());
  }

  public void setPageCount(int pageCount) {
    this.pageCount = pageCount;
    getAdapter().notifyDataSetChanged();
  }

  public void setImageListener(ImageListener imageListener) {
    this.imageListener = imageListener;
  }

  public void setImageClickListener(ImageClickListener imageClickListener) {
    this.imageClickListener = imageClickListener;
  }

  private class Pages extends PagerAdapter {

    @Override
    public int getCount() {
      return pageCount;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
      ImageView page = new ImageView(getContext());
      if (imageListener != null) {
        imageListener.setImageForPosition(position, page);
      }
      page.setOnClickListener(v -> {
        if (imageClickListener != null) {
          imageClickListener.onClick(position);
        }
      });
      container.addView(page);
      return page;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object page) {
      container.removeView((View) page);
    }

    @Override
    public boolean isViewFromObject(View view, Object page) {
      return view == page;
    }
  }
}
