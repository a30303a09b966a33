/*
 * Builds one intro slide from a SlideLayoutBinding: onCreateView inflates the layout, fills the
 * icon, title, description and primary button, and hides the subtitle, extra, link, footer and
 * header sections. As a SlidePolicy the slide reports through isPolicyRespected whether the intro
 * may advance, and onUserIllegallyRequestedNextPage does nothing when the user tries to move past
 * it.
 */
package unnamed;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.github.appintro.SlidePolicy;

import eu.galsano.preference.R;

public class PolicySlideFragment2 extends androidx.fragment.app.i implements SlidePolicy {

    /**
     * Assigned in onCreateView and null before that, so anything reading it before the view is
     * created gets no views.
     */
    public SlideLayoutBinding binding;

    @Override
    public final boolean isPolicyRespected() {

        isAdded();
        return false;

    }

    @Override
    public final void onUserIllegallyRequestedNextPage() {
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        binding = SlideLayoutBinding.inflate(inflater, container);

        // Set icon
        TintedDrawable drawable = TintedDrawable.create(getResources(), 2131230993, null);
        // requireContext throws if the fragment is not attached, which holds during onCreateView;
        // the tint comes from the icons_tint color before the drawable is shown.
        drawable.setTint(requireContext().getColor(R.color.icons_tint));
        binding.icon.setImageDrawable(drawable);

        // Set title
        binding.title.setText(ResourceStrings.getString(requireContext(), 2131952020));

        // Set subtitle
        binding.subtitle.setVisibility(View.GONE);

        // Set extra view
        binding.extraView.setVisibility(View.GONE);

        // Set description
        binding.description.setVisibility(View.VISIBLE);
        binding.description.setText(ResourceStrings.getString(requireContext(), 2131952021));

        // Set primary button action
        binding.primaryButton.setVisibility(View.VISIBLE);
        binding.primaryButton.setText(ResourceStrings.getString(requireContext(), 2131951698));
        // Passes the fixed value 9 and this fragment to Callback, which handles the button click.
        binding.primaryButton.setOnClickListener(new Callback(9, this));

        // Set link widget
        binding.linkView.setVisibility(View.GONE);

        // Set footer view
        binding.footerView.setVisibility(View.GONE);

        // Set header view
        binding.headerView.setVisibility(View.GONE);

        // Returns the inflated root, which contains every view configured above.
        return binding.root;

    }
}
