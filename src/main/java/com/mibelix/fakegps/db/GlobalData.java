/*
 * Represents one row of the key-value table: a string key, an id, one slot for each supported
 * value type, and a type tag saying which slot is meaningful. The all-arguments constructor takes
 * its values in table column order, and the DAO relies on that order when it rebuilds rows from a
 * cursor.
 */
package com.mibelix.fakegps.db;

import java.util.Date;

public class GlobalData {

    /**
     * Primary key; GlobalDataStore sets it to the key's hash code rather than letting SQLite
     * assign it.
     */
    private Long id;
    /**
     * Must not be null when saved, since the column is NOT NULL UNIQUE and the DAO binds it
     * without a null check.
     */
    private String key;
    private String mStr;
    private Boolean mBoolean;
    private Integer mInt;
    private Long mLong;
    private Float mFloat;
    private Date mDate;
    /**
     * GlobalDataStore writes 1 for boolean and 4 for long values, and reads a slot only when the
     * tag matches.
     */
    private Integer dataType;
    
    public GlobalData() {
        
    }

    public GlobalData(Long id, String key, String mStr, Boolean mBoolean, Integer mInt, Long mLong, Float mFloat, Date mDate, Integer dataType) {
        this.id = id;
        this.key = key;
        this.mStr = mStr;
        this.mBoolean = mBoolean;
        this.mInt = mInt;
        this.mLong = mLong;
        this.mFloat = mFloat;
        this.mDate = mDate;
        this.dataType = dataType;
    }

    public Long getId() {
        return id;
    }

    public void setMBoolean(Boolean mBoolean) {
        this.mBoolean = mBoolean;
    }

    public void setMFloat(Float mFloat) {
        this.mFloat = mFloat;
    }

    public void setMInt(Integer mInt) {
        this.mInt = mInt;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public void setMDate(Date mDate) {
        this.mDate = mDate;
    }


    public String getKey() {
        return key;
    }

    public void setDataType(Integer dataType) {
        this.dataType = dataType;
    }

    public void setMLong(Long mLong) {
        this.mLong = mLong;
    }

    public void setMStr(String mStr) {
        this.mStr = mStr;
    }

    public String getMStr() {
        return mStr;
    }

    public Boolean getMBoolean() {
        return mBoolean;
    }

    public Integer getMInt() {
        return mInt;
    }

    public Long getMLong() {
        return mLong;
    }

    public Float getMFloat() {
        return mFloat;
    }

    public Date getMDate() {
        return mDate;
    }

    public Integer getDataType() {
        return dataType;
    }
}
