package com.syvetor.idiom.web;

/**
 * 成语页面的 JS 接口：打开网页时把它的类名交给网页页面，由网页页面创建并交给网页。
 */
public class IdiomWebInterface {
}
