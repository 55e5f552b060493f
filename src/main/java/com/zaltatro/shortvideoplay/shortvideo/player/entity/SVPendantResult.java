/*
 * Holds a short-video pendant's id, icon URL, jump type, jump parameter and question-button flag,
 * and can be passed between Android components as a Parcelable. writeToParcel and the Parcel
 * constructor must write and read the five fields in the same order and types, or later fields are
 * misread. CREATOR sends createFromParcel and newArray through its own helper methods.
 */
package com.zaltatro.shortvideoplay.shortvideo.player.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.zaltatro.fanxing.svcoreplayer.utils.BaseEntity;

/**
 * 短视频挂件返回结果
 */
public class SVPendantResult implements Parcelable, BaseEntity{

	public String pendantId;//挂件id
	public String icon;//图标url
	public int type;//跳转类型
	public String link;//跳转参数，如地址、直播间id
	public int showQuestion;//专区是否展示问题按钮：1.显示；0：不显示

	public SVPendantResult() {
	}

	/**
	 * Overwrites every field in place from another instance, so code already holding this object
	 * sees the new values; a null argument throws NullPointerException.
	 */
	public void update(SVPendantResult pendant) {
		pendantId = pendant.pendantId;
		icon = pendant.icon;
		type = pendant.type;
		link = pendant.link;
		showQuestion = pendant.showQuestion;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(this.pendantId);
		dest.writeString(this.icon);
		dest.writeInt(this.type);
		dest.writeString(this.link);
		dest.writeInt(this.showQuestion);
	}

	/**
	 * Reads the fields in the same order writeToParcel wrote them: string, string, int, string,
	 * int.
	 */
	protected SVPendantResult(Parcel in) {
		this.pendantId = in.readString();
		this.icon = in.readString();
		this.type = in.readInt();
		this.link = in.readString();
		this.showQuestion = in.readInt();
	}

	/**
	 * Android looks up this static field by name to rebuild instances and arrays from a Parcel.
	 */
	public static final Parcelable.Creator<SVPendantResult> CREATOR = new Parcelable.Creator<SVPendantResult>() {
		public SVPendantResult parseParcel(Parcel parcel) {
			return new SVPendantResult(parcel);
		}

		public SVPendantResult[] newPendantArray(int size) {
			return new SVPendantResult[size];
		}

		@Override
		public SVPendantResult createFromParcel(Parcel source) {
			return parseParcel(source);
		}

		@Override
		public SVPendantResult[] newArray(int size) {
			return newPendantArray(size);
		}
	};
}
