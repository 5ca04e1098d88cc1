/*
 * Subclasses supply each group's children and fill the rows. getGroupView and getChildView reuse
 * or inflate a row through ExpandableAdapterHelper, stamp it with its positions, then call the
 * matching convert hook. Group counts come from the held list, and child counts come from
 * getChildren on every query.
 */
package com.bribedor.fastpower.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Two-level list adapter: one layout for the groups, one for the children. The groups are held
 * here; the children of a group come from {@link #getChildren(int)}, where null means none loaded.
 */
public abstract class ExpandableAdapter<G, C> extends BaseExpandableListAdapter {

    protected final Context context;
    private final int groupLayoutId;
    private final int childLayoutId;
    private final List<G> groups = new ArrayList<>();

    public ExpandableAdapter(Context context, int groupLayoutId, int childLayoutId) {
        this.context = context;
        this.groupLayoutId = groupLayoutId;
        this.childLayoutId = childLayoutId;
    }

    protected abstract List<C> getChildren(int groupPosition);

    protected abstract void convertGroupView(boolean isExpanded, ExpandableAdapterHelper helper, G group);

    protected abstract void convertChildView(boolean isLastChild, ExpandableAdapterHelper helper, C child);

    /**
     * The live group list.
     */
    public List<G> getAll() {
        // Changes made through this list are not announced to the view, because only addAll and
        // clear call notifyDataSetChanged.
        return groups;
    }

    public void addAll(List<G> items) {
        if (items != null) {
            groups.addAll(items);
        }
        notifyDataSetChanged();
    }

    public void clear() {
        groups.clear();
        notifyDataSetChanged();
    }

    @Override
    public int getGroupCount() {
        return groups.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        List<C> children = getChildren(groupPosition);
        // A null child list counts as zero, so the group shows no children.
        return children == null ? 0 : children.size();
    }

    @Override
    public G getGroup(int groupPosition) {
        return groups.get(groupPosition);
    }

    @Override
    public C getChild(int groupPosition, int childPosition) {
        // This method has no null check, so it is reached only for children that getChildrenCount
        // counted.
        return getChildren(groupPosition).get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        // Ids are plain positions and hasStableIds is false, so an id follows the position, not
        // the item, when the list changes.
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        // Only the child position is used, so children at the same position in different groups
        // share an id.
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        // A child position of -1 marks the helper as a group row.
        ExpandableAdapterHelper helper = ExpandableAdapterHelper.get(context, convertView, parent, groupLayoutId, groupPosition, -1);
        convertGroupView(isExpanded, helper, getGroup(groupPosition));
        return helper.getItemView();
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        ExpandableAdapterHelper helper = ExpandableAdapterHelper.get(context, convertView, parent, childLayoutId, groupPosition, childPosition);
        convertChildView(isLastChild, helper, getChild(groupPosition, childPosition));
        return helper.getItemView();
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }
}
