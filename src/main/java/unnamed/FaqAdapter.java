/*
 * A RecyclerView adapter over a list of Faq items: onCreateViewHolder inflates faq_item and caches
 * its four views in a holder, and onBindViewHolder fills them from the item at that position. The
 * list is held by reference, so changes to it show only after the adapter is notified.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import eu.galsano.ubktouch.R;
import eu.galsano.ubktouch.model.Faq;
import eu.galsano.ubktouch.model.FaqButton;

import java.util.ArrayList;

/** Shows help steps in order: icon, question, answer and the step's buttons, each starting its intent. */
public class FaqAdapter extends RecyclerView.Adapter<FaqAdapter.FaqViewHolder>
{
	/**
	 * Finds the four views once per inflated row, so binding a recycled row only sets their
	 * content.
	 */
	static class FaqViewHolder extends RecyclerView.ViewHolder
	{
		final ImageView icon;
		final TextView question;
		final TextView answer;
		final LinearLayout buttons;

		FaqViewHolder(View itemView)
		{
			super(itemView);
			icon = itemView.findViewById(R.id.faq_icon);
			question = itemView.findViewById(R.id.faq_question);
			answer = itemView.findViewById(R.id.faq_answer);
			buttons = itemView.findViewById(R.id.faq_buttons);
		}
	}

	private final LinearLayoutManager layoutManager;
	private final ArrayList<Faq> items;

	public FaqAdapter(LinearLayoutManager layoutManager, ArrayList<Faq> items)
	{
		this.layoutManager = layoutManager;
		this.items = items;
	}

	@Override
	public FaqViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
	{
		return new FaqViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.faq_item, parent, false));
	}

	@Override
	public void onBindViewHolder(FaqViewHolder holder, int position)
	{
		// position comes from RecyclerView and stays within getItemCount.
		Faq faq = items.get(position);
		holder.icon.setImageResource(faq.icon);
		holder.question.setText(faq.question);
		holder.answer.setText(faq.answer);
		// Holders are recycled, so the previous item's buttons are cleared first; without this
		// they would pile up.
		holder.buttons.removeAllViews();
		for (FaqButton faqButton : faq.buttons)
		{
			// One button per FaqButton, made in code on every bind, in list order.
			Button button = new Button(holder.itemView.getContext());
			button.setText(faqButton.text);
			// The lambda captures this faqButton; startActivity throws ActivityNotFoundException
			// when nothing handles the intent.
			button.setOnClickListener(v -> v.getContext().startActivity(faqButton.intent));
			holder.buttons.addView(button);
		}
	}

	@Override
	public int getItemCount()
	{
		return items.size();
	}
}
