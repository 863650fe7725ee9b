/*
 * Serves the emergency rescue management team pages for the logged-in user's company, and its
 * member dialogs, JSON endpoints and Excel export. Each handler reads the company id and staff id
 * from UserUtils and calls remote team, member and staff services. Team-member rows carry a
 * numeric duty that is turned into a display label: 1 is team leader, 2 is deputy leader and 3 is
 * member. Row names are resolved from staff records. Edit, delete and staff lookups first check
 * that the target record belongs to the current company's team and fail with a generic message if
 * not. The list, add page, delete and export treat the first row of a team's member list as the
 * leader.
 */
package cn.belrilia.web.controller.work.eme;

import cn.belrilia.common.annotation.Log;
import cn.belrilia.common.framework.database.persistence.ResponseData;
import cn.belrilia.common.framework.enums.ResponseStateEnum;
import cn.belrilia.common.framework.excel.ExportExcel;
import cn.belrilia.common.framework.jqgrid.JqGridData;
import cn.belrilia.common.framework.jqgrid.JqGridParam;
import cn.belrilia.common.framework.web.repeatform.RepeatUrlFormData;
import cn.belrilia.modules.health.entity.base.staff.StaffInfo;
import cn.belrilia.modules.health.entity.base.staff.vo.StaffBasicVo;
import cn.belrilia.modules.health.entity.work.eme.EmeTeam;
import cn.belrilia.modules.health.entity.work.eme.EmeTeamMember;
import cn.belrilia.modules.health.service.base.staff.IStaffInfoService;
import cn.belrilia.modules.health.service.work.eme.IEmeTeamMemberService;
import cn.belrilia.modules.health.service.work.eme.IEmeTeamService;
import cn.belrilia.web.controller.ControllerSupport;
import cn.belrilia.web.util.UserUtils;

import com.github.pagehelper.PageInfo;

import jakarta.servlet.http.HttpServletRequest;
import jakarta.servlet.http.HttpServletResponse;

import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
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
@RequestMapping(value = "${adminPath}/work/eme/emeteam")
public class EmeTeamController extends ControllerSupport{
	
	/**
	 * Remote service proxies injected by Dubbo; every data read and write in this controller goes
	 * through these three references.
	 */
	@DubboReference
	IEmeTeamService emeTeamServiceImpl;
	
	@DubboReference
	IEmeTeamMemberService emeTeamMemberServiceImpl;
	
	@DubboReference
	IStaffInfoService staffInfoServiceImpl;

	/**
     * 成员变更历史记录(当前不做处理)
     */
	private void updateTeamMemberHistory(EmeTeamMember newEntity, Long cid, Long staffId){
	}
	
	/**
     * 机构变更历史记录(当前不做处理)
     */
	private void updateTeamHistory(EmeTeam newEntity, Long cid, Long staffId){
	}
	
	@RequiresPermissions("emergency.view")
    @RequestMapping(value = "/info", method = RequestMethod.GET)
    public String emeInfo(Model model) {
		this.setEmeData(model);
        return "work/eme/emeteam_listContent";
    }
	/**
	 * Loads the company's team into the model, creating it on first use, then splits its members
	 * into a "leader" attribute and a "list" of everyone else. Both the info page and the main
	 * list page call this.
	 */
	private void setEmeData(Model model){
		Long cid = UserUtils.getLoginStaffCompanyId();
		Long staffid = UserUtils.getLoginStaffId();
		EmeTeam emeTeam = emeTeamServiceImpl.getEmeTeamByCid(cid);
		// A team with no id means the company has none yet. A new team is stored with the current
		// time as its setting time, then a duty-1 leader row is added and linked to it through
		// deptId, so later views always find a leader.
		if(emeTeam.getId() == null){
			emeTeam = new EmeTeam();
			emeTeam.setSettingTime(new Date());
			emeTeam = (EmeTeam)emeTeamServiceImpl.add(emeTeam, staffid, cid);
			
			EmeTeamMember leader = new EmeTeamMember();
			leader.setDuty(1);
			leader.setDeptId(emeTeam.getId());
			emeTeamMemberServiceImpl.add(leader, staffid, cid);
		}
		model.addAttribute("emeTeam", emeTeam);
		
		List<EmeTeamMember> list = emeTeamMemberServiceImpl.getEmeTeamMemberList(emeTeam.getId());
		if(list != null && list.size() > 0){
			EmeTeamMember leader = null;
			int i = 0;
			// Every row gets a duty label. Index i records the last duty-1 row found, and that row
			// is later removed so the leader appears only once.
			for(int j=0; j<list.size(); j++){
				EmeTeamMember emeTeamMember = list.get(j);
				if(emeTeamMember.getDuty() == 1){
					leader = emeTeamMember;
					i = j;
					emeTeamMember.setDutyName("组长");
				}else if(emeTeamMember.getDuty() == 2){
					emeTeamMember.setDutyName("副组长");
				}else if(emeTeamMember.getDuty() == 3){
					emeTeamMember.setDutyName("成员");
				}
				
				// The name lookup includes deleted staff, so members whose staff record was
				// removed still show a name.
				if(null != emeTeamMember.getStaffId()) {
					emeTeamMember.setMemberName(staffInfoServiceImpl.getStaffNameIncludeDelStatusByStaffId(emeTeamMember.getStaffId()));
				}
			}
			model.addAttribute("leader", leader);
			// Example: duties [2, 1, 3] give i = 1, so the leader is pulled out and "list" keeps
			// the duty-2 and duty-3 rows.
			list.remove(i);
			model.addAttribute("list", list);
		}
	}
	
