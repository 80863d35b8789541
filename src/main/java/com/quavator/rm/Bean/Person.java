/*
 * Parcelable tree node passed between the organisation and selection screens. writeToParcel and
 * the Parcel constructor must write and read the same eleven fields in the same order and with the
 * same types, because a Parcel carries no field names. CREATOR is the entry point Android uses to
 * rebuild instances from that stream. The getters and setters expose each field unchanged.
 */
package com.quavator.rm.Bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A node of the organisation tree (a department or a person) as the structure, member and group
 * management screens show it; the selection screens hand the chosen ones back in an Intent.
 * type is the depth in the tree (0 the root), organizeType 1 marks a person, select 1 a chosen
 * node, is_enable 1 one that can't be changed, userType the role in a group (1 owner, 3 admin).
 */
public class Person implements Parcelable {
    private long id;
    private long parent_id;
    private int type;
    private int organizeType;
    private String name;
    private String url;
    /**
     * Text as received, not a number, so callers must parse it before any arithmetic.
     */
    private String total;
    private int select;
    private int is_enable;
    private int userType;
    private String sortLetters;

    /**
     * Leaves the ids and ints at 0 and the strings null; callers fill the fields through setters.
     */
    public Person() {
    }

    /**
     * Builds a node that carries only its id, with every other field at its default.
     */
    public Person(long id) {
        this.id = id;
    }

    /**
     * Reads in exactly writeToParcel's order: two longs, two ints, three strings, three ints, one
     * string. A new field has to go at the same position in both methods, or every later field is
     * read from the wrong bytes.
     */
    protected Person(Parcel in) {
        id = in.readLong();
        parent_id = in.readLong();
        type = in.readInt();
        organizeType = in.readInt();
        name = in.readString();
        url = in.readString();
        total = in.readString();
        select = in.readInt();
        is_enable = in.readInt();
        userType = in.readInt();
        sortLetters = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(id);
        dest.writeLong(parent_id);
        dest.writeInt(type);
        dest.writeInt(organizeType);
        dest.writeString(name);
        dest.writeString(url);
        dest.writeString(total);
        dest.writeInt(select);
        dest.writeInt(is_enable);
        dest.writeInt(userType);
        dest.writeString(sortLetters);
    }

    @Override
    public int describeContents() {
        // 0 because no file descriptors are written into the parcel.
        return 0;
    }

    /**
     * Android looks up this static field by name when it unparcels, so a Person cannot be read
     * back from an Intent without it.
     */
    public static final Creator<Person> CREATOR = new Creator<Person>() {
        @Override
        public Person createFromParcel(Parcel in) {
            return new Person(in);
        }

        @Override
        public Person[] newArray(int size) {
            // Returns an array of nulls for the framework to fill.
            return new Person[size];
        }
    };

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public long getParent_id() {
        return parent_id;
    }

    public void setParent_id(long parent_id) {
        this.parent_id = parent_id;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getOrganizeType() {
        return organizeType;
    }

    public void setOrganizeType(int organizeType) {
        this.organizeType = organizeType;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getTotal() {
        return total;
    }

    public void setTotal(String total) {
        this.total = total;
    }

    public int getSelect() {
        return select;
    }

    public void setSelect(int select) {
        this.select = select;
    }

    public int getIs_enable() {
        return is_enable;
    }

    public void setIs_enable(int is_enable) {
        this.is_enable = is_enable;
    }

    public int getUserType() {
        return userType;
    }

    public void setUserType(int userType) {
        this.userType = userType;
    }

    public String getSortLetters() {
        return sortLetters;
    }

    public void setSortLetters(String sortLetters) {
        this.sortLetters = sortLetters;
    }
}
