/*
 * Serves the rescue-team pages and AJAX endpoints of the admin web app: listing, adding, editing
 * and soft-deleting teams and their members, looking up staff, and exporting a team's members to
 * Excel. Each handler gets the caller's company id and staff id from UserUtils and hands the work
 * to remote Dubbo services. page_List creates a placeholder team when the company has none.
 * listData and page_List fall back to the first team of the company's ascending list when no team
 * id is given. Deletes set isValid to false and save through update instead of removing the
 * record.
 */
package cn.belrilia.web.controller.work.eme;

import cn.belrilia.common.annotation.Log;
import cn.belrilia.common.framework.database.persistence.ResponseData;
import cn.belrilia.common.framework.enums.ResponseStateEnum;
import cn.belrilia.common.framework.excel.ExportExcel;
import cn.belrilia.common.framework.jqgrid.JqGridData;
import cn.belrilia.common.framework.jqgrid.JqGridParam;
import cn.belrilia.common.framework.web.repeatform.RepeatUrlFormData;
import cn.belrilia.common.util.leak.ResponseLeakUtil;
import cn.belrilia.modules.datacentre.model.system.SysFileModel;
import cn.belrilia.modules.datacentre.provider.system.ISysFileProvideService;
import cn.belrilia.modules.health.entity.base.staff.StaffInfo;
import cn.belrilia.modules.health.entity.work.eme.EmeRescueTeam;
import cn.belrilia.modules.health.entity.work.eme.EmeRescueTeamRerson;
import cn.belrilia.modules.health.service.base.staff.IStaffInfoService;
import cn.belrilia.modules.health.service.sys.IHistoryBasicService;
import cn.belrilia.modules.health.service.work.eme.IEmeRescueTeamRersonService;
import cn.belrilia.modules.health.service.work.eme.IEmeRescueTeamService;
import cn.belrilia.web.controller.ControllerSupport;
import cn.belrilia.web.util.UserUtils;

import com.github.pagehelper.PageInfo;

import jakarta.servlet.http.HttpServletResponse;

import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.Date;
import java.util.List;
import java.util.Objects;

import org.apache.commons.lang3.StringUtils;
import org.apache.dubbo.config.annotation.DubboReference;
import org.apache.shiro.authz.annotation.RequiresPermissions;
import org.springframework.stereotype.Controller;
import org.springframework.ui.Model;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.ResponseBody;

@Controller
@RequestMapping("${adminPath}/work/eme/emerescueteam")
public class EmeRescueTeamController extends ControllerSupport {
	
	@DubboReference
	IEmeRescueTeamService emeRescueTeamServiceImpl;
	
	@DubboReference
	IEmeRescueTeamRersonService emeRescueTeamRersonServiceImpl;
	
	/**
	 * Dubbo timeouts are in milliseconds, so 50000*100 allows 5,000,000 ms, roughly 83 minutes,
	 * for file service calls.
	 */
	@DubboReference(timeout=50000*100)
	ISysFileProvideService sysFileServiceImpl;
	
	@DubboReference
	IStaffInfoService staffInfoServiceImpl;

	@DubboReference
	IHistoryBasicService historyService;
	
	
	private void updateTeamRersonHistory(EmeRescueTeamRerson newEntity,Long staffId) {
	}
	
	private void updateTeamHistory(EmeRescueTeam newEntity,Long staffId) {
	}
	
