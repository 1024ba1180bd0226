/*
 * Full-screen interstitial ad. Each opening shows the next entry of C.interstitials (loaded with
 * the configuration at start-up), in turn, until the user closes it. With no interstitial
 * available the screen finishes at once.
 */
package cytetra.worldwide.derby;

import android.content.Context;
import android.os.Bundle;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;

import cytetra.worldwide.derby.models.C;

import core.media.ImageManager;

public class AdScreenActivity extends AppCompatActivity {

    /**
     * Index of the interstitial shown by the next opening.
     */
    private static int nextInterstitial = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (C.interstitials == null || C.interstitials.isEmpty()) {
            finish();
            return;
        }
        nextInterstitial = nextInterstitial % C.interstitials.size();

        setContentView(R.layout.activity_ad_screen);
        ImageView image = findViewById(R.id.ad_screen_image);
        ImageManager.loadImageIntoView(this, C.interstitials.get(nextInterstitial++).getImage(), 0, 0, image);
        findViewById(R.id.ad_screen_close).setOnClickListener(view -> finish());
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(LocaleHelper.onAttach(base.getApplicationContext()));
    }
}
