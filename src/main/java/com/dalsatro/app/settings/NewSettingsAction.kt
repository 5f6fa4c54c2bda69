package com.dalsatro.app.settings

/**
 * The settings screen's action type: each class in app.settings.actions is one action that the
 * screen hands to handleAction.
 */
interface NewSettingsAction
