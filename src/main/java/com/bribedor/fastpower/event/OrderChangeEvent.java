/*
 * Carries a type and a detail marker; the one-argument constructor leaves isDetail false.
 */
package com.bribedor.fastpower.event;

public class OrderChangeEvent {
    public int type;
    public boolean isDetail;
    public OrderChangeEvent(int type,boolean isDetail){
        this.type=type;
        this.isDetail=isDetail;
    }

    public OrderChangeEvent(int type){this.type=type;}
}
