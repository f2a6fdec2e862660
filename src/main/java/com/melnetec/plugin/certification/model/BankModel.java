/*
 * Holds one bank's name and code and makes it Parcelable, so it can travel inside an Intent or
 * Bundle. CREATOR rebuilds it through the private constructor.
 */
package com.melnetec.plugin.certification.model;

import android.os.Parcel;
import android.os.Parcelable;

public class BankModel implements Parcelable {

	public String bankName;
	public String bankCode;

	public BankModel() {
	}

	/**
	 * Reads in the same order that writeToParcel writes, name and then code. If one side changed
	 * its order, the two values would swap.
	 */
	private BankModel(Parcel in) {
		bankName = in.readString();
		bankCode = in.readString();
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(bankName);
		dest.writeString(bankCode);
	}

	public static final Parcelable.Creator<BankModel> CREATOR = new Parcelable.Creator<BankModel>() {
		@Override
		public BankModel createFromParcel(Parcel in) {
			return new BankModel(in);
		}

		@Override
		public BankModel[] newArray(int size) {
			return new BankModel[size];
		}
	};
}
