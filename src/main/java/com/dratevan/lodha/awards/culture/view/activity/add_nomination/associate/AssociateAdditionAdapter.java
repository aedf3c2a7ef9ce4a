/*
 * Edits a list of associate nominations, one row per entry, each holding a citation, a set of
 * chosen associates and an error message. Rows come from setAssociatePojoList or setItems, which
 * must run before the list is shown, and the full pool of associates comes from
 * setAssociatePojoList. Typing a citation writes straight into the row object. Tapping the
 * associate field opens a dialog listing the associates that no row has chosen yet, backed by
 * CustomAssociateListRecyclerViewAdapter in single-selection mode and writing into the row's own
 * set. When the dialog is cancelled, the field's text is rebuilt from that set.
 */
package com.dratevan.lodha.awards.culture.view.activity.add_nomination.associate;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Typeface;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.dratevan.lodha.R;
import com.dratevan.lodha.awards.culture.pojo.network_pojo.associate.AssociatePojo;
import com.dratevan.lodha.awards.culture.view.activity.add_nomination.CustomAssociateListRecyclerViewAdapter;
import com.dratevan.lodha.common.Constants;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;

public class AssociateAdditionAdapter extends RecyclerView.Adapter<AssociateAdditionAdapter.Holder> {
    /**
     * Row objects that the holders edit in place. This stays null until a setter runs, and both
     * binding and the item count read it.
     */
    private List<AssociateAdditionPojo> associateAdditionPojos;
    private LayoutInflater layoutInflater;
    private Context context;
    /**
     * The whole pool offered in the selection dialog. An empty pool shows a toast instead.
     */
    private List<AssociatePojo> associatePojos;
    private List<AssociatePojo> associatePojosAlreadySelected = new ArrayList<>();

    /**
     * Rebuilt each time a dialog opens, holding only associates not chosen in any row.
     */
    private List<CustomAssociateListRecyclerViewAdapter.AssociatePojoAndStatusMapping> associatePojoAndStatusMappings;

    public AssociateAdditionAdapter(Context context) {
        this.context = context;
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The inflater is created once from the first parent's context and then reused.
        if (layoutInflater == null) {
            layoutInflater = LayoutInflater.from(parent.getContext());
        }
        View view = layoutInflater.inflate(R.layout.custom_associate_nomination_addition, parent, false);
        return new Holder(view);
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        if (associateAdditionPojos.size() > 0) {
            holder.bind(associateAdditionPojos.get(position), position);
        }
    }

    @Override
    public int getItemCount() {
        return associateAdditionPojos.size() > 0 ? associateAdditionPojos.size() : 0;
    }

    public void setItems(List<AssociateAdditionPojo> persons) {
        associateAdditionPojos = persons;
    }

    /**
     * Appends a blank row with an empty citation, no network object and an empty TreeSet. The
     * TreeSet keeps chosen associates in natural order, so AssociatePojo must be comparable. The
     * whole list is then redrawn.
     */
    public void addItem() {
        associateAdditionPojos.add(new AssociateAdditionPojo("", new TreeSet<AssociatePojo>(), null));
        setItems(associateAdditionPojos);
        notifyDataSetChanged();
    }

    /**
     * An index past the end is ignored, but the list is redrawn anyway. Every holder rebinds, so
     * the position each one captured matches its new place.
     */
    public void remove(int index) {
        if (associateAdditionPojos.size() - 1 >= index) {
            associateAdditionPojos.remove(index);
        }
        notifyDataSetChanged();
    }

    public class Holder extends RecyclerView.ViewHolder {
        private View view;
        private AutoCompleteTextView factvAssociate;
        private EditText fetCitation;
        private LinearLayout llMarkErrorAssociate;
        private ImageView ivRemove;
        private TextView ftvAssociateName;

        private String selection = "";

        public Holder(View itemView) {
            super(itemView);
            view = itemView;
            factvAssociate = (AutoCompleteTextView) view.findViewById(R.id.factvAssociate);
            fetCitation = (EditText) view.findViewById(R.id.fetCitation);
            llMarkErrorAssociate = (LinearLayout) view.findViewById(R.id.llMarkErrorAssociate);
            ivRemove = (ImageView) view.findViewById(R.id.ivRemove);
            ftvAssociateName = (TextView) view.findViewById(R.id.ftvAssociateName);

            // "true" puts every dialog this holder opens into single selection, so each row
            // nominates at most one associate.
            selection = "true";// for single select


            view.setTag(this);

        }

