/*
 * Serves the daily work-plan pages and their AJAX endpoints: grid lists for in-progress, finished,
 * awaiting-summary and summary-finished plans, the create, edit and view forms, summary editing,
 * and reminder messages. Every grid endpoint takes the company id from the logged-in staff, fixes
 * plan type 2 with a stage and search type, starts the web data scope and then queries the detail
 * service. The edit, view and summary pages load a PlanYear, attach its first detail, format date
 * ranges, and put the manager name, executor records and resolved upload files into the model. The
 * save and send endpoints wrap the service calls in try/catch and report success or failure
 * through ResponseData, while the reminder endpoints build each Message in sendMes and push it
 * through messageService.
 */
package cn.belrilia.web.controller.work.planyear;

import cn.belrilia.common.annotation.Log;
import cn.belrilia.common.framework.database.persistence.ResponseData;
import cn.belrilia.common.framework.enums.ResponseStateEnum;
import cn.belrilia.common.framework.jqgrid.JqGridData;
import cn.belrilia.common.framework.jqgrid.JqGridParam;
import cn.belrilia.common.framework.web.repeatform.RepeatUrlFormData;
import cn.belrilia.common.util.StringUtils;
import cn.belrilia.modules.datacentre.model.system.SysFileModel;
import cn.belrilia.modules.datacentre.provider.system.ISysFileProvideService;
import cn.belrilia.modules.health.entity.sys.message.Message;
import cn.belrilia.modules.health.entity.sys.message.MessageReceiver;
import cn.belrilia.modules.health.entity.work.planyear.PlanWorkExecutorOrgRecord;
import cn.belrilia.modules.health.entity.work.planyear.PlanYear;
import cn.belrilia.modules.health.entity.work.planyear.PlanYearDetail;
import cn.belrilia.modules.health.entity.work.planyear.PlanYearUploadFile;
import cn.belrilia.modules.health.entity.work.planyear.vo.SearchParamVo;
import cn.belrilia.modules.health.enums.check.CheckTypeEnum;
import cn.belrilia.modules.health.enums.evaluate.EvaluateHseTypeEnum;
import cn.belrilia.modules.health.enums.hccheckplan.HcCheckTypeEnum;
import cn.belrilia.modules.health.enums.planyear.PlanYearDetailTypeEnum;
import cn.belrilia.modules.health.enums.scene.InspectionTypeEnum;
import cn.belrilia.modules.health.enums.sys.MessageBusinessFromEnum;
import cn.belrilia.modules.health.enums.sys.MessageBusinessTypeEnum;
import cn.belrilia.modules.health.enums.train.TrainPlanTypeEnum;
import cn.belrilia.modules.health.service.sys.message.IMessageService;
import cn.belrilia.modules.health.service.work.planyear.IPlanWorkExecutorOrgRecordService;
import cn.belrilia.modules.health.service.work.planyear.IPlanYearDetailService;
import cn.belrilia.modules.health.service.work.planyear.IPlanYearModularsService;
import cn.belrilia.modules.health.service.work.planyear.IPlanYearService;
import cn.belrilia.modules.health.service.work.planyear.IPlanYearUploadFileService;
import cn.belrilia.web.controller.ControllerSupport;
import cn.belrilia.web.util.StaffUtil;
import cn.belrilia.web.util.SyncBusinessUtil;
import cn.belrilia.web.util.UserUtils;

import com.github.pagehelper.PageInfo;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.apache.dubbo.config.annotation.DubboReference;
import org.springframework.stereotype.Controller;
import org.springframework.ui.Model;
import org.springframework.ui.ModelMap;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.ResponseBody;

/**
 * 日常计划
 */
@Controller
@RequestMapping(value = "${adminPath}/work/planyear/daily")
public class PlanDailyController extends ControllerSupport {
    /**
     * Remote Dubbo service references: planYearServiceImpl loads and saves plan headers, and
     * planYearDetailServiceImpl serves detail rows and grid pages.
     */
    @DubboReference
    IPlanYearService planYearServiceImpl;
    @DubboReference
    IPlanYearUploadFileService planYearUploadFileServiceImpl;
    @DubboReference
    IPlanYearDetailService planYearDetailServiceImpl;
    @DubboReference
    IPlanYearModularsService planYearModularsService;
    @DubboReference
    IPlanWorkExecutorOrgRecordService planWorkExecutorOrgRecordService;
    /**
     * Resolves stored upload file ids into SysFileModel records for the edit, view and summary
     * pages. It has a much larger timeout than the other references.
     */
    @DubboReference(timeout = 5000000)
    ISysFileProvideService sysFileServiceImpl;
    /**
     * Used only by sendMes to push reminder messages.
     */
    @DubboReference
    IMessageService messageService;

