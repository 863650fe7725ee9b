/*
 * Serves the user-management pages and AJAX endpoints under the admin sys/user path: list and grid
 * data, view, add, edit, delete, enable/disable, login-name checks and staff-binding checks. Most
 * handlers take the logged-in staff member's company id and staff id from UserUtils and hand the
 * real work to the Dubbo-injected user, role and user-role services. Page handlers pick a template
 * under sys/user and switch to the custom variants when customSysUser is the string true. When
 * isActualize is not true, role lists are filtered or relabelled for display. Delete and enable
 * refuse users of another company, and the edit page sends users holding role 1 to a separate
 * page.
 */
package cn.belrilia.web.controller.sys;

import cn.belrilia.common.annotation.Log;
import cn.belrilia.common.framework.database.persistence.ResponseData;
import cn.belrilia.common.framework.enums.ResponseStateEnum;
import cn.belrilia.common.framework.jqgrid.JqGridData;
import cn.belrilia.common.framework.jqgrid.JqGridParam;
import cn.belrilia.common.framework.web.repeatform.RepeatUrlFormData;
import cn.belrilia.common.util.StringUtils;
import cn.belrilia.modules.datacentre.provider.log.ISysOperLogProviderService;
import cn.belrilia.modules.health.entity.sys.SecRole;
import cn.belrilia.modules.health.entity.sys.SecUserRole;
import cn.belrilia.modules.health.entity.sys.SysUser;
import cn.belrilia.modules.health.entity.sys.vo.SecPermissionParam;
import cn.belrilia.modules.health.entity.sys.vo.UserFormVO;
import cn.belrilia.modules.health.service.base.staff.IStaffInfoService;
import cn.belrilia.modules.health.service.sys.ISecRoleService;
import cn.belrilia.modules.health.service.sys.ISecUserRoleService;
import cn.belrilia.modules.health.service.sys.ISysUserService;
import cn.belrilia.modules.sys.annotation.PasswordLog;
import cn.belrilia.modules.sys.enumd.BusinessTypeEnum;
import cn.belrilia.modules.sys.enumd.OperatorDataSourceEnum;
import cn.belrilia.web.controller.ControllerSupport;
import cn.belrilia.web.util.UserUtils;

import com.github.pagehelper.PageInfo;
import com.github.pagehelper.util.StringUtil;

import jakarta.servlet.http.HttpServletRequest;
import jakarta.servlet.http.HttpServletResponse;
import jakarta.servlet.http.HttpSession;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.stream.Collectors;

import javax.smarthse.exception.ServiceException;

import org.apache.dubbo.config.annotation.DubboReference;
import org.apache.shiro.authz.annotation.RequiresPermissions;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.stereotype.Controller;
import org.springframework.ui.Model;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.ResponseBody;

/**
 * @Descrition：系统管理》用户信息
 */
@Controller
@RequestMapping(value = "${adminPath}/sys/user")
public class UserController extends ControllerSupport {		

	/**
	 * Remote user service behind every user read and write in this controller.
	 */
	@DubboReference
	ISysUserService userService;
	@DubboReference
	IStaffInfoService staffService;
	/**
	 * Supplies the role lists for the add and edit dialogs.
	 */
	@DubboReference
	ISecRoleService secRoleService;
	/**
	 * Used only to find out whether a user holds role id 1 before the edit dialog is shown.
	 */
	@DubboReference
	ISecUserRoleService userRoleService;

	/**
	 * Checks a proposed password against the password history in ajax_editUser.
	 */
	@DubboReference
	private ISysOperLogProviderService sysOperLogService;
	/**
	 * 是否使用自定义用户管理
	 */
	@Value("${customSysUser}")
	protected String customSysUser;
	
	@Log(title = "用户列表页", type = 2)
	@RequiresPermissions("sys.user")
	@RequestMapping(method = RequestMethod.GET)
	public String page_List(HttpServletRequest request, HttpServletResponse response, Model model) {
		logger.info("系统管理》用户列表");
		Boolean staffImport=false;
		request.getServerName();
		Boolean isManger=UserUtils.getCurrentUser().getIsManger();
		String userName=UserUtils.getCurrentUser().getUsername();
		String uName="13800000001";
		String u1Name="demo_admin";
		// Only the two fixed usernames set staffImport to true; a null username keeps it false
		// because the null check runs before either comparison.
		if(userName!=null&&(userName.equals(uName)||userName.equals(u1Name))){//是否显示导入员工
			staffImport=true;
		}
		
		model.addAttribute("staffImport",staffImport);
		model.addAttribute("userName",userName);
		model.addAttribute("isManger",isManger);
		model.addAttribute("customSysUser",customSysUser);
		// Only the exact lowercase string true selects the custom list template; any other value
		// falls through to the standard list.
		if("true".equals(customSysUser)){
			return "sys/user/custom/custom_list";
		}
		else{
			return "sys/user/list";
		}
	}

