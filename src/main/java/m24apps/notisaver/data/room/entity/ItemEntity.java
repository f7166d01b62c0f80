/*
 * Room entity for table_item that holds one captured notification: its package, text fields, icon
 * and picture bytes, an intent as bytes, a time string and flags. The object can move between
 * Android components as a Parcelable, with writeToParcel and the Parcel constructor agreeing on
 * field order, and compareTo sorts items by text and then by title.
 */
package m24apps.notisaver.data.room.entity;

import android.os.Build;
import android.os.Parcel;
import android.os.Parcelable;

import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

import java.util.Comparator;

@Entity(tableName = "table_item")
public class ItemEntity implements Parcelable, Comparable<ItemEntity> {



    @ColumnInfo(name = "packageName")
    public String package_name;

    @ColumnInfo(name = "title")
    public String title;

    /**
     * Column names such as titie_big and lage_icon_big differ from the field names; queries must
     * use the column name, and changing it changes the table schema.
     */
    @ColumnInfo(name = "titie_big")
    public String title_big;

    @ColumnInfo(name = "text")
    public String text;

    @ColumnInfo(name = "subtext")
    public String subtext;

    @ColumnInfo(name = "infotext")
    public String infotext;


    @ColumnInfo(name = "summarytext")
    public String summarytext;

    @ColumnInfo(name = "bigtext")
    public String bigtext;

    /**
     * Icons and pictures are kept as raw bytes in BLOB columns; callers supply and decode the byte
     * form.
     */
    @ColumnInfo(name = "small_icon",typeAffinity = ColumnInfo.BLOB)
    public byte[] small_icon;

    @ColumnInfo(name = "large_icon",typeAffinity = ColumnInfo.BLOB)
    public byte[] large_icon;

    @ColumnInfo(name = "lage_icon_big",typeAffinity = ColumnInfo.BLOB)
    public byte[] large_icon_big;

    @ColumnInfo(name = "picture",typeAffinity = ColumnInfo.BLOB)
    public byte[] picture;

    @ColumnInfo(name = "textlines")
    public String textlines;

    @ColumnInfo(name = "template")
    public String template;

    @ColumnInfo(name = "displayName")
    public String displayname;

    @ColumnInfo(name = "conversationTitle")
    public String conversationtitle;

    @ColumnInfo(name = "message")
    public String message;

    @ColumnInfo(name = "ticker")
    public String ticker;

    /**
     * The intent is stored only as bytes, so code that reads it must turn it back into something
     * usable.
     */
    @ColumnInfo(name = "intent", typeAffinity = ColumnInfo.BLOB)
    public byte[] intent;

    /**
     * Time is kept as text, so ordering by this column in SQL follows string comparison.
     */
    @ColumnInfo(name = "time")
    public String time;

    /**
     * A boxed Long lets a new item leave this null so that Room assigns the next row id on insert.
     */
    @PrimaryKey(autoGenerate = true)
    public Long groupId;
    @ColumnInfo(name = "isBlocked")
    public boolean isBlocked;
    @ColumnInfo(name = "isNotEmpty")
    public boolean isNotEmpty;

    /**
     * isNewNotification and groupId are not written to the parcel, so an item rebuilt from a
     * Parcel has groupId null and isNewNotification false.
     */
    @ColumnInfo(name = "isNewNotification")
    public boolean isNewNotification;


    public String getText() {
        return text;
    }

    public String getTitle() {
        return title;
    }

    public ItemEntity() {
    }

    /**
     * Byte array fields print as their array identity, not their contents.
     */
    @Override
    public String toString() {
        return "Notification is [Title= " + this.title +
                "] [TitleBig= " + this.title_big +
                "] [text= " + this.text +
                "] [subtext= " + this.subtext +
                "] [InfoText= " + this.infotext +
                "] [summaryText= " + this.summarytext +
                "] [bigtext= " + this.bigtext +
                "] [smallicon= " + this.small_icon +
                "] [largeicon= " + this.large_icon +
                "] [largeIconBig= " + this.large_icon_big +
                "] [picture= " + this.picture +
                "] [textlines= " + this.textlines +
                "] [templates =" + this.template +
                "] [displayname= " + this.displayname +
                "] [convtitle= " + this.conversationtitle +
                "] [message= " + this.message +
                "] [ticker= " + this.ticker +
                "] [package= " + this.package_name + "]";
    }

    /**
     * No file descriptors are written, hence 0.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Fields go out in a fixed order that the Parcel constructor reads back one for one; adding or
     * moving a field in only one of the two misaligns every field after it. Booleans are written
     * as a single byte, 1 or 0.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.package_name);
        dest.writeString(this.title);
        dest.writeString(this.title_big);
        dest.writeString(this.text);
        dest.writeString(this.subtext);
        dest.writeString(this.infotext);
        dest.writeString(this.summarytext);
        dest.writeString(this.bigtext);
        dest.writeByteArray(this.small_icon);
        dest.writeByteArray(this.large_icon);
        dest.writeByteArray(this.large_icon_big);
        dest.writeByteArray(this.picture);
        dest.writeString(this.textlines);
        dest.writeString(this.template);
        dest.writeString(this.displayname);
        dest.writeString(this.conversationtitle);
        dest.writeString(this.message);
        dest.writeString(this.ticker);
        dest.writeByteArray(this.intent);
        dest.writeString(this.time);
        dest.writeByte((byte) (this.isBlocked ? 1 : 0));
        dest.writeByte((byte) (this.isNotEmpty ? 1 : 0));
    }

    /**
     * Reads in exactly the order writeToParcel wrote; a byte array written as null comes back as
     * null.
     */
    public ItemEntity(Parcel in) {
        this.package_name = in.readString();
        this.title = in.readString();
        this.title_big = in.readString();
        this.text = in.readString();
        this.subtext = in.readString();
        this.infotext = in.readString();
        this.summarytext = in.readString();
        this.bigtext = in.readString();
        this.small_icon = in.createByteArray();
        this.large_icon = in.createByteArray();
        this.large_icon_big = in.createByteArray();
        this.picture = in.createByteArray();
        this.textlines = in.readString();
        this.template = in.readString();
        this.displayname = in.readString();
        this.conversationtitle = in.readString();
        this.message = in.readString();
        this.ticker = in.readString();
        this.intent = in.createByteArray();
        this.time = in.readString();
        this.isBlocked = in.readByte() != 0;
        this.isNotEmpty = in.readByte() != 0;
    }

    /**
     * Android uses this to rebuild items, and arrays of items, from a Parcel.
     */
    public static final Creator<ItemEntity> CREATOR = new Creator<ItemEntity>() {
        @Override
        public ItemEntity createFromParcel(Parcel source) {
            return new ItemEntity(source);
        }

        @Override
        public ItemEntity[] newArray(int size) {
            return new ItemEntity[size];
        }
    };

    /**
     * Compares by text, then by title; a missing text or title sorts first. Below API 24 every pair
     * compares equal, so sorting keeps the existing order.
     */
    @Override
    public int compareTo(ItemEntity other) {
        // Comparator.comparing and thenComparing need API 24. Example: two items with text "hi"
        // tie on text, so titles decide and title "a" comes before "b"; an item with null text
        // comes before one with "hi".
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            return Comparator.comparing(ItemEntity::getText, Comparator.nullsFirst(Comparator.<String>naturalOrder()))
                    .thenComparing(ItemEntity::getTitle, Comparator.nullsFirst(Comparator.<String>naturalOrder())).compare(this, other);
        }
        return 0;
    }
}