    /**
     * 获取日常计划进行中计划列表
     */
    @Log(title = "获取进行中日常工作计划列表", type = 2)
    @RequestMapping(value = "unfilishedPlan", method = RequestMethod.GET)
    public String page_planList() {
        logger.info("工作计划》日常计划计划清单(进行中)");
        return "work/planyear/dailyPlan/dailyPlanList";
    }

    /**
     * 获取日常计划进行中计划列表
     */
    @ResponseBody
    @RequestMapping(value = {"getUnfilishedList"})
    public JqGridData<PlanYearDetail> getUnfilishedList(JqGridParam param, SearchParamVo vo) {
        logger.info(param.toString());
        // The company id comes from the logged-in staff, not from the request, and is written into
        // both the paging param and the search vo.
        Long cid = UserUtils.getLoginStaffCompanyId();
        param.setCid(cid);
        vo.setCid(cid);
        // Plan type 2 marks daily plans, the same value planSave and summarySave write into
        // workPlanType.
        vo.setPlanType((byte) 2);
        vo.setStage((byte) 1);//未完成
        vo.setSearchType((byte) 1);//正常
        //设置数据范围
        UserUtils.startWebDataScope();
        // getDailyPlanListByParam serves the in-progress, finished and summary-finished grids.
        // Only stage and search type differ: 1/1 here, 4/1 for finished and 3/2 for
        // summary-finished.
        PageInfo<PlanYearDetail> pageInfo = planYearDetailServiceImpl.getDailyPlanListByParam(param, vo);
        // JqGridData pairs the PageInfo page with the request param to form the grid response.
        JqGridData<PlanYearDetail> data = new JqGridData<PlanYearDetail>(pageInfo, param);
        return data;
    }

    /**
     * Same flow as getUnfilishedList, but stage 4 selects completed plans.
     */
    @ResponseBody
    @RequestMapping(value = {"getfinishedList"})
    public JqGridData<PlanYearDetail> getfinishedList(JqGridParam param, SearchParamVo vo) {
        logger.info(param.toString());
        Long cid = UserUtils.getLoginStaffCompanyId();
        param.setCid(cid);
        vo.setCid(cid);
        vo.setPlanType((byte) 2);
        vo.setStage((byte) 4);//已完成
        vo.setSearchType((byte) 1);//正常
        //设置数据范围
        UserUtils.startWebDataScope();
        PageInfo<PlanYearDetail> pageInfo = planYearDetailServiceImpl.getDailyPlanListByParam(param, vo);
        JqGridData<PlanYearDetail> data = new JqGridData<>(pageInfo, param);
        return data;
    }

    /**
     * 获取日常计划已完成计划列表
     */
    @Log(title = "获取已完成日常工作计划列表", type = 2)
    @RequestMapping(value = "finishedPlan", method = RequestMethod.GET)
    public String filishedPlan() {
        logger.info("工作计划》日常计划计划清单(已完成)");
        return "work/planyear/dailyPlan/finishedPlanList";
    }

    /**
     * 获取日常计划待总结计划列表
     */
    @Log(title = "获取待总结日常工作计划列表", type = 2)
    @RequestMapping(value = "summarylist", method = RequestMethod.GET)
    public String summarylist() {
        logger.info("工作计划》日常计划计划清单(待总结)");
        return "work/planyear/dailyPlan/summaryList";
    }

    /**
     * 获取子计划列表
     */
    @ResponseBody
    @RequestMapping(value = {"getChildPlanList"})
    public JqGridData<PlanYearDetail> getChildPlanList(JqGridParam param, Long pid) {
        logger.info(param.toString());
        Long cid = UserUtils.getLoginStaffCompanyId();
        param.setCid(cid);
        // Child rows are fetched by the parent id pid. Only the company id is applied: no search
        // vo, plan type or data scope is set here.
        PageInfo<PlanYearDetail> pageInfo = planYearDetailServiceImpl.getChildrenPlanYearDetailsByPid(param, pid);
        JqGridData<PlanYearDetail> data = new JqGridData<PlanYearDetail>(pageInfo, param);
        return data;
    }