	@RequiresPermissions(value = {"sys.user.view"})
	@ResponseBody
	@RequestMapping(value = "listData")
	public JqGridData<SysUser> listData(HttpSession session, JqGridParam param) {
		// The caller's company id overwrites any cid the client sent, so the paging query is
		// scoped to the caller's company.
		Long cid = UserUtils.getLoginStaffCompanyId();
		param.setCid(cid);

		PageInfo<SysUser> list = userService.getUserListByGridParam(param);
		// JqGridData wraps the PageInfo page together with the request parameters to build the
		// grid's JSON response.
		JqGridData<SysUser> data = new JqGridData<SysUser>(list, param);

		return data;
	}

	@Log(title = "用户查看", type = 2)
	@RequiresPermissions("sys.user.view")
	@RequestMapping(value = "view/{userId}", method = RequestMethod.GET)
	public String page_viewUser(@PathVariable("userId") Long userId, Model model) {
		logger.info("系统管理》用户查看");
		// When isActualize is not true a lighter user lookup fills the view dialog; otherwise the
		// full SysUser is loaded.
		if(!"true".equals(isActualize)){
			SysUser viewUser = UserUtils.getLiteSysUserById(userId);
			model.addAttribute("viewUser", viewUser);
		}else{
			SysUser viewUser = UserUtils.getSysUserById(userId);
			model.addAttribute("viewUser", viewUser);
		}
		return "sys/user/dialog_viewUser";
	}

	/*============================用户新增=================================*/
	@RequiresPermissions("sys.user.edit")
	@RequestMapping(value = "add", method = RequestMethod.GET)
	public String page_addUser(HttpServletRequest request, HttpServletResponse response, Model model) {
		logger.info("系统管理》用户新增");
		Long cid = UserUtils.getLoginStaffCompanyId();
		List<SecRole> roleList;
		List<Long> roleIds=new ArrayList<>();
		// When isActualize is not true, three role ids are passed to getListBycid as roles to
		// leave out; when it is true the list stays empty.
		if(!"true".equals(isActualize)){
			//要排除 超级用户、管理员角色  自定义角色可见
			roleIds.add(Long.valueOf(1));
			roleIds.add(Long.valueOf(2));
			roleIds.add(Long.valueOf(33000000000001L));
		}
		roleList = secRoleService.getListBycid(cid,roleIds);
		logger.error("roleList==="+roleList);
		if(!"true".equals(isActualize)){
			//角色名称显示  一般用户(浙江) -->   EHS管理员(浙江)
			roleList.forEach(s -> {
				if(s.getRolename().equals("一般用户(浙江)")){
					s.setRolename("EHS管理员(浙江)");
					if(StringUtils.isNotEmpty(s.getDescription())){
						s.setDescription(s.getDescription().replace("一般用户(浙江)", "EHS管理员(浙江)"));
					}
				}
			});
		}
		model.addAttribute("roleList", roleList);

		if("true".equals(customSysUser)){
			return "sys/user/custom/dialog_addCustomUser";
		}
		else{
			return "sys/user/dialog_addUser";
		}
		
	}

	@Log(title = "用户新增", type = 20)
	@RequiresPermissions("sys.user.edit")
	@RepeatUrlFormData
	@ResponseBody
	@RequestMapping(value = "add", method = RequestMethod.POST)
	public ResponseData<String> ajax_addUser(UserFormVO userForm, HttpServletRequest request, HttpServletResponse response) {
		logger.info("ajax-系统管理》用户新增");
		Long cid = UserUtils.getLoginStaffCompanyId();
		Long loginStaffId = UserUtils.getLoginStaffId();

		//检验账号
		SysUser user = UserUtils.getByLoginName(userForm.getUsername());
		// Any existing account with this login name blocks the add, whatever its company; only
		// ajax_checkUser tells the company cases apart.
		if (user != null) {
			return new ResponseData<String>(ResponseStateEnum.fail, "该账号已存在，不可重复添加!");
		}

		// The service does the actual creation from the form, the acting staff id and the company
		// id; success is a ResponseData in its default state.
		userService.addCustomUser(userForm, loginStaffId, cid);

		return new ResponseData<String>();
	}

