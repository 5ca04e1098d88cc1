/*
 * Binds a grid of appeal pictures, where each row but the last loads its string into a square
 * image and the last row always shows a white add-picture icon. Rows at position maxLimit or
 * higher are hidden, so the caller decides how many entries the list holds.
 */
package com.bribedor.fastpower.adapter.order_list;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.bribedor.fastpower.R;
import com.brilanix.lczp.ltd.myuilib.adapter.BaseRecyclerAdapter;
import com.brilanix.lczp.ltd.myuilib.adapter.SmartViewHolder;
import com.brilanix.lczp.ltd.myuilib.utils.GlideComm;

import java.util.Collection;

/**
 * 上传图片
 * 需要自处理number个数量
 */

public class AdapterAppealCommitImage extends BaseRecyclerAdapter<String> {
    /**
     * Number of rows that may show: positions 0 to maxLimit-1 stay visible, so with maxLimit 3 a
     * row at position 3 is set GONE.
     */
    int maxLimit;

    public AdapterAppealCommitImage(Context context, Collection<String> collection, int layoutItemId, int maxLimit) {
        super(context, collection, layoutItemId);
        this.maxLimit = maxLimit;
    }

    @Override
    protected void onBindViewHolder(SmartViewHolder holder, String model, int position) {
        ImageView imageView = holder.itemView.findViewById(R.id.adapter_appelacommit_img);
        imageView.setVisibility(position <= maxLimit - 1 ? View.VISIBLE : View.GONE);  // 控制个数
        // The test is >= size-1, so in a one-item list position 0 is already the add button and
        // its string is never loaded.
        if (position >= getmList().size() - 1) {  // 最后一项为添加图片按钮
            imageView.setBackgroundColor(mContext.getResources().getColor(R.color.white));
            imageView.setImageResource(R.mipmap.tianjiatupian);
        } else {
            imageView.setBackground(mContext.getResources().getDrawable(R.drawable.gra_shape));
            GlideComm.getInstance(mContext).loadSquareImage(model, imageView);
        }
    }
}