    /**
     * 获取日常待总结列表的计划列表
     */
    @ResponseBody
    @RequestMapping(value = {"getSummarylist"})
    public JqGridData<PlanYearDetail> getSummarylist(JqGridParam param, SearchParamVo vo) {
        logger.info(param.toString());
        Long cid = UserUtils.getLoginStaffCompanyId();
        param.setCid(cid);
        vo.setCid(cid);
        vo.setPlanType((byte) 2);
        vo.setStage((byte) 2);//计划待总结
        vo.setSearchType((byte) 1);//正常
        //设置数据范围
        UserUtils.startWebDataScope();
        // Unlike the other grids, this one queries getDailySummaryListByParam, with stage 2
        // selecting plans that still need a summary.
        PageInfo<PlanYearDetail> pageInfo = planYearDetailServiceImpl.getDailySummaryListByParam(param, vo);
        JqGridData<PlanYearDetail> data = new JqGridData<PlanYearDetail>(pageInfo, param);
        return data;
    }

    /**
     * 获取日常计划总结完成计划列表
     */
    @Log(title = "获取总结完成日常工作计划列表", type = 2)
    @RequestMapping(value = "finishedSummary", method = RequestMethod.GET)
    public String finishedSummary() {
        logger.info("工作计划》日常计划总结(已完成)");
        return "work/planyear/dailyPlan/finishedSummaryList";
    }

    /**
     * 获取总结完成计划列表
     */
    @ResponseBody
    @RequestMapping(value = {"getfinishedSummaryList"})
    public JqGridData<PlanYearDetail> getfinishedSummaryList(JqGridParam param, SearchParamVo vo) {
        logger.info(param.toString());
        Long cid = UserUtils.getLoginStaffCompanyId();
        param.setCid(cid);
        vo.setCid(cid);
        vo.setPlanType((byte) 2);
        vo.setStage((byte) 3);//计划总结完成
        vo.setSearchType((byte) 2);//已完成
        //设置数据范围
        UserUtils.startWebDataScope();
        // Search type 2 here, where every other grid in this controller uses 1.
        PageInfo<PlanYearDetail> pageInfo = planYearDetailServiceImpl.getDailyPlanListByParam(param, vo);
        JqGridData<PlanYearDetail> data = new JqGridData<PlanYearDetail>(pageInfo, param);
        return data;
    }

    /**
     * 新增日常工作计划
     */
    @Log(title = "新增日常工作计划", type = 20)
    @RequestMapping(value = "addPlan", method = RequestMethod.GET)
    public String page_AddPlan(Model model) {
        logger.info("日常计划》新增");
        return "work/planyear/dailyPlan/dailyPlanAdd";
    }

    /**
     * 编辑日常工作计划
     */
    @Log(title = "编辑日常工作计划", type = 21)
    @RequestMapping(value = "editPlan", method = RequestMethod.GET)
    public String page_AddPlan(Model model, Long id) {
        logger.info("日常计划》编辑");
        // When no plan exists for the id, no plan attributes are added and the edit view renders
        // without them.
        PlanYear planYear = planYearServiceImpl.getById(id);
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
        if (planYear != null) {
            // Only the first detail row is attached to the plan and used for the model.
            List<PlanYearDetail> detList = planYearDetailServiceImpl.getListByPlanYearId(id);
            if (detList != null) {
                planYear.setDetail(detList.get(0));
                PlanYearDetail detail = detList.get(0);
                if (detail.getPlanImplDate() != null) {
                    // Builds a range string in the form yyyy-MM-dd至yyyy-MM-dd from the planned
                    // start and end dates.
                    String planDate = dateFormat.format(detail.getPlanImplDate()) + "至" + dateFormat.format(detail.getPlanImplDateEnd());
                    detail.setPlanImplDateStr(planDate);
                }
                String managName = StaffUtil.getStaffFullNameById(detail.getManagerId());
                model.addAttribute("managName", managName);

                if (detail.getId() != null) {
                    // Executor records are looked up by plan id, detail id and record type 1.
                    List<PlanWorkExecutorOrgRecord> executorList = planWorkExecutorOrgRecordService.getListByPlanIdAndPlanDetailOrExpendIdAndType(id, detail.getId(), (byte) 1);
                    model.addAttribute("executorList", executorList);
                }
            }
            model.addAttribute("plan", planYear);
            List<SysFileModel> fileList = new ArrayList<SysFileModel>();
            // Collects resolved file ids as a comma-terminated string, for example ids 5 and 8
            // give "5,8,". The attribute name matches the fileId2 parameter of planSave.
            String fileId2 = "";
            // Upload kind 1 selects plan attachments; getPlanSummInfo also reads kind 2 for
            // summary attachments.
            List<PlanYearUploadFile> planYearUploadFileList = planYearUploadFileServiceImpl.getByPlanYearId(planYear.getId(), (byte) 1);
            for (PlanYearUploadFile planYearUploadFile : planYearUploadFileList) {
                // Rows with no file id, and ids the file service does not resolve, are skipped, so
                // fileList and fileId2 always hold the same files in the same order.
                if (planYearUploadFile.getFileId() != null) {
                    SysFileModel sysFile = sysFileServiceImpl.getFileById(planYearUploadFile.getFileId());
                    if (sysFile != null) {
                        fileList.add(sysFile);
                        fileId2 = fileId2 + sysFile.getId() + ",";
                    }
                }
            }
            model.addAttribute("fileId2", fileId2);
            model.addAttribute("fileList", fileList);
        }
        return "work/planyear/dailyPlan/dailyPlanEdit";
    }

