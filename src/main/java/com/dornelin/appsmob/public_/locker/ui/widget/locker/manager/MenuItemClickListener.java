package com.dornelin.appsmob.public_.locker.ui.widget.locker.manager;

/**
 * Clicks on the locker header's icons and menu items (LockerHeaderView).
 */
public interface MenuItemClickListener {

    /**
     * The shuffle head icon was tapped.
     */
    void onTipsClick();

    void showForgetPasswordDialog();

    /**
     * The clean item was tapped.
     */
    void reloadLockers();

    /**
     * The random-keyboard toggle was changed.
     */
    void onBackPressed();

    /**
     * The hide-track toggle was changed.
     */
    void onHomePressed();

    void openThemeStore();
}
