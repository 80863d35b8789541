/*
 * Holds task data in three nested levels of plain mutable state. SZTaskBean carries top-level
 * flags, a count and identifiers, plus a list of DataBean records. Each DataBean carries one
 * task's fields on top of whatever it inherits from BaseTaskDataBean, and may hold a list of
 * ExecuteUserListBean records. Each method here only reads or writes one field, so no call order
 * is required. Nothing is validated, copied or derived, and a field that was never set keeps its
 * Java default: null, 0 or false.
 */
package com.quavator.rm.Bean;

import java.util.List;

/**
 * No constructor is declared, so the compiler's public no-arg constructor is the only way to
 * create one. Every field starts at its default until its setter runs, and a half-filled bean is a
 * normal state.
 */
public class SZTaskBean {

    /**
     * Typed Object, so it accepts any value. A reader must test the runtime type with instanceof
     * before casting; for example, casting a stored String to Long throws ClassCastException.
     */
    private Object appInfoId;
    /**
     * A primitive that defaults to false. A bean whose setSuccess was never called therefore reads
     * as unsuccessful, with no way to tell "never set" from an explicit false.
     */
    private boolean success;
    private String message;
    /**
     * Nothing ties this to success: a bean may report success true with a non-null errorCode, or
     * false with a null one. Callers must decide which field they trust.
     */
    private String errorCode;
    /**
     * Independent of data: no code keeps it equal to data.size(). For example, total 25 while data
     * holds 10 elements is a valid state, and so is total 0 with a non-empty list.
     */
    private int total;
    /**
     * Defaults to false like success. Because it is a primitive, an unset value and an explicit
     * false are indistinguishable.
     */
    private boolean end;
    private Object requestId;
    /**
     * Starts as null, not as an empty list. Code that iterates getData() without a null check
     * throws NullPointerException on a bean whose setData was never called.
     */
    private List<DataBean> data;

    public Object getAppInfoId() {
        return appInfoId;
    }

    public void setAppInfoId(Object appInfoId) {
        this.appInfoId = appInfoId;
    }

    /**
     * Follows the JavaBeans rule that a boolean property's getter uses the "is" prefix. The
     * property is therefore named success, matching setSuccess.
     */
    public boolean isSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getErrorCode() {
        return errorCode;
    }

    public void setErrorCode(String errorCode) {
        this.errorCode = errorCode;
    }

    /**
     * Returns the stored int as it is, 0 when unset. It carries no information about how many
     * DataBean elements are actually present.
     */
    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    /**
     * Same "is" getter convention as isSuccess, so the property is named end.
     */
    public boolean isEnd() {
        return end;
    }

    public void setEnd(boolean end) {
        this.end = end;
    }

    public Object getRequestId() {
        return requestId;
    }

    public void setRequestId(Object requestId) {
        this.requestId = requestId;
    }

    /**
     * Returns the stored list reference itself, not a copy. Adding or removing elements through
     * the result changes what this bean holds, and a null result is possible.
     */
    public List<DataBean> getData() {
        return data;
    }

    /**
     * Stores the caller's list reference directly, and accepts null. Later changes the caller
     * makes to that list show through getData, because both refer to the same object.
     */
    public void setData(List<DataBean> data) {
        this.data = data;
    }

    /**
     * Public and static, so code can create it with new SZTaskBean.DataBean() without an enclosing
     * SZTaskBean instance. Members inherited from BaseTaskDataBean are not touched by any method
     * here.
     */
    public static class DataBean  extends BaseTaskDataBean {

