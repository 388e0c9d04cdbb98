/*
 * Serializable value holder for a cell's identity and network details, filled through setters.
 */
package com.alvavia.android.net;

import java.io.Serializable;

/**
 * 基站信息：小区、位置区、国家与网络代码、网络类型、运营商和IP地址
 */
public class BaseStationInfo implements Serializable
{
	/**
	 * A fixed serialVersionUID keeps stored instances readable while the field set stays
	 * unchanged.
	 */
	private static final long serialVersionUID = 1L;

	private int cid;
	private int lac;
	/**
	 * mcc and mnc are ints with setters only, so a leading zero such as MNC "01" becomes 1, and
	 * neither can be read back through this class.
	 */
	private int mcc;
	private int mnc;
	private int networkType;
	private String operator;
	private String ipAddress;

	public int getCid()
	{
		return cid;
	}

	public void setCid(int cid)
	{
		this.cid = cid;
	}

	public int getLac()
	{
		return lac;
	}

	public void setLac(int lac)
	{
		this.lac = lac;
	}

	public void setMcc(int mcc)
	{
		this.mcc = mcc;
	}

	public void setMnc(int mnc)
	{
		this.mnc = mnc;
	}

	/** TelephonyManager.NETWORK_TYPE_* */
	public int getNetworkType()
	{
		return networkType;
	}

	public void setNetworkType(int networkType)
	{
		this.networkType = networkType;
	}

	public String getOperator()
	{
		return operator;
	}

	public void setOperator(String operator)
	{
		this.operator = operator;
	}

	public String getIpAddress()
	{
		return ipAddress;
	}

	public void setIpAddress(String ipAddress)
	{
		this.ipAddress = ipAddress;
	}
}
