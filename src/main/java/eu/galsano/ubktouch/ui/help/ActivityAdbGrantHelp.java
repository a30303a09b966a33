package eu.galsano.ubktouch.ui.help;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import eu.galsano.ubktouch.model.Faq;
import eu.galsano.ubktouch.model.FaqButton;
import eu.galsano.ubktouch.model.about.Application;

import java.util.ArrayList;

import unnamed.ActionAccess;
import unnamed.ActivityCloser;
import unnamed.ActivitySetup;
import unnamed.AdapterSetter;
import unnamed.AdbHelpAccess;
import unnamed.BindingInflater;
import unnamed.FaqAdapter;
import unnamed.HelpActivityBinding;
import unnamed.HelpBindingListAccess;
import unnamed.HelpBindingToolbarAccess;
import unnamed.HostAccess;
import unnamed.IntentDataSetter;
import unnamed.LayoutManagerSetter;
import unnamed.ListAppender;
import unnamed.RecyclerReleaser;
import unnamed.SecondStepAction;
import unnamed.ThemeSetter;
import unnamed.ThirdStepAction;
import unnamed.ToolbarBindingAccess;
import unnamed.ToolbarInstaller;

/**
 * Help screen built from a fixed list of Faq entries, shown through a vertical layout manager.
 */
public class ActivityAdbGrantHelp extends AppCompatActivity {

    public RecyclerView recyclerView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        ActivitySetup.apply(this);
        // The theme is set before super.onCreate so views created during creation already use it.
        ThemeSetter.setTheme(this, 2131820559);
        super.onCreate(savedInstanceState);
        final HelpActivityBinding binding = (HelpActivityBinding) BindingInflater.setContentView(this, 2131492893);

        ToolbarInstaller.setSupportActionBar(this, ToolbarBindingAccess.getToolbar(HelpBindingToolbarAccess.getToolbarBinding(binding)));
        // The result is used only when it is non-null; otherwise this step is skipped.
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }

        recyclerView = HelpBindingListAccess.getRecyclerView(binding);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);

        // Entries are added in step order, and the adapter receives the list in that order. The
        // third entry carries a button list instead of a single intent, and the fourth passes a
        // null intent.
        ArrayList<Faq> faqItems = new ArrayList<>();

        Intent intent2 = new Intent(ActionAccess.firstStepAction());

        ListAppender.add(faqItems, new Faq(2131230976, 2131755062, 2131755064, 2131755063, intent2));

        Intent intent = new Intent(SecondStepAction.value());
        ListAppender.add(faqItems, new Faq(2131230981, 2131755065, 2131755067, 2131755066, intent));

        ArrayList<FaqButton> buttons = new ArrayList<>();
        Intent intent3 = IntentDataSetter.setData(new Intent(
                ThirdStepAction.value()), Application.parseUri(getString(2131755557)));
        ListAppender.add(buttons, new FaqButton(2131755556, intent3));
        ListAppender.add(faqItems, new Faq(2131230974, 2131755068, 2131755069, buttons));

        ListAppender.add(faqItems, new Faq(2131230975, 2131755070, 2131755072, 2131755071, null));

        // The same layout manager instance is given to the adapter and to the list.
        FaqAdapter faqItemAdapter = new FaqAdapter(layoutManager, faqItems);
        LayoutManagerSetter.setLayoutManager(AdbHelpAccess.getRecyclerView(this), layoutManager);
        AdapterSetter.setAdapter(AdbHelpAccess.getRecyclerView(this), faqItemAdapter);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Guarded so that destroy does nothing when there is no list. The adapter is detached
        // before the list is released.
        final RecyclerView recyclerView = AdbHelpAccess.getRecyclerView(this);
        if (recyclerView != null) {
            AdapterSetter.setAdapter(recyclerView, null);
            RecyclerReleaser.release(AdbHelpAccess.getRecyclerView(this));
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar home item closes this screen and reports the selection as handled.
        if (HostAccess.getItemId(item) == android.R.id.home) {
            ActivityCloser.close(this);
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

}
