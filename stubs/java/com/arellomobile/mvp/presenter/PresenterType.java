package com.arellomobile.mvp.presenter;

/**
 * Stand-in for Moxy MVP: LOCAL presenters belong to one view and outlive its recreation.
 */
public enum PresenterType {
    LOCAL
}
