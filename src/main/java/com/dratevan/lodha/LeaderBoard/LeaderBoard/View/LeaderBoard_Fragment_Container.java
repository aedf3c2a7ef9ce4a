package com.dratevan.lodha.LeaderBoard.LeaderBoard.View;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.TextView;

import com.dratevan.lodha.R;

/**
 * The leaderboard: a Top Five tab and an Organisation tab, the one named by the "filterType" extra shown first, each
 * given this screen's extras. A filter applied on either is forwarded to the tab shown.
 */
public class LeaderBoard_Fragment_Container extends AppCompatActivity implements View.OnClickListener {

    private static final String TOP_FIVE = "TopFive_Fragment";
    private static final String ORGANISATION = "Organisation_Board";

    private Fragment shown;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_leader_board_container);
        ((TextView) findViewById(R.id.tvTopFive)).setOnClickListener(this);
        ((TextView) findViewById(R.id.tvOrganisation)).setOnClickListener(this);
        findViewById(R.id.ivBack).setOnClickListener(this);
        showTab(getIntent().getStringExtra("filterType"));
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        showTab(intent.getStringExtra("filterType"));
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.ivBack) {
            finish();
            return;
        }
        showTab(view.getId() == R.id.tvOrganisation ? ORGANISATION : TOP_FIVE);
    }

    private void showTab(String filterType) {
        shown = ORGANISATION.equals(filterType) ? new Organisation_Board() : new TopFive_Fragment();
        shown.setArguments(getIntent().getExtras());
        android.support.v4.app.FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        // The tab's giver or receiver list leaves with the tab, which puts its own list in its place.
        Fragment list = getSupportFragmentManager().findFragmentById(R.id.giverRecierverFrag);
        if (list != null) {
            transaction.remove(list);
        }
        transaction.replace(R.id.flLeaderBoard, shown).commitAllowingStateLoss();
    }

    /** Shows or hides the shown tab's filter marker. */
    public void applyFilter(boolean isFiltered) {
        if (shown instanceof TopFive_Fragment) {
            ((TopFive_Fragment) shown).onFilterApply(isFiltered);
        } else if (shown instanceof Organisation_Board) {
            ((Organisation_Board) shown).filterApply(isFiltered);
        }
    }
}
