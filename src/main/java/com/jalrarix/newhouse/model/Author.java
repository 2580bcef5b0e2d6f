/*
 * Builds an author record from a Gson JSON object by reading the authorid, author and avatar keys
 * when they are present, leaving 0 or null otherwise. There are no setters, so the values are
 * fixed once the object is built.
 */
package com.jalrarix.newhouse.model;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.Serializable;

public class Author implements Serializable {

	private static final long serialVersionUID = 6735526633118373429L;
	
	private int authorid;
	private String author;
	private String avatar;
	
	/**
	 * The argument must be a JSON object, because getAsJsonObject throws otherwise; a key whose
	 * value is JSON null still passes has() and then throws in getAsInt or getAsString.
	 */
	public Author(JsonElement jsonElement) {
		JsonObject obj = jsonElement.getAsJsonObject();
		if(obj.has("authorid")){
			authorid = obj.get("authorid").getAsInt();
		}
		if (obj.has("author")) {
			author = obj.get("author").getAsString();
		}
		if (obj.has("avatar")) {
			avatar = obj.get("avatar").getAsString();
		}
	}

	public int getAuthorid() {
		return authorid;
	}

	public String getAuthor() {
		return author;
	}

	public String getAvatar() {
		return avatar;
	}

	@Override
	public String toString() {
		StringBuilder builder = new StringBuilder();
		// Null strings are skipped, but the ", " after authorid is always written: authorid 7 with
		// only author "li" gives "Author [authorid=7, author=li, ]", and with neither string set
		// gives "Author [authorid=7, ]".
		builder.append("Author [authorid=");
		builder.append(authorid);
		builder.append(", ");
		if (author != null) {
			builder.append("author=");
			builder.append(author);
			builder.append(", ");
		}
		if (avatar != null) {
			builder.append("avatar=");
			builder.append(avatar);
		}
		builder.append("]");
		return builder.toString();
	}

}
