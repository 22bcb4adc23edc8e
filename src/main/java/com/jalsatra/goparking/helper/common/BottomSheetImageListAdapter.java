/*
 * Turns a list of labels into bottom-sheet rows. Each row shows its label, a check mark if it is
 * the row at selectedIndex, and an optional navigation-app icon chosen from the parallel
 * navigationIds list. A click on a row passes the dialog given at construction and that row's
 * position to the registered OnItemClickListener, which then decides what happens next.
 * setBottomSheetListAdapter must have been called before any row is clicked, because the click
 * handler calls the listener directly.
 */
package com.jalsatra.goparking.helper.common;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.jalsatra.goparking.R;
import com.jalsatra.goparking.helper.utils.Constants;

import java.util.List;

public class BottomSheetImageListAdapter extends BaseAdapter {
    Context context;
    private final List<String> arrayString;
    private List<Integer> navigationIds;
    private LayoutInflater inflater;
    BottomSheetDialog mBottomSheetDialog;
    String type;
    int selectedIndex;
    OnItemClickListener listener;

    /**
     * navigationIds may be empty, which hides every icon. Otherwise it needs an entry for each
     * position in arrayString.
     */
    public BottomSheetImageListAdapter(Context context, List<String> arrayString, List<Integer> navigationIds, int selectedIndex, BottomSheetDialog mBottomSheetDialog) {
        this.arrayString = arrayString;
        this.navigationIds = navigationIds;
        this.context = context;

        this.type = type;
        this.mBottomSheetDialog = mBottomSheetDialog;
        this.selectedIndex = selectedIndex;

    }

    @Override
    public int getCount() {
        return arrayString.size();
    }

    @Override
    public Object getItem(int position) {
        return arrayString.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        // The inflater is created lazily on the first getView call and reused for every later row.
        if (inflater == null) {
            inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        }
        // The list hands back recycled rows in convertView, so the layout is inflated only when
        // there is none to reuse, and every view below is reset for the current position.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.row_bottom_sheet, null);

        }
        ImageView icon = convertView.findViewById(R.id.iv);
        TextView name = convertView.findViewById(R.id.tvName);
        ImageView check = convertView.findViewById(R.id.iv_check);
        name.setText(arrayString.get(position));
        // selectedIndex is fixed at construction, so exactly one row shows the check; a value
        // outside 0..getCount()-1, such as -1, shows none.
        if(selectedIndex == position){
            check.setVisibility(View.VISIBLE);
        }else{
            check.setVisibility(View.GONE);
        }

        // If an id matches neither constant, the icon stays visible with whatever image the
        // inflated or recycled row already held.
        if(navigationIds.size() > 0){
            icon.setVisibility(View.VISIBLE);
            if(navigationIds.get(position) == Constants.BOTTOMSHEET_NAVIGATION_GOOGLE_MAPS){
                icon.setImageResource(R.drawable.ic_direction_googlemaps);
            }else if(navigationIds.get(position) == Constants.BOTTOMSHEET_NAVIGATION_WAZE){
                icon.setImageResource(R.drawable.ic_direction_waze);
            }
        }else{
            icon.setVisibility(View.GONE);
        }

        // The listener field is read when the click happens, so a listener set after the rows were
        // drawn still receives clicks. The position is captured at bind time.
        convertView.setOnClickListener((v)-> {
                listener.callback(mBottomSheetDialog, position);
        });
        return convertView;
    }

    public void setBottomSheetListAdapter(OnItemClickListener callbackListener) {
        listener = callbackListener;
    }
    /**
     * Receives the dialog together with the clicked position, which lets the handler dismiss the
     * sheet itself.
     */
    public interface OnItemClickListener {
        public void callback(BottomSheetDialog bs, int position );
    }

}