    /**
     * 保存 新增工作计划
     */
    @RepeatUrlFormData
    @ResponseBody
    @RequestMapping(value = "planSave", method = RequestMethod.POST)
    public ResponseData<PlanYear> ajax_addPlan(PlanYear plan, Long[] fileId2) {
        logger.info("ajax-日常计划计划》保存日常计划");
        Long cid = UserUtils.getLoginStaffCompanyId();
        Long staffid = UserUtils.getLoginStaffId();
        Long orgId = UserUtils.getOrgId();
        // Every save is forced to daily type 2 and stamps the plan completion time with the
        // current time, for new and updated plans alike.
        plan.setWorkPlanType((byte) 2);
        plan.setPlanCompleteTime(new Date());
        ResponseData<PlanYear> r = new ResponseData<>();
        try {
            // A null id means a new plan: a blank orgId defaults to the logged-in user's org, then
            // addPlanDaily creates it. Otherwise updatePlanDaily is called with flag 1.
            if (plan.getId() == null) {
                if (StringUtils.isEmpty(plan.getOrgId())) {
                    plan.setOrgId("" + orgId);
                }
                // The plan returned by the service replaces the bound one, so the checks below see
                // its saved stage, id and detail.
                plan = planYearServiceImpl.addPlanDaily(cid, staffid, plan, fileId2);
            } else {
                plan = planYearServiceImpl.updatePlanDaily(cid, staffid, plan, fileId2, (byte) 1);
            }
            // When the saved plan reaches stage 2, it is synced to the business module. If its
            // detail has decomposition status 2, child plans are also generated from the plan id
            // and detail id.
            if (plan.getStage() == 2) {
                if (plan.getId() == null && StringUtils.isEmpty(plan.getOrgId())) {
                    plan.setOrgId("" + orgId);
                }
                SyncBusinessUtil.syncBusinessWorkByPlanYear(plan);
                if (plan.getDetail().getDecomposeStatus() == 2) {//制定计划的时候，如果分解自动生成计划
                    planYearServiceImpl.createDecomposePlanYearByParentIdAndType(plan.getId(), plan.getDetail().getId(), (byte) 2, (byte) 1, cid, staffid);
                }
            }
            r.setResult(plan);
            r.setContent("保存成功");
            r.setState(ResponseStateEnum.success);
        } catch (Exception e) {
            r.setContent("保存失败");
            r.setState(ResponseStateEnum.fail);
        }
        return r;
    }

    /**
     * 查看日常工作计划
     */
    @Log(title = "查看日常工作计划", type = 2)
    @RequestMapping(value = "viewPlan", method = RequestMethod.GET)
    public String page_viewPlan(Model model, Long id) {
        logger.info("日常计划》查看");
        // Builds the same model as the edit page, plus typeName when the detail carries a business
        // module id.
        PlanYear planYear = planYearServiceImpl.getById(id);
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
        if (planYear != null) {
            List<PlanYearDetail> detList = planYearDetailServiceImpl.getListByPlanYearId(id);
            if (detList != null) {
                planYear.setDetail(detList.get(0));
                PlanYearDetail detail = detList.get(0);
                if (detail.getPlanImplDate() != null) {
                    String planDate = dateFormat.format(detail.getPlanImplDate()) + "至" + dateFormat.format(detail.getPlanImplDateEnd());
                    detail.setPlanImplDateStr(planDate);
                }
                String managName = StaffUtil.getStaffFullNameById(detail.getManagerId());
                model.addAttribute("managName", managName);

                if (detail.getId() != null) {
                    List<PlanWorkExecutorOrgRecord> executorList = planWorkExecutorOrgRecordService.getListByPlanIdAndPlanDetailOrExpendIdAndType(id, detail.getId(), (byte) 1);
                    model.addAttribute("executorList", executorList);
                }
                if (detail.getBussnissModularId() != null) {
                    // The module id is narrowed to int to match the type codes switched on in
                    // getWorkTypeName.
                    String typeName = getWorkTypeName(detail.getBussnissModularId().intValue(), detail.getWorkSubtype());
                    model.addAttribute("typeName", typeName);
                }
            }
            model.addAttribute("plan", planYear);
            List<SysFileModel> fileList = new ArrayList<SysFileModel>();
            String fileId2 = "";
            List<PlanYearUploadFile> planYearUploadFileList = planYearUploadFileServiceImpl.getByPlanYearId(planYear.getId(), (byte) 1);
            for (PlanYearUploadFile planYearUploadFile : planYearUploadFileList) {
                if (planYearUploadFile.getFileId() != null) {
                    SysFileModel sysFile = sysFileServiceImpl.getFileById(planYearUploadFile.getFileId());
                    if (sysFile != null) {
                        fileList.add(sysFile);
                        fileId2 = fileId2 + sysFile.getId() + ",";
                    }
                }
            }
            model.addAttribute("fileId2", fileId2);
            model.addAttribute("fileList", fileList);
        }
        return "work/planyear/dailyPlan/dailyPlanView";
    }

