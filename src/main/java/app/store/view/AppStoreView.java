/*
 * Interface extending BaseView that declares no members of its own.
 */
package app.store.view;

import com.common.ui.page.BaseView;

public interface AppStoreView extends BaseView
{
}
