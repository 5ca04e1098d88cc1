/*
 * Carries an entered string and an optional work_year, which stays null with the one-argument
 * constructor.
 */
package com.bribedor.fastpower.event;

public class KeyBoardEvent {
    public String data,work_year;
    public KeyBoardEvent(String data){this.data=data;}
    public KeyBoardEvent(String data,String work_year){
        this.data=data;
        this.work_year=work_year;
    }
}
