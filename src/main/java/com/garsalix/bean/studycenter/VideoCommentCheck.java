/*
 * Gson-mapped comment check response extending BaseData. Its payload under the key rpbd holds an
 * int, a boolean and a map from string keys to string lists. Three int constants name the comment
 * states 0, 1 and 2.
 */
package com.garsalix.bean.studycenter;

import com.google.gson.annotations.SerializedName;
import com.garsalix.common.base.BaseData;

import java.util.List;
import java.util.Map;

/**
 * 视频评论
 * 
 */
public class VideoCommentCheck extends BaseData {

	/** 评论状态 */
	/** 不关闭评论 */
	public final static int CommentState_Open = 1;
	/** 关闭评论 */
	public final static int CommentState_Close = 0;
	/** 已经评论过 */
	public final static int CommentState_Commented = 2;

	@SerializedName(value = "rpbd")
	private Rpbd rpbd;

	public class Rpbd {

		@SerializedName(value = "cta")
		private int cta;

		@SerializedName(value = "nst")
		private boolean nst;

		/**
		 * Stays null when the key is missing from the JSON, because Gson leaves absent fields at
		 * their defaults, so callers must check it before iterating.
		 */
		@SerializedName("sta")
		private Map<String, List<String>> sta;

		public int getCta() {
			return cta;
		}

		public void setCta(int cta) {
			this.cta = cta;
		}

		public boolean isNst() {
			return nst;
		}

		public void setNst(boolean nst) {
			this.nst = nst;
		}

		public Map<String, List<String>> getSta() {
			return sta;
		}

		public void setSta(Map<String, List<String>> sta) {
			this.sta = sta;
		}

	}

	public Rpbd getRpbd() {
		return rpbd;
	}

	public void setRpbd(Rpbd rpbd) {
		this.rpbd = rpbd;
	}

}
