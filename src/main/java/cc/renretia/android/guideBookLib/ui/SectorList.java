/*
 * Shows a crag's sectors as a vertical list of cards. A Crag comes in through newInstance as a
 * serializable argument. onCreate pulls its sectors out, already sorted because Crag.getSectors
 * sorts in place. onCreateView then hands that list to a SectorListCardAdapter inside a
 * RecyclerView.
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
import cc.renretia.lib.climbLib.Crag;
import cc.renretia.lib.climbLib.Sector;

import java.util.ArrayList;

public class SectorList extends Fragment {
	private static final String ARG_CRAG = "CRAG";
	private ArrayList<Sector> sectors;
	private SectorListCardAdapter cardAdapter;
	private RecyclerView lv;

	/**
	 * Use this instead of the constructor so the crag is kept in the arguments bundle and survives
	 * when the fragment is re-created.
	 */
	public static SectorList newInstance(Crag crag) {

		SectorList frag = new SectorList();
		Bundle args = new Bundle();
		args.putSerializable(ARG_CRAG, crag);
		frag.setArguments(args);
		return frag;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Without arguments, sectors stays null, and the card adapter then reports zero items.
		if (getArguments() != null) {
			sectors = ((Crag)getArguments().getSerializable(ARG_CRAG)).getSectors();
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.crag_list, null);
		lv = view.findViewById(R.id.lstCrags);
		LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
		layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
		lv.setLayoutManager(layoutManager);
		cardAdapter = new SectorListCardAdapter(sectors);
		lv.setAdapter(cardAdapter);
		return view;
	}
}