	/*------------------------------------------------------------
	 * 
	 *                   应急救援队伍
	 * 
	 -------------------------------------------------------------*/
	/** @MenuTitle 应急救援队伍 */
	@RequiresPermissions("emergency.view")
	@RequestMapping(method = RequestMethod.GET)
	public String page_List(Model model ,Long id) {
		logger.info("应急机构与队伍》应急救援队伍");
		
		// Both ids come from the logged-in session and scope every team lookup and insert below.
		Long cid = UserUtils.getLoginStaffCompanyId();
		Long staffid = UserUtils.getLoginStaffId();
		//第一次进来没有时创建一个基本队伍
		boolean isEmeRescueTeam = emeRescueTeamServiceImpl.getExistsByAsc(cid);
		if(!isEmeRescueTeam) {
			EmeRescueTeam record = new EmeRescueTeam();
			// The placeholder name prompts the user to rename the team through the edit dialog.
			record.setTeamName("请命名");
			emeRescueTeamServiceImpl.add(record, staffid, cid);
		}
		// The first element of this ascending list is the company's default team throughout this
		// controller.
		List<EmeRescueTeam> teamList = emeRescueTeamServiceImpl.getEmeRescueTeamListByAsc(cid);
		EmeRescueTeam emeRescueTeam = null;
		if(id == null) {
			// With no id in the request the default team is shown. With an id, that team is loaded
			// by key.
			emeRescueTeam = teamList.get(0);
		}else {
			emeRescueTeam = emeRescueTeamServiceImpl.getById(id);
		}
		
		model.addAttribute("emeRescueTeam", emeRescueTeam);
		
		//队伍文件
		if(emeRescueTeam.getTeamFileId() != null) {
			SysFileModel sysFile = sysFileServiceImpl.getFileById(emeRescueTeam.getTeamFileId());
			model.addAttribute("sysFile", sysFile);
		}
		// "team" is always the default team, whichever team is selected. Removing index 0
		// afterwards leaves "teamList" holding only the other teams. emeRescueTeam still refers to
		// the loaded object, so the removal does not change it.
		model.addAttribute("team", teamList.get(0));
		
		
		teamList.remove(0);
		model.addAttribute("teamList", teamList);
		
		
		//队伍id
		model.addAttribute("id", id);
		
		return "work/eme/emerescueteam_list";
	}
	
	
	@RequiresPermissions("emergency.view")
	@ResponseBody
	@RequestMapping("listData")
	public JqGridData<EmeRescueTeamRerson> listData(JqGridParam param,Long id) {
		logger.info(param.toString());
		Long cid = UserUtils.getLoginStaffCompanyId();
		// A grid request without a team id reads members of the default team, matching page_List's
		// fallback.
		if(id == null) {
			//未指定队伍时取第一个队伍
			List<EmeRescueTeam> teamList = emeRescueTeamServiceImpl.getEmeRescueTeamListByAsc(cid);
			id = teamList.get(0).getId();
			
		}
		// The team id travels to the member service as the grid key, alongside paging and sorting
		// from the grid parameters.
		param.setKeyId(id);
		PageInfo<EmeRescueTeamRerson> pageInfo = emeRescueTeamRersonServiceImpl
				.getEmeRescueTeamRersonListByGridParam(param);
		// Wraps the page result with the request parameters into the structure the jqGrid client
		// expects.
		JqGridData<EmeRescueTeamRerson> data = new JqGridData<EmeRescueTeamRerson>(pageInfo, param);
		return data;
	}
	
	/** @MenuTitle 新增队伍 */
	@RequiresPermissions("emergency.edit")
	@RequestMapping(value = "viewteamadd", method = RequestMethod.GET)
	public String page_viewTeamAdd() {
		logger.info("应急机构与队伍》应急救援队伍》新增队伍");

		return "work/eme/dialog_addEmeRescueTeam";
	}	
	
	/** @MenuTitle 编辑队伍 */
	@RequiresPermissions("emergency.edit")
	@RequestMapping(value = "viewteamedit/{id}", method = RequestMethod.GET)
	public String page_viewTeamEdit(@PathVariable("id") Long id, Model model) {
		logger.info("应急机构与队伍》应急救援队伍》编辑队伍");
		
		// A missing or unknown id renders the dialog with no team in the model, so it acts like an
		// empty form.
		if(id != null) {
			EmeRescueTeam emeRescueTeam = emeRescueTeamServiceImpl.getById(id);
			if(emeRescueTeam != null) {
				model.addAttribute("emeRescueTeam", emeRescueTeam);
				
				//队伍文件
				if(emeRescueTeam.getTeamFileId() != null) {
					SysFileModel sysFile = sysFileServiceImpl.getFileById(emeRescueTeam.getTeamFileId());
					model.addAttribute("sysFile", sysFile);
				}
			}
		}
		
		return "work/eme/dialog_editEmeRescueTeam";
	}	
	