        /**
         * The identifying fields of a record are plain Strings. Nothing checks that they are
         * non-null or unique across the elements of the enclosing data list.
         */
        private String id;
        private String name;
        private String selectTopicId;
        private String selectTopicName;
        /**
         * Kept as the exact String given to setContext. This class neither trims nor checks its
         * length.
         */
        private String context;
        private Object specialDemand;
        private String type;
        /**
         * The date-like values here use mixed types: some are Object, while beginTime, setoffTime
         * and createTime are String. None of them is parsed, so each reader must handle the
         * representation it actually finds.
         */
        private Object happenedDate;
        private Object broadcastDate;
        private Object broadcastChannel;
        private Object place;
        /**
         * Longitude and latitude are Object rather than double. A reader must check for null and
         * for the runtime type, Number or String, before doing arithmetic with them.
         */
        private Object longitude;
        private Object latitude;
        private Object contacts;
        private Object phone;
        /**
         * A String that is stored without parsing, so an ordering between beginTime and setoffTime
         * is never checked.
         */
        private String beginTime;
        private String setoffTime;
        private Object dispatchingTime;
        private Object reporter;
        private Object assignReporter;
        private Object assignEditor;
        private Object relatedPerson;
        private Object vehicleSituation;
        private Object pushNotification;
        private Object onTop;
        private Object postscript;
        private Object userStatus;
        private Object leaderStatus;
        /**
         * A primitive int that defaults to 0. A never-set status therefore reads the same as an
         * explicit 0; the class defines no meaning for any value.
         */
        private int status;
        private Object userId;
        private Object isAssociatedManuscripts;
        private Object isHasTask;
        private Object taskProgress;
        /**
         * An int here, while ExecuteUserListBean declares its own tenantId as Object. Moving a
         * value between the two levels needs an explicit conversion.
         */
        private int tenantId;
        private Object writerId;
        private Object recipientId;
        /**
         * createTime is a String but updateTime is an Object, so the two timestamps cannot be
         * compared directly without first checking the type of updateTime.
         */
        private String createTime;
        private Object updateTime;
        private Object resourceUrl;
        private Object resourceName;
        private String createResourceUrl;
        private String createResourceName;
        private Object numberPlate;
        private Object explanation;
        private Object speed;
        private Object plateNumber;
        private Object itemIds;
        private Object missionTypeId;
        private String creatorId;
        private Object uploadId;
        private Object uploadDisplayName;
        private Object uploadDeptName;
        private Object uploadTime;
        private Object creatorDisplayName;
        private Object executeNameList;
        private Object operateType;
        private Object checkItemNameList;
        private Object missionId;
        private Object uploadRemark;
        private Object extra;
        private Object addStatus;
        private Object workUnit;
        private Object workNum;
        /**
         * Holds text kept as-is. This class never parses it, so malformed content is stored
         * without error.
         */
        private String customJson;
        private String processId;
        private Object executorId;
        private String executorName;
        private String deptName;
        /**
         * A primitive int that defaults to 0. Any filtering on it is done by callers, not here.
         */
        private int deleted;
        private String creatorName;
        private Object missionLogList;
        private Object progress;
        private String cluesId;
        /**
         * Two independent lists. No code keeps executeIdList and executeUserList the same length
         * or in the same order, so matching elements by index is not supported by this class.
         */
        private List<String> executeIdList;
        private List<ExecuteUserListBean> executeUserList;


        /**
         * The getter keeps the "Is" in its name, so JavaBeans introspection derives the property
         * name isAssociatedManuscripts from it, not associatedManuscripts. Renaming it would
         * change that derived name.
         */
        public Object getIsAssociatedManuscripts() {
            return isAssociatedManuscripts;
        }

        public void setIsAssociatedManuscripts(Object isAssociatedManuscripts) {
            this.isAssociatedManuscripts = isAssociatedManuscripts;
        }

        /**
         * Where the accessors sit in the class has no effect on behaviour. This pair could be
         * moved without changing anything.
         */
        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getSelectTopicId() {
            return selectTopicId;
        }

        public void setSelectTopicId(String selectTopicId) {
            this.selectTopicId = selectTopicId;
        }

        public String getSelectTopicName() {
            return selectTopicName;
        }

        public void setSelectTopicName(String selectTopicName) {
            this.selectTopicName = selectTopicName;
        }

        public String getContext() {
            return context;
        }

        public void setContext(String context) {
            this.context = context;
        }

        public Object getSpecialDemand() {
            return specialDemand;
        }

        public void setSpecialDemand(Object specialDemand) {
            this.specialDemand = specialDemand;
        }

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        public Object getHappenedDate() {
            return happenedDate;
        }

        public void setHappenedDate(Object happenedDate) {
            this.happenedDate = happenedDate;
        }

        public Object getBroadcastDate() {
            return broadcastDate;
        }

        public void setBroadcastDate(Object broadcastDate) {
            this.broadcastDate = broadcastDate;
        }

        public Object getBroadcastChannel() {
            return broadcastChannel;
        }

        public void setBroadcastChannel(Object broadcastChannel) {
            this.broadcastChannel = broadcastChannel;
        }

        public Object getPlace() {
            return place;
        }

        public void setPlace(Object place) {
            this.place = place;
        }

        public Object getLongitude() {
            return longitude;
        }