	@RequiresPermissions("sys.user.edit")
	@ResponseBody
	@RequestMapping(value = "check", method = RequestMethod.POST)
	public ResponseData<String> ajax_checkUser(String username
									, HttpServletRequest request, HttpServletResponse response) throws ServiceException{
		logger.info("ajax-系统管理》用户验证:{}", username);
		Long cid = UserUtils.getLoginStaffCompanyId();
		// An empty username fails before any lookup is made.
		if(StringUtil.isEmpty(username)){
			return new ResponseData<String>(ResponseStateEnum.fail, "用户名参数错误!");
		}

		//检验账号
		SysUser user = UserUtils.getByLoginName(username);
		// A match in the caller's company fails, while a match in another company or with no
		// company only warns. For example, with caller cid 5, an account with cid 7 gives a
		// warning and one with cid 5 gives a failure. The two warning cases are the same ones
		// UserInviteController.ajax_inviteUser accepts for an invitation.
		if (user != null) {
			if(user.getCid() != null && user.getCid().equals(cid)){
				return new ResponseData<String>(ResponseStateEnum.fail, "用户已存在!");
			}
			else if(user.getCid() != null && !user.getCid().equals(cid)){
				return new ResponseData<String>(ResponseStateEnum.warning, "用户已存在!");
			}
			else if(user.getCid() == null){
				return new ResponseData<String>(ResponseStateEnum.warning, "用户已存在!");
			}
		}

		return new ResponseData<String>(ResponseStateEnum.success);
	}

	/**
	 * Loads the roles for the edit dialog by company and user id. When isActualize is not true, it
	 * keeps only roles with id 1 or 2 or with a company id, and relabels role 2 before the list
	 * goes into the model.
	 */
	private void setRoleList(Long userId, Long cid, Model m){
		SecPermissionParam query = new SecPermissionParam();
		query.setCid(cid);
		query.setUserId(userId);

		List<SecRole> roleList;
		roleList = secRoleService.getListByQuery(query);
		// A null or empty list is put into the model without filtering.
		if(!"true".equals(isActualize)&&roleList!=null&&roleList.size()>0){
			//保留超级用户、管理员角色及企业自定义角色
			roleList = roleList.stream().filter(s->{
						boolean flag = false;
						// getId is unboxed for these comparisons. For example, a role with id 5
						// and no cid is dropped, while one with id 5 and cid 9 is kept.
						if(s.getId()==1||s.getId()==2||s.getCid()!=null){
							flag = true;
							//修改一般用户名称
							if(s.getId()==2){
								// Role 2's name is overwritten whatever it was, and EHS管理员 in its
								// description becomes 一般用户. This is the opposite direction to the
								// relabelling in page_addUser.
								s.setRolename("一般用户");
								s.setDescription(s.getDescription().replace("EHS管理员","一般用户"));
							}
						}
						return flag;
					}).collect(Collectors.toList());

		}
		m.addAttribute("roleList", roleList);
	}

	/*============================用户修改=================================*/
	@RequiresPermissions("sys.user.edit")
	@RequestMapping(value = "edit/{userId}", method = RequestMethod.GET)
	public String page_editUser(@PathVariable("userId") Long userId, Model model) {
		logger.info("系统管理》用户修改");
		Long cid = UserUtils.getLoginStaffCompanyId();
		// The user goes into the model before the super-user check, so both possible templates
		// receive viewUser.
		SysUser viewUser = UserUtils.getSysUserById(userId);
		model.addAttribute("viewUser", viewUser);

		//1. 当用户是超级用户时，不允许编辑修改
		SecUserRole param=new SecUserRole();
		param.setSysUserId(userId);
		param.setSecRoleId(Long.valueOf(1));
		// Looks up this user's role links filtered to role id 1. Any match sends the caller to the
		// editSuperUser page, and no role list is loaded.
		List<SecUserRole> roles=userRoleService.getListByUserId(param);
		if(roles!=null&& roles.size()>0){
			return "sys/user/editSuperUser";
		}

		//2. 获取关联角色信息
		setRoleList(userId, cid, model);
		if("true".equals(customSysUser)){
			return "sys/user/custom/dialog_editCustomUser";
		}
		else{
			return "sys/user/dialog_editUser";
		}
		
	}

