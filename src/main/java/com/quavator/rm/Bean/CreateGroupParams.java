/*
 * Carries a task id, user id and user type between Android components by implementing Parcelable.
 * writeToParcel writes the three fields, and the Parcel constructor reads them back in the same
 * order.
 */
package com.quavator.rm.Bean;

import android.os.Parcel;
import android.os.Parcelable;

/*
 * @Desc: 创建组的参数
 */
public class CreateGroupParams implements Parcelable {

    private int taskId;
    private long userId;
    private int userType;

    public CreateGroupParams(int taskId, long userId, int userType) {
        this.taskId = taskId;
        this.userId = userId;
        this.userType = userType;

    }


    public int getTaskId() {
        return taskId;
    }

    public void setTaskId(int taskId) {
        this.taskId = taskId;
    }

    public long getUserId() {
        return userId;
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }


    public int getUserType() {
        return userType;
    }

    public void setUserType(int userType) {
        this.userType = userType;
    }

    /**
     * Android uses CREATOR to rebuild instances from a Parcel and to allocate typed arrays; it
     * delegates to the protected Parcel constructor.
     */
    public static final Creator<CreateGroupParams> CREATOR = new Creator<CreateGroupParams>() {
        @Override
        public CreateGroupParams createFromParcel(Parcel in) {
            return new CreateGroupParams(in);
        }

        @Override
        public CreateGroupParams[] newArray(int size) {
            return new CreateGroupParams[size];
        }
    };

    protected CreateGroupParams(Parcel in) {
        // Reads int, long, int in the order writeToParcel writes them; reordering either side
        // would misread the values.
        taskId = in.readInt();
        userId = in.readLong();
        userType = in.readInt();
    }

    @Override
    public int describeContents() {
        // 0 means the parcel holds no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(taskId);
        dest.writeLong(userId);
        dest.writeInt(userType);
    }
}