	@RequiresPermissions("emergency.view")//权限控制
	@RequestMapping(method = RequestMethod.GET)
    public String page_List(Model model) {
		logger.info("应急机构与队伍》应急救援管理机构");
		this.setEmeData(model);
		return "work/eme/emeteam_list";
	}
	
	@RequiresPermissions("emergency.view")//权限控制
	@ResponseBody
	@RequestMapping(value = "listData")
    public JqGridData<EmeTeamMember> listData(JqGridParam param, Long id) {
        logger.info(param.toString());
        // The team id is passed as the grid key so the service only pages members of that team.
        param.setKeyId(id);
        PageInfo<EmeTeamMember> pageInfo = emeTeamMemberServiceImpl.getEmeTeamMemberListByGridParam(param);
        EmeTeamMember leader = 	pageInfo.getList().get(0);
        for (EmeTeamMember emeTeamMember : pageInfo.getList()) {
			if(emeTeamMember.getDuty() == 1){
				emeTeamMember.setDutyName("组长");
				// A leader has no superior, so "/" is shown in the superior column.
				emeTeamMember.setPidName("/");
			}else if(emeTeamMember.getDuty() == 2){
				emeTeamMember.setDutyName("副组长");
			}else if(emeTeamMember.getDuty() == 3){
				emeTeamMember.setDutyName("成员");
			}
			this.setStaffInfoByStaffId(emeTeamMember);
			if(emeTeamMember.getPid() != null){
				// Members reporting straight to the leader are named from the leader's staff
				// record without another member lookup, then the loop moves on.
				if(emeTeamMember.getPid().equals(leader.getId())){
					if(null != leader.getStaffId()) {
						emeTeamMember.setPidName(staffInfoServiceImpl.getStaffNameIncludeDelStatusByStaffId(leader.getStaffId()));
					}
					continue;
				}
				// Any other superior is fetched by id. If it is missing or has no staffId, pidName
				// stays unset.
				EmeTeamMember e = (EmeTeamMember)emeTeamMemberServiceImpl.getById(emeTeamMember.getPid());
				if(e != null){
					if(null != e.getStaffId()) {
						emeTeamMember.setPidName(staffInfoServiceImpl.getStaffNameIncludeDelStatusByStaffId(e.getStaffId()));
					}
				}
			}
		}
        JqGridData<EmeTeamMember> data = new JqGridData<EmeTeamMember>(pageInfo, param);
        return data;
    }
	/**
	 * Copies department name, job title and mobile from the staff's basic record onto the member,
	 * plus the staff name including deleted staff. It does nothing for a null member or a member
	 * without staffId.
	 */
	private void setStaffInfoByStaffId(EmeTeamMember member){
		if(member == null || member.getStaffId() == null){
			return ;
		}
		StaffBasicVo staffInfo = staffInfoServiceImpl.getStaffBasicInfoById(member.getStaffId());
		String deptName = staffInfo.getDeptName();
		member.setDeptName(deptName);
		member.setJob(staffInfo.getJobTitle());
		member.setTel(staffInfo.getMobile());
		if(null != member.getStaffId()) {
			member.setMemberName(staffInfoServiceImpl.getStaffNameIncludeDelStatusByStaffId(member.getStaffId()));
		}					
	}
	
