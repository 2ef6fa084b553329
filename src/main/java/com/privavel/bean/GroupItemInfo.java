/*
 * One category with its id, its name and its apps; the app list starts empty, and toString prints
 * each app's own text.
 */
package com.privavel.bean;

import java.util.ArrayList;
import java.util.List;

public class GroupItemInfo {
    public int mCateId = 0;
    public String mCateName = null;
    public List<APPItemInfo> mAppItemInfos = new ArrayList<APPItemInfo>();

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append(" CateId:").append(mCateId).append(" CateName:").append(mCateName).append(" :").append(mAppItemInfos.toString()).append(" \r\n");
        return sb.toString();
    }
}
