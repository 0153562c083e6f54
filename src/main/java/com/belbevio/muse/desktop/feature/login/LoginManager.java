package com.belbevio.muse.desktop.feature.login;

/**
 * Login manager of the object graph, handed to the main view model.
 */
public class LoginManager {
}
