package com.garsalix.threescreen.presenter;

/**
 * Stands where the large-class screen keeps a live presenter of its own; the screen drives its
 * live parts through the chat, room, status and award presenters, so this one holds nothing.
 */
public final class LivePresenterPlaceholder {
}
