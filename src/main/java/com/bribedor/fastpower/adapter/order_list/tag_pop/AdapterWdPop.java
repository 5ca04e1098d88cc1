/*
 * Shows a list of text tags and lets the user select one of them. onBindViewHolder records each
 * row's TextView in allTextView at that row's position and attaches one shared click listener. A
 * click then restyles every recorded view so that only the clicked one looks selected, and it
 * remembers that view in selectTextView.
 */
package com.bribedor.fastpower.adapter.order_list.tag_pop;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.bribedor.fastpower.R;
import com.brilanix.lczp.ltd.myuilib.adapter.BaseRecyclerAdapter;
import com.brilanix.lczp.ltd.myuilib.adapter.SmartViewHolder;

import java.util.Collection;

public class AdapterWdPop extends BaseRecyclerAdapter<String> {

    /**
     * The tag clicked last; null until the first click.
     */
    private TextView selectTextView;
    /**
     * Indexed by adapter position, so its length must be at least the number of rows bound;
     * otherwise storing a view throws.
     */
    private TextView[] allTextView;
    /**
     * Marks the clicked tag red with white text and resets all the others. Slots in
     * allTextView that hold no bound view are skipped.
     */
    View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            TextView textView = (TextView) view;
            selectTextView = textView;
            for (TextView tv : allTextView){
                if (tv == null) continue;
                boolean isClick = tv.equals(textView);
                int backgroundRes = tv.equals(textView) ? R.drawable.click_rectangle_red : R.drawable.gra_shape;
                int textColorRes = tv.equals(textView) ? R.color.white : R.color.text_color;
                tv.setTextColor(mContext.getResources().getColor(textColorRes));
                tv.setSelected(isClick);
                tv.setBackground(mContext.getResources().getDrawable(backgroundRes));
            }
        }
    };


    public AdapterWdPop(Context context, Collection<String> list, int layoutId) {
        super(context, list, layoutId);
        allTextView = new TextView[list.size()];

    }
    /**
     * Replaces the array with a new empty one, so every view recorded so far is forgotten until
     * rows are bound again.
     */
    public void setAllTextViewLeng(int length){
        allTextView = new TextView[length];
    }

    /**
     * Returns the live array itself, so callers see views recorded by later binds.
     */
    public TextView[] getAllTextView() {
        return allTextView;
    }

    public TextView getSelectTextView() {
        return selectTextView;
    }

    @Override
    protected void onBindViewHolder(SmartViewHolder holder, String model, int position) {
        TextView textView = holder.itemView.findViewById(R.id.adapter_pop_tag_tv);
        textView.setTag(position);
        // The view bound at a position replaces any earlier one, and leaves its old slot.
        for (int i = 0; i < allTextView.length; i++){
            if(allTextView[i] == textView){
                allTextView[i] = null;
            }
        }
        allTextView[position] = textView;

        textView.setText(model);
       // Styling happens only in the listener; binding a row sets its text but not its selected
       // look.
       textView.setOnClickListener(onClickListener);
    }
}
