/*
 * Adapter that binds crag cards to rows of a database cursor obtained from ClimbDBAdapter for a
 * chosen sort. It owns that cursor: each new query from setData or setSort closes the previous one
 * first. Each bind turns the current row into a Crag through the database adapter.
 */
package cc.renretia.android.guideBookLib.ui;

import android.content.Context;
import android.database.Cursor;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import cc.renretia.android.guideBookLib.R;
import cc.renretia.android.guideBookLib.db.ClimbDBAdapter;

public class CragListCardAdapter extends RecyclerView.Adapter<CragCard> {

  private Cursor cursor;
  private ClimbDBAdapter dbAdapter;
  private int nameIdx;
  private int idIdx;
  private boolean tablet;
  private Context context;

  public void setSort(MainActivity.CragSort sort) {
    // Requires a prior setData, because both the cursor and the database adapter come from there.
    cursor.close();
    cursor=dbAdapter.getCragList(sort);
    notifyDataSetChanged();
  }

  public CragListCardAdapter(Context context) {
    this.context=context;
  }

  public void setData(ClimbDBAdapter db, boolean tablet, MainActivity.CragSort sort) {
    if (cursor != null) {
      cursor.close();
    }
    cursor = db.getCragList(sort);
    dbAdapter = db;
    this.tablet = tablet;

    nameIdx = cursor.getColumnIndex("name");
    idIdx=cursor.getColumnIndex("_id");
    notifyDataSetChanged();
  }

  @Override public CragCard onCreateViewHolder(ViewGroup parent, int viewType) {
    View v = LayoutInflater.from(parent.getContext())
        .inflate(R.layout.crag_card, parent, false);
    return new CragCard(v);
  }

  @Override public void onBindViewHolder(CragCard holder, int position) {
    // Moving to the row first is what makes getCrag read the crag for this position.
    cursor.moveToPosition(position);
    holder.setCrag(dbAdapter.getCrag(cursor));
  }

  @Override public int getItemCount() {
    return cursor == null ? 0 : cursor.getCount();
  }
}
