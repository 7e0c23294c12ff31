/*
 * Connects a CragCard to its layout. The constructor finds each required view in the given root,
 * stores it in the card's fields and routes clicks on the card view to onCardClick; unbind undoes
 * both, so the card no longer holds the views.
 */
package cc.renretia.android.guideBookLib.ui;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cc.renretia.android.guideBookLib.R;

public class CragCard_ViewBinding implements Unbinder {
  private CragCard target;

  private View cardView;

  public CragCard_ViewBinding(final CragCard target, View source) {
    this.target = target;

    View view;
    // Each lookup fails with an exception naming the field when the layout lacks that id or holds
    // another view type there.
    target.cragName = Utils.findRequiredViewAsType(source, R.id.crag_name, "field 'cragName'", TextView.class);
    target.noEasy = Utils.findRequiredViewAsType(source, R.id.no_easy, "field 'noEasy'", TextView.class);
    target.noMedium = Utils.findRequiredViewAsType(source, R.id.no_medium, "field 'noMedium'", TextView.class);
    target.noHard = Utils.findRequiredViewAsType(source, R.id.no_hard, "field 'noHard'", TextView.class);
    target.noTough = Utils.findRequiredViewAsType(source, R.id.no_tough, "field 'noTough'", TextView.class);
    view = Utils.findRequiredView(source, R.id.card_view, "method 'onCardClick'");
    cardView = view;
    // The debouncing listener ignores a click that follows one just handled, so a quick double tap
    // opens one screen.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onCardClick();
      }
    });
  }

  @Override
  public void unbind() {
    CragCard target = this.target;
    // A second unbind call throws instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.cragName = null;
    target.noEasy = null;
    target.noMedium = null;
    target.noHard = null;
    target.noTough = null;

    cardView.setOnClickListener(null);
    cardView = null;
  }
}
