/*
 * Holds one sector card in a RecyclerView: bindTo stores the sector, binds the annotated text
 * fields to the card's views and shows the sector name and its route counts for the easy, medium,
 * hard and tough difficulties. A click on the card opens SectorViewActivity with the stored sector
 * as the extra SECTOR.
 */
package cc.renretia.android.guideBookLib.ui;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cc.renretia.android.guideBookLib.R;
import cc.renretia.lib.climbLib.Grade;
import cc.renretia.lib.climbLib.Sector;

public class SectorCard extends RecyclerView.ViewHolder {

  @BindView(R.id.crag_name)
  TextView sectorName;

  @BindView(R.id.no_easy)
  TextView noEasy;

  @BindView(R.id.no_medium)
  TextView noMedium;

  @BindView(R.id.no_hard)
  TextView noHard;

  @BindView(R.id.no_tough)
  TextView noTough;

  /**
   * Set by bindTo and read by the click handler, so it always belongs to the last bound sector.
   */
  private Sector sector;

  public SectorCard(View itemView) {
    super(itemView);
  }

  public void bindTo(Sector sector) {
    this.sector = sector;

    // Fields are bound again for each sector, since the holder is reused.
    ButterKnife.bind(this, itemView);

    setupUI();
  }

  private void setupUI() {
    sectorName.setText(sector.getName());

    // Each count is shown as a plain number, e.g. 3 easy routes gives the text 3.
    noEasy.setText(String.valueOf(sector.getNoRoutesByDifficulty(Grade.Difficulty.EASY)));
    noMedium.setText(String.valueOf(sector.getNoRoutesByDifficulty(Grade.Difficulty.MEDIUM)));
    noHard.setText(String.valueOf(sector.getNoRoutesByDifficulty(Grade.Difficulty.HARD)));
    noTough.setText(String.valueOf(sector.getNoRoutesByDifficulty(Grade.Difficulty.TOUGH)));
  }

  @OnClick(R.id.card_view)
  void onCardClick() {
    Intent i = new Intent(itemView.getContext(),
                          SectorViewActivity.class);
    // The sector travels as an Intent extra, so Sector must be a type extras accept, such as
    // Parcelable or Serializable.
    i.putExtra("SECTOR", sector);
    itemView.getContext().startActivity(i);
  }

}
