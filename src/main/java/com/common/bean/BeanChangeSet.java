/*
 * One selectable choice in a settings list. getNewChangeSet builds the whole list from a string
 * array, marks the default and hands both the list and the default's label to the SubSetView row,
 * so the row and its options start in step. Later selections flip check through setCheck.
 */
package com.common.bean;

import com.common.widget.SubSetView;

import java.util.ArrayList;
import java.util.List;

/**
 * One option of a settings list: its name, whether it is the checked one, its position in the
 * list, and the key of the setting it belongs to.
 */
public class BeanChangeSet {
    private String name;
    private boolean check;
    private int index;
    private String key;

    public BeanChangeSet(String name, boolean check, int index) {
        this.name = name;
        this.check = check;
        this.index = index;
    }

    /**
     * Every option of one setting shares the same key; the three-argument constructor leaves key
     * null until setKey.
     */
    public BeanChangeSet(String name, String key, boolean check, int index) {
        this(name, check, index);
        this.key = key;
    }

    /**
     * The options of a setting, one per entry of the string array arrayRes, with the entry at
     * defaultIndex checked and its name shown on the setting's row.
     */
    public static List<BeanChangeSet> getNewChangeSet(int arrayRes, String cacheKey, SubSetView subSetView, int defaultIndex) {
        String[] names = subSetView.getContext().getResources().getStringArray(arrayRes);
        List<BeanChangeSet> list = new ArrayList<>();
        // Example: for three names and defaultIndex 1, this yields entries 0, 1 and 2, only entry
        // 1 checked, all with cacheKey.
        for (int i = 0; i < names.length; i++) {
            list.add(new BeanChangeSet(names[i], cacheKey, i == defaultIndex, i));
        }
        // defaultIndex must lie inside the array; the label comes from the same array the options
        // were built from.
        subSetView.setTvName(names[defaultIndex]);
        subSetView.setBeanChangeSetList(list);
        return list;
    }

    public String getName() {
        return name;
    }

    public boolean isCheck() {
        return check;
    }

    public void setCheck(boolean check) {
        this.check = check;
    }

    public void setKey(String key) {
        this.key = key;
    }

    @Override
    public String toString() {
        return "BeanChangeSet{name=" + name + ", check=" + check + ", index=" + index + ", key=" + key + "}";
    }
}
