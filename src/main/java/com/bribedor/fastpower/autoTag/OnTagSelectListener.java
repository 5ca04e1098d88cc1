package com.bribedor.fastpower.autoTag;

import java.util.List;

/**
 * Told the selected tag positions, in ascending order, after every change of the selection.
 */
public interface OnTagSelectListener {
    void onItemSelect(FlowTagLayout parent, List<Integer> selectedList);
}