	/********************************组别编辑start ****************************/
	@RequiresPermissions("emergency.edit")//权限控制
	@RequestMapping(value="viewteamedit/{id}",method = RequestMethod.GET)
	public String page_viewTeamEdit(@PathVariable("id") Long id,Model model) {
		// Opens the team edit dialog. If the id matches no team, the dialog renders without an
		// "emeTeam" attribute.
		logger.info("应急机构与队伍》应急救援管理机构》编辑机构");
		if(id != null){
			EmeTeam emeTeam = (EmeTeam)emeTeamServiceImpl.getById(id);
			if(emeTeam != null){
				model.addAttribute("emeTeam", emeTeam);
			}
		}
		return "work/eme/dialog_editEmeTeam";
	}
	@Log(title = "应急救援管理机构编辑", type = 21)
	@RequiresPermissions("emergency.edit")//权限控制
	@RepeatUrlFormData
	@ResponseBody
	@RequestMapping(value = "editteam", method = RequestMethod.POST)
	public ResponseData<String> ajax_editEmeTeam(HttpServletRequest request,EmeTeam emeTeam) {
		// Checks run in order: id present, team name not blank, management department present,
		// then ownership. The first failure returns with a fail state and message. On success r
		// keeps its default state and no content.
		logger.info("ajax-应急机构与队伍》应急救援管理机构》编辑机构");
		Long cid = UserUtils.getLoginStaffCompanyId();
		Long staffid = UserUtils.getLoginStaffId();
		ResponseData<String> r = new ResponseData<String>();
		if(emeTeam.getId() == null){
			r.setState(ResponseStateEnum.fail);
			r.setContent("无法获取该条数据");
			return r;
		}
		if(emeTeam.getTeamName() == null || emeTeam.getTeamName().trim().isEmpty()){
			r.setState(ResponseStateEnum.fail);
			r.setContent("领导机构名称不得为空");
			return r;
		}
		if(emeTeam.getManageDept() == null ){
			r.setState(ResponseStateEnum.fail);
			r.setContent("日常管理部门不得为空");
			return r;
		}
		EmeTeam ownTeam = emeTeamServiceImpl.getEmeTeamByCid(cid);
		// The submitted id must equal the id of the current company's own team, so a form cannot
		// update another company's team.
		if(ownTeam == null || !emeTeam.getId().equals(ownTeam.getId())){
			r.setState(ResponseStateEnum.fail);
			r.setContent("无法获取该条数据");
			return r;
		}
		// Uploaded attachment ids from the repeated "fileId" parameters replace the team's stored
		// file list on every save.
		String fileIds = this.getDeptFileIds(request);
		emeTeam.setDeptFile(fileIds);
		emeTeamServiceImpl.update(emeTeam, staffid);
    	this.updateTeamHistory(emeTeam, cid, staffid);
		return r;
	}
	
	/**
	 * Joins the non-empty "fileId" values with commas. For example ["12", "", "34"] gives "12,34".
	 * A missing parameter, or only empty values, gives "".
	 */
	private String getDeptFileIds(HttpServletRequest request){
		String[] fileId = request.getParameterValues("fileId");
		if(fileId == null || fileId.length == 0){
			return "";
		}
		String ids = "";
		for (String id : fileId) {
			if(StringUtils.isNotEmpty(id)){
				ids += id + ",";
			}
		}
		// This early return stops the trailing-comma trim from running on an empty string.
		if(StringUtils.isEmpty(ids)){
			return ids;
		}
		
		return ids.substring(0, ids.length() -1 );
	}
	/********************************组别编辑end ****************************/
	
	/********************************组别人员start ****************************/
	@RequiresPermissions("emergency.edit")//权限控制
	@RequestMapping(value="viewteammemberadd",method = RequestMethod.GET)
	public String page_viewTeamMemberAdd(Long deptId,Model model) {
		// Builds the add-member dialog. The first member of the team is exposed as the leader, and
		// only the duty-2 rows are listed, because those, with the leader, are the superiors
		// offered for a new member.
		logger.info("应急机构与队伍》应急救援管理机构》新增机构人员");
		if(deptId != null){
			List<EmeTeamMember> list = new ArrayList<EmeTeamMember>();
    		List<EmeTeamMember> emeTeamMemberList = emeTeamMemberServiceImpl.getEmeTeamMemberList(deptId);
    		EmeTeamMember leader = emeTeamMemberList.get(0);
    		leader.setDutyName("组长");
    		model.addAttribute("leader", leader);
    		emeTeamMemberList.remove(0);
    		for (EmeTeamMember emeTeamMember : emeTeamMemberList) {
    			if(emeTeamMember.getDuty() != null && emeTeamMember.getDuty() == 2){
    				emeTeamMember.setDutyName("副组长");
    				list.add(emeTeamMember);
    			}
			}
    		model.addAttribute("list", list);
		}
		// deptId is added to the model even when null, so the dialog can post it back as the
		// member's team.
		model.addAttribute("deptId", deptId);
		return "work/eme/dialog_addEmeTeamMember";
	}
	
