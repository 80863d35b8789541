/*
 * Carries a user's permission data: identity values, feature switches held as booleans, and a tree
 * of permission entries. Each PermListBean in that tree has its own ChildrenBean and
 * PermActionsBean lists. UserPerm, PermListBean, ChildrenBean and PermActionsBean implement
 * Parcelable. Each writes its values in a fixed order that its protected Parcel constructor reads
 * back through its CREATOR. The parcel form of UserPerm holds its scalar fields and permList, and
 * the parcel form of PermListBean holds only its scalar fields. DepolyListBean and
 * GroupPermListBean are plain holders with no parcel support. Setters store list references as
 * given, and getters return those same references.
 */
package com.quavator.znmz.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class UserPerm implements Parcelable {

    private String userId;
    private String userName;
    private int tenantId;
    /**
     * The four boolean flags here and at the next lines travel through a Parcel as one byte each,
     * because these methods encode them as 0x01 or 0x00.
     */
    private boolean aliAiShowStatus;
    private boolean isAiUSer;
    private boolean isStoryUser;
    private String appSecurityKey;
    private String systemName;
    private boolean isSearchUser;
    private int listUploadPathOwnerGroup;
    /**
     * permList is the only list that writeToParcel and the Parcel constructor carry.
     */
    private List<PermListBean> permList;
    /**
     * The Parcel constructor does not assign workflowInfoList, depolyList or groupPermList, so on
     * a UserPerm rebuilt from a Parcel these three hold null until their setters are called.
     */
    private List<Integer> workflowInfoList;
    private List<DepolyListBean> depolyList;
    private List<GroupPermListBean> groupPermList;

    /**
     * UserPerm declares only this constructor, so in this class's own code an instance comes from
     * a Parcel. Values are read in the same order writeToParcel writes them. A flag is true when
     * its byte is nonzero: byte 0x01 gives true and 0x00 gives false.
     */
    protected UserPerm(Parcel in) {
        userId = in.readString();
        userName = in.readString();
        tenantId = in.readInt();
        aliAiShowStatus = in.readByte() != 0;
        isAiUSer = in.readByte() != 0;
        isStoryUser = in.readByte() != 0;
        appSecurityKey = in.readString();
        systemName = in.readString();
        isSearchUser = in.readByte() != 0;
        listUploadPathOwnerGroup = in.readInt();
        // createTypedArrayList first reads the count that writeTypedList stored. It returns null
        // when a null list was written, and otherwise builds each element with
        // PermListBean.CREATOR, so that nested type's read order must match its own writeToParcel.
        permList =in.createTypedArrayList(PermListBean.CREATOR);
    }

    /**
     * Used by the platform to rebuild UserPerm objects. createFromParcel delegates to the
     * protected constructor, and newArray returns a null-filled array of the given size.
     */
    public static final Creator<UserPerm> CREATOR = new Creator<UserPerm>() {
        @Override
        public UserPerm createFromParcel(Parcel in) {
            return new UserPerm(in);
        }

        @Override
        public UserPerm[] newArray(int size) {
            return new UserPerm[size];
        }
    };

    @Override
    public int describeContents() {
        // Zero means no file descriptors are part of the flattened content.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(userId);
        dest.writeString(userName);
        dest.writeInt(tenantId);
        dest.writeByte((byte) (aliAiShowStatus ? 0x01 : 0x00));
        dest.writeByte((byte) (isAiUSer ? 0x01 : 0x00));
        dest.writeByte((byte) (isStoryUser ? 0x01 : 0x00));
        dest.writeString(appSecurityKey);
        dest.writeString(systemName);
        dest.writeByte((byte) (isSearchUser ? 0x01 : 0x00));
        dest.writeInt(listUploadPathOwnerGroup);
        // writeTypedList stores the element count and then calls each PermListBean's writeToParcel
        // in list order. This pairs with createTypedArrayList in the constructor.
        dest.writeTypedList(permList);
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public int getTenantId() {
        return tenantId;
    }

    public void setTenantId(int tenantId) {
        this.tenantId = tenantId;
    }

    public boolean isAliAiShowStatus() {
        return aliAiShowStatus;
    }

    public void setAliAiShowStatus(boolean aliAiShowStatus) {
        this.aliAiShowStatus = aliAiShowStatus;
    }

    /**
     * These accessor names add the is prefix to field names that already begin with is, so
     * isIsAiUSer returns the isAiUSer field. The same applies to isIsStoryUser and isIsSearchUser.
     */
    public boolean isIsAiUSer() {
        return isAiUSer;
    }

    public void setIsAiUSer(boolean isAiUSer) {
        this.isAiUSer = isAiUSer;
    }

    public boolean isIsStoryUser() {
        return isStoryUser;
    }

    public void setIsStoryUser(boolean isStoryUser) {
        this.isStoryUser = isStoryUser;
    }

    public String getAppSecurityKey() {
        return appSecurityKey;
    }

    public void setAppSecurityKey(String appSecurityKey) {
        this.appSecurityKey = appSecurityKey;
    }

    public String getSystemName() {
        return systemName;
    }

    public void setSystemName(String systemName) {
        this.systemName = systemName;
    }

    public boolean isIsSearchUser() {
        return isSearchUser;
    }

    public void setIsSearchUser(boolean isSearchUser) {
        this.isSearchUser = isSearchUser;
    }

    public int getListUploadPathOwnerGroup() {
        return listUploadPathOwnerGroup;
    }

    public void setListUploadPathOwnerGroup(int listUploadPathOwnerGroup) {
        this.listUploadPathOwnerGroup = listUploadPathOwnerGroup;
    }

    /**
     * Returns the stored list itself, so a caller that changes it also changes this UserPerm.
     * Before setPermList is called, it is null on a new object only if a null list was parcelled.
     */
    public List<PermListBean> getPermList() {
        return permList;
    }

    public void setPermList(List<PermListBean> permList) {
        this.permList = permList;
    }

    public List<Integer> getWorkflowInfoList() {
        return workflowInfoList;
    }

    public void setWorkflowInfoList(List<Integer> workflowInfoList) {
        this.workflowInfoList = workflowInfoList;
    }

    public List<DepolyListBean> getDepolyList() {
        return depolyList;
    }

    public void setDepolyList(List<DepolyListBean> depolyList) {
        this.depolyList = depolyList;
    }

    public List<GroupPermListBean> getGroupPermList() {
        return groupPermList;
    }

    public void setGroupPermList(List<GroupPermListBean> groupPermList) {
        this.groupPermList = groupPermList;
    }

    /**
     * Plain holder with the default constructor and no Parcelable support. searchType is typed as
     * Object, so whatever value is set is kept unchanged and callers must check its runtime type
     * themselves.
     */
    public static class DepolyListBean {

        private int deployId;
        private Object searchType;
        private String deployValue;

        public int getDeployId() {
            return deployId;
        }

        public void setDeployId(int deployId) {
            this.deployId = deployId;
        }

        public Object getSearchType() {
            return searchType;
        }

        public void setSearchType(Object searchType) {
            this.searchType = searchType;
        }

        public String getDeployValue() {
            return deployValue;
        }

        public void setDeployValue(String deployValue) {
            this.deployValue = deployValue;
        }
    }

    /**
     * Has the same three fields as DepolyListBean but is a separate class, so a list of one cannot
     * be assigned to a field that expects the other.
     */
    public static class GroupPermListBean {

        private int deployId;
        private Object searchType;
        private String deployValue;

        public int getDeployId() {
            return deployId;
        }

        public void setDeployId(int deployId) {
            this.deployId = deployId;
        }

        public Object getSearchType() {
            return searchType;
        }

        public void setSearchType(Object searchType) {
            this.searchType = searchType;
        }

        public String getDeployValue() {
            return deployValue;
        }

        public void setDeployValue(String deployValue) {
            this.deployValue = deployValue;
        }
    }


    /**
     * One permission entry. It holds thirteen scalar values plus a ChildrenBean list and a
     * PermActionsBean list. UserPerm parcels these entries as elements of permList, so the Parcel
     * constructor and writeToParcel here define that list's element layout.
     */
    public static class PermListBean implements Parcelable{

        private int id;
        private int pid;
        private String name;
        private int order;
        private int permType;
        private String nickName;
        private String icon;
        private String redirect;
        private String path;
        private String component;
        /**
         * isStore and isOrganiz are ints, not booleans, and pass through the Parcel with writeInt
         * and readInt, so any integer value survives unchanged.
         */
        private int isStore;
        private String controlType;
        private int isOrganiz;
        /**
         * children and permActions are not part of this class's parcel form, so both are null on
         * an entry rebuilt from a Parcel.
         */
        private List<ChildrenBean> children;
        private List<PermActionsBean> permActions;

        /**
         * Reads the thirteen scalar values in writeToParcel's order: ints for id, pid, order,
         * permType, isStore and isOrganiz, and strings for the rest. controlType comes just before
         * isOrganiz.
         */
        protected PermListBean(Parcel in) {
            id = in.readInt();
            pid = in.readInt();
            name = in.readString();
            order = in.readInt();
            permType = in.readInt();
            nickName = in.readString();
            icon = in.readString();
            redirect = in.readString();
            path = in.readString();
            component = in.readString();
            isStore = in.readInt();
            controlType = in.readString();
            isOrganiz = in.readInt();
        }

        /**
         * UserPerm's Parcel constructor passes this CREATOR to createTypedArrayList to rebuild
         * each permList element.
         */
        public static final Creator<PermListBean> CREATOR = new Creator<PermListBean>() {
            @Override
            public PermListBean createFromParcel(Parcel in) {
                return new PermListBean(in);
            }

            @Override
            public PermListBean[] newArray(int size) {
                return new PermListBean[size];
            }
        };

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeInt(id);
            dest.writeInt(pid);
            dest.writeString(name);
            dest.writeInt(order);
            dest.writeInt(permType);
            dest.writeString(nickName);
            dest.writeString(icon);
            dest.writeString(redirect);
            dest.writeString(path);
            dest.writeString(component);
            dest.writeInt(isStore);
            dest.writeString(controlType);
            dest.writeInt(isOrganiz);
        }

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public int getPid() {
            return pid;
        }

        public void setPid(int pid) {
            this.pid = pid;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public int getOrder() {
            return order;
        }

        public void setOrder(int order) {
            this.order = order;
        }

        public int getPermType() {
            return permType;
        }

        public void setPermType(int permType) {
            this.permType = permType;
        }

        public String getNickName() {
            return nickName;
        }

        public void setNickName(String nickName) {
            this.nickName = nickName;
        }

        public String getIcon() {
            return icon;
        }

        public void setIcon(String icon) {
            this.icon = icon;
        }

        public String getRedirect() {
            return redirect;
        }

        public void setRedirect(String redirect) {
            this.redirect = redirect;
        }

        public String getPath() {
            return path;
        }

        public void setPath(String path) {
            this.path = path;
        }

        public String getComponent() {
            return component;
        }

        public void setComponent(String component) {
            this.component = component;
        }

        public int getIsStore() {
            return isStore;
        }

        public void setIsStore(int isStore) {
            this.isStore = isStore;
        }

        public String getControlType() {
            return controlType;
        }

        public void setControlType(String controlType) {
            this.controlType = controlType;
        }

        public int getIsOrganiz() {
            return isOrganiz;
        }

        public void setIsOrganiz(int isOrganiz) {
            this.isOrganiz = isOrganiz;
        }

        /**
         * Returns the list reference itself. It stays null unless setChildren has been called on
         * this object.
         */
        public List<ChildrenBean> getChildren() {
            return children;
        }

        public void setChildren(List<ChildrenBean> children) {
            this.children = children;
        }

        public List<PermActionsBean> getPermActions() {
            return permActions;
        }

        public void setPermActions(List<PermActionsBean> permActions) {
            this.permActions = permActions;
        }

        /**
         * Has the same thirteen scalar fields, in the same parcel order, as PermListBean, but no
         * nested lists. Its Parcel constructor and writeToParcel must stay aligned with each
         * other.
         */
        public static class ChildrenBean implements Parcelable{

            private int id;
            private int pid;
            private String name;
            private int order;
            private int permType;
            private String nickName;
            private String icon;
            private String redirect;
            private String path;
            private String component;
            private int isStore;
            private String controlType;
            private int isOrganiz;

            /**
             * Reads values in the order writeToParcel writes them. controlType is a string read
             * just before the final int isOrganiz.
             */
            protected ChildrenBean(Parcel in) {
                id = in.readInt();
                pid = in.readInt();
                name = in.readString();
                order = in.readInt();
                permType = in.readInt();
                nickName = in.readString();
                icon = in.readString();
                redirect = in.readString();
                path = in.readString();
                component = in.readString();
                isStore = in.readInt();
                controlType = in.readString();
                isOrganiz = in.readInt();
            }

            @Override
            public void writeToParcel(Parcel dest, int flags) {
                dest.writeInt(id);
                dest.writeInt(pid);
                dest.writeString(name);
                dest.writeInt(order);
                dest.writeInt(permType);
                dest.writeString(nickName);
                dest.writeString(icon);
                dest.writeString(redirect);
                dest.writeString(path);
                dest.writeString(component);
                dest.writeInt(isStore);
                dest.writeString(controlType);
                dest.writeInt(isOrganiz);
            }

            @Override
            public int describeContents() {
                return 0;
            }

            /**
             * Rebuilds ChildrenBean objects from a Parcel through the protected constructor.
             * newArray returns a null-filled array of the requested size.
             */
            public static final Creator<ChildrenBean> CREATOR = new Creator<ChildrenBean>() {
                @Override
                public ChildrenBean createFromParcel(Parcel in) {
                    return new ChildrenBean(in);
                }

                @Override
                public ChildrenBean[] newArray(int size) {
                    return new ChildrenBean[size];
                }
            };

            public int getId() {
                return id;
            }

            public void setId(int id) {
                this.id = id;
            }

            public int getPid() {
                return pid;
            }

            public void setPid(int pid) {
                this.pid = pid;
            }

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public int getOrder() {
                return order;
            }

            public void setOrder(int order) {
                this.order = order;
            }

            public int getPermType() {
                return permType;
            }

            public void setPermType(int permType) {
                this.permType = permType;
            }

            public String getNickName() {
                return nickName;
            }

            public void setNickName(String nickName) {
                this.nickName = nickName;
            }

            public String getIcon() {
                return icon;
            }

            public void setIcon(String icon) {
                this.icon = icon;
            }

            public String getRedirect() {
                return redirect;
            }

            public void setRedirect(String redirect) {
                this.redirect = redirect;
            }

            public String getPath() {
                return path;
            }

            public void setPath(String path) {
                this.path = path;
            }

            public String getComponent() {
                return component;
            }

            public void setComponent(String component) {
                this.component = component;
            }

            public int getIsStore() {
                return isStore;
            }

            public void setIsStore(int isStore) {
                this.isStore = isStore;
            }

            public String getControlType() {
                return controlType;
            }

            public void setControlType(String controlType) {
                this.controlType = controlType;
            }

            public int getIsOrganiz() {
                return isOrganiz;
            }

            public void setIsOrganiz(int isOrganiz) {
                this.isOrganiz = isOrganiz;
            }
        }

        /**
         * Has the same fields as PermListBean, but its parcel order places isOrganiz before
         * controlType. Keep this class's own order when editing it. Copying the order from its
         * sibling would read an int where a string was written and shift every value after it.
         */
        public static class PermActionsBean implements Parcelable {

            private int id;
            private int pid;
            private String name;
            private int order;
            private int permType;
            private String nickName;
            private String icon;
            private String redirect;
            private String path;
            private String component;
            private int isStore;
            private int isOrganiz;
            private String controlType;

            /**
             * Reads isStore and isOrganiz as two consecutive ints and then controlType as the last
             * string, matching writeToParcel below.
             */
            protected PermActionsBean(Parcel in) {
                id = in.readInt();
                pid = in.readInt();
                name = in.readString();
                order = in.readInt();
                permType = in.readInt();
                nickName = in.readString();
                icon = in.readString();
                redirect = in.readString();
                path = in.readString();
                component = in.readString();
                isStore = in.readInt();
                isOrganiz = in.readInt();
                controlType = in.readString();
            }

            @Override
            public void writeToParcel(Parcel dest, int flags) {
                dest.writeInt(id);
                dest.writeInt(pid);
                dest.writeString(name);
                dest.writeInt(order);
                dest.writeInt(permType);
                dest.writeString(nickName);
                dest.writeString(icon);
                dest.writeString(redirect);
                dest.writeString(path);
                dest.writeString(component);
                dest.writeInt(isStore);
                dest.writeInt(isOrganiz);
                dest.writeString(controlType);
            }

            @Override
            public int describeContents() {
                return 0;
            }

            /**
             * Rebuilds PermActionsBean objects through the protected constructor. newArray returns
             * a null-filled array of the given size.
             */
            public static final Creator<PermActionsBean> CREATOR = new Creator<PermActionsBean>() {
                @Override
                public PermActionsBean createFromParcel(Parcel in) {
                    return new PermActionsBean(in);
                }

                @Override
                public PermActionsBean[] newArray(int size) {
                    return new PermActionsBean[size];
                }
            };

            public int getId() {
                return id;
            }

            public void setId(int id) {
                this.id = id;
            }

            public int getPid() {
                return pid;
            }

            public void setPid(int pid) {
                this.pid = pid;
            }

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public int getOrder() {
                return order;
            }

            public void setOrder(int order) {
                this.order = order;
            }

            public int getPermType() {
                return permType;
            }

            public void setPermType(int permType) {
                this.permType = permType;
            }

            public String getNickName() {
                return nickName;
            }

            public void setNickName(String nickName) {
                this.nickName = nickName;
            }

            public String getIcon() {
                return icon;
            }

            public void setIcon(String icon) {
                this.icon = icon;
            }

            public String getRedirect() {
                return redirect;
            }

            public void setRedirect(String redirect) {
                this.redirect = redirect;
            }

            public String getPath() {
                return path;
            }

            public void setPath(String path) {
                this.path = path;
            }

            public String getComponent() {
                return component;
            }

            public void setComponent(String component) {
                this.component = component;
            }

            public int getIsStore() {
                return isStore;
            }

            public void setIsStore(int isStore) {
                this.isStore = isStore;
            }

            public int getIsOrganiz() {
                return isOrganiz;
            }

            public void setIsOrganiz(int isOrganiz) {
                this.isOrganiz = isOrganiz;
            }

            public String getControlType() {
                return controlType;
            }

            public void setControlType(String controlType) {
                this.controlType = controlType;
            }
        }
    }
}
