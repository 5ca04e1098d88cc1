/*
 * Carries a flag and, optionally, a goods id and a quantity as text; the flag-only constructor
 * leaves both null.
 */
package com.bribedor.fastpower.event;

public class StockEvent {
    /** 购物车 */
    public int flg ;
    public String goodsId ;
    public String num ;
    public StockEvent( int flg, String goodsId,  String num){
        this.flg = flg;  this.goodsId = goodsId;  this.num = num;
    }
    public StockEvent( int flg ){
        this.flg = flg;
    }
}
