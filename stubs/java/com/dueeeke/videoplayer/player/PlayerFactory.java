package com.dueeeke.videoplayer.player;

/**
 * Stand-in for the dueeeke video player's engine factory. Nothing here plays video, so a factory
 * carries nothing.
 */
public abstract class PlayerFactory {
}