	/** @MenuTitle 应急队伍新增  */
	@Log(title = "应急救援队伍新增", type = 20)
	@RequiresPermissions("emergency.edit")
	@RepeatUrlFormData
	@ResponseBody
	@RequestMapping(value = "/addteam", method = RequestMethod.POST)
	public ResponseData<String> ajax_addEmeRescueTeam(EmeRescueTeam emeRescueTeam,Long fileId) {
		logger.info("ajax-应急机构与队伍》应急救援队伍》新增队伍");
		Long cid = UserUtils.getLoginStaffCompanyId();
		Long staffid = UserUtils.getLoginStaffId();
		ResponseData<String> r = new ResponseData<>();
		//判断
		if(emeRescueTeam.getTeamName() == null || emeRescueTeam.getTeamName().trim().isEmpty()) {
			r.setState(ResponseStateEnum.fail);
			r.setContent("队伍名称不得为空");
			return r;
		}else if(emeRescueTeam.getTeamType() == null) {
			r.setState(ResponseStateEnum.fail);
			r.setContent("请选择队伍类型");
			return r;
		}else {
			// Only types 2 and 3 also require an outside company name and a start time. Any other
			// non-null type passes with just a name.
			if(emeRescueTeam.getTeamType() == 2) {
				//外协队伍
				if(emeRescueTeam.getOutCompanyName() == null || emeRescueTeam.getOutCompanyName().trim().isEmpty()) {
					r.setState(ResponseStateEnum.fail);
					r.setContent("外协单位不得为空");
					return r;
				}else if(emeRescueTeam.getStartTime() == null) {
					r.setState(ResponseStateEnum.fail);
					r.setContent("外协时间不得为空");
					return r;
				}
			}else if(emeRescueTeam.getTeamType() == 3) {
				//合作企业
				if(emeRescueTeam.getOutCompanyName() == null || emeRescueTeam.getOutCompanyName().trim().isEmpty()) {
					r.setState(ResponseStateEnum.fail);
					r.setContent("合作单位不得为空");
					return r;
				}else if(emeRescueTeam.getStartTime() == null) {
					r.setState(ResponseStateEnum.fail);
					r.setContent("合作时间不得为空");
					return r;
				}
			}
		}
		
		// The uploaded file's id is attached before insert. The new team's generated id is
		// returned as a string, for example 42 becomes "42", so the client can select it.
		emeRescueTeam.setTeamFileId(fileId);
		emeRescueTeam = emeRescueTeamServiceImpl.add(emeRescueTeam, staffid, cid);
		r.setResult(emeRescueTeam.getId().toString());
		return r;
	}
	
	/** @MenuTitle 编辑队伍  */
	@Log(title = "应急救援队伍编辑", type = 21)
	@RequiresPermissions("emergency.edit")
	@RepeatUrlFormData
	@ResponseBody
	@RequestMapping(value = "editteam", method = RequestMethod.POST)
	public ResponseData<String> ajax_editEmeRescueTeam(EmeRescueTeam emeRescueTeam,Long fileId) {
		logger.info("ajax-应急机构与队伍》应急救援队伍》编辑队伍");
		
		Long staffid = UserUtils.getLoginStaffId();
		ResponseData<String> r = new ResponseData<>();
		// The stored team must exist and belong to the caller's company. Otherwise nothing is
		// validated or saved. A request without an id fails here too.
		EmeRescueTeam oldTeam = emeRescueTeam.getId() == null ? null : emeRescueTeamServiceImpl.getById(emeRescueTeam.getId());
		if(oldTeam == null || !UserUtils.getLoginStaffCompanyId().equals(oldTeam.getCid())) {
			r.setState(ResponseStateEnum.fail);
			r.setContent("无法获取该条数据");
			return r;
		}
		
		//判断
		if(emeRescueTeam.getTeamName() == null || emeRescueTeam.getTeamName().trim().isEmpty()) {
			r.setState(ResponseStateEnum.fail);
			r.setContent("队伍名称不得为空");
			return r;
		}else if(emeRescueTeam.getTeamType() == null) {
			r.setState(ResponseStateEnum.fail);
			r.setContent("请选择队伍类型");
			return r;
		}else {
			if(emeRescueTeam.getTeamType() == 2) {
				//外协队伍
				if(emeRescueTeam.getOutCompanyName() == null || emeRescueTeam.getOutCompanyName().trim().isEmpty()) {
					r.setState(ResponseStateEnum.fail);
					r.setContent("外协单位不得为空");
					return r;
				}else if(emeRescueTeam.getStartTime() == null) {
					r.setState(ResponseStateEnum.fail);
					r.setContent("外协时间不得为空");
					return r;
				}
			}else if(emeRescueTeam.getTeamType() == 3) {
				//合作企业
				if(emeRescueTeam.getOutCompanyName() == null || emeRescueTeam.getOutCompanyName().trim().isEmpty()) {
					r.setState(ResponseStateEnum.fail);
					r.setContent("合作单位不得为空");
					return r;
				}else if(emeRescueTeam.getStartTime() == null) {
					r.setState(ResponseStateEnum.fail);
					r.setContent("合作时间不得为空");
					return r;
				}
			}
		}
		
		// A form sent without a file id stores 0 as the team's file id rather than null.
		emeRescueTeam.setTeamFileId(fileId);
		if(fileId == null) {
			//未上传文件时置为0
			emeRescueTeam.setTeamFileId(0L);
		}
		// The update uses the submitted object, so its fields come from the form rather than from
		// oldTeam.
		emeRescueTeamServiceImpl.update(emeRescueTeam, staffid);
		updateTeamHistory(emeRescueTeam, staffid);
		return r;
	}
	
