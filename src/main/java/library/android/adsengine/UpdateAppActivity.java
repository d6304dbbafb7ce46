/*
 * Reads its intent extras in onCreate: appName fills the message, packageName picks the store
 * listing, isCritical decides whether Later is offered, and className names where Later goes.
 * Update leaves this activity open behind the store page.
 */
package library.android.adsengine;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

/**
 * Tells the user a newer build is out (AdsHandler.checkVersion). Update opens the store page of
 * "packageName" (this app when none is given). Unless the update is critical, Later continues to
 * the activity named by "className".
 */
public class UpdateAppActivity extends Activity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_update_app);

        final Intent intent = getIntent();
        String packageName = intent.getStringExtra("packageName");
        // Without a packageName extra, the store page is this app's own.
        final String storePackage = packageName != null ? packageName : getPackageName();

        ((TextView) findViewById(R.id.tv_updateMessage)).setText(getString(R.string.update_app_message, intent.getStringExtra("appName")));
        findViewById(R.id.btn_update).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openInPlayStore(storePackage);
            }
        });

        Button later = findViewById(R.id.btn_later);
        // A critical update hides Later and returns before wiring it, so Update is the only action
        // left on screen.
        if (intent.getBooleanExtra("isCritical", false)) {
            later.setVisibility(View.GONE);
            return;
        }
        later.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // setClassName resolves className inside this app's package, and finish removes
                // this screen from the back stack.
                startActivity(new Intent().setClassName(UpdateAppActivity.this, intent.getStringExtra("className")));
                finish();
            }
        });
    }

    private void openInPlayStore(String appPackageName) {
        try {
            // The market scheme is handled by an installed store app; when none handles it,
            // ActivityNotFoundException sends the user to the web page instead.
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + appPackageName)));
        } catch (ActivityNotFoundException anfe) {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + appPackageName)));
        }
    }
}
