/*
 * Holds a queue-status reply: a success flag, two message strings and a list of patient queue
 * entries. Each queue entry is a static nested class with a getter and setter for every field, and
 * all of those fields are strings. The setters store the given references unchanged, so the list
 * returned by getPatientQueues is the same object passed to setPatientQueues, and changes to it
 * show through both.
 */
package com.midanor.dtdataengine.bean;

import java.util.List;

public class WJHospitalQueueInfo {

    /**
     * errorDetail : success
     * msg : success
     * success : true
     */

    private String errorDetail;
    private String msg;
    private boolean success;
    /**
     * Null until set, so a caller should check for null as well as for an empty list before
     * iterating.
     */
    private List<PatientQueuesBean> patientQueues;

    /**
     * errorDetail and msg are independent fields; the sample above shows both as success, and
     * nothing here copies one into the other.
     */
    public String getErrorDetail() {
        return errorDetail;
    }

    public void setErrorDetail(String errorDetail) {
        this.errorDetail = errorDetail;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public boolean isSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public List<PatientQueuesBean> getPatientQueues() {
        return patientQueues;
    }

    public void setPatientQueues(List<PatientQueuesBean> patientQueues) {
        this.patientQueues = patientQueues;
    }

    /**
     * Static nested, so entries can be built without an enclosing WJHospitalQueueInfo instance.
     */
    public static class PatientQueuesBean {

        /**
         * Counts and times such as avgTime, currentNo, queueNo and workDate are kept as text, so
         * comparing them as strings is lexicographic: "9" sorts after "10". Parse them to numbers
         * before comparing queue positions.
         */
        private String avgTime;
        private String currentNo;
        private String doctorName;
        private String name;
        private String orgName;
        private String queueNo;
        private String regDeptId;
        private String localDoctorId;
        private String workDate;
        private String regDeptName;
        private String orgId;
        /**
         * No format or length check is applied; the setter stores any string, including null.
         */
        private String patientNo; // 身份证号码

        public String getRegDeptName() {
            return regDeptName;
        }

        public void setRegDeptName(String regDeptName) {
            this.regDeptName = regDeptName;
        }

        public String getDoctorName() {
            return doctorName;
        }

        public void setDoctorName(String doctorName) {
            this.doctorName = doctorName;
        }

        public String getWorkDate() {
            return workDate;
        }

        public void setWorkDate(String workDate) {
            this.workDate = workDate;
        }

        public String getOrgName() {
            return orgName;
        }

        public void setOrgName(String orgName) {
            this.orgName = orgName;
        }

        public String getPatientNo() {
            return patientNo;
        }

        public void setPatientNo(String patientNo) {
            this.patientNo = patientNo;
        }

        public String getAvgTime() {
            return avgTime;
        }

        public void setAvgTime(String avgTime) {
            this.avgTime = avgTime;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getCurrentNo() {
            return currentNo;
        }

        public void setCurrentNo(String currentNo) {
            this.currentNo = currentNo;
        }

        public String getRegDeptId() {
            return regDeptId;
        }

        public void setRegDeptId(String regDeptId) {
            this.regDeptId = regDeptId;
        }

        public String getOrgId() {
            return orgId;
        }

        public void setOrgId(String orgId) {
            this.orgId = orgId;
        }

        public String getLocalDoctorId() {
            return localDoctorId;
        }

        public void setLocalDoctorId(String localDoctorId) {
            this.localDoctorId = localDoctorId;
        }

        public String getQueueNo() {
            return queueNo;
        }

        public void setQueueNo(String queueNo) {
            this.queueNo = queueNo;
        }
    }
}
