/*
 * Shows one editable card per team nomination and writes every edit straight back into that card's
 * TeamAdditionPojo, so the caller's list always holds the current input. Text watchers copy the
 * team name and citation into the item. The associate field opens a multi-select dialog that is
 * handed the team's own associate set, and the field's text is rebuilt from that set when the
 * dialog closes. Error strings stored on each item decide which parts of a card are outlined in
 * red. addItem and remove change the shared list in place and then redraw every card.
 */
package com.dratevan.lodha.awards.culture.view.activity.add_nomination.team;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Typeface;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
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

public class TeamAdditionAdapter extends RecyclerView.Adapter<TeamAdditionAdapter.Holder> {

    /**
     * The same list the caller passed in, not a copy, so additions and removals made here are seen
     * by the caller and the reverse.
     */
    private List<TeamAdditionPojo> persons;
    private Context context;
    private LayoutInflater layoutInflater;
    /**
     * Rebuilt each time an associate dialog opens, so it only ever describes the dialog opened
     * last.
     */
    private List<CustomAssociateListRecyclerViewAdapter.AssociatePojoAndStatusMapping> associatePojoAndStatusMappings;
    /**
     * Every associate that can be picked, shared by all cards; when it is empty, tapping a card's
     * associate field only shows a toast.
     */
    private List<AssociatePojo> associatePojos;
    /**
     * Reset to "false" on every bind and passed unchanged to the dialog's list adapter.
     */
    private String selection = "";

    public TeamAdditionAdapter(Context context, List<TeamAdditionPojo> persons, List<AssociatePojo> associatePojos) {
        this.context = context;
        this.persons = persons;
        this.associatePojos = associatePojos;
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Created once from the parent's context and reused for every later card.
        if (layoutInflater == null) {
            layoutInflater = LayoutInflater.from(parent.getContext());
        }
        View view = layoutInflater.inflate(R.layout.custom_team_nomination_addition, parent, false);
        return new Holder(view);
    }

    @Override
    public void onBindViewHolder(final Holder holder, final int position) {
        // The position is captured by the card's remove button, which works because every change
        // calls notifyDataSetChanged and so rebinds every card with its new position.
        holder.bind(persons.get(position), position);
    }

    @Override
    public int getItemCount() {
        return persons.size();
    }

    public void setItems(List<TeamAdditionPojo> persons) {
        this.persons = persons;
    }

    public void addItem() {
        // A blank team has empty name and citation, an empty associate set and no error, so it
        // binds with no red marks and an empty associate field.
        persons.add(new TeamAdditionPojo("", "", new TreeSet<AssociatePojo>(), null));
        // The list was already changed in place, so this only assigns the same reference again.
        setItems(persons);
        notifyDataSetChanged();
    }

    public void remove(int pos) {
        // An index past the end removes nothing, yet the full redraw still runs.
        if ((persons.size() - 1) >= pos) {
            persons.remove(pos);
        }

        notifyDataSetChanged();
    }


    /**
     * Holds the views of one card; bind fills them and fits listeners for the item currently
     * shown.
     */
    public class Holder extends RecyclerView.ViewHolder {
        private View view;
        private EditText fetTeamName, fetCitation;
        private AutoCompleteTextView factvAssociate;
        private TextView ftvTeamHeading;
        private ImageView ivRemove;
        private LinearLayout llMarkErrorAssociate, llMarkErrorTeamName;

        public Holder(final View itemView) {
            super(itemView);
            view = itemView;
            fetTeamName = (EditText) view.findViewById(R.id.fetTeamName);
            factvAssociate = (AutoCompleteTextView) view.findViewById(R.id.factvAssociate);
            fetCitation = (EditText) view.findViewById(R.id.fetCitation);
            llMarkErrorAssociate = (LinearLayout) view.findViewById(R.id.llMarkErrorAssociate);
            llMarkErrorTeamName = (LinearLayout) view.findViewById(R.id.llMarkErrorTeamName);
            ftvTeamHeading = (TextView) view.findViewById(R.id.ftvTeamHeading);
            ivRemove = (ImageView) view.findViewById(R.id.ivRemove);
            view.setTag(this);
        }

