/*
 * Runnable whose run simply calls navigateNext on the WelcomeAct passed to its constructor.
 */
package com.beldatec.main;

class WelcomeStarter implements Runnable {
    final WelcomeAct activity;

    WelcomeStarter(WelcomeAct activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.navigateNext();
    }
}
