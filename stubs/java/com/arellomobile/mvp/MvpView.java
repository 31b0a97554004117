package com.arellomobile.mvp;

/**
 * Stand-in for Moxy MVP: marks a view that presenters drive
 * through their view state.
 */
public interface MvpView {
}
