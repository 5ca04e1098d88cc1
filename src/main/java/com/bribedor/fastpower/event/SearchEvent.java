/*
 * Carries either the View that triggered a search or a full set of search filters: index, phone,
 * user name or number, start and end time, and order type. Each filter has a default ("-1" for the
 * index, "1" for order type, empty strings otherwise). The view constructor leaves every filter at
 * its default, and the filter constructor leaves view null.
 */
package com.bribedor.fastpower.event;

import android.view.View;

/**
 * 搜索事件
 */
public class SearchEvent {
    public View view ;

    public String mIndex = "-1";
    public String phone = "";
    public String userNameOrNum = "" ;
    public String startTime = "" ;
    public String endTime = "" ;
    public String orderType = "1" ;



    public SearchEvent(View view) {
        this.view = view;
    }

    public SearchEvent(String mIndex, String phone, String userNameOrNum, String startTime, String endTime, String orderType) {
        this.mIndex = mIndex;
        this.phone = phone;
        this.userNameOrNum = userNameOrNum;
        this.startTime = startTime;
        this.endTime = endTime;
        this.orderType = orderType;
    }

    /**
     * Lists the filters first and the view last; the view part uses the View's own toString, or
     * prints null.
     */
    @Override
    public String toString() {
        return "SearchEvent{" +
                "mIndex='" + mIndex + '\'' +
                ", phone='" + phone + '\'' +
                ", userNameOrNum='" + userNameOrNum + '\'' +
                ", startTime='" + startTime + '\'' +
                ", endTime='" + endTime + '\'' +
                ", orderType='" + orderType + '\'' +
                ", view=" + view +
                '}';
    }
}
