/*
 * RecyclerView adapter that turns each Sector into a SectorCard built from the crag_card layout;
 * binding is left to SectorCard.bindTo.
 */
package cc.renretia.android.guideBookLib.ui;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import cc.renretia.android.guideBookLib.R;
import cc.renretia.lib.climbLib.Sector;

import java.util.List;

public class SectorListCardAdapter extends RecyclerView.Adapter<SectorCard> {

    private final List<Sector> sectors;

    public SectorListCardAdapter(List<Sector> sectors) {
        this.sectors = sectors;
    }

    @Override
    public SectorCard onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflate against the parent without attaching, so the RecyclerView can size the card and
        // attach it itself.
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.crag_card, parent, false);
        return new SectorCard(v);
    }

    @Override
    public void onBindViewHolder(SectorCard holder, int position) {
        holder.bindTo(sectors.get(position));
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, giving zero items.
        return sectors == null ? 0 : sectors.size();
    }
}
