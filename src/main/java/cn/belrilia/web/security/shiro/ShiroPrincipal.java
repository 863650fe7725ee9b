/*
 * Holds the logged-in user's identity for Shiro sessions: the user record, staff, company,
 * organization and area details, plus role and authority sets and the menu list. Lombok's @Data
 * supplies accessors, equals and hashCode, while toString is written by hand. Fields are filled
 * through setters after construction, and only the SysUser constructor derives checkVcode, from
 * the user's two-factor flag and bound phone. The class is Serializable so the principal can be
 * stored with the session.
 */
package cn.belrilia.web.security.shiro;

import cn.belrilia.common.util.StringUtils;
import cn.belrilia.modules.health.entity.base.staff.StaffInfo;
import cn.belrilia.modules.health.entity.sys.SysArea;
import cn.belrilia.modules.health.entity.sys.SysUser;
import cn.belrilia.modules.health.entity.sys.v3.SysMenuV3Vo;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import lombok.Data;

@Data
public class ShiroPrincipal implements Serializable {

	private static final long serialVersionUID = 1428196040744555722L;

	private Integer loginSource;
	private Long userId;
	private SysUser sysUser;
	private String companyCase;
	private List<String> companyCaseList;
	private Boolean isNewCompany;
	@Deprecated
	private Boolean isYcProjMicroCompany; // 是否是项目微版企业
	private Boolean isExistRadioactivity; //是否使用器件放射活动计算器
	private Boolean isDec; //是否代测单位（是:true  否:false）
	private Long cid;
	private Long staffId;
	private StaffInfo staffInfo;
	private String username;
	private String fullName;
	private String realName;
	private String companyLogoFileUrl;
	
	//用户人脸数据
	private Long faceId;
	//用户登录时的机构ID -- 即企业下的实际的用户组（部门、项目组）的ID
	private Long orgId;
	private Date lastLoginTime;
	//用户登录时的区域ID
	private Long areaId;
	//用户登录时的区域对象	
	private SysArea sysArea;
	//是否初始默认密码
	private Boolean isDefaultPwd;
	//用户权限集合
	private Set<String> authorities = new HashSet<String>();
	//用户角色集合
	private Set<String> roles = new HashSet<String>();
	//菜单资源列表
	private List<SysMenuV3Vo> menuList = new ArrayList<SysMenuV3Vo>();
	private String menuListJson = "";
	//数据权限级别
	private Integer dataPermission;
	//数据权限内的组织结构ID对象 -- orgId + reference_id
	private List<Long> orgIdList;
	// 是否已加密认证
	private boolean isAuthorized = false;
	// 是否集团公司
	private boolean isBlocCompany = false;

	public boolean isSharingSystem() {
		return sharingSystem;
	}

	//	是否共用系统：当平台（CLOUD）所属企业与登录用户所属企业是同一家，则共用互联网平台，否则用行业平台
	private boolean sharingSystem;
	//用户是否可以查看新企业运营指南：用于控制是否弹出企业管理系统首页“新企业运营指南”
	private Boolean isNewCompanyGuide;
	//是否需要二次验证 0 不需要 1需要
	private Byte twoFactorCheck;
	private int checkVcode = 0;
	//联系人名字
	private String bindName;
	//联系人电话
	private String bindTel;

	//是否是项目版企业
	private Boolean isYcPro;

	/**
	 * Returns 1 when the user's two-factor flag is 0, 2 when two-factor is on but the bound phone
	 * is null or empty, and 0 when a phone is bound or the user is null; e.g. flag 1 with bindTel
	 * "" yields 2.
	 */
	public int getCheckVcode(SysUser sysUser){
		if (null ==sysUser){
			return 0;
		}
		if (sysUser.getTwoFactorCheck() == 0){
			//不需要二次验证
			return 1;
		}else {
			if (sysUser.getBindTel() ==null||sysUser.getBindTel().equals("")){
				//未绑定
				return 2;
			}else{
				//已绑定过了
				return 0;
			}
		}

	}


	public ShiroPrincipal(SysUser user) {
		super();
		this.sysUser = user;
		// Passes the field assigned on the line above, so that assignment must come first.
		this.checkVcode  = getCheckVcode(sysUser);

	}
	/**
	 * Leaves checkVcode at its default of 0; callers set the remaining fields afterwards.
	 */
	public ShiroPrincipal() {
		super();
	}

	/**
	 * 获取Id
	 * 
	 */
	public Long getId() {
		return userId;
	}

	@Override
	public String toString() {
		// Falls back to fullName, which may itself be null, when username is null or empty.
		return StringUtils.isNotEmpty(username) ? username : fullName;
	}

	public Boolean getDefaultPwd() {
		return isDefaultPwd;
	}

	public void setDefaultPwd(Boolean defaultPwd) {
		isDefaultPwd = defaultPwd;
	}
	public boolean isBlocCompany() {
		return isBlocCompany;
	}
	public void setBlocCompany(boolean blocCompany) {
		isBlocCompany=blocCompany;
	}
}
