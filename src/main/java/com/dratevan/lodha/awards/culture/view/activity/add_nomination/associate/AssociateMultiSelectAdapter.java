/*
 * Backs a list of associates, each shown with a checkbox, and keeps the checked state in
 * AssociatePojoAndStatusMapping objects rather than in the row views. getView inflates a row only
 * when no recycled view is offered. Holder stores itself in the view's tag so a reused row gets
 * its widgets back. bind then copies the name and selection into the row and sends checkbox
 * changes back to that item, so the list passed in holds the user's choices.
 */
package com.dratevan.lodha.awards.culture.view.activity.add_nomination.associate;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.dratevan.lodha.R;
import com.dratevan.lodha.awards.culture.pojo.network_pojo.associate.AssociatePojo;

import java.util.List;

public class AssociateMultiSelectAdapter extends ArrayAdapter<AssociateMultiSelectAdapter.AssociatePojoAndStatusMapping> {
	private LayoutInflater layoutInflater;
	private List<AssociateMultiSelectAdapter.AssociatePojoAndStatusMapping> associatePojoAndStatusMappings;

	public AssociateMultiSelectAdapter(@NonNull Context context, int resource,
									   @NonNull List<AssociateMultiSelectAdapter.AssociatePojoAndStatusMapping> objects) {
		super(context, resource, objects);
		layoutInflater = LayoutInflater.from(context);
		// The same list given to ArrayAdapter is kept here, so getView reads exactly the items the
		// superclass counts.
		associatePojoAndStatusMappings = objects;
	}

	@NonNull
	@Override
	public View getView(int position, @Nullable View convertView, @NonNull ViewGroup parent) {

		Holder holder;

		if (convertView == null) {
			View view = layoutInflater.inflate(R.layout.item_multiselect, parent, false);
			holder = new Holder(view);
			convertView = view;
		} else {
			// A recycled row always carries a Holder, because the Holder constructor set itself as
			// the view's tag.
			holder = (Holder) convertView.getTag();
		}

		holder.bind(associatePojoAndStatusMappings.get(position));
		return convertView;
	}

	public class Holder {
		private TextView ftvName;
		private CheckBox cbSelected;

		public Holder(View view) {
			ftvName = (TextView) view.findViewById(R.id.ftvName);
			cbSelected = (CheckBox) view.findViewById(R.id.cbSelected);
			this.view = view;
			view.setTag(this);
		}

		/**
		 * Because the state is read from the item on every bind, a scrolled-back row shows its own
		 * choice and not the state of the view it reused.
		 */
		public void bind(AssociatePojoAndStatusMapping associatePojoAndStatusMapping) {
			ftvName.setText(associatePojoAndStatusMapping.getAssociatePojo().getName());
			// Detach the listener of a recycled row so it does not update the previous item
			cbSelected.setOnCheckedChangeListener(null);
			cbSelected.setChecked(associatePojoAndStatusMapping.isSelected());
			cbSelected.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
				@Override
				public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
					associatePojoAndStatusMapping.setSelected(isChecked);
				}
			});
		}

		public TextView getFtvName() {
			return ftvName;
		}

		public CheckBox getCbSelected() {
			return cbSelected;
		}

		private View view;
	}

	/**
	 * Inner and not static, so instances can only be created through an adapter instance; the
	 * listener attached in bind writes the checked state here.
	 */
	public class AssociatePojoAndStatusMapping {
		private AssociatePojo associatePojo;
		private boolean isSelected;

		public AssociatePojoAndStatusMapping(AssociatePojo associatePojo, boolean isSelected) {
			this.associatePojo = associatePojo;
			this.isSelected = isSelected;
		}

		public AssociatePojo getAssociatePojo() {
			return associatePojo;
		}

		public void setAssociatePojo(AssociatePojo associatePojo) {
			this.associatePojo = associatePojo;
		}

		public boolean isSelected() {
			return isSelected;
		}

		public void setSelected(boolean selected) {
			isSelected = selected;
		}
	}
}
