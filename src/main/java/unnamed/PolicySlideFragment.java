/*
 * Builds an AppIntro policy slide from fixed resource ids: a tinted icon, a title, one heading,
 * two paragraphs and an action button whose clicks go to a Callback, with both notes and the
 * second heading hidden. isPolicyRespected returns false on every call and
 * onUserIllegallyRequestedNextPage does nothing, so the policy check never reports itself met.
 */
package unnamed;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.github.appintro.SlidePolicy;

import eu.galsano.preference.R;

public class PolicySlideFragment extends Fragment implements SlidePolicy {

    /**
     * Assigned by onCreateView, so it is null until the first view is created.
     */
    public SlideLayoutBinding binding;

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        binding = SlideLayoutBinding.inflate(inflater, container);

        TintedDrawable drawable;
        drawable = TintedDrawable.create(getResources(), 2131230978, null);
        // requireContext throws if the fragment has no context, which does not happen while
        // onCreateView is running.
        drawable.setTint(requireContext().getColor(R.color.icons_tint));
        binding.icon.setImageDrawable(drawable);

        binding.title.setText(StringResolver.getString(requireContext(), 2131952059));

        binding.firstHeading.setVisibility(View.VISIBLE);
        binding.firstHeading.setText(StringResolver.getString(requireContext(), 2131952060));
        binding.firstNote.setVisibility(View.GONE);

        binding.firstParagraph.setVisibility(View.VISIBLE);
        binding.firstParagraph.setText(StringResolver.getString(requireContext(), 2131952061));
        binding.secondHeading.setVisibility(View.GONE);
        binding.secondNote.setVisibility(View.GONE);

        binding.secondParagraph.setVisibility(View.VISIBLE);
        binding.actionButton.setVisibility(View.VISIBLE);
        binding.secondParagraph.setText(StringResolver.getString(requireContext(), 2131952062));
        binding.actionButton.setVisibility(View.VISIBLE);
        binding.actionButton.setText(StringResolver.getString(requireContext(), 2131953263));
        // The listener receives this fragment and the fixed code 8; what the click does is decided
        // in Callback.
        binding.actionButton.setOnClickListener(new Callback(8, this));

        return binding.root;
    }

    @Override
    public final boolean isPolicyRespected() {
        // The policy is never reported as respected, whether or not the fragment is added.
        isAdded();
        return false;
    }

    @Override
    public final void onUserIllegallyRequestedNextPage() {
        return;
    }
}
