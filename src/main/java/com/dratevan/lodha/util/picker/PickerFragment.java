/*
 * Shows a horizontal, snapping list of integers in which the item that stops at the centre is
 * reported to the host. newInstance stores the start, end and default values as arguments.
 * onCreate reads them back, and onCreateView inflates the layout and calls init to build the list.
 * onAttach requires the host context to implement OnSelectListener, and onDetach clears that
 * reference again. setData refills the range, which only works after the view exists.
 */
package com.dratevan.lodha.util.picker;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.LinearSnapHelper;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SnapHelper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dratevan.lodha.R;

import java.util.ArrayList;
import java.util.List;

/**
 * A fragment showing a horizontal number picker.
 * <p/>
 * <p/>
 * Activities containing this fragment MUST implement the {@link OnSelectListener}
 * interface.
 */
public class PickerFragment extends Fragment {
    public static final String ARG_COLUMN_START = "Start";
    public static final String ARG_COLUMN_END = "End";
    public static final String ARG_COLUMN_DEFAULT = "Default";
    /**
     * Inclusive upper bound of the range. makeData adds values from start to end inclusive.
     */
    private int end;
    private int start;
    /**
     * A value of 0 means no default was given, and the full range is shown. Any other value
     * replaces the list with that single entry.
     */
    private int defaultValue = 0;
    private OnSelectListener mListener;
    private RecyclerView rv;
    private List<String> data;
    private PickerAdapter adapter;
    private PickerLayoutManager pickerLayoutManager;

    /**
     * Mandatory empty constructor for the fragment manager to instantiate the
     * fragment (e.g. upon screen orientation changes).
     */
    public PickerFragment() {
    }

    /**
     * To new Instance of the Current Object.
     *
     * @param start Start Value
     * @param end   End Value.
     */
    public static PickerFragment newInstance(int start, int end, int defaultSelection) {
        PickerFragment fragment = new PickerFragment();
        Bundle args = new Bundle();
        args.putInt(ARG_COLUMN_START, start);
        args.putInt(ARG_COLUMN_END, end);
        args.putInt(ARG_COLUMN_DEFAULT, defaultSelection);
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // A null parent means the layout's root layout params are not applied from a container.
        View view = inflater.inflate(R.layout.fragment_picker, null);
        init(view);
        return view;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            start = getArguments().getInt(ARG_COLUMN_START);
            end = getArguments().getInt(ARG_COLUMN_END);
            if (getArguments().containsKey(ARG_COLUMN_DEFAULT)) {
                defaultValue = getArguments().getInt(ARG_COLUMN_DEFAULT);
            }

        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mListener = null;
    }

    private void init(View view) {

        rv = (RecyclerView) view.findViewById(R.id.rv);
        data = new ArrayList<>();
        // makeData fills the shared data list from start to end inclusive. For example, start 1
        // and end 5 gives "1" through "5", and that list is what the adapter is given.
        pickerLayoutManager = new PickerLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false);
        adapter = new PickerAdapter(getActivity(), makeData(), rv);
        pickerLayoutManager.setChangeAlpha(true);
        pickerLayoutManager.setScaleDownBy(0.99f);
        pickerLayoutManager.setScaleDownDistance(1.4f);
        // LinearSnapHelper snaps the item nearest the centre into place, so the scroll-stop
        // callback receives a fully centred view.
        SnapHelper snapHelper = new LinearSnapHelper();
        snapHelper.attachToRecyclerView(rv);
        rv.setLayoutManager(pickerLayoutManager);
        rv.setAdapter(adapter);
        if (defaultValue == 0) {
            // Passing 0 selects RecyclerView's default touch slop constant.
            rv.setScrollingTouchSlop(defaultValue);
        } else {
            // With a default such as 7, the list shrinks to just "7", so the picker shows only
            // that value.
            data.clear();
            data.add(String.valueOf(defaultValue));
            adapter.notifyDataSetChanged();
        }

        pickerLayoutManager.setOnScrollStopListener(new PickerLayoutManager.onScrollStopListener() {
            @Override
            public void selectedView(View view) {
                // The parse expects every item view to be a TextView holding an integer string.
                // The listener is non-null only between onAttach and onDetach.
                mListener.onPikerNumberSelected(Integer.parseInt(((TextView) view).getText().toString()));
            }
        });
    }

    /**
     * Set Data Dynamically
     *
     * @param start Start Value
     * @param end   End Value.
     */
    public void setData(int start, int end) {
        try {
            // The list and adapter are created in init, so calling this earlier throws, and the
            // catch only prints the exception. Clearing first stops the new range from being
            // appended to the old one.
            data.clear();
            this.start = start;
            this.end = end;
            makeData();
            adapter.notifyDataSetChanged();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private List<String> makeData() {
        for (int i = start; i <= end; i++) {
            data.add(String.valueOf(i));
        }
        return data;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host activity must implement the callback. Otherwise attaching fails immediately
        // with a RuntimeException.
        if (context instanceof OnSelectListener) {
            mListener = (OnSelectListener) context;
        } else {
            throw new RuntimeException(context.toString()
                    + " must implement OnSelectListener");
        }
    }

    /**
     * Interface used to Get Selection From the View.
     */
    public interface OnSelectListener {
        /**
         * Get Selected Number
         *
         * @param number Selected Number
         */
        void onPikerNumberSelected(int number);
    }


}
