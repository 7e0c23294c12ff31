/*
 * Screen for a single sector: the title bar shows its name, a carousel pages through its images,
 * and a RecyclerView lists its routes through RouteListAdapter. The activity acts as the
 * carousel's image source and click handler. It loads each page from a file path and opens
 * ImageViewZoom for the tapped image. The Sector arrives serialized in the launching intent under
 * "SECTOR" and must be present.
 */
package cc.renretia.android.guideBookLib.ui;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.MenuItem;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cc.renretia.android.guideBookLib.R;
import cc.renretia.lib.climbLib.Sector;

import com.synnapps.carouselview.CarouselView;
import com.synnapps.carouselview.ImageClickListener;
import com.synnapps.carouselview.ImageListener;

import java.io.File;

public class SectorViewActivity extends AppCompatActivity implements ImageListener, ImageClickListener {

    private Sector sector;

    @BindView(R.id.image_carousel) CarouselView imageCarousel;
    @BindView(R.id.route_list) RecyclerView routeList;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // If the extra is missing, sector is null and the title call below throws.
        sector = (Sector) getIntent().getSerializableExtra("SECTOR");

        setContentView(R.layout.sector_activity);
        // Binding has to come after setContentView, because it looks the annotated views up in the
        // layout that call installs.
        ButterKnife.bind(this);
        getSupportActionBar().setTitle(sector.getName());
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // The carousel then asks setImageForPosition for each index from 0 to this count minus
        // one.
        imageCarousel.setPageCount(sector.getImages().size());
        imageCarousel.setImageListener(this);
        imageCarousel.setImageClickListener(this);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        routeList.setLayoutManager(layoutManager);
        RouteListAdapter adapter = new RouteListAdapter(sector.getRoutes());
        routeList.setAdapter(adapter);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        // The up arrow closes this screen.
        if (id==android.R.id.home) {
            finish();
        }

        // Returns false in every case, including after the home item has been handled.
        return false;
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    public void setImageForPosition(int position, ImageView imageView) {
        // Each image is a file-system path turned into a file URI; FIT_CENTER shows the whole
        // image scaled inside the page.
        imageView.setImageURI(Uri.fromFile(new File(sector.getImages().get(position))));
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
    }

    @Override
    public void onClick(int position) {
        Intent intent = new Intent(this, ImageViewZoom.class);
        intent.putExtra("IMAGE", sector.getImages().get(position));
        startActivity(intent);
    }
}
