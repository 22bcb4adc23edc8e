/*
 * Rows come from the parent adapter, which gets an empty icon list; this class then adds the flag
 * and the code to each row. The three lists are matched by position, so every row position must
 * exist in imageArray and dialArray, or get throws.
 */
package com.jalsatra.goparking.helper.common;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.jalsatra.goparking.R;
import com.squareup.picasso.Picasso;

import java.util.Collections;
import java.util.List;

/**
 * Bottom sheet rows for a country pick: the name, its flag loaded from a URL, and a code beside
 * it (a dial code or a currency code).
 */
public class BottomSheetCountrySelectListAdapter extends BottomSheetImageListAdapter {
    private final List<String> imageArray;
    private final List<String> dialArray;

    public BottomSheetCountrySelectListAdapter(Context context, List<String> arrayString, List<String> imageArray, List<String> dialArray, BottomSheetDialog mBottomSheetDialog, int selectedIndex) {
        super(context, arrayString, Collections.<Integer>emptyList(), selectedIndex, mBottomSheetDialog);
        this.imageArray = imageArray;
        this.dialArray = dialArray;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The parent builds or recycles the row, which must hold views with the ids iv and
        // tv_dial. Both are made visible on every call, whatever state the parent left them in.
        View view = super.getView(position, convertView, parent);
        ImageView flag = view.findViewById(R.id.iv);
        flag.setVisibility(View.VISIBLE);
        // Picasso loads the flag in the background; a new load into a recycled ImageView replaces
        // the request still pending for it.
        Picasso.get().load(imageArray.get(position)).into(flag);
        TextView dial = view.findViewById(R.id.tv_dial);
        dial.setVisibility(View.VISIBLE);
        dial.setText(dialArray.get(position));
        return view;
    }

    /**
     * Adds nothing to the parent's callback, so the same listener type serves this adapter.
     */
    public interface OnItemClickListener extends BottomSheetImageListAdapter.OnItemClickListener {
    }
}
