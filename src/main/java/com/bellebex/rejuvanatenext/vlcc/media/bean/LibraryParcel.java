/*
 * Holds one media library resource: Gson fills its six string fields from the JSON keys named in
 * the annotations, and Android copies it between components as a Parcelable. The Parcel
 * constructor reads the six strings back in the same order that writeToParcel writes them, and
 * CREATOR is the entry point the framework uses to rebuild an instance. The getters and setters
 * only read and write the fields.
 */
package com.bellebex.rejuvanatenext.vlcc.media.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class LibraryParcel implements Parcelable {

    /**
     * Each annotation ties a field to its JSON key, so a field can be renamed in Java without
     * changing what the server sends.
     */
    @SerializedName("resource_type")
    String resource_type;

    @SerializedName("resource_name")
    String resource_name;

    @SerializedName("description")
    String description;

    @SerializedName("path")
    String path;

    @SerializedName("file_type")
    String file_type ;

    @SerializedName("video_thumbnail_path")
    String video_thumbnail_path;

    public LibraryParcel() {
    }

    @Override
    public String toString() {
        // The fields print in a different order here than in the parcel, so this string shows
        // nothing about parcel layout.
        return "LibraryParcel{" +
                "resource_type='" + resource_type + '\'' +
                ", resource_name='" + resource_name + '\'' +
                ", description='" + description + '\'' +
                ", video_thumbnail_path='" + video_thumbnail_path + '\'' +
                ", path='" + path + '\'' +
                ", file_type='" + file_type + '\'' +
                '}';
    }

    public String getResource_type() {
        return resource_type;
    }

    public void setResource_type(String resource_type) {
        this.resource_type = resource_type;
    }

    public String getResource_name() {
        return resource_name;
    }

    public void setResource_name(String resource_name) {
        this.resource_name = resource_name;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getPath() {
        return path;
    }

    public String getVideo_thumbnail_path() {
        return video_thumbnail_path;
    }

    public void setVideo_thumbnail_path(String video_thumbnail_path) {
        this.video_thumbnail_path = video_thumbnail_path;
    }

    public String getFile_type() {
        return file_type;
    }

    public void setFile_type(String file_type) {
        this.file_type = file_type;
    }

    public void setPath(String path) {
        this.path = path;
    }

    /**
     * Android looks up this public static field by the name CREATOR to rebuild instances and typed
     * arrays from a Parcel.
     */
    public static final Creator<LibraryParcel> CREATOR = new Creator<LibraryParcel>() {
        @Override
        public LibraryParcel createFromParcel(Parcel in) {
            return new LibraryParcel(in);
        }

        @Override
        public LibraryParcel[] newArray(int size) {
            return new LibraryParcel[size];
        }
    };

    /**
     * The fields are read in the same order writeToParcel writes them: type, name, description,
     * path, file type, thumbnail path. Changing one order without the other shifts every later
     * value into the wrong field.
     */
    public LibraryParcel(Parcel in) {
            resource_type = in.readString();
            resource_name = in.readString();
            description =  in.readString();
            path = in.readString();
            file_type = in.readString();
            video_thumbnail_path= in.readString();
    }

    @Override
    public int describeContents() {
        // Returns 0 because only strings are written and no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Any field added here must be read back at the same position in the Parcel constructor.
        dest.writeString(resource_type);
        dest.writeString(resource_name);
        dest.writeString(description);
        dest.writeString(path);
        dest.writeString(file_type);
        dest.writeString(video_thumbnail_path);

    }
}