        public void bind(final TeamAdditionPojo teamAdditionPojo, final int position) {

            // Writes the adapter-wide field, so every card shares the one value.
            selection = "false";

            ftvTeamHeading.setTypeface(ftvTeamHeading.getTypeface(), Typeface.BOLD_ITALIC);
            // Shows the 1-based number before the label, so position 0 reads as "1 " followed by
            // the Team_Name string.
            ftvTeamHeading.setText(String.valueOf(position + 1) + " " + context.getResources().getString(R.string.Team_Name));

            // "DUPLICATE" and "ASSOCIATE NAME EMPTY" both mark the associate field, compared
            // without case; any other value, or null, gives the normal colour and no outline.
            if (teamAdditionPojo.getErrorMsg() != null && (teamAdditionPojo.getErrorMsg().equalsIgnoreCase("DUPLICATE") || teamAdditionPojo.getErrorMsg().equalsIgnoreCase("ASSOCIATE NAME EMPTY"))) {
                factvAssociate.setTextColor(context.getResources().getColor(R.color.tm_red));
                llMarkErrorAssociate.setBackgroundColor(context.getResources().getColor(R.color.tm_red));
            } else {
                factvAssociate.setTextColor(context.getResources().getColor(R.color.title_count_color));
                llMarkErrorAssociate.setBackgroundColor(context.getResources().getColor(android.R.color.transparent));
            }

            // Only "TEAM NAME EMPTY" outlines the team-name field, so one item never shows both
            // kinds of mark at once.
            if (teamAdditionPojo.getErrorMsg() != null && teamAdditionPojo.getErrorMsg().equalsIgnoreCase("TEAM NAME EMPTY")) {
                llMarkErrorTeamName.setBackgroundColor(context.getResources().getColor(R.color.tm_red));
            } else {
                llMarkErrorTeamName.setBackgroundColor(context.getResources().getColor(android.R.color.transparent));
            }


            // A recycled card still carries the watcher of the item it showed before, kept in the
            // view's tag. It must come off before setText, or filling in this item's text would be
            // written into the old item's data. The catch keeps a missing or non-watcher tag from
            // stopping the bind.
            try {
                fetTeamName.removeTextChangedListener((TextWatcher) fetTeamName.getTag());
            } catch (Exception e) {
                e.printStackTrace();
            }
            try {
                fetCitation.removeTextChangedListener((TextWatcher) fetCitation.getTag());
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Filled while no watcher is attached, so loading text does not run afterTextChanged
            // and wipe the error mark set just above.
            fetTeamName.setText(teamAdditionPojo.teamName);
            fetCitation.setText(teamAdditionPojo.citation);

            TextWatcher textWatcherTeamName = new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void afterTextChanged(Editable s) {

                    // Any typing clears the item's error, whatever kind it was, not only a
                    // team-name error.
                    llMarkErrorTeamName.setBackgroundColor(context.getResources().getColor(android.R.color.transparent));
                    teamAdditionPojo.setErrorMsg(null);

                    teamAdditionPojo.setTeamName(s.toString());
                }
            };

            fetTeamName.addTextChangedListener(textWatcherTeamName);
            // The tag stores this watcher so the next bind of this card can find and remove it.
            fetTeamName.setTag(textWatcherTeamName);

            ivRemove.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Uses the position captured when this card was last bound.
                    remove(position);
                }
            });

            TextWatcher textWatcherCitation = new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void afterTextChanged(Editable s) {
                    teamAdditionPojo.setCitation(s.toString());
                }
            };

            fetCitation.addTextChangedListener(textWatcherCitation);
            fetCitation.setTag(textWatcherCitation);
            StringBuilder stringBuilder = null;

            // Joins getName of each associate in the set's iteration order with ", ", for example
            // "Ann" and "Raj" give "Ann, Raj"; an empty set gives an empty field.
            List<AssociatePojo> associatePojosTemp = new ArrayList<>(teamAdditionPojo.associatePojos);
            stringBuilder = new StringBuilder();
            for (int i = 0; i < associatePojosTemp.size(); i++) {
                if (i == 0) {
                    stringBuilder.append(associatePojosTemp.get(i).getName());
                } else {
                    stringBuilder.append(", " + associatePojosTemp.get(i).getName());
                }

            }
            factvAssociate.setText(stringBuilder.toString());

            factvAssociate.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Opening a dialog requires at least one associate; otherwise only a toast is
                    // shown.
                    if (associatePojos.size() > 0) {
                        final Dialog dialog = new Dialog(context);
                        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                        dialog.setContentView(R.layout.custom_multipale_associat_selection_dialog);

                        // The width and height are prepared here but only applied to the window
                        // after show.
                        final WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
                        lp.copyFrom(dialog.getWindow().getAttributes());
                        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
                        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;

                        RecyclerView recyclerView = (RecyclerView) dialog.findViewById(R.id.list);

                        final AutoCompleteTextView factvSearch = (AutoCompleteTextView) dialog.findViewById(R.id.factvSearch);
                        final TextView ftvSelectedCount = (TextView) dialog.findViewById(R.id.ftvSelectedCount);
                        final Button fbDone = (Button) dialog.findViewById(R.id.fbDone);
                        final ImageView ivMenu = (ImageView) dialog.findViewById(R.id.ivMenu);
                        final TextView tvTitle = (TextView) dialog.findViewById(R.id.tvTitle);
                        final TextView tvClearLeft = (TextView) dialog.findViewById(R.id.tvClearLeft);
                        tvClearLeft.setText(Constants.Clear);
                        tvTitle.setText(Constants.Associate);

                        ivMenu.setImageDrawable(context.getResources().getDrawable(R.drawable.close));

                        // Each associate gets a flag saying whether this team's set already
                        // contains it; for associates A, B and C with a team set holding B, the
                        // flags are false, true, false.
                        associatePojoAndStatusMappings = new ArrayList<>();
                        for (AssociatePojo associatePojo : associatePojos) {
                            associatePojoAndStatusMappings.add(new CustomAssociateListRecyclerViewAdapter.AssociatePojoAndStatusMapping(associatePojo, teamAdditionPojo.associatePojos.contains(associatePojo)));
                        }
                        // The team's own associate set is passed, not a copy, and the field is
                        // rebuilt from that same set in onCancel.
                        final CustomAssociateListRecyclerViewAdapter customAssociateListRecyclerViewAdapter = new CustomAssociateListRecyclerViewAdapter(context, associatePojoAndStatusMappings, teamAdditionPojo.associatePojos, factvSearch, ftvSelectedCount, selection);

                        recyclerView.setAdapter(customAssociateListRecyclerViewAdapter);
                        tvClearLeft.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Empties only the search box; the selection is left as it is.
                                factvSearch.setText("");
                            }
                        });

                        dialog.show();

                        // Clear error marking..
                        if (teamAdditionPojo.getErrorMsg() != null && (teamAdditionPojo.getErrorMsg().equalsIgnoreCase("DUPLICATE") || teamAdditionPojo.getErrorMsg().equalsIgnoreCase("ASSOCIATE NAME EMPTY"))) {
                            teamAdditionPojo.setErrorMsg(null);
                            factvAssociate.setTextColor(context.getResources().getColor(R.color.title_count_color));
                            llMarkErrorAssociate.setBackgroundColor(context.getResources().getColor(android.R.color.transparent));
                        }

                        dialog.getWindow().setAttributes(lp);
                        // Done, the close icon and a back press all cancel the dialog, so this
                        // listener is the single place where the field is refreshed after picking.
                        dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                            @Override
                            public void onCancel(DialogInterface dialog) {

                                StringBuilder stringBuilder = null;

                                // Unlike the text set during bind, each entry here is first name,
                                // a space and last name, still joined with ", ".
                                List<AssociatePojo> associatePojosTemp = new ArrayList<>(teamAdditionPojo.associatePojos);
                                stringBuilder = new StringBuilder();
                                for (int i = 0; i < associatePojosTemp.size(); i++) {
                                    if (i == 0) {
                                        stringBuilder.append(associatePojosTemp.get(i).getFirstName() + ' ' + associatePojosTemp.get(i).getLastName());
                                    } else {
                                        stringBuilder.append(", " + associatePojosTemp.get(i).getFirstName() + ' ' + associatePojosTemp.get(i).getLastName());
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
                        // Shown when there are no associates to choose from; the dialog is not
                        // opened.
                        Toast.makeText(context, "No associative available", Toast.LENGTH_SHORT).show();
                    }
                }
            });
        }
    }

    /**
     * An inner, non-static class, so each instance is tied to an adapter instance. Holds one
     * team's input exactly as typed, along with the error code that bind reads to choose its red
     * marks.
     */
    public class TeamAdditionPojo {
        private String teamName, citation;
        /**
         * Holds the chosen associates; the associate dialog reads this set by reference and the
         * associate field is rebuilt from it.
         */
        private Set<AssociatePojo> associatePojos;
        private Object networkObject;
        /**
         * Compared without case against "DUPLICATE", "ASSOCIATE NAME EMPTY" and "TEAM NAME EMPTY";
         * null means no error is shown.
         */
        private String errorMsg;

        public TeamAdditionPojo(String teamName, String citation, Set<AssociatePojo> associatePojos, Object networkObject) {
            this.teamName = teamName;

            this.citation = citation;
            this.associatePojos = associatePojos;
            this.networkObject = networkObject;
        }

        public String getErrorMsg() {
            return errorMsg;
        }

        /**
         * Editing the team name sets this back to null, and so does opening the dialog when the
         * error is an associate error.
         */
        public void setErrorMsg(String errorMsg) {
            this.errorMsg = errorMsg;
        }

        public String getTeamName() {
            return teamName;
        }

        public void setTeamName(String teamName) {
            this.teamName = teamName;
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

        /**
         * Replacing the set here does not reach a dialog that is already open, because that dialog
         * keeps the set it was given.
         */
        public void setAssociatePojos(Set<AssociatePojo> associatePojos) {
            this.associatePojos = associatePojos;
        }

        public Object getNetworkObject() {
            return networkObject;
        }

        public void setNetworkObject(Object networkObject) {
            this.networkObject = networkObject;
        }
    }
}
