/*
 * Serves the logged-in user's own staff profile: a list page, a view page, an add-or-edit page,
 * and two AJAX posts. One post links the user to an existing staff record and the other saves a
 * staff form. Both posts write through the remote user service first. They then replace the user
 * and staff objects held by UserUtils, so later requests in the same login see the new link. The
 * staff detail is reloaded from the new staffId only after the user update, so the cached staff
 * matches what was stored.
 */
package cn.belrilia.web.controller.home;

import cn.belrilia.common.annotation.Log;
import cn.belrilia.common.framework.database.persistence.ResponseData;
import cn.belrilia.common.framework.enums.ResponseStateEnum;
import cn.belrilia.modules.health.entity.base.staff.StaffInfo;
import cn.belrilia.modules.health.entity.sys.SysUser;
import cn.belrilia.modules.health.enums.sysParam.SysParamGroupEnum;
import cn.belrilia.modules.health.service.base.staff.IStaffInfoService;
import cn.belrilia.modules.health.service.sys.ISysParamService;
import cn.belrilia.modules.health.service.sys.ISysUserService;
import cn.belrilia.web.controller.ControllerSupport;
import cn.belrilia.web.util.UserUtils;

import jakarta.servlet.http.HttpServletRequest;
import jakarta.servlet.http.HttpServletResponse;

import java.util.List;
import java.util.Objects;

import org.apache.dubbo.config.annotation.DubboReference;
import org.springframework.stereotype.Controller;
import org.springframework.ui.Model;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.ResponseBody;

@Controller
@RequestMapping(value = "${adminPath}/home")
public class MyStaffInfoController extends ControllerSupport{

  @DubboReference
  private IStaffInfoService staffInfoService;
  @DubboReference
  private ISysParamService sysParamService;
  @DubboReference
  private ISysUserService sysUserService;

  /**
   * The isThirdParty path segment is passed to the list view unchanged, and no service is called.
   */
  @RequestMapping(value = "/mystaffinfo/{isThirdParty}", method = { RequestMethod.GET, RequestMethod.POST })
  public String page_userStaffInfo(HttpServletRequest request, HttpServletResponse response, Model model, @PathVariable String isThirdParty )
  {
    logger.info("我的个人信息页");
    model.addAttribute("isThirdParty", isThirdParty);
    return "/home/mystaffinfo-list" ;
  }

  @RequestMapping(value = "/myInfo", method = { RequestMethod.GET})
  public String myInfo(HttpServletRequest request, HttpServletResponse response, Model model)
  {
    logger.info("我的个人信息页");
    // The staffId comes from the login, and the view gets both the staff detail and the education
    // options for its select.
    Long staffId = UserUtils.getLoginStaffId();
    StaffInfo staffInfo = staffInfoService.getStaffInfoDetailById(staffId);
    model.addAttribute("educationParam", sysParamService.getListByGroup(SysParamGroupEnum.educ_background));
    model.addAttribute("staffInfo", staffInfo);
    return "/home/mystaffinfo";
  }


  @Log(title="关联员工", type = 21)
  @ResponseBody
  @RequestMapping(value = "/mystaffinfo/relate", method=RequestMethod.POST)
  public ResponseData<String> ajax_userRelateStaff(Long relateStaffId)
  {
    logger.info("关联现有员工");
    //获取当前登录用户关联的staffId
    Long staffId = UserUtils.getLoginStaffId();
    //查询当前要更新的员工是否被关联
    List<SysUser> relateUserList = sysUserService.getUserListByStaff(relateStaffId);
    // Rejects a staff record that any user account already points to, so one staff record is
    // linked to at most one user.
    if(relateUserList.size() > 0){
      return new ResponseData<>(ResponseStateEnum.fail, "该员工已被关联，请重新选择!");
    }
    StaffInfo relateStaff = staffInfoService.getById(relateStaffId);
    // Also rejects a staff record from another company than the login staff's, reporting it as
    // missing.
    if(relateStaff == null || !Objects.equals(relateStaff.getCid(), UserUtils.getLoginStaffCompanyId())){
      return new ResponseData<>(ResponseStateEnum.fail, "该员工不存在，请重新选择!");
    }
    SysUser loginUser = UserUtils.getCurrentUser();
    //获取真实姓名
    String relateStaffName = staffInfoService.getStaffNameByStaffId(relateStaffId);
    // Mutates the current user object in place. The service update receives the previous staffId
    // alongside it, and the cached user is replaced only after that call.
    loginUser.setStaffId(relateStaffId);
    loginUser.setFullname(relateStaffName);
    //更新当前用户的关联员工信息
    sysUserService.update(loginUser, staffId);
    //更新当前登录用户对象
    UserUtils.updateCurrentUser(loginUser);

    //更新登录用户关联的员工对象
    StaffInfo staff = staffInfoService.getStaffInfoDetailById(relateStaffId);
    UserUtils.updateLoginStaffStaff(staff);
    return new ResponseData<>();
  }

  @RequestMapping(value = "/mystaffinfo/add", method = { RequestMethod.GET })
  public String page_userStaffInfo_add(HttpServletRequest request, HttpServletResponse response, Model model)
  {
    logger.info("新增员工信息进行关联");
    Long staffId = UserUtils.getLoginStaffId();

    //已有员工信息进行编辑
    if(staffId != null){

      StaffInfo staffInfo = staffInfoService.getStaffInfoDetailById(staffId);
      model.addAttribute("staffInfo", staffInfo);
      return "/home/mystaffinfo-edit";
    }else{

      model.addAttribute("educationParam", sysParamService.getListByGroup(SysParamGroupEnum.educ_background));
      return "/home/mystaffinfo";
    }
  }


  @Log(title="新增个人员工信息", type = 20)
  @ResponseBody
  @RequestMapping(value = "/mystaffinfo", method=RequestMethod.POST)
  public ResponseData<String> ajax_userStaffInfoForm(StaffInfo staffInfoForm)
  {
    logger.info("新增个人员工信息");
    // The user id and company id come from the login, and the service returns the updated user.
    // Its staffId, possibly newly assigned, drives the staff reload below.
    Long userId = UserUtils.getCurrentUser().getId();
    Long cid = UserUtils.getLoginStaffCompanyId();
    SysUser loginUser = sysUserService.updateUserFromStaffInfoForm(userId, cid, staffInfoForm);

    //更新当前登录用户信息
    UserUtils.updateCurrentUser(loginUser);
    //更新登录用户关联的员工对象
    StaffInfo staff = staffInfoService.getStaffInfoDetailById(loginUser.getStaffId());
    UserUtils.updateLoginStaffStaff(staff);

    return new ResponseData<>();
  }

}
