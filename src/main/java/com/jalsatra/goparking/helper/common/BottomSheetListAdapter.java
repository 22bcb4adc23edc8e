package com.jalsatra.goparking.helper.common;

import android.content.Context;

import com.google.android.material.bottomsheet.BottomSheetDialog;

import java.util.Collections;
import java.util.List;

/**
 * Text-only bottom sheet rows: the image adapter with an empty icon list, which hides every icon.
 */
public class BottomSheetListAdapter extends BottomSheetImageListAdapter {

    public BottomSheetListAdapter(Context context, List<String> arrayString, BottomSheetDialog mBottomSheetDialog, int selectedIndex) {
        super(context, arrayString, Collections.<Integer>emptyList(), selectedIndex, mBottomSheetDialog);
    }

    public interface OnItemClickListener extends BottomSheetImageListAdapter.OnItemClickListener {
    }
}
