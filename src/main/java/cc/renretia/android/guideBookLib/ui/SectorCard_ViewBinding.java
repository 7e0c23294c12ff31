/*
 * Connects a SectorCard to its card layout: the constructor looks up the name and four count text
 * views by id into the card's fields and sends clicks on card_view to onCardClick; unbind clears
 * those fields and removes the listener. Each instance binds one target and can be unbound once.
 */
package cc.renretia.android.guideBookLib.ui;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cc.renretia.android.guideBookLib.R;

public class SectorCard_ViewBinding implements Unbinder {
  private SectorCard target;

  /**
   * Kept only so unbind can remove the click listener set on it.
   */
  private View cardView;

  public SectorCard_ViewBinding(SectorCard target, View source) {
    this.target = target;

    target.sectorName = Utils.findRequiredViewAsType(source, R.id.crag_name, "field 'sectorName'", TextView.class);
    target.noEasy = Utils.findRequiredViewAsType(source, R.id.no_easy, "field 'noEasy'", TextView.class);
    target.noMedium = Utils.findRequiredViewAsType(source, R.id.no_medium, "field 'noMedium'", TextView.class);
    target.noHard = Utils.findRequiredViewAsType(source, R.id.no_hard, "field 'noHard'", TextView.class);
    target.noTough = Utils.findRequiredViewAsType(source, R.id.no_tough, "field 'noTough'", TextView.class);
    View view;
    // The card view is not stored on the target; it is looked up just to attach the click
    // listener.
    view = Utils.findRequiredView(source, R.id.card_view, "method 'onCardClick'");
    cardView = view;
    // The debouncing listener drops a click that follows another too quickly, so a double tap
    // opens the sector once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onCardClick();
      }
    });
  }

  @Override
  public void unbind() {
    SectorCard target = this.target;
    // Unbinding twice throws, because the first unbind nulls the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.sectorName = null;
    target.noEasy = null;
    target.noMedium = null;
    target.noHard = null;
    target.noTough = null;

    // The listener captures the target, so removing it drops that last reference from the view.
    cardView.setOnClickListener(null);
    cardView = null;
  }
}
