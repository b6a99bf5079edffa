/*
 * Holds ten string fields for one record (a reference key, a user, a stage name, the handling
 * person, department, phone, cf_time and a coordinate pair), each with a plain getter and setter
 * and no validation.
 */
package com.caldanor.bss.controlList;

public class XunjianGotoInfo
{
    private String key_ref;
    private String user_id; 
    private String user_name; 
    private String	hj_name; 
    private String	hand_man;
    private String	hand_deparment; 
    private	String	tel_phone; 
    private String	cf_time; 
    private String	longtitude; 
    private	String	dimension;

    
    /**
     * Does nothing, so every field is null until its setter runs.
     */
    public XunjianGotoInfo()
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


    /**
     * The field and accessor spelling hand_deparment differs from hand_department in XunjianDZInfo
     * and XunjianWCInfo, so code moving values between them must use this name.
     */
    public String getHand_deparment()
    {
        return hand_deparment;
    }


    public void setHand_deparment(String hand_deparment)
    {
        this.hand_deparment = hand_deparment;
    }


    public String getTel_phone()
    {
        return tel_phone;
    }


    public void setTel_phone(String tel_phone)
    {
        this.tel_phone = tel_phone;
    }


    public String getCf_time()
    {
        return cf_time;
    }


    /**
     * cf_time is kept as text; nothing here parses or checks its format.
     */
    public void setCf_time(String cf_time)
    {
        this.cf_time = cf_time;
    }


    public String getLongtitude()
    {
        return longtitude;
    }


    /**
     * The coordinates are strings too, so no numeric range is checked on the way in.
     */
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


    
    
}
