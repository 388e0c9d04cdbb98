/*
 * Pairs a property's getter and setter Method objects. Both start null and are filled only through
 * the setters, so callers must allow for either one being null.
 */
package com.alvavia.android.bdp.util.bean;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

/**
 * 一个Bean属性：字段的public get(is)、set方法
 */
public class BeanProperty {
	private Method getMethod;
	private Method setMethod;

	/** 字段本身没有地方读取，不保存 */
	public BeanProperty(Field field) {
	}

	public Method getGetMethod() {
		return getMethod;
	}

	public void setGetMethod(Method getMethod) {
		this.getMethod = getMethod;
	}

	public Method getSetMethod() {
		return setMethod;
	}

	public void setSetMethod(Method setMethod) {
		this.setMethod = setMethod;
	}
}