        public void bind(final AssociateAdditionPojo associateAdditionPojo, final int position) {
            ftvAssociateName.setTypeface(ftvAssociateName.getTypeface(), Typeface.BOLD_ITALIC);
            // Rows are numbered from one, e.g. position 0 reads "1 " followed by the Associate
            // string resource.
            ftvAssociateName.setText(String.valueOf(position + 1) + " " + context.getResources().getString(R.string.Associate));

            // The match ignores case. Any other message, or none, resets the background to
            // transparent, which a recycled holder needs.
            if (associateAdditionPojo.getErrorMsg() != null && associateAdditionPojo.getErrorMsg().equalsIgnoreCase("ASSOCIATE NAME EMPTY")) {
                llMarkErrorAssociate.setBackgroundColor(context.getResources().getColor(R.color.tm_red));
            } else {
                llMarkErrorAssociate.setBackgroundColor(context.getResources().getColor(android.R.color.transparent));
            }

            // citation

            fetCitation.setFilters(new InputFilter[]{new InputFilter.LengthFilter(250)});
            // Citations are capped at 250 characters by the filter above. The watcher from this
            // holder's last bind is kept in the tag and removed here first; otherwise the recycled
            // view would keep writing into the previous row's object and watchers would pile up. A
            // failed cast or removal is only printed.
            try {
                fetCitation.removeTextChangedListener((TextWatcher) fetCitation.getTag());
            } catch (Exception e) {
                e.printStackTrace();
            }
            // The text is set before the new watcher is added, so loading the stored citation does
            // not echo back into the row.
            fetCitation.setText(associateAdditionPojo.citation);
            TextWatcher textWatcherCitation = new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void afterTextChanged(Editable s) {
                    associateAdditionPojo.setCitation(s.toString());
                }
            };
            fetCitation.addTextChangedListener(textWatcherCitation);
            // Stored so the next bind can find and remove it.
            fetCitation.setTag(textWatcherCitation);


