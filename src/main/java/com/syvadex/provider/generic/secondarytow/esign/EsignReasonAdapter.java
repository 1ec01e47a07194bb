/*
 * Shows each skip reason as a radio button row and keeps at most one checked by remembering the
 * last button clicked. Each click is reported to an optional listener with the row position and
 * the item text.
 */
package com.syvadex.provider.generic.secondarytow.esign;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;

import com.syvadex.provider.generic.R;

import java.util.List;

public class EsignReasonAdapter extends RecyclerView.Adapter<EsignReasonAdapter.ViewHolder> {

    private onReasonSelectionListener onReasonSelectionListener;
    private Context context;

    interface onReasonSelectionListener {
        void onSelected(int position, String value);
    }

    /**
     * Holds the last clicked button view, not its position; a new click unchecks it before it is
     * replaced.
     */
    private RadioButton previousSelection;
    /**
     * Raw list; each item is shown and reported through toString.
     */
    private List data;


    public EsignReasonAdapter(Context context, List data) {
        this.context = context;
        this.data = data;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.esign_reason_row, parent, false);
        ViewHolder viewHolder = new ViewHolder(view);
        return viewHolder;
    }

    public void setOnReasonSelectionListener(EsignReasonAdapter.onReasonSelectionListener onReasonSelectionListener) {
        this.onReasonSelectionListener = onReasonSelectionListener;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        holder.radioButton.setText(data.get(position).toString());
        // The tag carries the position into the shared click logic; the reported text comes from
        // the captured position.
        holder.radioButton.setTag(position);
        holder.radioButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Integer pos = (Integer) v.getTag();
                final RadioButton radioButton = (RadioButton) v;
                radioButton.setChecked(true);
                // Only one reason can be selected at a time
                if (previousSelection != null && previousSelection != radioButton) {
                    previousSelection.setChecked(false);
                }
                previousSelection = radioButton;
                // The listener is optional; selection still works visually without it.
                if (onReasonSelectionListener != null) {
                    onReasonSelectionListener.onSelected(pos, data.get(position).toString());
                }
            }
        });

    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {

        private RadioButton radioButton;
        private View parent;


        ViewHolder(View itemView) {
            super(itemView);

            radioButton = (RadioButton) itemView.findViewById(R.id.radiobutton);
            parent = itemView.findViewById(R.id.parent);
        }
    }

}
