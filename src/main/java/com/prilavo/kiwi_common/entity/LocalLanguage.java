package com.prilavo.kiwi_common.entity;

/**
 * Event posted when the user switches the app language; receivers re-read the chosen locale.
 */
public class LocalLanguage {
}