        public void setLongitude(Object longitude) {
            this.longitude = longitude;
        }

        public Object getLatitude() {
            return latitude;
        }

        public void setLatitude(Object latitude) {
            this.latitude = latitude;
        }

        public Object getContacts() {
            return contacts;
        }

        public void setContacts(Object contacts) {
            this.contacts = contacts;
        }

        public Object getPhone() {
            return phone;
        }

        public void setPhone(Object phone) {
            this.phone = phone;
        }

        public String getBeginTime() {
            return beginTime;
        }

        public void setBeginTime(String beginTime) {
            this.beginTime = beginTime;
        }

        public String getSetoffTime() {
            return setoffTime;
        }

        public void setSetoffTime(String setoffTime) {
            this.setoffTime = setoffTime;
        }

        public Object getDispatchingTime() {
            return dispatchingTime;
        }

        public void setDispatchingTime(Object dispatchingTime) {
            this.dispatchingTime = dispatchingTime;
        }

        public Object getReporter() {
            return reporter;
        }

        public void setReporter(Object reporter) {
            this.reporter = reporter;
        }

        public Object getAssignReporter() {
            return assignReporter;
        }

        public void setAssignReporter(Object assignReporter) {
            this.assignReporter = assignReporter;
        }

        public Object getAssignEditor() {
            return assignEditor;
        }

        public void setAssignEditor(Object assignEditor) {
            this.assignEditor = assignEditor;
        }

        public Object getRelatedPerson() {
            return relatedPerson;
        }

        public void setRelatedPerson(Object relatedPerson) {
            this.relatedPerson = relatedPerson;
        }

        public Object getVehicleSituation() {
            return vehicleSituation;
        }

        public void setVehicleSituation(Object vehicleSituation) {
            this.vehicleSituation = vehicleSituation;
        }

        public Object getPushNotification() {
            return pushNotification;
        }

        public void setPushNotification(Object pushNotification) {
            this.pushNotification = pushNotification;
        }

        public Object getOnTop() {
            return onTop;
        }

        public void setOnTop(Object onTop) {
            this.onTop = onTop;
        }

        public Object getPostscript() {
            return postscript;
        }

        public void setPostscript(Object postscript) {
            this.postscript = postscript;
        }

        public Object getUserStatus() {
            return userStatus;
        }

        public void setUserStatus(Object userStatus) {
            this.userStatus = userStatus;
        }

        public Object getLeaderStatus() {
            return leaderStatus;
        }

        public void setLeaderStatus(Object leaderStatus) {
            this.leaderStatus = leaderStatus;
        }

        /**
         * Returns 0 when setStatus was never called, because the field is a primitive.
         */
        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public Object getUserId() {
            return userId;
        }

        public void setUserId(Object userId) {
            this.userId = userId;
        }

        /**
         * Like getIsAssociatedManuscripts, keeps "Is" in the getter name, so the derived property
         * name is isHasTask.
         */
        public Object getIsHasTask() {
            return isHasTask;
        }

        public void setIsHasTask(Object isHasTask) {
            this.isHasTask = isHasTask;
        }

        public Object getTaskProgress() {
            return taskProgress;
        }

        public void setTaskProgress(Object taskProgress) {
            this.taskProgress = taskProgress;
        }

        /**
         * Returns 0 for an unset value; a non-zero result only means setTenantId was called.
         */
        public int getTenantId() {
            return tenantId;
        }

        public void setTenantId(int tenantId) {
            this.tenantId = tenantId;
        }

        public Object getWriterId() {
            return writerId;
        }

        public void setWriterId(Object writerId) {
            this.writerId = writerId;
        }

        public Object getRecipientId() {
            return recipientId;
        }

        public void setRecipientId(Object recipientId) {
            this.recipientId = recipientId;
        }

        public String getCreateTime() {
            return createTime;
        }

        public void setCreateTime(String createTime) {
            this.createTime = createTime;
        }

        public Object getUpdateTime() {
            return updateTime;
        }

        public void setUpdateTime(Object updateTime) {
            this.updateTime = updateTime;
        }

        public Object getResourceUrl() {
            return resourceUrl;
        }

        public void setResourceUrl(Object resourceUrl) {
            this.resourceUrl = resourceUrl;
        }

        public Object getResourceName() {
            return resourceName;
        }

        public void setResourceName(Object resourceName) {
            this.resourceName = resourceName;
        }

