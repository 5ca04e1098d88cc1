/*
 * Carries a flag and the positions of the tab to show and the tab to hide.
 */
package com.bribedor.fastpower.event;

public class TabSelectedEvent {


    public int flag = -1 ;
    public int showPosition ;
    public int hidePosition ;

    public TabSelectedEvent( int flag , int one, int two){
        this.flag = flag; showPosition = one; hidePosition = two;
    }
}
