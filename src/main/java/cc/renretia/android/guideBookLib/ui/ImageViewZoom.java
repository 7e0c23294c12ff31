/*
 * Binds a PhotoView from the image_view_zoom layout with ButterKnife, then loads the image through
 * a file URI built from the path in the extra.
 */
package cc.renretia.android.guideBookLib.ui;

import android.net.Uri;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.BindView;
import butterknife.ButterKnife;

import cc.renretia.android.guideBookLib.R;

import com.github.chrisbanes.photoview.PhotoView;

import java.io.File;

/**
 * Shows the image file of the "IMAGE" extra, zoomable.
 */
public class ImageViewZoom extends AppCompatActivity {

  @BindView(R.id.photo_view) PhotoView photoView;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.image_view_zoom);
    // Binding must follow setContentView, since it looks the view up in the inflated layout; until
    // then photoView is null.
    ButterKnife.bind(this);
    photoView.setImageURI(Uri.fromFile(new File(getIntent().getStringExtra("IMAGE"))));
  }
}