	/** @MenuTitle 删除队伍  */
	@Log(title = "应急救援队伍删除", type = 22)
	@RequiresPermissions("emergency.edit")
	@RepeatUrlFormData
	@ResponseBody
	@RequestMapping(value = "delteam/{id}", method = RequestMethod.POST)
	public ResponseData<String> ajax_delEmeRescueTeam(@PathVariable("id") Long id) {
		logger.info("ajax-应急机构与队伍》应急救援队伍》删除队伍");
		
		Long staffid = UserUtils.getLoginStaffId();
		ResponseData<String> r = new ResponseData<>();
		Long cid = UserUtils.getLoginStaffCompanyId();
		// Ownership is decided by whether the id appears among the caller's company teams. An
		// unknown or foreign id leaves ownTeam false and ends in the failure reply.
		boolean ownTeam = false;
		if(id != null) {
			for(EmeRescueTeam t : emeRescueTeamServiceImpl.getEmeRescueTeamListByAsc(cid)) {
				if(id.equals(t.getId())) {
					ownTeam = true;
				}
			}
		}
		if(id != null && ownTeam) {
			EmeRescueTeam emeRescueTeam = emeRescueTeamServiceImpl.getById(id);
			// A soft delete: the record is reloaded, flagged invalid and written back through
			// update.
			emeRescueTeam.setIsValid(false);
			emeRescueTeamServiceImpl.update(emeRescueTeam, staffid);
			return r;
		}
		
		r.setState(ResponseStateEnum.fail);
		r.setContent("无法获取该条数据");
		return r;
	}
	
	
	
	/*------------------------------------------------------------
	 * 
	 *                    队伍人员
	 * 
	 -------------------------------------------------------------*/
	
	/** @MenuTitle 新增队伍人员  */
	@RequiresPermissions("emergency.edit")
	@RequestMapping(value = "viewteamrersonadd", method = RequestMethod.GET)
	public String page_viewTeamRersonAdd(Long teamId ,Model model) {
		logger.info("应急机构与队伍》应急救援队伍》新增队伍人员");
		// The team id is passed through to the dialog so the new member is attached to that team.
		model.addAttribute("teamId", teamId);
		
		// Fills "members" for the dialog, the same list page_viewTeamRersonEdit shows.
		getTeamRersons(model, teamId);
		
		return "work/eme/dialog_editEmeRescueTeamRerson";
	}

	private void getTeamRersons(Model model, Long teamId) {
		// Loads the team's members via getEmeRescueTeamRersonLeaderList. Members linked to staff
		// records get their display name from the staff service, including staff marked deleted,
		// so former staff still show a name.
		List<EmeRescueTeamRerson> members = emeRescueTeamRersonServiceImpl.getEmeRescueTeamRersonLeaderList(teamId);
		if(members != null && !members.isEmpty()) {
			for(EmeRescueTeamRerson m : members) {
				if(m.getStaffId() != null) {
					m.setPersonName(staffInfoServiceImpl.getStaffNameIncludeDelStatusByStaffId(m.getStaffId()));
				}
			}
		}
		// Added even when the service returns null or an empty list, so the template always gets
		// the attribute.
		model.addAttribute("members",members);
	}
	
	
	/** @MenuTitle 编辑队伍人员 */
	@RequiresPermissions("emergency.edit")
	@RequestMapping(value = "viewteamrersonedit/{id}", method = RequestMethod.GET)
	public String page_viewTeamRersonEdit(@PathVariable("id") Long id, Model model) {
		logger.info("应急机构与队伍》应急救援队伍》编辑队伍人员");
		
		if(id != null) {
			EmeRescueTeamRerson emeRescueTeamRerson = emeRescueTeamRersonServiceImpl.getById(id);
			if(emeRescueTeamRerson != null) {
				// A member with a staffId shows the current staff name in place of the stored one.
				if(emeRescueTeamRerson.getStaffId() != null) {
					emeRescueTeamRerson.setPersonName(staffInfoServiceImpl.getStaffNameIncludeDelStatusByStaffId(emeRescueTeamRerson.getStaffId()));
				}
				model.addAttribute("emeRescueTeamRerson", emeRescueTeamRerson);
				// The member list is loaded for the member's own team, so the dialog shows its
				// teammates.
				getTeamRersons(model, emeRescueTeamRerson.getTeamId());
			}
		}
		
		return "work/eme/dialog_editEmeRescueTeamRerson";
	}
	
