/*
 * Holds three parallel arrays of thirteen entries each, all read by one purchase index: the tool
 * alias sent to the payment SDK, a price string and a display name.
 */
package com.privera.traincrisis.sw;

public class ConfigDx {
	
	//直接改数组列表的并列表数值就ok
    public final static String PayCode[] = {"TOOL1","TOOL2","TOOL3","TOOL4","TOOL5","TOOL6","TOOL7","TOOL8","TOOL9","TOOL10",
                                            "TOOL11","TOOL12","TOOL13"};    
    /**
     * Entry i here and in PayCode_Name belongs to PayCode[i], so all three arrays must keep the
     * same length and order.
     */
    public final static String PayCode_pace[] = {"2","6","10","20","30","10","6","6","4","20",
                                                  "25","6","30"};    
    public final static String PayCode_Name[] = {"2000金币","7000金币","15000金币","33000金币","55000金币","优惠礼包","BOSS杀手",
                                                  "毁灭打击","无敌护盾","超级大礼包","特权礼包VIP","原地复活","一键满级"};
	
    
}
