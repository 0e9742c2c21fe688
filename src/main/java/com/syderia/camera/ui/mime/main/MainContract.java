/*
 * Declares the callbacks a main view implements; the presenter side declares none.
 */
package com.syderia.camera.ui.mime.main;

public interface MainContract {
    interface View {
        void hideLoading();

        void networkstateChange(boolean state);
    }

    interface Presenter {
    }
}
