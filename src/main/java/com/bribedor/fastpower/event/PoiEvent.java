/*
 * Wraps one input Tip from the AMap search services for receivers.
 */
package com.bribedor.fastpower.event;

import com.amap.api.services.help.Tip;

public class PoiEvent {
    public Tip tips;
    public PoiEvent(Tip tips){this.tips=tips;}
}
