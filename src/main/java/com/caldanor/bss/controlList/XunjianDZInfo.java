/*
 * Holds one record of seventeen fields: a reference key, a user, the person who took the order
 * with department, phone and time, reported and LBS coordinates with an LBS time, a position flag,
 * a deviation, a photo with its time, and a stage name. Every field has a getter and setter that
 * store and return the value as given. The field set is the same as in XunjianWCInfo.
 */
package com.caldanor.bss.controlList;

public class XunjianDZInfo
{
    /**
     * key_ref, user_id and user_name carry no checks and start null like every other field.
     */
    private String key_ref;
    private String user_id; 
    private String user_name; 
    private String	hand_man;               //接单人
    private String	hand_department;         //接单人所属部门
    private String	tel_phone;	  	        //接单人手机号
    private String	hand_time;               //接单时间
    private String	longtitude;              //经度
    private String	dimension;		        //纬度
    /**
     * The position flag and the deviation are strings, so whatever coding the source uses passes
     * through without interpretation here.
     */
    private String	if_postion;          	 //是否在位置
    private String	lbs_longtitude;          	 //lbs经度
    private String	lbs_dimension;          	 //lbs纬度
    private String	lbs_time;          	 //lbs时间
    private String	actual_pianc;		    //实际偏差
    private String	photo_time;		    //拍照时间
    /**
     * The only non-string field: the raw photo bytes.
     */
    private byte[]	photo;		            //照片
    private String	hj_name;                //环节名称
    
    
    /**
     * Explicit no-argument constructor that sets nothing, so every field begins as null.
     */
    public XunjianDZInfo()
    {
        
    }

    public String getKey_ref()
    {
        return key_ref;
    }

    public void setKey_ref(String key_ref)
    {
        this.key_ref = key_ref;
    }

    public String getUser_id()
    {
        return user_id;
    }

    public void setUser_id(String user_id)
    {
        this.user_id = user_id;
    }

    public String getUser_name()
    {
        return user_name;
    }

    public void setUser_name(String user_name)
    {
        this.user_name = user_name;
    }

    public String getHj_name()
    {
        return hj_name;
    }

    public void setHj_name(String hj_name)
    {
        this.hj_name = hj_name;
    }

    public String getHand_man()
    {
        return hand_man;
    }

    public void setHand_man(String hand_man)
    {
        this.hand_man = hand_man;
    }

    public String getHand_department()
    {
        return hand_department;
    }

    public void setHand_department(String hand_department)
    {
        this.hand_department = hand_department;
    }

    public String getTel_phone()
    {
        return tel_phone;
    }

    public void setTel_phone(String tel_phone)
    {
        this.tel_phone = tel_phone;
    }

    public String getHand_time()
    {
        return hand_time;
    }

    public void setHand_time(String hand_time)
    {
        this.hand_time = hand_time;
    }

    /**
     * longtitude and dimension are kept separate from lbs_longtitude and lbs_dimension; setting
     * one pair leaves the other untouched.
     */
    public String getLongtitude()
    {
        return longtitude;
    }

    public void setLongtitude(String longtitude)
    {
        this.longtitude = longtitude;
    }

    public String getDimension()
    {
        return dimension;
    }

    public void setDimension(String dimension)
    {
        this.dimension = dimension;
    }

    public String getIf_postion()
    {
        return if_postion;
    }

    public void setIf_postion(String if_postion)
    {
        this.if_postion = if_postion;
    }

    public String getLbs_longtitude()
    {
        return lbs_longtitude;
    }

    public void setLbs_longtitude(String lbs_longtitude)
    {
        this.lbs_longtitude = lbs_longtitude;
    }

    public String getLbs_dimension()
    {
        return lbs_dimension;
    }

    public void setLbs_dimension(String lbs_dimension)
    {
        this.lbs_dimension = lbs_dimension;
    }

    public String getLbs_time()
    {
        return lbs_time;
    }

    public void setLbs_time(String lbs_time)
    {
        this.lbs_time = lbs_time;
    }

    public String getActual_pianc()
    {
        return actual_pianc;
    }

    public void setActual_pianc(String actual_pianc)
    {
        this.actual_pianc = actual_pianc;
    }

    public byte[] getPhoto()
    {
        return photo;
    }

    /**
     * Keeps the array passed in rather than a copy, and getPhoto returns that same array, so
     * writing into it after the call changes the stored photo.
     */
    public void setPhoto(byte[] photo)
    {
        this.photo = photo;
    }

    public String getPhoto_time()
    {
        return photo_time;
    }

    public void setPhoto_time(String photo_time)
    {
        this.photo_time = photo_time;
    }
    
    
}
