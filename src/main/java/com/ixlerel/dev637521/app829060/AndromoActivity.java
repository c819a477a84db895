/*
 * A base AppCompat activity that fixes the order of setup in onCreate: the theme, then the
 * framework's own creation, then the subclass layout, then the up button. Subclasses supply the
 * layout, the titles, the ad switch and whether up navigation is allowed through abstract hooks.
 * The same navigation flag guards both showing the up arrow and handling its press, so the two
 * cannot disagree.
 */
package com.ixlerel.dev637521.app829060;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.view.MenuItem;

/**
 * Base of the app's screens: applies the screen's theme, sets its layout and title, and shows the
 * up button where the screen allows navigation.
 */
public abstract class AndromoActivity extends AppCompatActivity {

    /**
     * Reads the app's settings; an ad setting of "none" turns ads off.
     */
    public static final class ThemeSettings {

        /**
         * True only for a non-empty value other than exactly "none", so "None" still counts as
         * enabled; context is never read.
         */
        public boolean isEnabled(Context context, String setting) {
            return !StringUtils.isNullOrEmpty(setting) && !"none".equals(setting);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The theme must be set before the views are made.
        setTheme(getStyleResId());
        super.onCreate(savedInstanceState);
        // Runs after super.onCreate, so the subclass layout is inflated under the theme set above.
        setIndexLayout();

        // This is null when the theme has no action bar; in that case the up arrow is skipped.
        final ActionBar actionBar = getSupportActionBar();
        if (actionBar != null && isNavigationEnabled()) {
            actionBar.setDisplayHomeAsUpEnabled(true);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The up button leaves the screen as back does.
        if (item.getItemId() == android.R.id.home && isNavigationEnabled()) {
            onBackPressed();
            return true;
        }
        // Other items, and home while navigation is off, go to the superclass.
        return super.onOptionsItemSelected(item);
    }

    protected void applyActivityTitle(int titleResId) {
        setTitle(titleResId);
    }

    /**
     * The app's theme from the manifest; screens may swap it for a variant.
     */
    protected int getStyleResId() {
        // The theme resource id from the application's manifest entry. A subclass override
        // replaces it before onCreate passes it to setTheme.
        return getApplicationInfo().theme;
    }

    /**
     * Ads are off in this app: the first commit's NoOp helpers stand in for the ad services, so
     * there is nothing to load here beyond what a screen adds.
     */
    public void loadContentAd() {
    }

    public abstract String[] getActivityClassNames();

    protected abstract String getScreenTitle();

    protected abstract String getActivityTitle();

    protected abstract boolean shouldShowAds();

    protected abstract boolean isNavigationEnabled();

    protected abstract void setIndexLayout();
}
