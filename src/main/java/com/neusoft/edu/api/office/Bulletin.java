/*
 * Represents one OA document record by copying about two dozen abbreviated keys, such as BID,
 * BTITLE, TID and ND, into readable fields. CREATETIME and SENDTIME are first copied as strings.
 * They are then replaced with formatted text when the server sends them as objects carrying
 * millisecond time.
 */
package com.neusoft.edu.api.office;

import java.text.SimpleDateFormat;
import java.util.Date;

import com.neusoft.edu.api.ApiResponse;
import com.neusoft.edu.api.util.JsonFields;

import org.json.JSONObject;

/**
 * 发文
 */
public final class Bulletin extends ApiResponse {

	/**
	 * 部门ID
	 */
	public String deptId;
	
	/**
	 * 唯一ID
	 */
	public String boardId;
	/**
	 * 标志
	 */
	public String flag;
	
	/**
	 * 发文标题
	 */
	public String boardTitle;
	
	/**
	 * 消息类型ID
	 */
	public String boardType;
	
	/**
	 * 创建用户名
	 */
	public String createUserName;
	
	/**
	 * Read from the RESOURCEID key.
	 */
	public String resourceId;

	/**
	 * 单位名称
	 */
	public String unitName;
	
	/**
	 * 发送用户名
	 */
	public String sendUserName;
	
	/**
	 * 是否报批
	 */
	public String report;
	
	/**
	 * 是否发文
	 */
	public String sendOut;
	
	/**
	 * 是否交互
	 */
	public String deliver;
	
	/**
	 * 单位ID
	 */
	public String unitId;
	
	/**
	 * 文号
	 */
	public String orgSub;
	
	/**
	 * 消息类型名
	 */
	public String boardTypeName;
	
	/**
	 * 部门名称
	 */
	public String deptName;
	
	/**
	 * 办理任务ID
	 */
	public String templateInstanceId;
	
	/**
	 * 创建时间
	 */
	public String createTime;
	
	/**
	 * 状态
	 */
	public String status;
	
	/**
	 * 创建用户ID
	 */
	public String createUserId;
	
	/**
	 *发送用户ID 
	 */
	public String sendUserId;
	
	/**
	 * 发送时间
	 */
	public String sendTime;
	
	/**
	 * 任务ID
	 */
	public String taskId;
	
	/**
	 * 年度
	 */
	public String fiscalYear;
	
	/**
	 * 密级
	 */
	public String boardGrade;
	
	@Override
	public final void fillFromJson(JSONObject json) {
		super.fillFromJson(json);
		this.deptId = JsonFields.getString(json, "DEPT_ID");
		this.boardId = JsonFields.getString(json, "BID");
		this.boardTitle = JsonFields.getString(json, "BTITLE");
		this.boardType = JsonFields.getString(json, "BTYPE");
		this.createUserName = JsonFields.getString(json, "CREATEUSERNAME");
		this.resourceId = JsonFields.getString(json, "RESOURCEID");		
		this.unitName = JsonFields.getString(json, "UNIT_NAME");
		this.sendUserName = JsonFields.getString(json, "SENDUSERNAME");
		this.report = JsonFields.getString(json, "REPORT");
		this.sendOut = JsonFields.getString(json, "SENDOUT");	
		this.deliver = JsonFields.getString(json, "DELIVER");
		this.unitId = JsonFields.getString(json, "UNIT_ID");
		this.orgSub = JsonFields.getString(json, "ORG_SUB");
		this.boardTypeName = JsonFields.getString(json, "BTYPENAME");
		this.deptName = JsonFields.getString(json, "DEPT_NAME");
		this.templateInstanceId = JsonFields.getString(json, "TEMPLATEINSTANCEID");
		this.createTime = JsonFields.getString(json, "CREATETIME");
		this.status = JsonFields.getString(json, "STATUS");
		this.createUserId = JsonFields.getString(json, "CREATEUSERID");
		this.sendUserId = JsonFields.getString(json, "SENDUSERID");
		this.sendTime = JsonFields.getString(json, "SENDTIME");
		this.taskId = JsonFields.getString(json, "TID");
		this.flag = JsonFields.getString(json, "FLAG");
		this.fiscalYear = JsonFields.getString(json, "ND");
		this.boardGrade = JsonFields.getString(json, "BGRADE");
		// Overwrites the string copied above only when CREATETIME is an object. A plain string
		// value is left as it was copied.
		if(json.optJSONObject("CREATETIME")!=null){
			Long time = json.optJSONObject("CREATETIME").optLong("time");
			Date date = new Date(time);
			// A new SimpleDateFormat is made on each call, so no formatter state is shared between
			// calls or threads.
			SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
			this.createTime = sdf.format(date);
		}
		// The same rule applies to SENDTIME. A time member missing from the object is read as 0 by
		// optLong.
		if(json.optJSONObject("SENDTIME")!=null){
			Long time = json.optJSONObject("SENDTIME").optLong("time");
			Date date = new Date(time);
			SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
			this.sendTime = sdf.format(date);
		}
	}

}
