/*
 * Base for the app's pages: a vertical LinearLayout that fills its parent and carries a title, a
 * list of available toolbar actions and a display mode. Subclasses add actions in their
 * constructors, and the has*Action checks and getMode read that list. It is also a LoadingListener
 * that forwards show and hide progress calls to a listener set from outside. Child views therefore
 * report progress through their page to the activity.
 */
package net.renbemex.android.hdserials2.page;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import java.util.ArrayList;

import net.renbemex.android.hdserials2.ui.listener.LoadingListener;

public abstract class BaseContentView extends LinearLayout implements LoadingListener {

    protected String title = null;
    protected ArrayList<Action> actions = null;
    protected DisplayMode mode = DisplayMode.LIST;

    private LoadingListener progressListener = null;

    public BaseContentView(Context context) {
        super(context);

        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        setOrientation(LinearLayout.VERTICAL);
        setLayoutParams(layoutParams);

        // Created here so that subclass constructors can add actions right after super returns.
        actions = new ArrayList<Action>();
    }

    public enum Action {
        REFRESH, SEARCH, TOGGLE_MODE, CHOOSE_ORDER,
    }

    public enum DisplayMode {
        LIST, GRID,
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public abstract void reloadContent();

    public ArrayList<Action> getAvailableActions() {
        // Returns the live list rather than a copy, so changes made by callers alter this page's
        // actions.
        return this.actions;
    }

    public final boolean hasSearchAction() {
        return actions.contains(Action.SEARCH);
    }

    public final boolean hasToggleModeAction() {
        return actions.contains(Action.TOGGLE_MODE);
    }

    public final boolean hasChooseOrderAction() {
        return actions.contains(Action.CHOOSE_ORDER);
    }

    public DisplayMode getMode() {
        // A page without TOGGLE_MODE always reports LIST, whatever mode holds.
        return hasToggleModeAction() ? mode : DisplayMode.LIST;
    }

    public abstract DisplayMode toggleMode();

    public abstract void setMode(DisplayMode mode);

    public abstract void cancelLoading();

    /**
     * Empty by default; pages that load content override it.
     */
    public void reload() {}

    public void setOnIndeterminateProgressListener(LoadingListener listener) {
        progressListener = listener;
    }

    @Override
    public final void showIndeterminateProgress() {
        // With no listener set, progress calls are dropped.
        if (null != progressListener) {
            progressListener.showIndeterminateProgress();
        }
    }

    @Override
    public final void hideIndeterminateProgress() {
        if (null != progressListener) {
            progressListener.hideIndeterminateProgress();
        }
    }
}