	/** @MenuTitle 应急队伍人员新增  */
	@Log(title = "应急救援队伍人员新增", type = 20)
	@RequiresPermissions("emergency.edit")
	@RepeatUrlFormData
	@ResponseBody
	@RequestMapping(value = "/addteamrerson", method = RequestMethod.POST)
	public ResponseData<String> ajax_addEmeRescueTeamRerson(EmeRescueTeamRerson emeRescueTeamRerson) {
		logger.info("ajax-应急机构与队伍》应急救援队伍》新增队伍人员");
		Long cid = UserUtils.getLoginStaffCompanyId();
		Long staffid = UserUtils.getLoginStaffId();
		ResponseData<String> r = new ResponseData<>();
		//判断

		if(StringUtils.isEmpty(emeRescueTeamRerson.getPersonDuty())) {
			r.setState(ResponseStateEnum.fail);
			r.setContent("本机构职务不得为空");
			return r;
		}else if(StringUtils.isEmpty(emeRescueTeamRerson.getPersonName())) {
			r.setState(ResponseStateEnum.fail);
			r.setContent("姓名不得为空");
			return r;
		}else if(emeRescueTeamRersonServiceImpl.hasMemeber(emeRescueTeamRerson)) {
			r.setState(ResponseStateEnum.fail);
			r.setContent("该人员已存在,请勿重复添加");
			return r;
		}
		
		// Company and staff ids are passed alongside so the service can stamp the new member.
		emeRescueTeamRersonServiceImpl.add(emeRescueTeamRerson, staffid,cid);
		return r;
	}
	
	/** @MenuTitle 编辑队伍人员  */
	@Log(title = "应急救援队伍人员编辑", type = 21)
	@RequiresPermissions("emergency.edit")
	@RepeatUrlFormData
	@ResponseBody
	@RequestMapping(value = "editteamrerson", method = RequestMethod.POST)
	public ResponseData<String> ajax_editEmeRescueTeamRerson(EmeRescueTeamRerson emeRescueTeamRerson) {
		logger.info("ajax-应急机构与队伍》应急救援队伍》编辑队伍人员");
		
		Long staffid = UserUtils.getLoginStaffId();
		ResponseData<String> r = new ResponseData<>();
		
		//判断
		if(StringUtils.isEmpty(emeRescueTeamRerson.getPersonDuty())) {
			r.setState(ResponseStateEnum.fail);
			r.setContent("本机构职务不得为空");
			return r;
		}else if(StringUtils.isEmpty(emeRescueTeamRerson.getPersonName())) {
			r.setState(ResponseStateEnum.fail);
			r.setContent("姓名不得为空");
			return r;
		}else if(emeRescueTeamRersonServiceImpl.hasMemeber(emeRescueTeamRerson)) {
			r.setState(ResponseStateEnum.fail);
			r.setContent("该人员已存在,请勿重复添加");
			return r;
		}
		
		
		
		// Saves through updateInfoByPrimaryKey, keyed on the submitted member's id, after the same
		// three checks as for adding a member.
		emeRescueTeamRersonServiceImpl.updateInfoByPrimaryKey(emeRescueTeamRerson, staffid);
		updateTeamRersonHistory(emeRescueTeamRerson, staffid);
		return r;
	}
	
