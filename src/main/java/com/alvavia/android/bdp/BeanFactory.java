/*
 * Builds Hessian client proxies for remote services and classifies the failures they throw.
 * createBean targets the configured service URL followed by the bean name and wraps any creation
 * error in an ApplicationException that carries that URL. isTimeout and isUrlNotFound inspect an
 * exception's cause so that callers can react to each case.
 */
package com.alvavia.android.bdp;

import com.caucho.hessian.client.HessianConnectionException;
import com.caucho.hessian.client.HessianProxyFactory;
import com.caucho.hessian.client.HessianRuntimeException;
import com.alvavia.android.bdp.config.BdpConfig;
import com.alvavia.android.bdp.util.ApplicationException;

import java.io.FileNotFoundException;
import java.net.SocketTimeoutException;

public class BeanFactory {
	public static final String ERROR_TYPE_SOCKET_TIME_OUT = "Socket timeout";
	
	public static <T> T createBean(String beanName,Class<T> interfaceClass) throws ApplicationException{
		// Default read timeout of 5000 ms.
		return createBean(beanName,interfaceClass,5000);
	}
	
	public static <T> T createBean(String beanName, Class<T> interfaceClass,int timeout) throws ApplicationException{
		HessianProxyFactory factory = new HessianProxyFactory();
		// Plain concatenation, so the configured service URL must end with a path separator, for
		// example a base ending in "/" plus "userService". BdpConfig.load must have run first, or
		// the URL starts with "null".
		String url = BdpConfig.getInstance().getServiceUrl() + beanName;
		try {		
			/**
			 * 开启 hessian debug 模式
			 */
			factory.setDebug(true);
			factory.setReadTimeout(timeout);
			
			// Asks for Hessian 1 style replies.
			factory.setHessian2Reply(false);
			
			return (T) factory.create(interfaceClass, url, factory.getClass().getClassLoader());
		} catch (Exception e) {
			throw new ApplicationException("创建Bean失败,url="+url,e);
		}
	}
	
	/**
	 * 是否超时错误
	 */
	public static boolean isTimeout(Exception e){
		if (e instanceof HessianRuntimeException){
			HessianRuntimeException hre = (HessianRuntimeException)e;
			// Checks the root cause, whereas isUrlNotFound checks only the direct cause.
			if (hre.getRootCause() instanceof  SocketTimeoutException ){
				return true;
			}
		}
		return false;
	}
	
	public static boolean isUrlNotFound(Exception e) {
		if (e instanceof HessianConnectionException){
			HessianConnectionException hre = (HessianConnectionException)e;
			if (hre.getCause()  instanceof FileNotFoundException) {
				return true;
			}
		}
		return false;
	}

}
