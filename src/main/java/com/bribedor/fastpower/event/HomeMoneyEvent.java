/*
 * Wraps one HomeMoney value passed straight through.
 */
package com.bribedor.fastpower.event;

import com.bribedor.fastpower.models.bean.HomeMoney;

public class HomeMoneyEvent {
    public HomeMoney homeMoney;
    public HomeMoneyEvent(HomeMoney homeMoney){this.homeMoney=homeMoney;}
}
