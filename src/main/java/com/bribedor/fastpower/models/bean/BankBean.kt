/*
 * Groups payment plans (insm) and bank cards (insca) as two lists of nested plain classes.
 */
package com.bribedor.fastpower.models.bean

/**
 * 高级设置银行卡和金额实体
 */
class BankBean()
{
    /**
     * Both lists start empty, never null.
     */
    var insm=ArrayList<Money>()
    var insca=ArrayList<BankCard>()
    class Money(){
        var insm_num:String?=null//	支付次数
        var insm_price:String?=null//	总金额
        var insm_time:String?=null//	每期天数
    }
    class BankCard(){
        var insca_id:String=""//	银行卡id
        var insca_name:String?=null//	银行卡名称
        var insca_num:String?=null//	银行卡账号
        var insca_type:String="2"//	银行卡类型
    }
}