	@RequiresPermissions("emergency.edit")//权限控制
	@RequestMapping(value="viewteammemberedit/{id}",method = RequestMethod.GET)
	public String page_viewTeamMemberEdit(@PathVariable("id") Long id,Model model) {
		// Loads the member with its staff details for editing. When it has a team, it also
		// supplies the same leader and deputy choices as the add dialog.
		logger.info("应急机构与队伍》应急救援管理机构》编辑机构人员");
		if(null != id){
			EmeTeamMember emeTeamMember = (EmeTeamMember)emeTeamMemberServiceImpl.getById(id);
			if(null != emeTeamMember) {
				this.setStaffInfoByStaffId(emeTeamMember);
				model.addAttribute("emeTeamMember", emeTeamMember);
				
				if(emeTeamMember.getDeptId() != null){
		    		List<EmeTeamMember> list = new ArrayList<EmeTeamMember>();
		    		List<EmeTeamMember> emeTeamMemberList = emeTeamMemberServiceImpl.getEmeTeamMemberList(emeTeamMember.getDeptId());
		    		EmeTeamMember leader = emeTeamMemberList.get(0);
		    		leader.setDutyName("组长");
		    		model.addAttribute("leader", leader);
		    		emeTeamMemberList.remove(0);
		    		for (EmeTeamMember e : emeTeamMemberList) {
		    			if(e.getDuty() != null && e.getDuty() == 2){
		    				e.setDutyName("副组长");
		    				list.add(e);
		    			}
					}
		    		model.addAttribute("list", list);
				}
			}
		}
		return "work/eme/dialog_editEmeTeamMember";
	}
	
	@RequiresPermissions("emergency.edit")//权限控制,新增人员
	@ResponseBody
    @RequestMapping(value = "/addteammember", method = RequestMethod.POST)
    public ResponseData<String> ajax_addEmeTeamMember(EmeTeamMember emeTeamMember) {
		// Validates duty, superior, name and duplicates in that order before inserting. The later
		// pid check also rejects a duty-1 entry without a superior, so an add only succeeds when
		// pid is set.
		logger.info("ajax-应急机构与队伍》应急救援管理机构》新增机构人员");
		Long cid = UserUtils.getLoginStaffCompanyId();
		Long staffid = UserUtils.getLoginStaffId();
        ResponseData<String> r = new ResponseData<String>();
        if(emeTeamMember.getDuty() == null){
        	r.setState(ResponseStateEnum.fail);
			r.setContent("请选择本机构职务");
			return r;
        }
        if(emeTeamMember.getDuty() != 1 && emeTeamMember.getPid() == null){
        	r.setState(ResponseStateEnum.fail);
			r.setContent("请选择上级领导");
			return r;
        }
        if(StringUtils.isEmpty(emeTeamMember.getMemberName())){
        	r.setState(ResponseStateEnum.fail);
			r.setContent("姓名不得为空");
			return r;
        }
        
        // hasMemeber is asked before any insert, so a person already on the team is reported back
        // instead of stored twice.
        if(emeTeamMemberServiceImpl.hasMemeber(emeTeamMember)){
        	r.setState(ResponseStateEnum.fail);
			r.setContent("该人员已存在,请勿重复添加");
			return r;
        }
        if(emeTeamMember.getPid() == null) {
        	r.setState(ResponseStateEnum.fail);
			r.setContent("请选择上级领导");
			return r;
        }
        emeTeamMemberServiceImpl.add(emeTeamMember, staffid, cid);
		return r;
	}
	
