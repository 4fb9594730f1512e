package com.galvovex.xintianshui.home.bean;

/**
 * EventBus event posted when night mode is switched.
 */
public class NightMessage {
}