        public String getCreateResourceUrl() {
            return createResourceUrl;
        }

        public void setCreateResourceUrl(String createResourceUrl) {
            this.createResourceUrl = createResourceUrl;
        }

        public String getCreateResourceName() {
            return createResourceName;
        }

        public void setCreateResourceName(String createResourceName) {
            this.createResourceName = createResourceName;
        }

        public Object getNumberPlate() {
            return numberPlate;
        }

        public void setNumberPlate(Object numberPlate) {
            this.numberPlate = numberPlate;
        }

        public Object getExplanation() {
            return explanation;
        }

        public void setExplanation(Object explanation) {
            this.explanation = explanation;
        }

        public Object getSpeed() {
            return speed;
        }

        public void setSpeed(Object speed) {
            this.speed = speed;
        }

        public Object getPlateNumber() {
            return plateNumber;
        }

        public void setPlateNumber(Object plateNumber) {
            this.plateNumber = plateNumber;
        }

        public Object getItemIds() {
            return itemIds;
        }

        public void setItemIds(Object itemIds) {
            this.itemIds = itemIds;
        }

        public Object getMissionTypeId() {
            return missionTypeId;
        }

        public void setMissionTypeId(Object missionTypeId) {
            this.missionTypeId = missionTypeId;
        }

        public String getCreatorId() {
            return creatorId;
        }

        public void setCreatorId(String creatorId) {
            this.creatorId = creatorId;
        }

        public Object getUploadId() {
            return uploadId;
        }

        public void setUploadId(Object uploadId) {
            this.uploadId = uploadId;
        }

        public Object getUploadDisplayName() {
            return uploadDisplayName;
        }

        public void setUploadDisplayName(Object uploadDisplayName) {
            this.uploadDisplayName = uploadDisplayName;
        }

        public Object getUploadDeptName() {
            return uploadDeptName;
        }

        public void setUploadDeptName(Object uploadDeptName) {
            this.uploadDeptName = uploadDeptName;
        }

        public Object getUploadTime() {
            return uploadTime;
        }

        public void setUploadTime(Object uploadTime) {
            this.uploadTime = uploadTime;
        }

        public Object getCreatorDisplayName() {
            return creatorDisplayName;
        }

        public void setCreatorDisplayName(Object creatorDisplayName) {
            this.creatorDisplayName = creatorDisplayName;
        }

        public Object getExecuteNameList() {
            return executeNameList;
        }

        public void setExecuteNameList(Object executeNameList) {
            this.executeNameList = executeNameList;
        }

        public Object getOperateType() {
            return operateType;
        }

        public void setOperateType(Object operateType) {
            this.operateType = operateType;
        }

        public Object getCheckItemNameList() {
            return checkItemNameList;
        }

        public void setCheckItemNameList(Object checkItemNameList) {
            this.checkItemNameList = checkItemNameList;
        }

        public Object getMissionId() {
            return missionId;
        }

        public void setMissionId(Object missionId) {
            this.missionId = missionId;
        }

        public Object getUploadRemark() {
            return uploadRemark;
        }

        public void setUploadRemark(Object uploadRemark) {
            this.uploadRemark = uploadRemark;
        }

        public Object getExtra() {
            return extra;
        }

        public void setExtra(Object extra) {
            this.extra = extra;
        }

        public Object getAddStatus() {
            return addStatus;
        }

        public void setAddStatus(Object addStatus) {
            this.addStatus = addStatus;
        }

        public Object getWorkUnit() {
            return workUnit;
        }

        public void setWorkUnit(Object workUnit) {
            this.workUnit = workUnit;
        }

        public Object getWorkNum() {
            return workNum;
        }

        public void setWorkNum(Object workNum) {
            this.workNum = workNum;
        }

        /**
         * Returns the raw text untouched. Any structure inside it must be interpreted by the
         * caller.
         */
        public String getCustomJson() {
            return customJson;
        }

        public void setCustomJson(String customJson) {
            this.customJson = customJson;
        }

        public String getProcessId() {
            return processId;
        }

        public void setProcessId(String processId) {
            this.processId = processId;
        }

        public Object getExecutorId() {
            return executorId;
        }

        public void setExecutorId(Object executorId) {
            this.executorId = executorId;
        }

        public String getExecutorName() {
            return executorName;
        }

        public void setExecutorName(String executorName) {
            this.executorName = executorName;
        }

