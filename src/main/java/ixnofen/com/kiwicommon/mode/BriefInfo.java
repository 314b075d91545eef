package ixnofen.com.kiwicommon.mode;

/**
 * 简介
 */
public class BriefInfo {
}
