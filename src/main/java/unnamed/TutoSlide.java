/*
 * Subclasses pass two string resources. onCreateView inflates tuto_slide, fills in the title and
 * text, keeps the text view and button in fields, and calls refresh, which subclasses override to
 * update those views.
 */
package unnamed;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import eu.galsano.ubktouch.R;

/** A tutorial slide: a title and a text, and a button for slides that send the user somewhere. */
public abstract class TutoSlide extends Fragment
{
	private final int title;
	private final int text;
	TextView textView;
	Button button;

	TutoSlide(int title, int text)
	{
		this.title = title;
		this.text = text;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		// attachToRoot is false because the fragment manager adds the returned view to container
		// itself.
		View view = inflater.inflate(R.layout.tuto_slide, container, false);
		((TextView) view.findViewById(R.id.slide_title)).setText(title);
		textView = view.findViewById(R.id.slide_text);
		textView.setText(text);
		button = view.findViewById(R.id.slide_button);
		// Called last, so both fields are already set when an override runs.
		refresh();
		return view;
	}

	/** Shows the slide's state as it is now. */
	public void refresh()
	{
	}
}
