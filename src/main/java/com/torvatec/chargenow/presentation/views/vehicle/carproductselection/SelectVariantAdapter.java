/*
 * Shows a list of car models in a `RecyclerView`, one inflated row per model. Each row's label
 * bolds the part of the name before the first opening bracket. Tapping a row reports that model
 * through the listener's `onCarSelected`. `setItems` must run before the `RecyclerView` asks for a
 * count or binds a row, because the list starts unset and both methods throw until then.
 * `setItems` swaps in the new list reference and calls `notifyDataSetChanged`, so every row is
 * rebound.
 */
package com.torvatec.chargenow.presentation.views.vehicle.carproductselection;

import android.graphics.Typeface;
import android.text.SpannableString;
import android.text.style.StyleSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.torvatec.chargenow.data.abrp.CarModel;

import com.digitalchargingsolutions.chargenow.mini.R;

import java.util.List;

import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

import org.jetbrains.annotations.NotNull;

public final class SelectVariantAdapter extends RecyclerView.Adapter<SelectVariantAdapter.SelectVariantViewHolder> {
	/**
	 * Every bound row's click handler reaches this through `getListener`.
	 */
	@NotNull
	private final CarSelectionListener listener;
	/**
	 * Unset until `setItems` runs. `getItemCount` and `onBindViewHolder` throw rather than treat a
	 * missing list as empty.
	 */
	private List<CarModel> items;

	public SelectVariantAdapter(@NotNull CarSelectionListener selectCarItemClickListener) {
		Intrinsics.checkNotNullParameter(selectCarItemClickListener, "selectCarItemClickListener");

		this.listener = selectCarItemClickListener;
	}

	@NotNull
	public final CarSelectionListener getListener() {
		return this.listener;
	}

	@Override
	public void onBindViewHolder(@NotNull SelectVariantViewHolder holder, int position) {
		Intrinsics.checkNotNullParameter(holder, "holder");
		List<CarModel> currentItems = this.items;
		if (currentItems == null) {
			// The helper always throws, so the `throw null` after it is never reached.
			Intrinsics.throwUninitializedPropertyAccessException("items");
			throw null;
		}

		holder.bind(currentItems.get(position));
	}

	@Override
	public int getItemCount() {
		List<CarModel> currentItems = this.items;
		if (currentItems == null) {
			Intrinsics.throwUninitializedPropertyAccessException("items");
			throw null;
		}

		return currentItems.size();
	}

	@Override
	@NotNull
	public SelectVariantViewHolder onCreateViewHolder(@NotNull ViewGroup parent, int viewType) {
		Intrinsics.checkNotNullParameter(parent, "parent");
		// `attachToRoot` is false because the `RecyclerView` adds the row itself. Passing the
		// parent still lets the row's layout parameters be resolved.
		View convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.select_variant_list_item, parent, false);
		Intrinsics.checkNotNullExpressionValue(convertView, "convertView");
		return new SelectVariantViewHolder(convertView);
	}

	public final void setItems(@NotNull List<CarModel> data) {
		Intrinsics.checkNotNullParameter(data, "data");
		// Keeps the caller's list reference without copying it. Later edits by the caller show up
		// only after another notify call.
		items = data;
		notifyDataSetChanged();
	}

	public final class SelectVariantViewHolder extends RecyclerView.ViewHolder {
		public SelectVariantViewHolder(@NotNull View itemView) {
			super(itemView);
			Intrinsics.checkNotNullParameter(itemView, "itemView");
		}

		public final void bind(@NotNull CarModel carModel) {
			Intrinsics.checkNotNullParameter(carModel, "carModel");
			String productName = carModel.getName();
			if (productName != null) {
				// Bold the part of the name before the first bracket
				int indexOfBracket = productName.indexOf("(");
				// With no bracket the index becomes 0, giving an empty span and no bold text. For
				// "Model 3 (Long Range)", `indexOf` returns 8, so "Model 3 " is bolded. A bracket
				// at index 0 also bolds nothing.
				int bracketIndex = indexOfBracket < 0 ? 0 : indexOfBracket;
				SpannableString sb = new SpannableString(carModel.getName());
				sb.setSpan(new StyleSpan(Typeface.BOLD), 0, bracketIndex, 0);
				View itemView = this.itemView;
				Intrinsics.checkNotNullExpressionValue(itemView, "itemView");
				TextView label = (TextView) itemView.findViewById(R.id.variant_selection_label);
				Intrinsics.checkNotNullExpressionValue(label, "itemView.variant_selection_label");
				label.setText(sb);
			}

			// The click handler is set even when the name is null. Rebinding replaces the previous
			// handler, so a recycled row reports the model it currently shows.
			this.itemView.setOnClickListener(new View.OnClickListener() {
				@Override
				public final void onClick(View it) {
					SelectVariantAdapter.this.getListener().onCarSelected(carModel);
				}
			});
		}
	}
}
