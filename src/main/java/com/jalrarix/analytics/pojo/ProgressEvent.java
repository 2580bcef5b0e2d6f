/*
 * Event with an end time and a list of Progress samples, each holding the owning event's id, a
 * timestamp and a double value. Samples live in an array that grows in steps of ten, with null
 * slots marking free space after the filled ones. The end time and samples travel in the parcel
 * after Event's fields, but toJSONObject adds only startTime and endTime, not the samples.
 */
package com.jalrarix.analytics.pojo;

import android.os.Parcel;
import android.os.Parcelable;

import com.jalrarix.analytics.utils.Arrays;

import org.json.JSONException;
import org.json.JSONObject;

public class ProgressEvent extends Event implements Parcelable, Jsonable {
	private static final String TAG = "ProgressEvent";
	private static final boolean DEBUG = false;

	public long mTimeEnd;
	/**
	 * Filled slots come first; the first null marks the next free slot.
	 */
	private Progress[] mProgress;

	public static final Creator<ProgressEvent> CREATOR = new Creator<ProgressEvent>() {

		@Override
		public ProgressEvent[] newArray(int size) {
			return new ProgressEvent[size];
		}

		@Override
		public ProgressEvent createFromParcel(Parcel source) {
			return new ProgressEvent(source);
		}
	};

	public ProgressEvent(String name) {
		super(name);
	}

	public ProgressEvent(long id) {
		super(id);
	}

	public ProgressEvent(Parcel source) {
		super(source);
		mTimeEnd = source.readLong();
		// The class loader lets the parcel find Progress.CREATOR; copyOf converts the returned
		// Parcelable[] into Progress[], and the unused null slots come back as nulls, keeping the
		// free-slot rule.
		Parcelable[] progressArray = source.readParcelableArray(Progress.class.getClassLoader());
		if (progressArray != null) {
			mProgress = java.util.Arrays.copyOf(progressArray, progressArray.length, Progress[].class);
		}
	}

	public void addProgress(Progress progress) {
		if (mProgress == null) {
			mProgress = new Progress[10];
		}

		// Counts filled slots up to the first null; with three samples in a ten-slot array, index
		// becomes 3.
		int index = 0;
		for (Progress p : mProgress) {
			if (p == null) {
				break;
			}
			++index;
		}

		// When every slot is full, index equals the length: ten samples give a new length of 20
		// and the new sample goes to index 10.
		if (index == mProgress.length) {
			mProgress = Arrays.copyOf(mProgress, mProgress.length + 10);
		}
		mProgress[index] = progress;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		super.writeToParcel(dest, flags);
		dest.writeLong(mTimeEnd);
		// mProgress may be null here; the Parcel constructor handles a null array.
		dest.writeParcelableArray(mProgress, 0);
	}

	@Override
	public String toString() {
		StringBuilder builder = new StringBuilder();
		builder.append("ProgressEvent [");
		builder.append(super.toString());
		builder.append("mTimeEnd=");
		builder.append(mTimeEnd);
		builder.append(", ");
		if (mProgress != null) {
			builder.append("mProgress=");
			builder.append(java.util.Arrays.toString(mProgress));
		}
		builder.append("]");
		return builder.toString();
	}

	@Override
	public JSONObject toJSONObject() {
		JSONObject json = super.toJSONObject();
		try {
			// startTime repeats mTime, which Event already sends as "opTime".
			json.put("startTime", mTime);
			json.put("endTime", mTimeEnd);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return json;
	}

	public static class Progress implements Parcelable {
		public long eventId;
		public long time;
		public double progress;

		/**
		 * Stamps the current wall-clock time and takes the event's id; building a Progress does
		 * not attach it, so addProgress must still be called.
		 */
		public Progress(ProgressEvent event, double progress) {
			this(event.getUuid(), System.currentTimeMillis(), progress);
		}

		protected Progress(long eventId, long time, double progress) {
			this.eventId = eventId;
			this.time = time;
			this.progress = progress;
		}

		public Progress(Parcel source) {
			this.eventId = source.readLong();
			this.time = source.readLong();
			this.progress = source.readDouble();
		}

		public static final Creator<Progress> CREATOR = new Creator<Progress>() {

			@Override
			public Progress[] newArray(int size) {
				return new Progress[size];
			}

			@Override
			public Progress createFromParcel(Parcel source) {
				return new Progress(source);
			}
		};

		@Override
		public int describeContents() {
			return 0;
		}

		@Override
		public String toString() {
			return "Progress [eventId=" + eventId + ", time=" + time
					+ ", progress=" + progress + "]";
		}

		@Override
		public void writeToParcel(Parcel dest, int flags) {
			// Order must match the Parcel constructor above.
			dest.writeLong(eventId);
			dest.writeLong(time);
			dest.writeDouble(progress);
		}

	}
}
