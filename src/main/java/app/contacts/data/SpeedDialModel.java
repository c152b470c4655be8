/*
 * Holds one speed-dial entry, filled from the SpeedDialModel table by SpeedDialDao. It can be
 * serialized both by Java and by Gson.
 */
package app.contacts.data;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class SpeedDialModel implements Serializable {
	public int id;
	@SerializedName(value = "number")
	private String number;
	@SerializedName(value = "name")
	private String name;
	@SerializedName("photoUri")
	private String photoUri;
	@SerializedName("dialNo")
	private String dialNo;

	public final String getDialNo() {
		return dialNo;
	}

	public final String getName() {
		return name;
	}

	public final String getNumber() {
		return number;
	}

	public final String getPhotoUri() {
		return photoUri;
	}

	public final void setDialNo(String dialNo) {
		this.dialNo = dialNo;
	}

	public final void setName(String name) {
		this.name = name;
	}

	public final void setNumber(String number) {
		this.number = number;
	}

	public final void setPhotoUri(String photoUri) {
		this.photoUri = photoUri;
	}
}
