/*
 * A plain goods record. It is Serializable with a fixed serialVersionUID, so it can be put in
 * Intent extras.
 */
package com.zennemex.sp001.model;

import java.io.Serializable;

public class GoodsInfoModel implements Serializable {
	private static final long serialVersionUID = 1L;

	public int image;
	public String name;
	public String desc;
	public String price;
	public String orderTime;
}
