/*
 * Carries a page index and its Order list with a result Code. The two-argument constructor keeps
 * code at SUCCESS, so failures must use the three-argument one.
 */
package com.bribedor.fastpower.event;

import com.bribedor.fastpower.models.bean.Order;
import com.shizhefei.task.Code;

import java.util.List;

public class LoadListEvent {
    public Code code=Code.SUCCESS;
    public int index;
    public List<Order> orders;
    public LoadListEvent(int index,List<Order> loadList){
        this.index=index;
        this.orders=loadList;
    }
    public LoadListEvent(Code code, int index,List<Order> loadList){
        this.code=code;
        this.index=index;
        this.orders=loadList;
    }
}