    /**
     * Returns the detail type name, extended with a sub-type name after "-" when subType is
     * non-empty. For example, type 7 with subType "1" gives the type name plus "-单项演练", and any
     * other sub-type gives "-综合演练". Type codes without a case return only the type name.
     */
    private String getWorkTypeName(int type, String subType) {
        String typeName = PlanYearDetailTypeEnum.getName(type);
        if (!(subType == null || subType.equals(""))) {
            // Parsed once before the switch, so a non-empty subType must be numeric. Cases 3, 6
            // and 9 narrow it to byte, case 1 passes the raw string, and case 2 parses it again as
            // a long.
            int st = Integer.parseInt(subType);
            switch (type) {
                case 1:
                    typeName = typeName + "-" + CheckTypeEnum.getName(subType);
                    break;
                case 2:
                    typeName = typeName + "-" + HcCheckTypeEnum.getThisEnumByValue(Long.parseLong(subType)).getName();
                    break;
                case 3:
                    typeName = typeName + "-" + TrainPlanTypeEnum.getName((byte) st);
                    break;
                case 6:
                    typeName = typeName + "-" + InspectionTypeEnum.getNameByValue((byte) st);
                    break;
                case 7:
                    if (1 == st) {
                        typeName = typeName + "-" + "单项演练";
                    } else {
                        typeName = typeName + "-" + "综合演练";
                    }
                    break;
                case 9:
                    typeName = typeName + "-" + EvaluateHseTypeEnum.getEvaluateTypeName((byte) st);
                    break;
            }
        }
        return typeName;
    }

    /**
     * 编辑日常工作计划总结
     */
    @Log(title = "编辑日常工作计划总结", type = 21)
    @RequestMapping(value = "editSummary", method = RequestMethod.GET)
    public String editSummary(Model model, Long id) {
        logger.info("日常计划》总结");
        // getPlanSummInfo fills the model and returns the plan with its first detail attached.
        PlanYear planYear = getPlanSummInfo(model, id);
        // Decomposition status 2 selects the decomposed-summary view; any other status uses the
        // plain summary view.
        if (planYear.getDetail().getDecomposeStatus() == 2) {
            return "work/planyear/dailyPlan/editSummaryDecompose";
        }
        return "work/planyear/dailyPlan/editSummary";
    }

