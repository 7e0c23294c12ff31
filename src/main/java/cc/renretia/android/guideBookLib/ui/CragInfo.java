/*
 * Fragment that shows one crag's description, parking access text and, when present, its access
 * restrictions. The crag travels in the fragment's arguments as a Serializable. Instances made
 * through newInstance get it back in onCreate, also when the system recreates the fragment, and
 * onCreateView reads from it.
 */
package cc.renretia.android.guideBookLib.ui;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import cc.renretia.android.guideBookLib.R;
import cc.renretia.lib.climbLib.Crag;

public class CragInfo extends Fragment {
    private static final String ARG_CRAG = "CRAG";

    private Crag crag;

    public CragInfo() {
        // Required empty public constructor
    }

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @param crag a crag to display info for
     * @return A new instance of fragment CragInfo.
     */
    public static CragInfo newInstance(Crag crag) {
        CragInfo fragment = new CragInfo();
        Bundle args = new Bundle();
        args.putSerializable(ARG_CRAG, crag);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments crag stays null. onCreateView needs a crag, so instances come from
        // newInstance, whose arguments the system also restores after recreation.
        if (getArguments() != null) {
            crag = (Crag)getArguments().getSerializable(ARG_CRAG);
        }
    }

    @Override public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View v = inflater.inflate(R.layout.crag_info, null);
        TextView description = v.findViewById(R.id.crag_description);
        description.setText(crag.getDescription());
        TextView access = v.findViewById(R.id.crag_access);
        // The access field shows the parking description, while restrictions go to a separate
        // view.
        access.setText(crag.getParking().getDescription());
        // A null or empty restriction string hides both the restriction text and its header, so no
        // empty section appears.
        if (crag.getRestrictions() == null || crag.getRestrictions().equals("")) {
            v.findViewById(R.id.txtAccess).setVisibility(View.GONE);
            v.findViewById(R.id.txtAccessHeader).setVisibility(View.GONE);
        } else {
            TextView restrictions = v.findViewById(R.id.txtAccess);
            restrictions.setText(crag.getRestrictions());
        }
        return v;
    }


    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }
}
