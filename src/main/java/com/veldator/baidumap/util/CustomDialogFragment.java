/*
 * Builds a dialog whose whole content is one centred TextView. The message travels through the
 * fragment's arguments Bundle rather than a field.
 */
package com.veldator.baidumap.util;

import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

/**
 * A dialog that shows one message; the screen shows and dismisses it itself.
 */
public class CustomDialogFragment extends DialogFragment {
    private static final String ARG_TEXT = "text";

    public static CustomDialogFragment getInstance(String text) {
        CustomDialogFragment fragment = new CustomDialogFragment();
        // Arguments are restored when the system recreates the fragment through its no-argument
        // constructor, so the message survives that recreation.
        Bundle args = new Bundle();
        args.putString(ARG_TEXT, text);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        TextView textView = new TextView(inflater.getContext());
        // Converts 24dp to pixels, e.g. 72 px at density 3.0.
        int padding = (int) (24 * getResources().getDisplayMetrics().density);
        textView.setPadding(padding, padding, padding, padding);
        textView.setGravity(Gravity.CENTER);
        textView.setTextSize(18);
        // requireArguments throws if the fragment was created without getInstance.
        textView.setText(requireArguments().getString(ARG_TEXT));
        return textView;
    }
}
