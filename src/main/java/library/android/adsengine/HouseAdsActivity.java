/*
 * Shows the house ad described in AdsConfiguration as a full-screen image. The close icon finishes
 * the activity, and tapping the image opens the store page of the advertised package. If the
 * stored JSON does not parse, the activity closes at once.
 */
package library.android.adsengine;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import library.android.adsengine.model.HouseAdsEntity;

public class HouseAdsActivity extends AppCompatActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
        setContentView(R.layout.activity_house_ads);

        ImageView ivClose=findViewById(R.id.iv_close);
        ImageView ivAdsImage=findViewById(R.id.iv_adsImage);
        ivClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });


        final HouseAdsEntity houseAdsEntity =AdsConfiguration.getInstance().getJsonHouseAds();
        // Checked after the close listener is set but before the image listener is given the
        // entity, so that listener never sees null.
        if(houseAdsEntity==null) {
            finish();
            return;
        }

        ivAdsImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openInPlayStore(houseAdsEntity.getAdsPackageName());
            }
        });


        // Loads the image from the entity's address as a bitmap and caches the source data on
        // disk.
        Glide.with(HouseAdsActivity.this)
                .load(houseAdsEntity.getAdsImage())
                .asBitmap()
                .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                .into(ivAdsImage);

    }


    /**
     * Open package in Google Play
     */
    private void openInPlayStore(String appPackageName) {
        // Tries the store app's market scheme first and falls back to the web page when no
        // activity can handle it.
        try {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + appPackageName)));
        } catch (ActivityNotFoundException anfe) {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + appPackageName)));
        }
    }

}
