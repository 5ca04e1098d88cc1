/*
 * Binds each bank card to a row showing its name and number joined by a colon, and wires the row's
 * taps back into BindBankActivity. In picking mode a row tap returns the card to the caller and
 * the unbind button is hidden. Otherwise the unbind button records the card id in the activity and
 * opens its confirmation dialog.
 */
package com.bribedor.fastpower.fixer.bank

import android.content.Context
import android.content.Intent
import android.view.View

import com.bribedor.fastpower.R
import com.bribedor.fastpower.adapter.RecyclerAdapter
import com.bribedor.fastpower.adapter.RecyclerAdapterHelper
import com.bribedor.fastpower.models.bean.BankBean
import com.orhanobut.logger.Logger

class BindBankAdapter(private val activity: BindBankActivity ,context: Context, list: List<BankBean.BankCard>, layoutIds: IntArray) :
        RecyclerAdapter<BankBean.BankCard>(context, list, layoutIds) {

    /**
     * Both checks return false, so every old and new item pair is reported as different.
     */
    override fun areItemsTheSame(oldItem: BankBean.BankCard, newItem: BankBean.BankCard): Boolean {
        return false
    }
    override fun areContentsTheSame(oldItem: BankBean.BankCard, newItem: BankBean.BankCard): Boolean {
        return false
    }

    override fun convert(helper: RecyclerAdapterHelper, item: BankBean.BankCard) {
        helper.setText(R.id.tv_name_bankNo,item.insca_name+":"+item.insca_num)
        helper.itemView.setOnClickListener(object:View.OnClickListener{
            override fun onClick(view: View?) {
                if(activity.getInfo){
                    val intent = Intent()
                    intent.putExtra("userName",item.insca_name)
                    intent.putExtra("BankNo",item.insca_num)
                    intent.putExtra("BankId",item.insca_id)
                    // The caller reads the chosen card from these three extras under result code
                    // 3570.
                    activity.setResult(3570,intent)
                    activity.finish()
                }

            }
        })
        if(activity.getInfo){
            helper.setVisible(R.id.tv_unbind,View.GONE)
        }else{
            helper.setVisible(R.id.tv_unbind,View.VISIBLE)
        }
        helper.setOnClickListener(R.id.tv_unbind,object :View.OnClickListener{
            override fun onClick(v: View?) {
                Logger.e("解绑")
                // Set before showing the dialog because its OK handler in the activity sends
                // unBindId in the unbind request.
                activity.unBindId = item.insca_id
                activity.unbindDialog?.apply {
                    // If an earlier tap left the dialog open it is closed first, then shown again
                    // for the card just stored.
                    if (activity.unbindDialog?.isShowing!!) {
                        activity.unbindDialog?.dismiss()
                    }
                    show()
                }
            }

        })
    }
}