	/** @MenuTitle 应急队伍人员删除  */
	@Log(title = "应急救援队伍人员删除", type = 22)
	@RequiresPermissions("emergency.edit")
	@RepeatUrlFormData
	@ResponseBody
	@RequestMapping(value = "delteamrerson/{id}", method = RequestMethod.POST)
	public ResponseData<String> ajax_delEmeRescueTeamRerson(@PathVariable("id") Long id) {
		logger.info("ajax-应急机构与队伍》应急救援队伍》删除队伍人员");
		
		Long staffid = UserUtils.getLoginStaffId();
		ResponseData<String> r = new ResponseData<>();
		// A present id loads the member, flags it invalid and saves it. Only a null id gets the
		// failure reply.
		if(id != null) {
			EmeRescueTeamRerson emeRescueTeamRerson = emeRescueTeamRersonServiceImpl.getById(id);
			emeRescueTeamRerson.setIsValid(false);
			emeRescueTeamRersonServiceImpl.update(emeRescueTeamRerson, staffid);
			return r;
		}
		
		r.setState(ResponseStateEnum.fail);
		r.setContent("无法获取该条数据");
		return r;
	}
	
	
	/** @MenuTitle 查询人员信息 */
	@RequiresPermissions("emergency.edit")
	@RepeatUrlFormData
	@ResponseBody
	@RequestMapping(value = "staffinfo", method = RequestMethod.POST)
	public ResponseData<StaffInfo> ajax_staffInfo(Long id) {
		logger.info("ajax-应急机构与队伍》应急救援队伍》查询人员信息");
		ResponseData<StaffInfo> r = new ResponseData<StaffInfo>();
		if(id !=null) {
			// The staff record is returned only when its company equals the caller's.
			// Objects.equals also covers a null company on either side. An unknown id gives a
			// successful reply with a null result.
			StaffInfo staffInfo = staffInfoServiceImpl.getStaffInfoWithStaffBasicWorkById(id);
			if(staffInfo != null && !Objects.equals(staffInfo.getCid(), UserUtils.getLoginStaffCompanyId())) {
				r.setState(ResponseStateEnum.fail);
				r.setContent("无法获取该条数据");
				return r;
			}
			r.setResult(staffInfo);
		}
		return r;
	}
	
	
	

	/*****************************************************************************
	 *                       队伍人员导出
	 * @throws Exception
	 * 
	 ******************************************************************************/
	/** @MenuTitle 队伍人员导出 */
	@RequiresPermissions("emergency.view") //有查看的权限就可以导出
	@Log(title = "应急救援队伍导出", type = 24)
	@RequestMapping("teamrersonexport")
	public void emeRescueTeamRersonExport(HttpServletResponse response,Long id)
			throws Exception {
		logger.info("ajax-【应急机构与队伍】-【应急救援队伍】-导出Excel");
		
		
		// Formats today's date as year-month-day for the download file name.
		SimpleDateFormat dateFormat=new SimpleDateFormat("yyyy-MM-dd");
		
		EmeRescueTeam team = emeRescueTeamServiceImpl.getById(id);
		String teamName = "";
		// A missing team leaves the name part empty, so the file name then carries only the fixed
		// prefix and date.
		if(team!=null) {
			teamName = "("+team.getTeamName()+")";
		}
		
		// Name pattern: fixed prefix, team name in parentheses, date, ".xls". When encoding, every
		// % is doubled so String.format treats it as literal and returns the name unchanged; the
		// extra date argument is unused. URLEncoder writes spaces as "+", which are then turned
		// into "%20", so "A B" becomes "A%20B".
		String fileName = "应急救援队伍人员清单"+teamName+dateFormat.format(new Date())+ ".xls";
		
		// 生成要导出的文件名
		String encodedFileName = URLEncoder.encode(String.format(fileName.replace("%", "%%"), 
		                        LocalDate.now().format(DateTimeFormatter.BASIC_ISO_DATE)), 
		                        "UTF-8").replaceAll("\\+", "%20");
		
		// Each entry is "column header|property name", telling the exporter which member property
		// fills which column, in this order.
		String[] colums = {
				"本机构的职务|personDutyName",
				"姓名|personName",
				"部门/车间|personOrg",
				"公司职务|personJob",
				"岗位|personWorkrole",
				"联系电话|personTel",
			};
		
		// Loads the selected team's members through getEmeRescueTeamRersonList, unlike the paged
		// grid query.
		List<EmeRescueTeamRerson> list = emeRescueTeamRersonServiceImpl.getEmeRescueTeamRersonList(id);
		
		// Content type and file name headers are set before the workbook is written, since writing
		// the body can commit the response.
		response.setContentType("application/vnd.ms-excel");
		ResponseLeakUtil.setReponseFileName(response, encodedFileName);
		ExportExcel<EmeRescueTeamRerson> listexcel = new ExportExcel<EmeRescueTeamRerson>();
		// The sheet is written straight to the servlet output stream, so this method returns no
		// view and no body object.
		listexcel.simpleExport2("应急救援队伍", colums, list, response.getOutputStream());
		
	}
	

}
