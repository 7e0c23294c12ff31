/*
 * Card row of the crag list that shows a crag's name and its counts of easy, medium, hard and
 * tough routes, and opens the crag's detail screen when tapped. setCrag must run before any click
 * can arrive, because the view lookups and the click handler are only attached during that call.
 */
package cc.renretia.android.guideBookLib.ui;

import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cc.renretia.android.guideBookLib.R;
import cc.renretia.android.guideBookLib.db.BasicCragInfo;
import cc.renretia.lib.climbLib.Crag;

public class CragCard extends RecyclerView.ViewHolder {

  private static final String LOG_TAG = CragCard.class.getCanonicalName();

  private Crag crag;

  @BindView(R.id.no_easy) TextView noEasy;
  @BindView(R.id.no_medium) TextView noMedium;
  @BindView(R.id.no_hard) TextView noHard;
  @BindView(R.id.no_tough) TextView noTough;
  @BindView(R.id.crag_name) TextView cragName;

  public CragCard(View itemView) {
    super(itemView);
  }

  public void setCrag(Crag crag) {
    // A null crag is logged and ignored, so the card keeps whatever it showed before.
    if (crag == null) {
      Log.e(LOG_TAG, "Crag should not be able to be null");
      return;
    }
    this.crag = crag;

    // Binding here, and not in the constructor, is what fills the text views and wires the click
    // that reaches onCardClick.
    ButterKnife.bind(this, itemView);
    setupUI();
  }

  private void setupUI() {
    BasicCragInfo basicCragInfo = crag.getBasicCragInfo();

    cragName.setText(crag.getName());
    noEasy.setText(String.valueOf(basicCragInfo.getEasy()));
    noMedium.setText(String.valueOf(basicCragInfo.getMedium()));
    noHard.setText(String.valueOf(basicCragInfo.getHard()));
    noTough.setText(String.valueOf(basicCragInfo.getTough()));
  }

  @OnClick(R.id.card_view)
  void onCardClick() {

    Intent i = new Intent(itemView.getContext(), CragInfoActivity.class);
    i.putExtra("CRAG_NAME",crag.getName());

    itemView.getContext().startActivity(i);

  }
}