        public String getDeptName() {
            return deptName;
        }

        public void setDeptName(String deptName) {
            this.deptName = deptName;
        }

        /**
         * Returns 0 when unset, like getStatus.
         */
        public int getDeleted() {
            return deleted;
        }

        public void setDeleted(int deleted) {
            this.deleted = deleted;
        }

        public String getCreatorName() {
            return creatorName;
        }

        public void setCreatorName(String creatorName) {
            this.creatorName = creatorName;
        }

        public Object getMissionLogList() {
            return missionLogList;
        }

        public void setMissionLogList(Object missionLogList) {
            this.missionLogList = missionLogList;
        }

        public String getCluesId() {
            return cluesId;
        }

        public void setCluesId(String cluesId) {
            this.cluesId = cluesId;
        }

        public Object getProgress() {
            return progress;
        }

        public void setProgress(Object progress) {
            this.progress = progress;
        }

        /**
         * Returns the live list, or null if unset. Changes made through the result change this
         * record.
         */
        public List<String> getExecuteIdList() {
            return executeIdList;
        }

        /**
         * Stores the reference as given. It does not check that the IDs match the users in
         * executeUserList.
         */
        public void setExecuteIdList(List<String> executeIdList) {
            this.executeIdList = executeIdList;
        }

        /**
         * Returns the stored list reference, possibly null. Each element is an ExecuteUserListBean
         * whose fields may all be at their defaults.
         */
        public List<ExecuteUserListBean> getExecuteUserList() {
            return executeUserList;
        }

        /**
         * Accepts null or any list, and keeps the same reference without copying it.
         */
        public void setExecuteUserList(List<ExecuteUserListBean> executeUserList) {
            this.executeUserList = executeUserList;
        }

        /**
         * Nested two levels deep and static, so it is referenced as
         * SZTaskBean.DataBean.ExecuteUserListBean and created without an enclosing DataBean. It
         * declares no constructor and relies on the default one.
         */
        public static class ExecuteUserListBean {

            /**
             * Object here, unlike DataBean's String createTime. The same property name can
             * therefore hold different types at different levels.
             */
            private Object createTime;
            private Object isDel;
            private String nickName;
            private Object phone;
            private Object status;
            /**
             * Object here, against DataBean's int tenantId. A null value is possible at this level
             * but not in DataBean.
             */
            private Object tenantId;
            private Object updateTime;
            /**
             * A String here, while DataBean's userId is Object. Comparing the two needs a type
             * check or conversion first.
             */
            private String userId;
            private String userName;
            private Object avatar;
            private Object sex;
            private Object iamUserId;
            private Object creatorId;
            private Object updaterId;
            private Object departmentId;
            private Object insertAccess;
            private Object signInStatus;
            /**
             * The only primitive field in this class, so it defaults to 0, while every other unset
             * field reads as null.
             */
            private int userType;
            private Object standing;
            private Object collegeId;
            private Object collegeName;
            private Object studentNumber;
            private Object wechat;
            private Object idCardNo;
            private Object depositBank;
            private Object bankCardNo;
            private Object job;
            private Object grade;
            private Object county;
            private Object groupName;
            private Object validityDate;
            private Object individualAppId;
            private Object paperId;
            private Object messageSound;
            private Object failureTime;
            private Object email;
            private Object password;

            /**
             * The accessor order does not follow the field order; methods such as getEmail and
             * getFailureTime come earlier. Declaration order has no effect on behaviour.
             */
            public Object getCreateTime() {
                return createTime;
            }

            public void setCreateTime(Object createTime) {
                this.createTime = createTime;
            }

            public Object getEmail() {
                return email;
            }

            public void setEmail(Object email) {
                this.email = email;
            }

            public Object getFailureTime() {
                return failureTime;
            }

            public void setFailureTime(Object failureTime) {
                this.failureTime = failureTime;
            }

            public Object getIsDel() {
                return isDel;
            }

            public void setIsDel(Object isDel) {
                this.isDel = isDel;
            }

            /**
             * nickName, userId and userName are the only String fields here. A reader can use them
             * without a cast, but must still check for null.
             */
            public String getNickName() {
                return nickName;
            }

            public void setNickName(String nickName) {
                this.nickName = nickName;
            }

            public Object getPassword() {
                return password;
            }

            public void setPassword(Object password) {
                this.password = password;
            }

            public Object getPhone() {
                return phone;
            }

