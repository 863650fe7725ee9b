/*
 * Serves the user-invitation list and its AJAX actions under the admin sys/user/invite path. The
 * grid lists the caller company's invitations and fills in the staff name for each record's
 * inviteStaffId through StaffUtil. The add, re-send and delete actions take the caller's company
 * and staff id from UserUtils and then call the Dubbo invite service. An invitation can only
 * target an existing login name that belongs to another company or to none. Deletion is refused
 * for records outside the caller's company.
 */
package cn.belrilia.web.controller.sys;

import cn.belrilia.common.annotation.Log;
import cn.belrilia.common.framework.database.persistence.ResponseData;
import cn.belrilia.common.framework.enums.ResponseStateEnum;
import cn.belrilia.common.framework.jqgrid.JqGridData;
import cn.belrilia.common.framework.jqgrid.JqGridParam;
import cn.belrilia.common.framework.web.repeatform.RepeatUrlFormData;
import cn.belrilia.modules.health.entity.sys.SysUser;
import cn.belrilia.modules.health.entity.sys.SysUserInvite;
import cn.belrilia.modules.health.service.sys.ISysUserInviteService;
import cn.belrilia.web.controller.ControllerSupport;
import cn.belrilia.web.util.StaffUtil;
import cn.belrilia.web.util.UserUtils;

import com.github.pagehelper.PageInfo;

import jakarta.servlet.http.HttpServletRequest;
import jakarta.servlet.http.HttpServletResponse;
import jakarta.servlet.http.HttpSession;

import org.apache.dubbo.config.annotation.DubboReference;
import org.apache.shiro.authz.annotation.RequiresPermissions;
import org.springframework.stereotype.Controller;
import org.springframework.ui.Model;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.ResponseBody;

/**
 * @Descrition：系统管理》用户邀请
 */
@Controller
@RequestMapping(value = "${adminPath}/sys/user/invite")
public class UserInviteController extends ControllerSupport {		

	/**
	 * Remote service that stores invitation records and carries out invite, re-invite and delete.
	 */
	@DubboReference
	ISysUserInviteService userInviteService;

	@RequiresPermissions(value = {"sys.user.view"})
	@RequestMapping(method = RequestMethod.GET)
	public String page_List(HttpServletRequest request, HttpServletResponse response, Model model) {
		logger.info("系统管理》用户邀请列表");
		return "sys/user/invite-list";
	}

	@RequiresPermissions(value = {"sys.user.view"})
	@ResponseBody
	@RequestMapping(value = "listData")
	public JqGridData<SysUserInvite> listData(HttpSession session, JqGridParam param) {
		// The caller's company id overwrites any cid in the grid parameters.
		Long cid = UserUtils.getLoginStaffCompanyId();
		param.setCid(cid);

		PageInfo<SysUserInvite> list = userInviteService.getListByGridParam(param);

		//员工名称
		for (SysUserInvite userInvite : list.getList()) {
			userInvite.setStaffname(StaffUtil.getStaffNameOrgByStaffId(userInvite.getInviteStaffId()));
		}

		JqGridData<SysUserInvite> data = new JqGridData<SysUserInvite>(list, param);

		return data;
	}

	/**
	 * 用户邀请
	 * @param username
	 * @param inviteStaffId
	 * @param request
	 * @param response
	 * @return
	 */
	@Log(title = "用户邀请", type = 2)
	@RequiresPermissions("sys.user.edit")
	@ResponseBody
	@RequestMapping(value = "add", method = RequestMethod.POST)
	public ResponseData<String> ajax_inviteUser(String username, Long inviteStaffId, HttpServletRequest request, HttpServletResponse response) {
		logger.info("ajax-系统管理》邀请用户{},员工编号:{}", username, inviteStaffId);
		Long cid = UserUtils.getLoginStaffCompanyId();
		Long loginStaffId = UserUtils.getLoginStaffId();

		//检验账号
		SysUser user = UserUtils.getByLoginName(username);
		// The result depends on the account. No account found fails at once. An account in the
		// caller's company falls through to the final failure. An account in another company or
		// with no company is invited through initUsername and gets success. For example, with
		// caller cid 5, an account with cid 7 is invited and one with cid 5 is not.
		if (user != null) {
			// This empty branch keeps accounts that already belong to the caller's company away
			// from initUsername.
			if(user.getCid() != null && user.getCid().equals(cid)){
				//已存在
			}
			else if(user.getCid() != null && !user.getCid().equals(cid)){
				userInviteService.initUsername(user, inviteStaffId, cid, loginStaffId);
				return new ResponseData<String>(ResponseStateEnum.success);
			}
			else if(user.getCid() == null){
				userInviteService.initUsername(user, inviteStaffId, cid, loginStaffId);
				return new ResponseData<String>(ResponseStateEnum.success);
			}
		}
		else {
			return new ResponseData<String>(ResponseStateEnum.fail, "无法发起邀请!");
		}

		// Reached only for accounts that already belong to the caller's company.
		return new ResponseData<String>(ResponseStateEnum.fail, "无法发起邀请!");
	}

	/**
	 * 重新邀请
	 * @param id
	 * @param request
	 * @param response
	 * @return
	 */
	@Log(title = "重新发起用户邀请", type = 2)
	@RepeatUrlFormData
	@RequiresPermissions("sys.user.edit")
	@ResponseBody
	@RequestMapping(value = "again/{id}", method = RequestMethod.POST)
	public ResponseData<String> ajax_inviteAgainUser(@PathVariable("id") Long id, HttpServletRequest request, HttpServletResponse response) {
		logger.info("ajax-系统管理》重新邀请用户");
		Long cid = UserUtils.getLoginStaffCompanyId();
		Long loginStaffId = UserUtils.getLoginStaffId();

		//处理
		userInviteService.initAgain(id, cid, loginStaffId);

		return new ResponseData<String>(ResponseStateEnum.success);
	}

	/**
	 * 删除
	 * @param id
	 * @return
	 */
	@RequiresPermissions("sys.user.edit")
	@RepeatUrlFormData
	@ResponseBody
	@RequestMapping(value = "del/{id}", method = RequestMethod.POST)
	public ResponseData<String> ajax_inviteDelete(@PathVariable("id") Long id) {
		logger.info("ajax-系统管理》删除邀请");
		Long loginStaffId = UserUtils.getLoginStaffId();

		//删除邀请记录
		SysUserInvite userInvite = (SysUserInvite)userInviteService.getById(id);
		Long cid = UserUtils.getLoginStaffCompanyId();
		// A missing record, a record with no company and a record of another company all get the
		// same failure message.
		if (userInvite == null || userInvite.getCid() == null || !userInvite.getCid().equals(cid)) {
			return new ResponseData<String>(ResponseStateEnum.fail, "无法删除邀请!");
		}
		userInviteService.delete(userInvite, loginStaffId);

		// Success is a ResponseData in its default state.
		return new ResponseData<String>();
	}


}