    /**
     * 总结查看或编辑的计划信息
     */
    private PlanYear getPlanSummInfo(Model model, Long id) {
        PlanYear planYear = planYearServiceImpl.getById(id);
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
        if (planYear != null) {
            List<PlanYearDetail> detList = planYearDetailServiceImpl.getListByPlanYearId(id);
            if (detList != null) {
                planYear.setDetail(detList.get(0));
                PlanYearDetail detail = detList.get(0);
                if (detail.getPlanImplDate() != null) {
                    String planDate = dateFormat.format(detail.getPlanImplDate()) + "至" + dateFormat.format(detail.getPlanImplDateEnd());
                    detail.setPlanImplDateStr(planDate);
                }
                // Besides the planned range, the actual implementation range is formatted into
                // implDateStr when its start date is set.
                if (detail.getImplStartDate() != null) {
                    String implDate = dateFormat.format(detail.getImplStartDate()) + "至" + dateFormat.format(detail.getImplEndDate());
                    detail.setImplDateStr(implDate);
                }
                String managName = StaffUtil.getStaffFullNameById(detail.getManagerId());
                model.addAttribute("managName", managName);

                if (detail.getId() != null) {
                    List<PlanWorkExecutorOrgRecord> executorList = planWorkExecutorOrgRecordService.getListByPlanIdAndPlanDetailOrExpendIdAndType(id, detail.getId(), (byte) 1);
                    model.addAttribute("executorList", executorList);
                }
                if (detail.getBussnissModularId() != null) {
                    String typeName = getWorkTypeName(detail.getBussnissModularId().intValue(), detail.getWorkSubtype());
                    model.addAttribute("typeName", typeName);
                }
            }

            model.addAttribute("plan", planYear);
            // Plan attachments (kind 1) go into planFileList and planFileId, and summary
            // attachments (kind 2) into summFileList and summFileId. These names differ from the
            // edit and view pages, which use fileList and fileId2.
            List<SysFileModel> planFileList = new ArrayList<SysFileModel>();
            String planFileId = "";
            List<PlanYearUploadFile> planYearUploadFileList = planYearUploadFileServiceImpl.getByPlanYearId(planYear.getId(), (byte) 1);
            for (PlanYearUploadFile planYearUploadFile : planYearUploadFileList) {
                if (planYearUploadFile.getFileId() != null) {
                    SysFileModel sysFile = sysFileServiceImpl.getFileById(planYearUploadFile.getFileId());
                    if (sysFile != null) {
                        planFileList.add(sysFile);
                        planFileId = planFileId + sysFile.getId() + ",";
                    }
                }
            }
            model.addAttribute("planFileId", planFileId);
            model.addAttribute("planFileList", planFileList);

            List<SysFileModel> summFileList = new ArrayList<SysFileModel>();
            String summFileId = "";
            List<PlanYearUploadFile> planYearUploadFileList2 = planYearUploadFileServiceImpl.getByPlanYearId(planYear.getId(), (byte) 2);
            for (PlanYearUploadFile planYearUploadFile : planYearUploadFileList2) {
                if (planYearUploadFile.getFileId() != null) {
                    SysFileModel sysFile = sysFileServiceImpl.getFileById(planYearUploadFile.getFileId());
                    if (sysFile != null) {
                        summFileList.add(sysFile);
                        summFileId = summFileId + sysFile.getId() + ",";
                    }
                }
            }
            // summFileId matches the parameter name that summarySave binds.
            model.addAttribute("summFileId", summFileId);
            model.addAttribute("summFileList", summFileList);
        }
        // Returns the same plan object placed in the model, so editSummary can read its detail.
        return planYear;
    }

    /**
     * 保存 新增工作计划总结
     */
    @RepeatUrlFormData
    @ResponseBody
    @RequestMapping(value = "summarySave", method = RequestMethod.POST)
    public ResponseData<PlanYear> summarySave(PlanYear plan, Long[] summFileId) {
        logger.info("ajax-日常计划计划》保存日常计划总结");
        //设置planType为日常类型
        Long cid = UserUtils.getLoginStaffCompanyId();
        Long staffid = UserUtils.getLoginStaffId();
        // Forces daily type 2 and stamps the summary completion time. updateSummDaily receives the
        // summary file ids with flag 2.
        plan.setWorkPlanType((byte) 2);
        plan.setSummaryCompleteTime(new Date());
        ResponseData<PlanYear> r = new ResponseData<>();
        try {
            plan = planYearServiceImpl.updateSummDaily(cid, staffid, plan, summFileId, (byte) 2);
            r.setResult(plan);
            r.setContent("保存成功");
            r.setState(ResponseStateEnum.success);
        } catch (Exception e) {
            r.setContent("保存失败");
            r.setState(ResponseStateEnum.fail);
        }
        return r;
    }

    /**
     * 查看日常工作计划总结
     */
    @Log(title = "查看日常工作计划总结", type = 2)
    @RequestMapping(value = "viewSummary", method = RequestMethod.GET)
    public String viewSummary(Model model, Long id) {
        logger.info("日常计划》总结查看");
        // Only the model attributes set by getPlanSummInfo are needed here; the returned plan is
        // ignored.
        getPlanSummInfo(model, id);
        return "work/planyear/dailyPlan/viewSummaryInfo";
    }

    /**
     * 查看日常工作计划总结
     */
    @Log(title = "查看日常工作计划总结", type = 2)
    @RequestMapping(value = "viewFinishSummary", method = RequestMethod.GET)
    public String viewFinishSummary(Model model, Long id) {
        logger.info("日常计划》总结查看");
        // Same data as viewSummary, rendered by the finished-summary view.
        getPlanSummInfo(model, id);
        return "work/planyear/dailyPlan/viewSummaryFinish";
    }

