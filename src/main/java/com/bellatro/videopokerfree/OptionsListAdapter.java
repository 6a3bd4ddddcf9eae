/*
 * Supplies the two-level options list: two group titles, each with a fixed array of child titles,
 * shown in single-TextView rows. Titles are resolved through StringUtils.getString once, when the
 * adapter is built. A fresh row view is inflated on every request. OptionsChildClickListener
 * depends on the positions in these arrays.
 */
package com.bellatro.videopokerfree;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

class OptionsListAdapter
extends BaseExpandableListAdapter {

    private final String[] groupTitles =
      { StringUtils.getString( R.string.basic), StringUtils.getString( R.string.advanced) };

    /**
     * Group 0 holds ten entries and group 1 seven. Each entry's index is the childPosition that
     * OptionsChildClickListener switches on, so any insertion or reorder here must be mirrored
     * there.
     */
    private final String[][] childTitles = {
      {
          StringUtils.getString( R.string.settingsview),
          StringUtils.getString( R.string.instructionsview),
          StringUtils.getString( R.string.rankview),
          StringUtils.getString( R.string.leaderboardview),
          StringUtils.getString( R.string.showhandrank),
          StringUtils.getString( R.string.share),
          StringUtils.getString( R.string.pokerwiki),
          StringUtils.getString( R.string.rate),
          StringUtils.getString( R.string.feedback),
          StringUtils.getString( R.string.ourapps),
        },
      {
          StringUtils.getString( R.string.awardview),
          StringUtils.getString( R.string.stats),
          StringUtils.getString( R.string.commentview),
          StringUtils.getString( R.string.showprogress),
          StringUtils.getString( R.string.website),
          StringUtils.getString( R.string.savescore),
          StringUtils.getString( R.string.loadscore),
        },
      };

    /**
     * Inflated without attaching to parent, because the list view adds the returned row itself.
     */
    View inflateChildView( ViewGroup parent) {
        return Main.layoutInflater.inflate( R.layout.expandable_list_view_child_text, parent, false);
    }

    View inflateGroupView( ViewGroup parent) {
        return Main.layoutInflater.inflate( R.layout.expandable_list_view_group_text, parent, false);
    }

    // BASE CLASS
    ////////////////////////

    @Override
    public Object getChild( int groupPosition, int childPosition) { return childTitles[groupPosition][childPosition]; }

    /**
     * The id is the child index alone, so ids repeat across groups: child 0 of group 0 and child 0
     * of group 1 both get 0.
     */
    @Override
    public long getChildId( int groupPosition, int childPosition) { return childPosition; }

    @Override
    public View getChildView( int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        // convertView is not used, so each call inflates a new row rather than reusing one.
        View row = inflateChildView( parent);
        ( ( TextView) row.findViewById( R.id.name)).setText( getChild( groupPosition, childPosition).toString());
        return row;
        }

    /**
     * An out-of-range group index makes the array access throw; the exception is caught and
     * reported as zero children.
     */
    @Override
    public int getChildrenCount( int groupPosition) { int count; try { count = childTitles[groupPosition].length; } catch ( Exception e) { count = 0; } return count; }

    @Override
    public Object getGroup( int groupPosition) { return groupTitles[groupPosition]; }

    @Override
    public int getGroupCount() { return groupTitles.length; }

    @Override
    public long getGroupId( int groupPosition) { return groupPosition; }

    @Override
    public View getGroupView( int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        View row = inflateGroupView( parent);
        ( ( TextView) row.findViewById( R.id.name)).setText( getGroup( groupPosition).toString());
        return row;
        }

    /**
     * Ids come from positions in fixed arrays that do not change while the adapter lives.
     */
    @Override
    public boolean hasStableIds() { return true; }

    @Override
    public boolean isChildSelectable( int groupPosition, int childPosition) { return true; }

    }
