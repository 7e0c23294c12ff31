/*
 * Fragment holding the vertical RecyclerView of crag cards; it owns the card adapter and forwards
 * the database adapter, tablet flag and sort order to it. The adapter is created in onCreateView,
 * so setData and setSort can only be called after the view exists. setSort also needs an earlier
 * setData to have supplied the database.
 */
package cc.renretia.android.guideBookLib.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cc.renretia.android.guideBookLib.R;
import cc.renretia.android.guideBookLib.db.ClimbDBAdapter;
import cc.renretia.lib.climbLib.Crag;

public class CragList extends Fragment {

  private CragListCardAdapter cardAdapter;
  private ClimbDBAdapter dbAdapter;
  private RecyclerView lv;
  private boolean tablet;
  private MainActivity.CragSort cragSort = MainActivity.CragSort.ALPHABETICAL;

  @Override public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
  }

  @Override public void onDestroyView() {
    super.onDestroyView();
  }

  /**
   * The tablet flag is read here and passed to the adapter, so setTabletMode has to come before
   * this call to take effect.
   */
  public void setData(ClimbDBAdapter db, MainActivity.CragSort sortBy) {

    cragSort = sortBy;

    dbAdapter = db;
    cardAdapter.setData(dbAdapter, tablet,cragSort);
    cardAdapter.notifyDataSetChanged();
  }

  @Override public View onCreateView(LayoutInflater inflater, ViewGroup container,
      Bundle savedInstanceState) {
    // Inflate the layout for this fragment
    View v = inflater.inflate(R.layout.crag_list, null);

    lv = v.findViewById(R.id.lstCrags);
    LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
    layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
    lv.setLayoutManager(layoutManager);
    cardAdapter = new CragListCardAdapter(getActivity());
    lv.setAdapter(cardAdapter);
    return v;
  }

  public void setSelectedCrag(Crag crag) {
    // Before setData there is no database to ask, so the call is ignored.
    if(dbAdapter == null){
      return;
    }
    dbAdapter.getCragId(crag.getName());
  }

  public void setTabletMode(boolean b) {
    tablet = b;
  }

  public void setSort(MainActivity.CragSort cragSort) {
    this.cragSort=cragSort;
    cardAdapter.setSort(cragSort);
  }
}
