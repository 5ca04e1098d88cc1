// Stand-in for com.shizhefei.mvc.IDataAdapter (MVCHelper library), not served by any registry here.
// The list adapter side: MVCHelper hands each loaded page to notifyDataChanged.
package com.shizhefei.mvc;

public interface IDataAdapter<DATA> {
    /** isRefresh is true for page one (replace the rows), false for a further page (append). */
    void notifyDataChanged(DATA data, boolean isRefresh);

    DATA getData();
}
