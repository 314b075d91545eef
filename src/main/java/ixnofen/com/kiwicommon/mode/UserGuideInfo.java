package ixnofen.com.kiwicommon.mode;

/**
 * 用户引导场景
 */
public class UserGuideInfo {
}
