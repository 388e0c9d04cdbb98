package com.alvavia.android.bdp.util.bean;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

/**
 * 一个Bean属性：字段及其public的get(is)、set方法
 */
public class BeanProperty {
	private Field field;
	private Method getMethod;
	private Method setMethod;

	public BeanProperty(Field field) {
		this.field = field;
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
