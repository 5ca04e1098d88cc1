/*
 * Carries a flg code and, with the second constructor, an OrderItem; otherwise homeData stays
 * null.
 */
package com.bribedor.fastpower.event;

import com.bribedor.fastpower.models.bean.OrderItem;

public class HomeRefreshEvent {
    public OrderItem homeData;
    public int flg;
    public HomeRefreshEvent(int flg){
        this.flg=flg;
    }
    public HomeRefreshEvent(int flg,OrderItem homeData){
        this.flg=flg;
        this.homeData=homeData;
    }
}
