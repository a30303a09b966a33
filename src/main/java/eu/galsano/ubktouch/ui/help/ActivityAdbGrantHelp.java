/*
 * Shows a help screen that lists four setup steps in a vertical RecyclerView, each built from
 * drawable and string resources. Most steps carry an Intent that opens a system settings page or a
 * web guide. onCreate fills the list and hands it to FaqAdapter along with the same
 * LinearLayoutManager the RecyclerView uses. onDestroy detaches both, and the toolbar's up arrow
 * finishes the activity.
 */
package eu.galsano.ubktouch.ui.help;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.view.MenuItem;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import eu.galsano.ubktouch.R;
import eu.galsano.ubktouch.UbkUtil;
import eu.galsano.ubktouch.model.Faq;
import eu.galsano.ubktouch.model.FaqButton;

import java.util.ArrayList;

import unnamed.FaqAdapter;

public class ActivityAdbGrantHelp extends AppCompatActivity {

    public RecyclerView recyclerView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Language and theme are applied before super.onCreate and setContentView so that the
        // inflated layout and toolbar use them.
        UbkUtil.applyLanguage(this);
        setTheme(R.style.AppTheme_NoActionBar);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_adb_grant_help);

        setSupportActionBar(findViewById(R.id.toolbar_layout));
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }

        recyclerView = findViewById(R.id.faq_list);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);

        ArrayList<Faq> faqItems = new ArrayList<>();

        faqItems.add(new Faq(R.drawable.ic_faq_developer_options, R.string.faq_developer_options_title,
                R.string.faq_developer_options_text, R.string.faq_developer_options_button,
                new Intent(Settings.ACTION_DEVICE_INFO_SETTINGS)));

        faqItems.add(new Faq(R.drawable.ic_faq_usb_debugging, R.string.faq_usb_debugging_title,
                R.string.faq_usb_debugging_text, R.string.faq_usb_debugging_button,
                new Intent(Settings.ACTION_APPLICATION_DEVELOPMENT_SETTINGS)));

        // The ADB command step uses a list of FaqButton instead of one button text and Intent; its
        // single button opens the guide URL from resources with ACTION_VIEW.
        ArrayList<FaqButton> buttons = new ArrayList<>();
        Intent guide = new Intent(Intent.ACTION_VIEW, Uri.parse(getString(R.string.faq_adb_guide_url)));
        buttons.add(new FaqButton(R.string.faq_adb_guide_button, guide));
        faqItems.add(new Faq(R.drawable.ic_faq_adb_command, R.string.faq_adb_command_title, R.string.faq_adb_command_text, buttons));

        // The restart step passes null where the other single-button steps pass an Intent.
        faqItems.add(new Faq(R.drawable.ic_faq_restart, R.string.faq_restart_title, R.string.faq_restart_text,
                R.string.faq_restart_button, null));

        // The adapter gets the same layout manager that is set on the RecyclerView just below.
        FaqAdapter faqItemAdapter = new FaqAdapter(layoutManager, faqItems);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(faqItemAdapter);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Detaching the adapter and layout manager and clearing the recycled pool drops the
        // RecyclerView's hold on item views; the null check covers an onCreate that never reached
        // findViewById.
        if (recyclerView != null) {
            recyclerView.setAdapter(null);
            recyclerView.setLayoutManager(null);
            recyclerView.getRecycledViewPool().clear();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // android.R.id.home is the up arrow enabled in onCreate; returning true marks the item as
        // handled.
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

}
