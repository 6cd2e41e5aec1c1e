/*
 * Holds one media file record of nine strings (id, category, type, name, path, size, length,
 * status, thumbnail path), which Android passes between components as a Parcelable. The fields
 * carry no Gson annotations, so any JSON mapping goes by field names. The protected Parcel
 * constructor is reached through CREATOR and reads the fields in the same order that writeToParcel
 * writes them. Size and length are kept as text and never parsed here.
 */
package com.bellebex.rejuvanatenext.vlcc.media.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class MediaFileParacel implements Parcelable {
    String media_id;
    String media_category;
    String media_type;
    String media_file_name;
    String media_file_path;
    String media_file_size;
    String media_file_length;
    String status;
    String video_thumbnail_path;


    public MediaFileParacel() {}

    /**
     * Reads the nine values in the same order writeToParcel writes them. Adding a field means
     * adding it at the same position in both methods.
     */
    protected MediaFileParacel(Parcel in) {
        media_id = in.readString();
        media_category = in.readString();
        media_type = in.readString();
        media_file_name = in.readString();
        media_file_path = in.readString();
        media_file_size = in.readString();
        media_file_length = in.readString();
        status = in.readString();
        video_thumbnail_path = in.readString();
    }

    public String getMedia_id() {
        return media_id;
    }

    public void setMedia_id(String media_id) {
        this.media_id = media_id;
    }

    public String getMedia_category() {
        return media_category;
    }

    public void setMedia_category(String media_category) {
        this.media_category = media_category;
    }

    public String getMedia_type() {
        return media_type;
    }

    public void setMedia_type(String media_type) {
        this.media_type = media_type;
    }

    public String getMedia_file_name() {
        return media_file_name;
    }

    public void setMedia_file_name(String media_file_name) {
        this.media_file_name = media_file_name;
    }

    public String getMedia_file_path() {
        return media_file_path;
    }

    public void setMedia_file_path(String media_file_path) {
        this.media_file_path = media_file_path;
    }

    public String getMedia_file_size() {
        return media_file_size;
    }

    public void setMedia_file_size(String media_file_size) {
        this.media_file_size = media_file_size;
    }

    /**
     * Both getMedia_file_length and getMedia_file_lenth return this same field.
     */
    public String getMedia_file_length() {
        return media_file_length;
    }

    public String getVideo_thumbnail_path() {
        return video_thumbnail_path;
    }

    public void setVideo_thumbnail_path(String video_thumbnail_path) {
        this.video_thumbnail_path = video_thumbnail_path;
    }

    public String getMedia_file_lenth() {
        return media_file_length;
    }

    /**
     * Stores the value into media_file_length, the field that both length getters return.
     */
    public void setMedia_file_length(String file_length) {
        this.media_file_length = file_length;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    /**
     * Android locates this field by its name CREATOR to rebuild records from a Parcel.
     */
    public static final Creator<MediaFileParacel> CREATOR = new Creator<MediaFileParacel>() {
        @Override
        public MediaFileParacel createFromParcel(Parcel in) {
            return new MediaFileParacel(in);
        }

        @Override
        public MediaFileParacel[] newArray(int size) {
            return new MediaFileParacel[size];
        }
    };


    /**
     * The order here, from id through thumbnail path, is the one the protected constructor expects
     * when it reads.
     */
    @Override
    public void writeToParcel(Parcel out, int i) {
        out.writeString(media_id);
        out.writeString(media_category);
        out.writeString(media_type);
        out.writeString(media_file_name);
        out.writeString(media_file_path);
        out.writeString(media_file_size);
        out.writeString(media_file_length);
        out.writeString(status);
        out.writeString(video_thumbnail_path);
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