    /**
     * 发送提醒
     */
    @RequestMapping(value = "toSendMessage", method = RequestMethod.GET)
    public String toSendMessage(Model model, Long id, String planWorkName) {
        logger.info("发送提醒");
        Long staffid = UserUtils.getLoginStaffId();
        // The id is a detail id; its planYearId locates the plan header shown on the reminder
        // form.
        PlanYearDetail detail = planYearDetailServiceImpl.getPlanYearDetailById(id);
        PlanYear plan = planYearServiceImpl.getById(detail.getPlanYearId());
        model.addAttribute("plan", plan);
        model.addAttribute("planWorkName", planWorkName);
        model.addAttribute("staffid", staffid);
        model.addAttribute("detail", detail);
        return "work/planyear/dailyPlan/sendMessage";
    }

    /**
     * 发送日常工作计划提醒
     */
    @Log(title = "发送日常工作计划提醒", type = 2)
    @RepeatUrlFormData
    @ResponseBody
    @RequestMapping(value = "sendMessage", method = RequestMethod.POST)
    public ResponseData<Integer> sendMessage(Long planId, String planWorkName) {
        logger.info("发送提醒");
        Long cid = UserUtils.getLoginStaffCompanyId();
        Long staffid = UserUtils.getLoginStaffId();
        // planId is a detail id, as in toSendMessage. The detail gets its plan and the name typed
        // on the form before sendMes reads them.
        PlanYearDetail detail = planYearDetailServiceImpl.getPlanYearDetailById(planId);
        PlanYear plan = planYearServiceImpl.getById(detail.getPlanYearId());
        // sendMes reads selfPlan to choose between the summary link (stage 2) and the plan link.
        detail.setSelfPlan(plan);
        detail.setPlanWorkName(planWorkName);
        ResponseData<Integer> r = new ResponseData<>();
        try {
            // The detail and plan lookups run before the try, so only failures inside sendMes
            // become a fail response.
            sendMes(detail, staffid, cid);
            r.setContent("发送成功");
            r.setState(ResponseStateEnum.success);
        } catch (Exception e) {
            r.setContent("发送失败");
            r.setState(ResponseStateEnum.fail);
        }
        return r;
    }

    /**
     * 单个发送处理方法
     */
    private void sendMes(PlanYearDetail detail, Long staffid, Long cid) {
        // Builds one remind message per detail: the business id is the detail id, and the type
        // value and name come from MessageBusinessTypeEnum.remind.
        Message mes = new Message();
        mes.setBussinesId(detail.getId());
        mes.setBussinesType(MessageBusinessTypeEnum.remind.getValue());
        mes.setTypeName(MessageBusinessTypeEnum.remind.getName());
        // The parent detail is loaded by detailPid only when it is not already set. It supplies
        // the fallback name and the parent work name in the content.
        if (detail.getParentPlanDetail() == null) {
            PlanYearDetail parentPlan = planYearDetailServiceImpl.getById(detail.getDetailPid());
            detail.setParentPlanDetail(parentPlan);
        }
        // A work name set by the caller takes precedence; otherwise the parent detail's work name
        // is used.
        if (detail.getPlanWorkName() != null) {
            mes.setBussinesName(detail.getPlanWorkName());
        } else {
            mes.setBussinesName(detail.getParentPlanDetail().getPlanWorkName());
        }
        mes.setBussinesFromType(MessageBusinessFromEnum.workPlan.getValue());
        mes.setBussinesFrom(StaffUtil.getStaffNameOrgByStaffId(staffid));
        mes.setSendTime(new Date());
        mes.setBussinesNo("——");
        mes.setCreateBy(staffid);
        mes.setUpdateBy(staffid);
        //拼content
        if (detail != null && detail.getSelfPlan() != null && detail.getSelfPlan().getStage() == 2) {
            // Stage 2 on the detail's own plan links to the summary editing page; any other stage,
            // or no selfPlan, links to the plan editing page. The {contextPath} token is written
            // into the content as-is.
            String con = "父计划工作名称：" + detail.getParentPlanDetail().getPlanWorkName() + "<br />提醒内容：<a target=\"_blank\" href=\"{contextPath}/work/planyear/editNeedDecomposePlanWorkSummary?id=" + detail.getId() + "\">请尽快实施计划！如已实施请尽快总结工作。</a>";
            mes.setBussinessContent(con);
        } else {
            String con = "父计划工作名称：" + detail.getParentPlanDetail().getPlanWorkName() + "<br />" + "提醒内容：<a target=\"_blank\" href=\"{contextPath}/work/planyear/editNeedDecomposePlanWork?id=" + detail.getId() + "\">请尽快制定计划！</a>";
            mes.setBussinessContent(con);
        }
        //给receiver赋值接收人
        List<MessageReceiver> receivers = new ArrayList<MessageReceiver>();
        // The detail's manager is the only receiver; with no manager, the message is pushed with
        // an empty receiver list.
        if (detail.getManagerId() != null) {
            MessageReceiver receiver = new MessageReceiver();
            receiver.setReveiver(detail.getManagerId());
            receivers.add(receiver);
        }
        mes.setReceivers(receivers);
        //点击提醒时调用后台方法
        messageService.pushMessage(mes, staffid, cid);
    }

