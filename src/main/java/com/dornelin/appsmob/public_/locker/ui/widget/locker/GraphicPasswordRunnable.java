/*
 * Wraps a reset of the graphic password view in a Runnable, so code that takes a Runnable can run
 * the reset later.
 */
package com.dornelin.appsmob.public_.locker.ui.widget.locker;

class GraphicPasswordRunnable
        implements Runnable {

    final LockerGraphicPassword graphicPassword;

    GraphicPasswordRunnable(LockerGraphicPassword graphicPassword) {
        this.graphicPassword = graphicPassword;
    }

    @Override
    public void run() {
        this.graphicPassword.reset();
    }
}
