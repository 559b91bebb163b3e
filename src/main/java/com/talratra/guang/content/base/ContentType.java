/*
 * Wraps a content source's type name as a value whose only behaviour is returning that name from
 * toString.
 */
package com.talratra.guang.content.base;

/**
 * 内容类型（内容来源给出的类型名）
 */
public final class ContentType {

    private final String name;

    private ContentType(String name) {
        this.name = name;
    }

    /**
     * Every call makes a new instance and equals is not overridden, so two results for the same
     * name are not equal.
     */
    public static ContentType of(String name) {
        return new ContentType(name);
    }

    @Override
    public String toString() {
        return name;
    }
}