    /**
     * 发送日常工作计划总结一键提醒
     */
    @RepeatUrlFormData
    @ResponseBody
    @RequestMapping(value = "sendMoreMessage", method = RequestMethod.POST)
    public ResponseData<Integer> sendMoreMessage(Long planId) {
        logger.info("发送提醒");
        Long cid = UserUtils.getLoginStaffCompanyId();
        Long staffid = UserUtils.getLoginStaffId();
        // Sends a reminder for each child detail of the given parent id. This method sets neither
        // selfPlan nor planWorkName, so sendMes uses whatever values the service returned for
        // those fields.
        List<PlanYearDetail> list = planYearDetailServiceImpl.getChildrenPlanYearDetailsByPid(planId);
        ResponseData<Integer> r = new ResponseData<>();
        try {
            if (list != null) {
                // The loop is inside the try, so sending stops at the first exception. Reminders
                // already pushed stay sent, and the response reports failure.
                for (PlanYearDetail detail : list) {
                    sendMes(detail, staffid, cid);
                }
            }
            r.setContent("发送成功");
            r.setState(ResponseStateEnum.success);
        } catch (Exception e) {
            r.setContent("发送失败");
            r.setState(ResponseStateEnum.fail);
        }
        return r;
    }

    /**
     * 一键提醒
     */
    @RequestMapping(value = "oneTouchRemind", method = RequestMethod.GET)
    public String oneTouchRemind(Model model, Long id) {
        logger.info("发送提醒");
        Long staffid = UserUtils.getLoginStaffId();
        List<PlanYearDetail> list = planYearDetailServiceImpl.getChildrenPlanYearDetailsByPid(id);
        // Joins with 、 the managers of every child that has no implateDateStr, for example two
        // such children give "A、B". The value stays null when no child qualifies or the list is
        // null.
        String reminder = null;
        if (list != null) {
            for (PlanYearDetail detail : list) {
                if (detail.getImplateDateStr() == null) {
                    if (reminder == null) {
                        reminder = StaffUtil.getStaffNameOrgByStaffId(detail.getManagerId());
                    } else {
                        reminder = reminder + "、" + StaffUtil.getStaffNameOrgByStaffId(detail.getManagerId());
                    }
                }
            }
        }
        model.addAttribute("staffid", staffid);
        model.addAttribute("reminder", reminder);
        return "work/planyear/dailyPlan/oneTouchRemind";
    }


    /**
     * 根据工作类型获取工作子类型
     */
    @RequestMapping(value = "getWorkSubtypeByWorkType", method = RequestMethod.GET)
    public String getWorkSubtypeByWorkType(ModelMap m, String workType, String workSubtype) {
        // Puts the enum values for the chosen work type into subtypes. These are the same codes
        // getWorkTypeName switches on. Type 7 and unknown codes add no subtypes.
        if ("1".equals(workType)) {
            //内部审核
            m.put("subtypes", CheckTypeEnum.values());
        } else if ("2".equals(workType)) {
            //外部检查
            m.put("subtypes", HcCheckTypeEnum.values());
        } else if ("3".equals(workType)) {
            //应知应会
            m.put("subtypes", TrainPlanTypeEnum.values());
        } else if ("9".equals(workType)) {
            //安评和自评
            m.put("subtypes", EvaluateHseTypeEnum.values());
        } else if ("6".equals(workType)) {
            //交接检查
            m.put("subtypes", InspectionTypeEnum.values());
        } else if ("7".equals(workType)) {
            //应急演练
        }
        // The incoming type and subtype are passed back to the view unchanged.
        m.put("workType", workType);
        m.put("workSubtype", workSubtype);
        return "work/planyear/dailyPlan/getWorkSubtypeByWorkType";
    }
}