	@Log(title = "应急救援管理机构人员编辑", type = 21)
	@RequiresPermissions("emergency.edit")//权限控制,修改人员
	@RepeatUrlFormData
	@ResponseBody
	@RequestMapping(value = "editteammember", method = RequestMethod.POST)
	public ResponseData<String> ajax_editEmeTeamMember(EmeTeamMember emeTeamMember) {
		// Updates a member only if the stored row belongs to the current company's team. The
		// stored row, not the submitted one, decides whether this is the leader.
		logger.info("ajax-应急机构与队伍》应急救援管理机构》编辑机构人员");
		Long staffid = UserUtils.getLoginStaffId();
		ResponseData<String> r = new ResponseData<String>();
		if(emeTeamMember.getId() == null){
			r.setState(ResponseStateEnum.fail);
			r.setContent("无法获取该条数据");
			return r;
		}
		EmeTeamMember e = (EmeTeamMember)emeTeamMemberServiceImpl.getById(emeTeamMember.getId());
		EmeTeam ownTeam = emeTeamServiceImpl.getEmeTeamByCid(UserUtils.getLoginStaffCompanyId());
		if(e == null || ownTeam == null || ownTeam.getId() == null || !ownTeam.getId().equals(e.getDeptId())){
			r.setState(ResponseStateEnum.fail);
			r.setContent("无法获取该条数据");
			return r;
		}
		// A stored leader keeps duty 1 whatever was submitted, so the leader cannot be demoted
		// through this form.
		if(e.getDuty() != null && e.getDuty() == 1){
			emeTeamMember.setDuty(e.getDuty());
		}
		// Only non-leaders must supply a duty and a superior. The leader is exempt from both.
		if(e.getDuty() != 1 && emeTeamMember.getDuty() == null){
			r.setState(ResponseStateEnum.fail);
			r.setContent("请选择本机构职务");
			return r;
		}
		if(e.getDuty() != 1 && emeTeamMember.getPid() == null){
			r.setState(ResponseStateEnum.fail);
			r.setContent("请选择上级领导");
			return r;
		}
		if(StringUtils.isEmpty(emeTeamMember.getMemberName())){
			r.setState(ResponseStateEnum.fail);
			r.setContent("姓名不得为空");
			return r;
		}
		
		// The duplicate check runs on the submitted values, after the leader's duty has been
		// restored.
		if(emeTeamMemberServiceImpl.hasMemeber(emeTeamMember)){
			r.setState(ResponseStateEnum.fail);
			r.setContent("该人员已存在,请勿重复添加");
			return r;
		}
        
		emeTeamMemberServiceImpl.updateMemberByPrimaryKey(emeTeamMember, staffid);
		
    	Long cid = UserUtils.getLoginStaffCompanyId();
    	this.updateTeamMemberHistory(emeTeamMember, cid, staffid);
		return r;
	}
	@Log(title = "应急救援管理机构人员删除", type = 22)
	@RequiresPermissions("emergency.edit")//权限控制,删除人员
	@RepeatUrlFormData
	@ResponseBody
	@RequestMapping(value = "delteammember/{id}", method = RequestMethod.POST)
	public ResponseData<String> ajax_delEmeTeamMember(@PathVariable("id") Long id) {
		// Soft-deletes a member of the current company's team. The leader is refused. A deputy's
		// direct reports are first moved under the leader so no row is left pointing at a deleted
		// superior.
		logger.info("ajax-应急机构与队伍》应急救援管理机构》删除机构人员");
		Long staffid = UserUtils.getLoginStaffId();
		ResponseData<String> r = new ResponseData<String>();
		if(id != null){
			EmeTeamMember emeTeamMember = (EmeTeamMember)emeTeamMemberServiceImpl.getById(id);
			EmeTeam ownTeam = emeTeamServiceImpl.getEmeTeamByCid(UserUtils.getLoginStaffCompanyId());
			if(emeTeamMember == null || ownTeam == null || ownTeam.getId() == null || !ownTeam.getId().equals(emeTeamMember.getDeptId())){
				r.setState(ResponseStateEnum.fail);
				r.setContent("无法获取该条数据");
				return r;
			}
			if(emeTeamMember.getDuty() == 1){
				r.setState(ResponseStateEnum.fail);
				r.setContent("组长不得删除");
				return r;
			}
			if(emeTeamMember.getDuty() == 2){
				List<EmeTeamMember> list = emeTeamMemberServiceImpl.getEmeTeamMemberList(emeTeamMember.getDeptId());
				// The first row of the team list is taken as the leader. For example, deleting
				// deputy 7 with reports 9 and 10 sets pid of 9 and 10 to the leader's id, saving
				// each, before 7 is invalidated.
				EmeTeamMember leader = list.get(0);
				List<EmeTeamMember> list2 =emeTeamMemberServiceImpl.getEmeTeamMemberListByPid(emeTeamMember.getId()); 
				for (EmeTeamMember e : list2) {
					e.setPid(leader.getId());
					emeTeamMemberServiceImpl.update(e, staffid);
				}
			}
			
			// The row is kept and marked invalid rather than removed.
			emeTeamMember.setIsValid(false);
			emeTeamMemberServiceImpl.update(emeTeamMember, staffid);
			return r;
		}else{
			r.setState(ResponseStateEnum.fail);
			r.setContent("无法获取该条数据");
			return r;
		}
	}
	/********************************组别人员end ****************************/
	
