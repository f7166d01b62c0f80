/*
 * Copies the fields AppUsageDetails needs from an AppData and carries them between activities as a
 * Parcelable. writeToParcel and the Parcel constructor have to keep the same order and types, and
 * Android rebuilds the object through CREATOR on the receiving side.
 */
package m24apps.appblocker.model;

import android.os.Parcel;
import android.os.Parcelable;

import m24apps.appblocker.datamanager.AppData;

/**
 * What AppUsageDetails opens with: an app's figures, the range code (offset) they cover and the
 * app's zero-based rank in that range.
 */
public class DataHolder implements Parcelable {
    public String mPackageName;
    public int offset;
    public int rank;
    public int mCount;
    public long mMobile;
    public long mWifi;
    public long mUsageTime;
    public long mEventTime;

    /**
     * Takes a snapshot: later changes to appData do not reach this holder.
     */
    public DataHolder(AppData appData, int offset, int rank) {
        mPackageName = appData.mPackageName;
        this.offset = offset;
        this.rank = rank;
        mCount = appData.mCount;
        mMobile = appData.mMobile;
        mWifi = appData.mWifi;
        mUsageTime = appData.mUsageTime;
        mEventTime = appData.mEventTime;
    }

    /**
     * Reads fields in exactly writeToParcel's order; a new field has to be added at the same place
     * in both, or every value after it is read wrong.
     */
    protected DataHolder(Parcel in) {
        mPackageName = in.readString();
        offset = in.readInt();
        rank = in.readInt();
        mCount = in.readInt();
        mMobile = in.readLong();
        mWifi = in.readLong();
        mUsageTime = in.readLong();
        mEventTime = in.readLong();
    }

    /**
     * Android finds this field by the name CREATOR when unparcelling, so its name and static
     * modifier must stay.
     */
    public static final Creator<DataHolder> CREATOR = new Creator<DataHolder>() {
        @Override
        public DataHolder createFromParcel(Parcel in) {
            return new DataHolder(in);
        }

        @Override
        public DataHolder[] newArray(int size) {
            return new DataHolder[size];
        }
    };

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(mPackageName);
        dest.writeInt(offset);
        dest.writeInt(rank);
        dest.writeInt(mCount);
        dest.writeLong(mMobile);
        dest.writeLong(mWifi);
        dest.writeLong(mUsageTime);
        dest.writeLong(mEventTime);
    }

    @Override
    public int describeContents() {
        // 0 because no file descriptors are written.
        return 0;
    }

    public String getmPackageName() {
        return mPackageName;
    }

    public int getOffset() {
        return offset;
    }

    public int getRank() {
        return rank;
    }

    public int getmCount() {
        return mCount;
    }

    public long getmMobile() {
        return mMobile;
    }

    public long getmWifi() {
        return mWifi;
    }

    public long getmUsageTime() {
        return mUsageTime;
    }

    public long getmEventTime() {
        return mEventTime;
    }
}
