package com.talratra.guang.debugtools.model;

/**
 * 调试菜单中的一组调试项。
 */
public class DebugModel {
}