            public void setPhone(Object phone) {
                this.phone = phone;
            }

            /**
             * Returns Object, unlike DataBean's int getStatus. Code that handles both levels
             * cannot share one numeric path.
             */
            public Object getStatus() {
                return status;
            }

            public void setStatus(Object status) {
                this.status = status;
            }

            public Object getTenantId() {
                return tenantId;
            }

            public void setTenantId(Object tenantId) {
                this.tenantId = tenantId;
            }

            public Object getUpdateTime() {
                return updateTime;
            }

            public void setUpdateTime(Object updateTime) {
                this.updateTime = updateTime;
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

            public Object getAvatar() {
                return avatar;
            }

            public void setAvatar(Object avatar) {
                this.avatar = avatar;
            }

            public Object getSex() {
                return sex;
            }

            public void setSex(Object sex) {
                this.sex = sex;
            }

            public Object getIamUserId() {
                return iamUserId;
            }

            public void setIamUserId(Object iamUserId) {
                this.iamUserId = iamUserId;
            }

            public Object getCreatorId() {
                return creatorId;
            }

            public void setCreatorId(Object creatorId) {
                this.creatorId = creatorId;
            }

            public Object getUpdaterId() {
                return updaterId;
            }

            public void setUpdaterId(Object updaterId) {
                this.updaterId = updaterId;
            }

            public Object getDepartmentId() {
                return departmentId;
            }

            public void setDepartmentId(Object departmentId) {
                this.departmentId = departmentId;
            }

            public Object getInsertAccess() {
                return insertAccess;
            }

            public void setInsertAccess(Object insertAccess) {
                this.insertAccess = insertAccess;
            }

            public Object getSignInStatus() {
                return signInStatus;
            }

            public void setSignInStatus(Object signInStatus) {
                this.signInStatus = signInStatus;
            }

            /**
             * Returns 0 when setUserType was never called. No range of values is enforced.
             */
            public int getUserType() {
                return userType;
            }

            public void setUserType(int userType) {
                this.userType = userType;
            }

            public Object getStanding() {
                return standing;
            }

            public void setStanding(Object standing) {
                this.standing = standing;
            }

            public Object getCollegeId() {
                return collegeId;
            }

            public void setCollegeId(Object collegeId) {
                this.collegeId = collegeId;
            }

            public Object getCollegeName() {
                return collegeName;
            }

            public void setCollegeName(Object collegeName) {
                this.collegeName = collegeName;
            }

            public Object getStudentNumber() {
                return studentNumber;
            }

            public void setStudentNumber(Object studentNumber) {
                this.studentNumber = studentNumber;
            }

            public Object getWechat() {
                return wechat;
            }

            public void setWechat(Object wechat) {
                this.wechat = wechat;
            }

            public Object getIdCardNo() {
                return idCardNo;
            }

            public void setIdCardNo(Object idCardNo) {
                this.idCardNo = idCardNo;
            }

            public Object getDepositBank() {
                return depositBank;
            }

            public void setDepositBank(Object depositBank) {
                this.depositBank = depositBank;
            }

            public Object getBankCardNo() {
                return bankCardNo;
            }

            public void setBankCardNo(Object bankCardNo) {
                this.bankCardNo = bankCardNo;
            }

            public Object getJob() {
                return job;
            }

            public void setJob(Object job) {
                this.job = job;
            }

            public Object getGrade() {
                return grade;
            }

            public void setGrade(Object grade) {
                this.grade = grade;
            }

            public Object getCounty() {
                return county;
            }

            public void setCounty(Object county) {
                this.county = county;
            }

            public Object getGroupName() {
                return groupName;
            }

            public void setGroupName(Object groupName) {
                this.groupName = groupName;
            }

            public Object getValidityDate() {
                return validityDate;
            }

            public void setValidityDate(Object validityDate) {
                this.validityDate = validityDate;
            }

            public Object getIndividualAppId() {
                return individualAppId;
            }

            public void setIndividualAppId(Object individualAppId) {
                this.individualAppId = individualAppId;
            }

            public Object getPaperId() {
                return paperId;
            }

            public void setPaperId(Object paperId) {
                this.paperId = paperId;
            }

            public Object getMessageSound() {
                return messageSound;
            }

            /**
             * Like every setter in this file, stores the argument directly, including null, and
             * performs no checks.
             */
            public void setMessageSound(Object messageSound) {
                this.messageSound = messageSound;
            }
        }
    }
}
