package contract;

import com.common.ui.page.BaseView;

/**
 * The start screen as its presenter sees it (MainActivity).
 */
public interface MainView extends BaseView {
}
