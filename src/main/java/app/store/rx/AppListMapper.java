/*
 * Serves as two RxJava callbacks for loading the app store list. As a Consumer, it receives the
 * subscription's Disposable and asks the presenter's view to show loading. As a Function, it turns
 * a network Response into a new ArrayList of APPItemInfo. It copies each Applist field across and
 * drops packages named in the invisible or deleted lists of the shared StbInfoHolder.stbInfo. The
 * presenter's fileExists flag decides whether download URLs are kept as given or rebuilt onto a
 * fixed server base.
 */
package app.store.rx;

import android.text.TextUtils;

import com.common.bean.Applist;
import com.common.bean.Ipret;
import com.common.bean.LzyResponse;
import com.common.bean.StbInfo;
import com.lzy.okgo.model.Response;
import com.privavel.bean.APPItemInfo;
import com.privavel.presenter.AppStorePresenter;
import com.orhanobut.logger.Logger;

import java.util.ArrayList;
import java.util.List;

import app.net.StbInfoHolder;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.functions.Consumer;
import io.reactivex.rxjava3.functions.Function;

public final class AppListMapper implements Function, Consumer {
   /**
    * Owner of the view; the view can be absent, so every use checks viewOf for null first.
    */
   public final AppStorePresenter presenter;

   public AppListMapper(AppStorePresenter presenter) {
      this.presenter = presenter;
   }

   @Override
   public void accept(Object o) {
      // The Disposable is only cast here and not stored; this callback just logs and triggers the
      // loading indicator.
      Disposable disposable = (Disposable)o;
      Logger.d("accept");
      AppStorePresenter appStorePresenter = this.presenter;
      // The view may already be detached, and the null check avoids calling showLoading on
      // nothing.
      if (AppStorePresenter.viewOf(appStorePresenter) != null) {
         AppStorePresenter.viewOf(appStorePresenter).showLoading();
      }

   }

   @Override
   public Object apply(Object o) {
      Response response = (Response)o;
      StringBuilder message = new StringBuilder();
      message.append("apply isFromCache:");
      message.append(response.isFromCache());
      message.append(" isSuccessful:");
      message.append(response.isSuccessful());
      Logger.d(message.toString());
      // The body must be an LzyResponse whose data is a list of Applist. A null body throws on
      // reading data, while null or empty data yields an empty result.
      List data = (List)((LzyResponse)response.body()).data;
      ArrayList list = new ArrayList();
      list.clear();
      if (data != null && data.size() > 0) {
         int size = data.size();
         Logger.d("size:" + size);

         for(int i = 0; i < size; ++i) {
            Applist item = (Applist)data.get(i);
            APPItemInfo info = new APPItemInfo();
            String name = item.getName();
            info.mAppName = name;
            if (!TextUtils.isEmpty(name)) {
               // The search key is the trimmed name with every space removed, lowercased; for
               // example " My App " becomes "myapp". An empty or null name leaves mSearchName
               // unset.
               info.mSearchName = name.trim().replace(" ", "").toLowerCase();
            }

            info.mType = item.getApptype();
            info.mCateId = item.getTypeid();
            info.mCateName = item.getTypename();
            info.mPkgName = item.getPkgName();
            info.mFilePath = "";
            info.mDownloadVer = item.getVer();
            info.mIsauto = item.getIsauto();
            info.mKeytr = item.getKeytr();
            info.mIsshow = item.getIs_show();
            // When fileExists is set, only the last path segment, including its leading slash, is
            // kept. For example, ".../apps/x.apk" gives "/x.apk" appended to the fixed base. An
            // empty URL is passed through unchanged.
            if (this.presenter.fileExists) {
               String url = item.getUrl();
               if (!TextUtils.isEmpty(url)) {
                  String fileName = url.substring(url.lastIndexOf("/"));
                  Logger.d("" + fileName);
                  info.mDownloadURL = "http://192.168.0.132:8081/tomcat" + fileName;
               } else {
                  info.mDownloadURL = item.getUrl();
               }
            } else {
               info.mDownloadURL = item.getUrl();
            }

            info.mIconURL = item.getIco();
            info.mMd5 = item.getMd5();
            String pkgName = info.mPkgName;
            String trimmedPkgName;
            // An empty package name becomes "", which the match checks below reject, so such items
            // are never hidden.
            if (!TextUtils.isEmpty(pkgName)) {
               trimmedPkgName = pkgName.trim();
            } else {
               trimmedPkgName = "";
            }

            // Apps whose package is listed as invisible or deleted are left out
            boolean deleted = false;
            // Static shared state: with no stbInfo or no Ipret, nothing is filtered and every item
            // is added.
            StbInfo stbInfo = StbInfoHolder.stbInfo;
            boolean hidden;
            if (stbInfo != null) {
               Ipret ipret = stbInfo.getIpret();
               String delPkgs;
               if (ipret != null) {
                  String invisiblePkgs = ipret.getInvisablepkgs();
                  delPkgs = ipret.getDelpkgs();
                  boolean invisible;
                  String[] invisibleList;
                  // Comma-separated list; entries are trimmed before comparing, so "com.a, com.b"
                  // matches package "com.b". Matching is exact and case-sensitive.
                  if (!TextUtils.isEmpty(invisiblePkgs)) {
                     invisibleList = invisiblePkgs.split(",");
                  } else {
                     invisibleList = null;
                  }

                  invisible = false;
                  hidden = false;
                  if (invisibleList != null) {
                     int invisibleCount = invisibleList.length;

                     // The loop does not stop at a match; it scans every entry, and a single match
                     // is enough.
                     for(int j = 0; j < invisibleCount; ++j) {
                        String entry = invisibleList[j];
                        String trimmedEntry;
                        if (!TextUtils.isEmpty(entry)) {
                           trimmedEntry = entry.trim();
                        } else {
                           trimmedEntry = "";
                        }

                        if (!TextUtils.isEmpty(trimmedPkgName) && !TextUtils.isEmpty(trimmedEntry) && trimmedPkgName.equals(trimmedEntry)) {
                           invisible = true;
                        }
                     }

                     hidden = invisible;
                  }

                  // The deleted list is consulted only when the package was not already found in
                  // the invisible list.
                  if (!hidden && !TextUtils.isEmpty(delPkgs)) {
                     String[] delList = delPkgs.split(",");
                     if (delList != null) {
                        int delCount = delList.length;

                        for(int j = 0; j < delCount; ++j) {
                           String entry = delList[j];
                           String trimmedEntry;
                           if (!TextUtils.isEmpty(entry)) {
                              trimmedEntry = entry.trim();
                           } else {
                              trimmedEntry = "";
                           }

                           if (!TextUtils.isEmpty(trimmedPkgName) && !TextUtils.isEmpty(trimmedEntry) && trimmedPkgName.equals(trimmedEntry)) {
                              deleted = true;
                           }
                        }

                        // From here on, hidden is true only when the package matched a deleted
                        // entry.
                        hidden = deleted;
                     }
                  }
               } else {
                  hidden = false;
               }
            } else {
               hidden = false;
            }

            // Hidden items are logged and skipped, and the remaining items keep their original
            // order.
            if (hidden) {
               Logger.d("dont show " + info.mPkgName);
            } else {
               list.add(info);
            }
         }
      }

      return list;
   }
}
