/*
 * Gathers pending tag edits in one list and hands them to subclasses. addTag stores plain strings,
 * while addTagGroup and removeTagGroup store TagGroup objects. flushTags passes only the strings
 * to applyTags, and commit passes the whole list through TagGroup.mergeAll to applyTagGroups;
 * neither empties the list. containsSource searches a SourceInfo tree, and the remaining
 * AliasFilter callbacks do nothing or return null.
 */
package app.tags;

import composition.SourceItem;
import composition.SourceInfo;

import visitors.AliasFilter;
import visitors.AliasLookupFunction;

import com.urbanairship.UALog;

import events.TagChangeListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import tagging.TagGroup;

import model.classid.ClassId;
import model.classid.Name;

import app.util2.CoreUtils;
import app.util2.ErrorLogger;

public abstract class TagGroupCollector implements AliasFilter {
    public final ArrayList tags;

    public TagGroupCollector(int variant) {
        // Every variant starts with an empty list.
        switch (variant) {
            case 1:
                this.tags = new ArrayList();
                return;
            case 2:
                this.tags = new ArrayList();
                return;
            default:
                this.tags = new ArrayList();
                return;
        }
    }

    @Override
    public void flushTags() {
        // Filters out TagGroup and other non-String entries; e.g. a list of "a", a group and "b"
        // gives applyTags the array a, b.
        ArrayList<String> stringTags = new ArrayList<>();
        for (Object tag : this.tags) {
            if (tag instanceof String) {
                stringTags.add((String) tag);
            }
        }
        String[] newTags = new String[0];
        applyTags(stringTags.toArray(newTags));
    }

    public abstract void applyTags(String[] tagArray);

    @Override
    public void onTagsChanged(TagChangeListener listener) {
    }

    @Override
    public void onAttach(ClassId oldDescriptor, Name newDescriptor) {
    }

    @Override
    public void addTag(Object tag) {
        // Anything other than a String is dropped without a log.
        if (tag instanceof String) {
            this.tags.add((String) tag);
        }
    }

    @Override
    public AliasLookupFunction createState(ClassId descriptor) {
        return null;
    }

    public void addTagGroup(String group, Set<String> tags) {
        String trimGroup = group.trim();
        // A group that is blank after trimming, such as spaces only, is logged and ignored.
        if (CoreUtils.isNullOrEmpty(trimGroup)) {
            UALog.e("The tag group ID string cannot be null.");
        } else if (isValidTag(trimGroup)) {
            // An empty tag set adds nothing, so this path never queues a TagGroup with an empty
            // set.
            HashSet<String> validTags = ErrorLogger.copyToHashSet(tags);
            if (!validTags.isEmpty()) {
                HashMap<String, Set<String>> result = new HashMap<>();
                result.put(trimGroup, new HashSet<>(validTags));
                // The group map takes the first TagGroup constructor slot here; removeTagGroup
                // puts it in the second.
                this.tags.add(new TagGroup(result, null, null));
            }
        }
    }

    /**
     * Accepts every group here; a subclass may override it to reject groups in both add and
     * remove.
     */
    public boolean isValidTag(String tag) {
        return true;
    }

    public void commit() {
        applyTagGroups(TagGroup.mergeAll(this.tags));
    }

    public abstract void applyTagGroups(List<TagGroup> list);

    public boolean containsSource(SourceInfo info, Object source) {
        ArrayList children = info.children;
        // A SourceInfo without a children list counts as a match, including one reached while
        // recursing.
        if (children == null) {
            return true;
        }
        int size = children.size();
        for (int i = 0; i < size; i++) {
            Object child = children.get(i);
            // The search is depth-first and stops at the first match; e.g. a child info that
            // contains the item makes the outer call return true.
            if (child instanceof SourceItem) {
                if (child.equals(source)) {
                    return true;
                }
            } else if (child instanceof SourceInfo) {
                if (containsSource((SourceInfo) child, source)) {
                    return true;
                }
            } else {
                throw new IllegalStateException(("Unexpected child source info " + child).toString());
            }
        }
        return false;
    }

    public void onSourceAdded(SourceInfo source_start, Object source_end) {
    }

    public void removeTagGroup(String group, Set<String> tags) {
        String trimGroup = group.trim();
        if (CoreUtils.isNullOrEmpty(trimGroup)) {
            UALog.e("The tag group ID string cannot be null.");
        } else if (isValidTag(trimGroup)) {
            HashSet<String> validTags = ErrorLogger.copyToHashSet(tags);
            if (!validTags.isEmpty()) {
                HashMap<String, Set<String>> result = new HashMap<>();
                result.put(trimGroup, new HashSet<>(validTags));
                this.tags.add(new TagGroup(null, result, null));
            }
        }
    }
}
