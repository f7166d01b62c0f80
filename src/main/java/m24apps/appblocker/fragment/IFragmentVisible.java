/*
 * The callback each dashboard tab here uses to reload its data or refresh its list when its page
 * is selected.
 */
package m24apps.appblocker.fragment;

/**
 * A pager page that is told when it becomes the selected page.
 */
public interface IFragmentVisible {
    void onFragmentVisible();
}