	/********************************查询人员信息start ****************************/
	@RequiresPermissions("emergency.edit")//权限控制
	@RepeatUrlFormData
	@ResponseBody
	@RequestMapping(value = "staffinfo", method = RequestMethod.POST)
	public ResponseData<StaffInfo> ajax_staffInfo(Long id) {
		// Returns a staff record with basic and work details for the dialogs. A null id, or no
		// record found, still returns the default response with no result.
		logger.info("ajax-应急机构与队伍》应急救援管理机构》查询人员信息");
		ResponseData<StaffInfo> r = new ResponseData<StaffInfo>();
		if(null != id){
			StaffInfo staffInfo = staffInfoServiceImpl.getStaffInfoWithStaffBasicWorkById(id);
			// A record from another company is withheld and a generic failure is returned instead.
			if(staffInfo != null && !Objects.equals(staffInfo.getCid(), UserUtils.getLoginStaffCompanyId())){
				r.setState(ResponseStateEnum.fail);
				r.setContent("无法获取该条数据");
				return r;
			}
			r.setResult(staffInfo);
		}
		return r;
	}
	/********************************查询人员信息end ****************************/

	
	@RequiresPermissions("emergency.view")//权限控制,导出人员
	@Log(title = "应急救援管理机构导出", type = 24)
	@RequestMapping(value ="emeteamexport")
	public void emeTeamExport(HttpServletResponse response,Long id) throws Exception {
		// Writes the team's full member list as an .xls download named with today's date. It uses
		// the same duty labels and superior rule as listData, but takes superior names from the
		// member rows' memberName fields.
		logger.info("ajax-【应急救援管理机构】-导出Excel");
		SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
		String fileName = "应急救援管理机构人员清单" + dateFormat.format(new Date())+".xls";
		// Each column is "header|property", mapping a sheet heading to the EmeTeamMember property
		// read for it.
		String[] colums = {"本机构职务|dutyName","姓名|memberName","部门/车间|deptName","职务|job","联系电话|tel","上级领导|pidName"};
		List<EmeTeamMember> list = emeTeamMemberServiceImpl.getEmeTeamMemberList(id);
        // The leader is the first row and is processed first in the loop, so setStaffInfoByStaffId
        // has already filled its memberName before any report copies it.
        EmeTeamMember leader = 	list.get(0);
        for (EmeTeamMember emeTeamMember : list) {
			if(emeTeamMember.getDuty() == 1){
				emeTeamMember.setDutyName("组长");
				emeTeamMember.setPidName("/");
			}else if(emeTeamMember.getDuty() == 2){
				emeTeamMember.setDutyName("副组长");
			}else if(emeTeamMember.getDuty() == 3){
				emeTeamMember.setDutyName("成员");
			}
			this.setStaffInfoByStaffId(emeTeamMember);
			if(emeTeamMember.getPid() != null){
				if(emeTeamMember.getPid().equals(leader.getId())){
					emeTeamMember.setPidName(leader.getMemberName());
					continue;
				}
				EmeTeamMember e = (EmeTeamMember)emeTeamMemberServiceImpl.getById(emeTeamMember.getPid());
				if(e != null){
					emeTeamMember.setPidName(e.getMemberName());
				}
			}
		}
		response.setContentType("application/vnd.ms-excel");  
		// The filename is URL-encoded in the filename* form so the non-ASCII name survives in the
		// header.
		response.addHeader("Content-Disposition", "attachment; filename*=utf-8'zh_cn'"+URLEncoder.encode(new String(fileName.getBytes()), "utf-8"));
		
       
        ExportExcel<EmeTeamMember> listexcel = new ExportExcel<EmeTeamMember>(); 
		// Rows are streamed straight into the response body under a sheet titled with the team
		// heading. The method returns nothing because the output stream carries the file.
		listexcel.simpleExport2("应急救援管理机构", colums, list, response.getOutputStream()); 
	}
}
