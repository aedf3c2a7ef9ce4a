package com.dratevan.lodha.odleave.view;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dratevan.device.db.component.DratevanDBManager;
import com.dratevan.lodha.R;

import java.util.HashMap;

/**
 * The OD overview: how many OD requests of the fetched history are sent, approved, rejected and withdrawn.
 */
public class OdOverviewFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_od_overview, container, false);
        StringBuilder summary = new StringBuilder();
        for (HashMap<String, Object> row : new DratevanDBManager(getActivity()).executeQuery(
                "select status, count(*) as total from LeaveHistory where type = ? group by status order by status",
                new String[] {"OD"})) {
            summary.append(row.get("status")).append(": ").append(row.get("total")).append('\n');
        }
        ((TextView) view.findViewById(R.id.tvOdSummary)).setText(summary.length() == 0 ? getString(R.string.no_matching_record) : summary);
        return view;
    }
}
