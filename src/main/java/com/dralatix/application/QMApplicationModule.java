/*
 * Dagger module that binds QMCommonActions to QMCommonActionsImpl, so every injected
 * QMCommonActions field receives that implementation.
 */
package com.dralatix.application;

import com.dralatix.qmactivity.QMCommonActions;
import com.dralatix.qmactivity.QMCommonActionsImpl;

import dagger.Binds;
import dagger.Module;

@Module
public abstract class QMApplicationModule {
    @Binds
    abstract QMCommonActions bindCommonActions(QMCommonActionsImpl commonActions);
}
