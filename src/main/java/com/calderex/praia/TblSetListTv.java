/*
 * Holds one channel's name, stream link and remark as plain fields, set one by one;
 * TVLoadAdapter's rows show only the name.
 */
package com.calderex.praia;

// One channel of the list server's answer.
public class TblSetListTv {

	private String namaTv;
	private String linkTv;
	private String remark;

	public String getnamaTv() {
		return namaTv;
	}

	public void setnamaTv(String namaTv) {
		this.namaTv = namaTv;
	}

	public String getlinkTv() {
		return linkTv;
	}

	public void setlinkTv(String linkTv) {
		this.linkTv = linkTv;
	}

	public void setremark(String remark) {
		this.remark = remark;
	}
}