	@PasswordLog(businessType = BusinessTypeEnum.CHANGEPASSWORD, dataOf = OperatorDataSourceEnum.ENTERPRISE)
	@Log(title = "用户修改", type = 21)
	@RequiresPermissions("sys.user.edit")
	@RepeatUrlFormData
	@ResponseBody
	@RequestMapping(value = "edit", method = RequestMethod.POST)
	public ResponseData<String> ajax_editUser(UserFormVO userForm) {

		Long cid = UserUtils.getLoginStaffCompanyId();
		Long loginStaffId = UserUtils.getLoginStaffId();
		ResponseData<String> data = new ResponseData<String>();

		// 验证历史密码
		if(sysOperLogService.isPasswordAvailable(userForm.getPassword(),userService.getById(userForm.getId()).getUsername(), OperatorDataSourceEnum.ENTERPRISE.getValue())){
			data.setState(ResponseStateEnum.fail);
			data.setContent("不可使用历史密码或初始密码");
			return data;
		}

		// Reached only when the history check passes; on success data keeps its default state and
		// content.
		userService.editCustomUser(userForm, loginStaffId, cid);

		return data;
	}

	/**
	 * 删除
	 * @param userId
	 * @return
	 */
	@Log(title = "用户删除", type = 22)
	@RequiresPermissions("sys.user.edit")
	@RepeatUrlFormData
	@ResponseBody
	@RequestMapping(value = "del/{userId}", method = RequestMethod.POST)
	public ResponseData<String> ajax_delUser(@PathVariable("userId") Long userId) {
		logger.info("ajax-系统管理》用户删除");

		Long loginStaffId = UserUtils.getLoginStaffId();
		SysUser viewUser = UserUtils.getSysUserById(userId);
		// Objects.equals compares the two company ids even when either is null. A user from
		// another company is refused before the manager check runs.
		if(viewUser!=null && !Objects.equals(UserUtils.getLoginStaffCompanyId(), viewUser.getCid())){
			return new ResponseData<String>(ResponseStateEnum.fail, "无权操作该用户");
		}
		// A null isManger counts as not a manager.
		if(viewUser!=null && viewUser.getIsManger()!=null &&viewUser.getIsManger()){
			ResponseData r=new ResponseData(ResponseStateEnum.fail);
			r.setState(ResponseStateEnum.fail);
			r.setContent("管理员账号不能删除");
			return r;
		}

		userService.deleteUser(viewUser, loginStaffId);

		return new ResponseData<String>(ResponseStateEnum.success);
	}

	//============================员工匹配相关=================================
	/**
	 * 校验员工信息
	 * @param userId
	 * @param staffId
	 * @return
	 */
	@ResponseBody
	@RequestMapping(value = "check/staff", method = RequestMethod.POST)
	public ResponseData<String> checkStaff(Long userId, Long staffId) {
		logger.info("ajax-校验员工信息");
		Long cid = UserUtils.getLoginStaffCompanyId();
		// The response starts in the fail state, so a non-empty business-check message is returned
		// as a failure carrying that message in result.
		ResponseData<String> data = new ResponseData<String>(ResponseStateEnum.fail);
		try {
			//业务校验
			String result = userService.checkStaff(cid, staffId);
			if(StringUtils.isNotEmpty(result)){
				data.setResult(result);
				return data;
			}

			//校验员工有没有关联账号
			SysUser user = userService.getStaffUser(cid, staffId, userId);
			if(user != null){
				data.setState(ResponseStateEnum.warning);
				data.setResult("该员工已关联账号【"+ user.getUsername() + "】，点击确定将解绑该账号，并将该员工绑定到当前账号");
				return data;
			}

			data.setState(ResponseStateEnum.success);

		} catch (Exception e) {
			e.printStackTrace();
			data.setResult("系统异常请稍后再试");
		} finally {
			return data;
		}
	}

		/**
         * 用户启用 禁用
         * @param userId
         * @param isForbidden
         * @return
         */
		@Log(title = "用户启用/禁用", type = 22)
		@RequiresPermissions("sys.user.edit")
		@RepeatUrlFormData
		@ResponseBody
		@RequestMapping(value = "/enable", method = RequestMethod.POST)
		public ResponseData<String> enableUser(Long userId, Boolean isForbidden) {
			logger.info("ajax-系统管理》用户启用");

			Long loginStaffId = UserUtils.getLoginStaffId();

			SysUser user = (SysUser)userService.getById(userId);
			// The same company check as in delete, made before any change is written.
			if(user!=null && !Objects.equals(UserUtils.getLoginStaffCompanyId(), user.getCid())) {
				return new ResponseData<String>(ResponseStateEnum.fail, "无权操作该用户");
			}
			// If no user is found the call still reports success; otherwise isForbidden is stored
			// exactly as sent before the update.
			if(user!=null) {
				user.setIsForbidden(isForbidden);
				userService.update(user, loginStaffId);
			}

			return new ResponseData<String>(ResponseStateEnum.success);
		}
	}
