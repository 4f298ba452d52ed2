/*
 * Drives the about and partner pages opened from the drawer, and the EULA screen the about page
 * starts. open returns the content fragment's view for a drawer item. eulaScreen clicks a button
 * on that view, takes the next started activity as an EULAActivity, checks its title, and returns
 * the ListView of the list fragment in R.id.container. text inflates one adapter row and reads a
 * TextView from it. The tests check the licences dialog's HTML, the centre pixel of each partner
 * logo, and the rows of the EULA and rules lists.
 */
package com.sap.solheimcupandroid.ui.about;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.support.v4.app.ListFragment;
import android.text.Spanned;
import android.text.style.URLSpan;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.android.gms.common.GooglePlayServicesUtil;
import com.sap.solheimcupandroid.Flows;
import com.sap.solheimcupandroid.Host;
import com.sap.solheimcupandroid.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;

/**
 * The about and partner pages of the drawer, the licences dialog and the EULA / rules screen.
 */
@RunWith(RobolectricTestRunner.class)
public class AboutTest {

    @After
    public void tearDown() throws Exception {
        Host.endOfRun();
    }

    /**
     * Returns the root view of whatever fragment the drawer item puts in the content area.
     */
    private static View open(int drawerItem) {
        return Flows.content(Flows.openDrawerItem(drawerItem)).getView();
    }

    /** Taps the about page's button and returns the list of the EULA screen it opens. */
    private static ListView eulaScreen(View about, int button, String title) {
        about.findViewById(button).performClick();
        // The cast throws ClassCastException if the button started anything other than the EULA
        // activity.
        EULAActivity eula = (EULAActivity) Host.startNext();
        assertEquals(title, eula.getTitle().toString());
        // Both buttons open the same activity with the same title, so only the list content tells
        // the two screens apart.
        return ((ListFragment) eula.getSupportFragmentManager().findFragmentById(R.id.container)).getListView();
    }

    private static String text(ListView list, int position, int id) {
        // getView with a null convertView inflates a fresh row, so text can be read even for rows
        // not laid out on screen.
        View row = list.getAdapter().getView(position, null, list);
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void theAboutPageOpensTheLicencesDialogWithTheRegisteredMapsLicence() {
        View about = open(R.id.drawer_about);
        about.findViewById(R.id.btn_show_licenses).performClick();
        // Host.idle lets queued work run before the latest dialog is read.
        Host.idle();

        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // The dialog's view is a WebView, and the notices HTML is taken from its last
        // loadDataWithBaseURL call.
        WebView notices = (WebView) Shadows.shadowOf((AlertDialog) dialog).getView();
        String html = Shadows.shadowOf(notices).getLastLoadDataWithBaseURL().data;
        assertTrue(html, html.contains("Google Maps Android API v2"));
        assertTrue(html, html.contains(GooglePlayServicesUtil.getOpenSourceSoftwareLicenseInfo(Host.context())));
        assertTrue(html, html.contains("Butter Knife"));
        // the dialog adds its own licence, once
        assertTrue(html, html.contains("Philip Schiffer"));
        // An equal first and last index means the dialog's own notice appears exactly once, not
        // once per source.
        assertEquals("LicensesDialog listed once", html.indexOf("Philip Schiffer"), html.lastIndexOf("Philip Schiffer"));
    }

    @Test
    public void thePartnerPageShowsTheLogoOfEachTier() {
        final View partners = open(R.id.drawer_partners);
        // Each pair is an ImageView id and the drawable resource that view should end up showing.
        int[][] tiers = {
                {R.id.partner_global, R.drawable.partner_global},
                {R.id.partner_gold, R.drawable.partner_gold},
                {R.id.partner_silver, R.drawable.partner_silver},
                {R.id.partner_bronzer, R.drawable.partner_bronze},
                {R.id.partner_hosting, R.drawable.partner_hosting},
                {R.id.partner_association, R.drawable.partner_association},
        };
        for (final int[] tier : tiers) {
            // The logo can arrive after the view exists, so the test polls up to 10000 ms until
            // the ImageView has a drawable.
            Host.waitFor("the logo", () -> ((ImageView) partners.findViewById(tier[0])).getDrawable() != null, 10000);
            Bitmap shown = ((BitmapDrawable) ((ImageView) partners.findViewById(tier[0])).getDrawable()).getBitmap();
            Bitmap logo = BitmapFactory.decodeResource(Host.context().getResources(), tier[1]);
            // Only the centre pixel is compared, with the resource entry name as the failure
            // message, so scaling does not matter. For example, a 200x100 logo and a 400x200 shown
            // bitmap compare pixels (100,50) and (200,100).
            assertEquals(Host.context().getResources().getResourceEntryName(tier[1]),
                    logo.getPixel(logo.getWidth() / 2, logo.getHeight() / 2),
                    shown.getPixel(shown.getWidth() / 2, shown.getHeight() / 2));
        }
    }

    @Test
    public void theEulaListsItsSections() {
        ListView eula = eulaScreen(open(R.id.drawer_about), R.id.btn_show_eula, "End user licence agreement");
        // the header row, then one row per section
        assertEquals(7, eula.getAdapter().getCount());
        assertEquals("End user licence agreement", text(eula, 0, R.id.tv_content));
        assertEquals("Scope", text(eula, 1, R.id.tv_header_line));
        assertEquals("Privacy", text(eula, 5, R.id.tv_header_line));
        assertEquals("Liability", text(eula, 6, R.id.tv_header_line));
        TextView privacy = (TextView) eula.getAdapter().getView(5, null, eula).findViewById(R.id.tv_detail_text);
        // The privacy detail text must be a Spanned carrying URLSpans; only the first link's URL
        // is checked.
        URLSpan[] links = ((Spanned) privacy.getText()).getSpans(0, privacy.length(), URLSpan.class);
        assertEquals("http://www.company.example/corporate-en/our-company/legal/privacy.epx", links[0].getURL());
    }

    @Test
    public void theRulesButtonShowsThePlaceThePinRulesAndTheEulaButtonTheEulaAgain() {
        View about = open(R.id.drawer_about);
        ListView rules = eulaScreen(about, R.id.btn_show_rules, "End user licence agreement");
        // The rules list has its header row plus three more.
        assertEquals(4, rules.getAdapter().getCount());
        assertEquals("Place the pin: rules", text(rules, 0, R.id.tv_content));
        assertEquals("Questions", text(rules, 1, R.id.tv_header_line));

        // Clicking the EULA button on the same about view after the rules screen must show the
        // EULA rows rather than a reused rules list.
        ListView eula = eulaScreen(about, R.id.btn_show_eula, "End user licence agreement");
        assertEquals("End user licence agreement", text(eula, 0, R.id.tv_content));
        assertEquals("Scope", text(eula, 1, R.id.tv_header_line));
    }
}
