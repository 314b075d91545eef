package ixnofen.com.kiwicommon.pictureselector;

/**
 * 图片选择模式：one picture, or several.
 */
public enum SelectModel {
    SINGLE, MULTI
}
