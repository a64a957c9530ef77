/*
 * Shows a single-choice list of sort fields with ascending and descending buttons, and reports the
 * chosen field and direction to the host activity. onAttach binds the activity as the listener.
 * onCreateDialog builds the rows and pre-checks the field passed in the arguments. A row tap only
 * records selectedField, and a button press closes the dialog and calls onOrderChanged.
 */
package net.renbemex.android.hdserials2.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.res.Resources;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v7.app.AlertDialog;

import java.util.ArrayList;
import java.util.HashMap;

import net.renbemex.android.hdserials2.R;
import net.renbemex.android.hdserials2.rest.request.VideoListOrderDirection;
import net.renbemex.android.hdserials2.rest.request.VideoListOrderField;

public final class VideoListOrderDialog extends DialogFragment implements DialogInterface.OnClickListener {

    private OrderChangeListener listener;

    public interface OrderChangeListener {
        void onOrderChanged(VideoListOrderField field, VideoListOrderDirection direction);
    }

    ArrayList<VideoListOrderField> fields;
    /**
     * The field that will be reported; it starts at the argument value and changes on each row
     * tap.
     */
    VideoListOrderField selectedField;

    private HashMap<VideoListOrderField, Integer> fieldTitles;

    /**
     * If the host does not implement OrderChangeListener, this throws a ClassCastException naming
     * the activity before any dialog is built.
     */
    @Override
    public final void onAttach(Activity activity) {
        super.onAttach(activity);
        try {
            listener = (OrderChangeListener) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException(activity.toString() + " must implement VideoListOrderDialog.OrderChangeListener");
        }
    }

    @Override
    public final Dialog onCreateDialog(Bundle savedInstanceState) {
        // The order of this list sets the row order, so a row's index in the dialog is its index
        // here; each field added needs an entry in fieldTitles for its label.
        fields = new ArrayList<>();
        fields.add(VideoListOrderField.TITLE_RU);
        fields.add(VideoListOrderField.CREATED);
        fields.add(VideoListOrderField.YEAR);
        fields.add(VideoListOrderField.HD_RATING);
        fields.add(VideoListOrderField.IMDB_RATING);
        fields.add(VideoListOrderField.KP_RATING);

        fieldTitles = new HashMap<>();
        fieldTitles.put(VideoListOrderField.TITLE_RU, R.string.order_field_title);
        fieldTitles.put(VideoListOrderField.CREATED, R.string.order_field_created);
        fieldTitles.put(VideoListOrderField.YEAR, R.string.order_field_year);
        fieldTitles.put(VideoListOrderField.HD_RATING, R.string.order_field_hd_rating);
        fieldTitles.put(VideoListOrderField.IMDB_RATING, R.string.order_field_imdb_rating);
        fieldTitles.put(VideoListOrderField.KP_RATING, R.string.order_field_kp_rating);

        AlertDialog.Builder mBuilder = new AlertDialog.Builder(getActivity());
        mBuilder.setTitle(R.string.order_dialog_title);
        mBuilder.setPositiveButton(R.string.order_dialog_sort_asc, this);
        mBuilder.setNegativeButton(R.string.order_dialog_sort_desc, this);

        // The arguments must carry the current field under selected_order_field. A field not in
        // the list gives index -1, which leaves no row checked.
        Bundle args = getArguments();
        selectedField = (VideoListOrderField) args.getSerializable("selected_order_field");

        int selectedIndex = fields.indexOf(selectedField);
        CharSequence [] items = new CharSequence[fields.size()];
        {
            int i = 0;
            Resources resources = getResources();
            for (VideoListOrderField field : fields) {
                items[i] = resources.getString(fieldTitles.get(field));
                i++;
            }
        }

        // A tap leaves the dialog open; for example, tapping row 3 selects HD_RATING.
        mBuilder.setSingleChoiceItems(items, selectedIndex, new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                selectedField = fields.get(which);
            }

        });
        return mBuilder.create();
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // ASC also covers any button code other than positive and negative. Example: after the
        // HD_RATING row is tapped and the descending (negative) button is pressed, the listener
        // receives HD_RATING and DESC.
        VideoListOrderDirection dir = VideoListOrderDirection.ASC;
        switch (which) {
            case Dialog.BUTTON_POSITIVE:
                dir = VideoListOrderDirection.ASC;
                break;
            case Dialog.BUTTON_NEGATIVE:
                dir = VideoListOrderDirection.DESC;
                break;
        }
        dialog.dismiss();
        listener.onOrderChanged(selectedField, dir);
    }

}
