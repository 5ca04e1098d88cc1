/*
 * Carries either a chosen label (its id, its text and extra content) or a request to close the
 * activity. The two constructors fill separate fields, so the side not used stays null or false.
 */
package com.bribedor.fastpower.event;

public class RefuseLabelEvent {
    public String sin_bid ;
    public String sin_bcentent ;
    public String content ;

    public boolean isCloseActivity = false ;

    public RefuseLabelEvent(String sin_bid, String sin_bcentent, String content) {
        this.sin_bid = sin_bid;
        this.sin_bcentent = sin_bcentent;
        this.content = content;
    }

    public RefuseLabelEvent(boolean isCloseActivity) {
        this.isCloseActivity = isCloseActivity;
    }

    /**
     * Prints all four fields for logging, including the nulls or false left by whichever
     * constructor was not used.
     */
    @Override
    public String toString() {
        return "RefuseLabelEvent{" +
                "sin_bid='" + sin_bid + '\'' +
                ", sin_bcentent='" + sin_bcentent + '\'' +
                ", content='" + content + '\'' +
                ", isCloseActivity=" + isCloseActivity +
                '}';
    }
}
