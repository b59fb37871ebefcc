/*
 * Singleton Dagger component whose only job is injecting QMToolbarFragmentActivity fields, using
 * QMApplicationModule's bindings.
 */
package com.dralatix.application;

import com.dralatix.qmactivity.QMToolbarFragmentActivity;

import javax.inject.Singleton;

import dagger.Component;

@Singleton
@Component(modules = QMApplicationModule.class)
public interface QMApplicationComponent {
    void inject(QMToolbarFragmentActivity activity);
}
