/*
 * Carries a flg code with one payload picked by constructor overload: a message count, a totals
 * bean, a ticket list, an Order or a phone string. Each of the six constructors sets flg and at
 * most one payload, leaving the others 0 or null. No constructor sets isRefresh, so it stays false
 * unless assigned directly.
 */
package com.bribedor.fastpower.event;

import com.bribedor.fastpower.models.bean.Order;

import java.util.ArrayList;

public class HomeMainEvent {
    public ArrayList<Order.Ticket> tickets;
    public Order order;
    public String phone;
    public int flg;
    public int msgNumber;
    public boolean isRefresh;
    public Order.TotalBean totalBean;
    public HomeMainEvent(int flg){
        this.flg=flg;
    }
    public HomeMainEvent(int flg,int msgNumber){
        this.flg=flg;
        this.msgNumber=msgNumber;
    }
    public HomeMainEvent(int flg,Order.TotalBean totalBean){
        this.flg=flg;
        this.totalBean=totalBean;
    }
    public HomeMainEvent(int flg, ArrayList<Order.Ticket> tickets) {
        this.flg = flg;
        this.tickets = tickets;
    }

    public HomeMainEvent(int flg,Order order) {
        this.flg = flg;
        this.order = order;
    }

    public HomeMainEvent(int flg,String phone){
        this.flg=flg;
        this.phone=phone;
    }
}