            ivRemove.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The position is the one captured at bind; remove redraws all rows, so it is
                    // kept current.
                    remove(position);
                }
            });

            // associate

            List<AssociatePojo> associatePojosTemp = new ArrayList<>(associateAdditionPojo.associatePojos);
            // The set is copied to a list only for indexed access. Names are joined as "first
            // last" with ", " between them, in the set's iteration order; two associates give
            // "First Last, First Last".
            StringBuilder stringBuilder = new StringBuilder();
            for (int i = 0; i < associatePojosTemp.size(); i++) {
                if (i == 0) {
                    stringBuilder.append(associatePojosTemp.get(i).getFirstName() + " " + associatePojosTemp.get(i).getLastName());
                } else {
                    stringBuilder.append(", " + associatePojosTemp.get(i).getFirstName() + " " + associatePojosTemp.get(i).getLastName());
                }
            }

            factvAssociate.setText(stringBuilder.toString()); // bind

            factvAssociate.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // An empty pool skips the dialog and shows a toast.
                    if (associatePojos.size() > 0) {
                        final Dialog dialog = new Dialog(context);
                        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                        dialog.setContentView(R.layout.custom_multipale_associat_selection_dialog);
                        // The window attributes are copied and widened to full width with wrapped
                        // height, then applied once the dialog is showing.
                        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
                        lp.copyFrom(dialog.getWindow().getAttributes());
                        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
                        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;

                        LinearLayout llBottomView = (LinearLayout) dialog.findViewById(R.id.llBottomView);
                        // The bottom bar is hidden. Done, the close icon and a row tap all close
                        // the dialog by cancelling it.
                        llBottomView.setVisibility(View.GONE);
                        RecyclerView rvList = (RecyclerView) dialog.findViewById(R.id.list);
                        final AutoCompleteTextView factvSearch = (AutoCompleteTextView) dialog.findViewById(R.id.factvSearch);
                        TextView ftvSelectedCount = (TextView) dialog.findViewById(R.id.ftvSelectedCount);
                        Button fbDone = (Button) dialog.findViewById(R.id.fbDone);
                        ImageView ivMenu = (ImageView) dialog.findViewById(R.id.ivMenu);
                        TextView tvTitle = (TextView) dialog.findViewById(R.id.tvTitle);
                        TextView tvClearLeft = (TextView) dialog.findViewById(R.id.tvClearLeft);
                        tvClearLeft.setText(Constants.Clear);


                        tvTitle.setText(Constants.Associate);
                        ivMenu.setImageDrawable(context.getResources().getDrawable(R.drawable.close));

                        // Any associate already in some row's set, this row's included, is left
                        // out, so the dialog never offers an associate that some row already
                        // holds.
                        associatePojoAndStatusMappings = new ArrayList<>();
                        for (AssociatePojo associatePojo : associatePojos) {
                            boolean isAllReadySelected = false;
                            for (AssociateAdditionPojo associateAdditionPojo : associateAdditionPojos) {
                                if (associateAdditionPojo.associatePojos.contains(associatePojo)) {
                                    isAllReadySelected = true;
                                    break;
                                }
                            }
                            if (isAllReadySelected == false) {
                                associatePojoAndStatusMappings.add(new CustomAssociateListRecyclerViewAdapter.AssociatePojoAndStatusMapping(associatePojo, associateAdditionPojo.associatePojos.contains(associatePojo)));
                            }
                        }

                        // The dialog adapter receives this row's own set, so each check edits the
                        // row directly. Passing the dialog hides the check boxes and makes a row
                        // tap select and close.
                        CustomAssociateListRecyclerViewAdapter customAssociateListRecyclerViewAdapter = new CustomAssociateListRecyclerViewAdapter(dialog, context, associatePojoAndStatusMappings, associateAdditionPojo.associatePojos, factvSearch, ftvSelectedCount, selection);
                        rvList.setAdapter(customAssociateListRecyclerViewAdapter);

                        tvClearLeft.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Emptying the search text makes the dialog adapter's watcher
                                // restore the full list.
                                factvSearch.setText("");
                            }
                        });

                        dialog.show();
                        // Opening the dialog clears a "DUPLICATE" or "ASSOCIATE NAME EMPTY" error,
                        // both on the row object and on the visible field colour and row
                        // background.
                        if (associateAdditionPojo.getErrorMsg() != null && (associateAdditionPojo.getErrorMsg().equalsIgnoreCase("DUPLICATE") || associateAdditionPojo.getErrorMsg().equalsIgnoreCase("ASSOCIATE NAME EMPTY"))) {
                            associateAdditionPojo.setErrorMsg(null);
                            factvAssociate.setTextColor(context.getResources().getColor(R.color.title_count_color));
                            llMarkErrorAssociate.setBackgroundColor(context.getResources().getColor(android.R.color.transparent));
                        }
                        dialog.getWindow().setAttributes(lp);
                        // Cancel runs for Done, the close icon, a row tap and the back key. Each
                        // of these rebuilds the field text from the row's set in the same format
                        // as bind.
                        dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                            @Override
                            public void onCancel(DialogInterface dialog) {
                                // set the data once the dialog is closed

                                StringBuilder stringBuilder = new StringBuilder();
                                List<AssociatePojo> associatePojosTemp = new ArrayList<>(associateAdditionPojo.associatePojos);
                                for (int i = 0; i < associatePojosTemp.size(); i++) {
                                    if (i == 0) {
                                        stringBuilder.append(associatePojosTemp.get(i).getFirstName() + " " + associatePojosTemp.get(i).getLastName());
                                    } else {
                                        stringBuilder.append(", " + associatePojosTemp.get(i).getFirstName() + " " + associatePojosTemp.get(i).getLastName());
                                    }
                                }

                                factvAssociate.setText(stringBuilder.toString());

                            }
                        });


                        fbDone.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                dialog.cancel();
                            }
                        });

                        ivMenu.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                dialog.cancel();
                            }
                        });

                    } else {
                        Toast.makeText(context, "No associative available", Toast.LENGTH_SHORT).show();
                    }

                }
            });

        }


    }

    /**
     * This is an inner class rather than a static one, so instances are made through an adapter
     * instance. The associate set is shared with the selection dialog and edited in place, and
     * bind reads ErrorMsg for "ASSOCIATE NAME EMPTY" and "DUPLICATE".
     */
    public class AssociateAdditionPojo {
        private String citation;
        private Set<AssociatePojo> associatePojos;
        private Object networkObject;
        private String ErrorMsg;

        public AssociateAdditionPojo(String citation, Set<AssociatePojo> associatePojos, Object networkObject) {
            this.citation = citation;
            this.associatePojos = associatePojos;
            this.networkObject = networkObject;
        }

        public String getCitation() {
            return citation;
        }

        public void setCitation(String citation) {
            this.citation = citation;
        }

        public Set<AssociatePojo> getAssociatePojos() {
            return associatePojos;
        }

        public void setAssociatePojos(Set<AssociatePojo> associatePojos) {
            this.associatePojos = associatePojos;
        }

        public Object getNetworkObject() {
            return networkObject;
        }

        public void setNetworkObject(Object networkObject) {
            this.networkObject = networkObject;
        }

        public String getErrorMsg() {
            return ErrorMsg;
        }

        public void setErrorMsg(String errorMsg) {
            ErrorMsg = errorMsg;
        }
    }

    /**
     * Replaces both lists without notifying the view, so the caller must refresh the view or set
     * the lists before the adapter is attached.
     */
    public void setAssociatePojoList(List<AssociateAdditionPojo> associateAdditionPojos, List<AssociatePojo> associatePojos) {
        this.associateAdditionPojos = associateAdditionPojos;
        this.associatePojos = associatePojos;
    }
}
