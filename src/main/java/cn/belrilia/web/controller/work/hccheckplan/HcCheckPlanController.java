/*
 * Serves the pages and AJAX endpoints for occupational hazard-factor check work: creating and
 * editing check plans, choosing and importing per-category measurement results, jqGrid lists and
 * statistics, turning non-conforming data into rectification items, result reports, Excel export
 * and feedback. Nearly every handler takes the logged-in company id from UserUtils, puts it on the
 * query object and delegates to a Dubbo service. Session attributes named hcId+"isBefore" and
 * hcId+"lastTime" carry a chosen begin date between requests. saveHcCheckBeginTime writes them,
 * the collect pages read isBefore, and the plan add and detail handlers clear them. Adding or
 * stopping a plan also pushes a PlanYearExecute through SyncBusinessUtil.
 */
package cn.belrilia.web.controller.work.hccheckplan;

import cn.belrilia.common.annotation.Log;
import cn.belrilia.common.config.Global;
import cn.belrilia.common.framework.beans.OssClientBean;
import cn.belrilia.common.framework.database.persistence.ResponseData;
import cn.belrilia.common.framework.enums.BusinessNoTypeEnum;
import cn.belrilia.common.framework.enums.BusinessTypeEnum;
import cn.belrilia.common.framework.enums.ResponseStateEnum;
import cn.belrilia.common.framework.excel.ExportExcel;
import cn.belrilia.common.framework.jqgrid.JqGridData;
import cn.belrilia.common.framework.jqgrid.JqGridParam;
import cn.belrilia.common.framework.mapper.JsonMapper;
import cn.belrilia.common.framework.web.repeatform.RepeatUrlFormData;
import cn.belrilia.common.util.DateUtils;
import cn.belrilia.common.util.PageUtil;
import cn.belrilia.common.util.StringUtils;
import cn.belrilia.common.util.date.DateUtil;
import cn.belrilia.common.util.excel.ExcelUtil;
import cn.belrilia.modules.datacentre.model.platform.riskFactors.HarmModel;
import cn.belrilia.modules.datacentre.model.system.riskFactors.HarmFactor;
import cn.belrilia.modules.datacentre.provider.ICompanyProvideByHSEService;
import cn.belrilia.modules.datacentre.provider.system.IndustryProvideService;
import cn.belrilia.modules.datacentre.provider.system.riskFactors.IHarmFactorService;
import cn.belrilia.modules.health.entity.base.occriskfactor.OccupationalRiskFactors;
import cn.belrilia.modules.health.entity.sys.ProjectFeedBack;
import cn.belrilia.modules.health.entity.work.harmfactor.HarmfactorHccheckplanunderway;
import cn.belrilia.modules.health.entity.work.harmfactor.Vo.HarmfactorWorkSourceInfoVo;
import cn.belrilia.modules.health.entity.work.hccheckplan.HcCheckCollectHarmFactorVo;
import cn.belrilia.modules.health.entity.work.hccheckplan.HcCheckHarmRanking;
import cn.belrilia.modules.health.entity.work.hccheckplan.HcCheckOnizingRadiationResult;
import cn.belrilia.modules.health.entity.work.hccheckplan.HcCheckPlan;
import cn.belrilia.modules.health.entity.work.hccheckplan.HcCheckResultCollect;
import cn.belrilia.modules.health.entity.work.hccheckplan.HcCheckResultCollectData;
import cn.belrilia.modules.health.entity.work.hccheckplan.HcCheckResultCollectDataForm;
import cn.belrilia.modules.health.entity.work.hccheckplan.HcCheckResultReport;
import cn.belrilia.modules.health.entity.work.hccheckplan.HcCheckType;
import cn.belrilia.modules.health.entity.work.hccheckplan.HcCheckWorkRanking;
import cn.belrilia.modules.health.entity.work.hccheckplan.HcCollectBiologicalFactorV;
import cn.belrilia.modules.health.entity.work.hccheckplan.HcCollectChemicalV;
import cn.belrilia.modules.health.entity.work.hccheckplan.HcCollectDustV;
import cn.belrilia.modules.health.entity.work.hccheckplan.HcCollectEhighFrequencyV;
import cn.belrilia.modules.health.entity.work.hccheckplan.HcCollectFreshAirrateV;
import cn.belrilia.modules.health.entity.work.hccheckplan.HcCollectHandTransmittedVibrationV;
import cn.belrilia.modules.health.entity.work.hccheckplan.HcCollectHighTemperatureV;
import cn.belrilia.modules.health.entity.work.hccheckplan.HcCollectIlluminationV;
import cn.belrilia.modules.health.entity.work.hccheckplan.HcCollectIonizingradiationV;
import cn.belrilia.modules.health.entity.work.hccheckplan.HcCollectLaserRadiationV;
import cn.belrilia.modules.health.entity.work.hccheckplan.HcCollectMicroclimateV;
import cn.belrilia.modules.health.entity.work.hccheckplan.HcCollectMicrowaveradiationV;
import cn.belrilia.modules.health.entity.work.hccheckplan.HcCollectNoiseV;
import cn.belrilia.modules.health.entity.work.hccheckplan.HcCollectPowerFrequencyElectricFieldV;
import cn.belrilia.modules.health.entity.work.hccheckplan.HcCollectUhfRadiationV;
import cn.belrilia.modules.health.entity.work.hccheckplan.HcCollectUltravioletlightV;
import cn.belrilia.modules.health.entity.work.hccheckplan.HcCollectWindSpeedV;
import cn.belrilia.modules.health.entity.work.hccheckplan.NoExistHarm;
import cn.belrilia.modules.health.entity.work.hccheckplan.SelectNoAccordCheckData;
import cn.belrilia.modules.health.entity.work.hccheckplan.vo.HcCollectDataErrorVo;
import cn.belrilia.modules.health.entity.work.planyear.vo.PlanYearExecute;
import cn.belrilia.modules.health.entity.work.reform.ReformItemBasicHarmFactor;
import cn.belrilia.modules.health.entity.work.reform.vo.ReformItemListVo;
import cn.belrilia.modules.health.enums.hccheckplan.HcCheckPlanStatusEnum;
import cn.belrilia.modules.health.enums.hccheckplan.HcCheckResultTypeEnum;
import cn.belrilia.modules.health.enums.hccheckplan.HcCheckTypeEnum;
import cn.belrilia.modules.health.enums.hccheckplan.OccTypeEnum;
import cn.belrilia.modules.health.enums.hccheckplan.ResultCollectTypeEnum;
import cn.belrilia.modules.health.enums.hccheckplan.ResultCollectTypeNewEnum;
import cn.belrilia.modules.health.enums.planyear.PlanYearDetailImplState;
import cn.belrilia.modules.health.enums.reform.ReformItemLevelEnum;
import cn.belrilia.modules.health.enums.reform.ReformItemTypeEnum;
import cn.belrilia.modules.health.enums.reform.ReformSourceEnum;
import cn.belrilia.modules.health.enums.sys.FeedBackTypeEnum;
import cn.belrilia.modules.health.pojo.CheckPlanReformItemVo;
import cn.belrilia.modules.health.service.base.IBusinessNoService;
import cn.belrilia.modules.health.service.base.occriskfactor.IOccupationalRiskFactorsService;
import cn.belrilia.modules.health.service.base.staff.IStaffInfoService;
import cn.belrilia.modules.health.service.sys.IProjectFeedBackService;
import cn.belrilia.modules.health.service.work.harmfactor.IHarmfactorWorkService;
import cn.belrilia.modules.health.service.work.hccheckplan.IHcCheckPlanService;
import cn.belrilia.modules.health.service.work.hccheckplan.IHcCheckResultCollectDataService;
import cn.belrilia.modules.health.service.work.hccheckplan.IHcCheckResultCollectService;
import cn.belrilia.modules.health.service.work.hccheckplan.IHcCheckResultReportService;
import cn.belrilia.modules.health.service.work.hccheckplan.IHcCheckTypeService;
import cn.belrilia.modules.health.service.work.reform.ICheckPlanReformItemService;
import cn.belrilia.modules.health.service.work.reform.IReformItemBasicService;
import cn.belrilia.modules.health.thirdOrganization.service.org.IThirdOrganizationService;
import cn.belrilia.modules.health.vo.work.harmFactorTest.HcCheckPlanCountDailyPageParamVo;
import cn.belrilia.modules.health.vo.work.harmFactorTest.HcCheckPlanCountDailyPageVo;
import cn.belrilia.modules.health.vo.work.harmFactorTest.HcCheckPlanCountVo;
import cn.belrilia.services.hfi.api.entity.CheckPlan;
import cn.belrilia.services.hfi.api.entity.CheckSelectItem;
import cn.belrilia.services.hfi.api.entity.RayDevice;
import cn.belrilia.services.hfi.api.entity.RaySourceDevice;
import cn.belrilia.services.hfi.api.model.CheckPlanViewListModel;
import cn.belrilia.services.hfi.api.model.list.CheckPlanList;
import cn.belrilia.services.hfi.api.model.list.CheckPlanListParam;
import cn.belrilia.services.hfi.api.model.result.BiologicalListModel;
import cn.belrilia.services.hfi.api.model.result.ChemicalListModel;
import cn.belrilia.services.hfi.api.model.result.DustListModel;
import cn.belrilia.services.hfi.api.model.result.FreshAirRateListModel;
import cn.belrilia.services.hfi.api.model.result.HandTranSmittedListModel;
import cn.belrilia.services.hfi.api.model.result.HighFrequencyListModel;
import cn.belrilia.services.hfi.api.model.result.HighTemperatureListModel;
import cn.belrilia.services.hfi.api.model.result.IlluminancyListModel;
import cn.belrilia.services.hfi.api.model.result.LaserRadiationListModel;
import cn.belrilia.services.hfi.api.model.result.ListParamModel;
import cn.belrilia.services.hfi.api.model.result.MicroclimateListModel;
import cn.belrilia.services.hfi.api.model.result.MicrowaveRadiationListModel;
import cn.belrilia.services.hfi.api.model.result.NoiseListModel;
import cn.belrilia.services.hfi.api.model.result.PowerFrequencyListModel;
import cn.belrilia.services.hfi.api.model.result.RadiateRiskListModel;
import cn.belrilia.services.hfi.api.model.result.UltrahighFrequencyRadiationListModel;
import cn.belrilia.services.hfi.api.model.result.UltravioletLightListModel;
import cn.belrilia.services.hfi.api.model.result.WindSpeedListModel;
import cn.belrilia.services.hfi.api.pojo.vo.CompanyCheckListVo;
import cn.belrilia.services.hfi.api.service.ICheckPlanService;
import cn.belrilia.services.hfi.api.service.ICheckResultPageService;
import cn.belrilia.services.hfi.api.service.ICheckSelectItemService;
import cn.belrilia.services.hfi.api.service.ICheckStatisticService;
import cn.belrilia.web.controller.ControllerSupport;
import cn.belrilia.web.util.SyncBusinessUtil;
import cn.belrilia.web.util.SysFileUtil;
import cn.belrilia.web.util.UserUtils;

import com.alibaba.fastjson2.JSONArray;
import com.github.pagehelper.PageInfo;

import jakarta.servlet.http.HttpServletRequest;
import jakarta.servlet.http.HttpServletResponse;

import java.io.File;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Optional;
import java.util.UUID;
import java.util.stream.Collectors;

import org.apache.dubbo.config.annotation.DubboReference;
import org.apache.shiro.authz.AuthorizationException;
import org.apache.shiro.authz.annotation.RequiresPermissions;
import org.springframework.beans.BeanUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Controller;
import org.springframework.ui.ModelMap;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.ResponseBody;

/**
 * 职业病危害因素检测管理-检测工作
 */
@Controller
@RequestMapping("${adminPath}/work/hccheckplan/HcCheckPlan")
public class HcCheckPlanController extends ControllerSupport {

    /**
     * Dubbo remote references. Apart from these services, the Spring-injected bean below and the
     * session inherited from ControllerSupport, the controller has no fields, so every read and
     * write in the handlers is a remote call.
     */
    @DubboReference
    private IStaffInfoService staffInfoService;
    /**
     * Pinned to version 1.0.0, as are the company and harm-factor references further down, so
     * Dubbo binds it only to a provider registered under that version; the unversioned references
     * use the default.
     */
    @DubboReference(
            version = "1.0.0"
    )
    private IndustryProvideService industryProvideService;
    @DubboReference
    private IHcCheckTypeService hcCheckTypeService;
    /**
     * Holds the collected measurement rows: add, edit, clone data, delete, import, the
     * *ListDataStat and *StaffData grids, non-conforming data, rankings and ionizing-radiation
     * results.
     */
    @DubboReference
    private IHcCheckResultCollectDataService hcCheckResultCollectDataService;
    @DubboReference
    private IBusinessNoService businessNoService;
    /**
     * Service for the HcCheckPlan entity: draft creation, submit and edit, the search grids,
     * nullify, rectification batches and the hazard-work relation records.
     */
    @DubboReference
    private IHcCheckPlanService hcCheckPlanService;
    @DubboReference
    private ICheckPlanReformItemService checkPlanReformItemService;
    /**
     * Records which collect types a plan has chosen; getAddHcCheckResultCollectPage reads it to
     * pre-tick types and addHcCheckResultCollectSubmit writes to it.
     */
    @DubboReference
    private IHcCheckResultCollectService hcCheckResultCollectService;
    @DubboReference
    private IOccupationalRiskFactorsService occupationalRiskFactorsService;
    @DubboReference
    private IHarmfactorWorkService harmfactorWorkService;
    @DubboReference
    private IHcCheckResultReportService hcCheckResultReportService;
    @DubboReference
    private IReformItemBasicService reformItemBasicService;
    /**
     * Check-plan service from the hfi API, distinct from hcCheckPlanService. It returns CheckPlan
     * entities and view or list models, and is used for the detail JSON, the completed-result
     * lists, the earliest check year, the relevance status and the feedback's organisation lookup.
     */
    @DubboReference
    private ICheckPlanService hazardCheckPlanService;

    @DubboReference(
            version = "1.0.0"
    )
    private ICompanyProvideByHSEService companyProvideByHSEService;
    @DubboReference
    private ICheckSelectItemService checkSelectItemService;
    /**
     * Backs every *ListData grid below (ListParamModel in, a per-category list model out), while
     * the *ListDataStat and *StaffData grids go through hcCheckResultCollectDataService instead.
     */
    @DubboReference
    private ICheckResultPageService checkResultPageService;
    /**
     * Supplies the per-company counts (current year, total, current-year failing points) shown on
     * the two result-statistics pages.
     */
    @DubboReference
    private ICheckStatisticService checkStatisticService;
    @DubboReference
    private IThirdOrganizationService thirdOrganizationService;
    @DubboReference(
            version = "1.0.0"
    )
    private IHarmFactorService harmFactorService;

    /**
     * Package-private rather than private. It stores and reads the third-party feedback used by
     * saveFeedBack and getFeedBack, and the feedback id list on the result-statistics page.
     */
    @DubboReference
    IProjectFeedBackService projectFeedBackService;

    @Autowired
    OssClientBean ossClientBean;

    /**
     * Builds the new-plan form. Before rendering, it asks the service for a not-yet-valid plan and
     * puts that plan's id in the model as hcId, so collect pages opened from the form already have
     * a plan id to attach data to. Requires the hccheckplan.edit Shiro permission.
     */
    @RequiresPermissions("hccheckplan.edit")
    @RequestMapping(value = {"getAddHcCheckPlanPage"}, method = {RequestMethod.GET})
    public String getAddHcCheckPlanPage(ModelMap m,Long checkPlanType,Long checkType,Long fromBusinessType,Long fromBusinessId,String reformIds) {
        Long cid = UserUtils.getLoginStaffCompanyId();
        Long loginStaffId = UserUtils.getLoginStaffId();
        Long orgId = UserUtils.getOrgId();
        // The check work number comes from the per-company business-number generator for the
        // HCCHECKPLAN type and is fetched before the draft plan is requested.
        m.put("checkWorkNo", this.businessNoService.getBusinessNo(cid, BusinessNoTypeEnum.HCCHECKPLAN.getCode()));
        HcCheckPlan hc = this.hcCheckPlanService.addIsNotValidHcCheckPlan(cid, loginStaffId,orgId);
        m.put("staffCount", this.staffInfoService.getStaffCountByCid(cid, null));
        m.put("hcId", hc.getId());
        m.put("cid", cid);
        m.put("createBy", loginStaffId);
        // The same page_editable key is set to false by the report and reform view handlers and
        // taken from the request by the detail handlers.
        m.put("page_editable", Boolean.valueOf(true));
        m.put("fromBusinessType", fromBusinessType);
        m.put("fromBusinessId", fromBusinessId);
        if(null!=fromBusinessType&&fromBusinessType==19)
        {

        }
        // checkPlanType 3 switches to the re-test form and returns early, so hcCheckTypes,
        // checkType and the third-organization template choice below apply only to the other
        // types. The raw reformIds string is kept in the model as reformItemIds.
        if(null!=checkPlanType&&checkPlanType==3)//整改复测
        {
            m.put("reformItemIds", reformIds);
            if(StringUtils.isNotEmpty(reformIds))
            {
                // reformIds is a comma-separated id list. Each part goes through Long.valueOf, so
                // a blank or space-padded part, as in "4, 7", throws NumberFormatException and the
                // page does not render.
                String[] reformIdStrs = reformIds.split(",");
                List<Long> reformIdList=new ArrayList<>();
                for(String s:reformIdStrs)
                {
                    reformIdList.add(Long.valueOf(s));
                }
                // Fetches the earlier plans linked to those rectification items; the loop below
                // collapses any plan that appears more than once.
                List<HcCheckPlan> pHcs = this.hcCheckPlanService.getHcCheckPlansByReformIdList(reformIdList);
                String pHcsWorkNos="";
                String phcIds="";
                for(int i=0;i<pHcs.size();i++)
                {
                    // phcIds grows as "id," segments, and adding a comma in front of both sides
                    // makes the test match whole ids only. Example: after plans 12 and 5, phcIds
                    // is "12,5,". Testing id 2 looks for ",2," in ",12,5," and fails, so 2 is
                    // appended. A second 12 finds ",12," and is skipped.
                    if(!(","+phcIds).contains(","+pHcs.get(i).getId()+","))
                    {
                        pHcsWorkNos+=pHcs.get(i).getCheckWorkNo();
                        phcIds+=pHcs.get(i).getId();
                        pHcsWorkNos+=",";
                        phcIds+=",";
                    }
                }
                // pHcs goes to the model as returned, repeats included; only the work-number and
                // id strings are de-duplicated.
                m.put("pHcs",pHcs);
                // Strips the trailing comma from both strings, so "W1,W2," becomes "W1,W2". When
                // no plan was found, both strings stay empty and contain no comma, so neither key
                // is put and the template sees them absent.
                if(phcIds.contains(","))
                {
                    m.put("pHcsWorkNos",pHcsWorkNos.substring(0,pHcsWorkNos.lastIndexOf(",")));
                    m.put("phcIds",phcIds.substring(0,phcIds.lastIndexOf(",")));
                }
            }
            return "/work/hccheckplan/getAddAgainHcCheckPlanPage";
        }
        m.put("hcCheckTypes", HcCheckTypeEnum.values());
        m.put("checkType", checkType);
        // Users attached to a third organization get the self-entry variant of the form. The same
        // UserUtils check chooses the template or query in several handlers below.
        if (UserUtils.hasThirdOrganization()) {
            return "/work/hccheckplan/getAddThirdSelfHcCheckPlanPage";
        }
        return "/work/hccheckplan/getAddHcCheckPlanPage";
    }

    /**
     * Final submit of the draft plan reserved by getAddHcCheckPlanPage, followed by a sync of the
     * year-plan detail record for this business.
     */
    @ResponseBody
    @RequestMapping(value = {"addHcCheckPlanSubmit"}, method = {RequestMethod.POST})
    @Log(title = "职业病危害因素检测工作-添加", type = 20)
    public ResponseData<String> addHcCheckPlanSubmit(HcCheckPlan hc) {
        // Drops the begin-date overrides saved by saveHcCheckBeginTime for this plan id. Later
        // collect pages then derive isBefore from the stored begin date instead of a value picked
        // while the form was being filled.
        this.session.removeAttribute(hc.getId() + "isBefore");
        this.session.removeAttribute(hc.getId() + "lastTime");
        Long cid = UserUtils.getLoginStaffCompanyId();
        Long loginStaffId = UserUtils.getLoginStaffId();
        Long orgId = UserUtils.getOrgId();
        // A missing manager is stored as 0; editHcCheckPlanSubmitAdmin applies the same default.
        if (hc.getManager() == null) {
            hc.setManager(0L);
        }
        // The returned plan, not the submitted one, supplies the id, manager, dates and work name
        // for the sync record.
        HcCheckPlan afterHc = this.hcCheckPlanService.addHcCheckPlanSubmit(hc, loginStaffId, cid, orgId);

        //添加同步数据
        PlanYearExecute plan = new PlanYearExecute();
        plan.setCid(cid);
        plan.setBusinessType(BusinessTypeEnum.hccheckplan.getCode());
        plan.setBusinessId(afterHc.getId());
        plan.setImplManagerId(afterHc.getManager());
        plan.setImplStartDate(afterHc.getCheckTimeBegin());
        plan.setImplEndDate(afterHc.getCheckTimeEnd());
        // The implementation state follows the submitted status: a status equal to the CHECKED
        // code gives implemented, and anything else gives progressing.
        if(hc.getStatus() == HcCheckPlanStatusEnum.CHECKED.getCode()){
            plan.setImplState(PlanYearDetailImplState.implemented);
        }else {
            plan.setImplState(PlanYearDetailImplState.progressing);
        }

        plan.setImplWorkName(afterHc.getCheckWorkName());

        // Pushes the record to the year-plan detail identified by company, hccheckplan business
        // type and plan id; stopHcCheckPlanChecking later marks the same key unimplemented.
        SyncBusinessUtil.executeUpdatePlanYearDetail(plan);

        return new ResponseData();
    }

    /**
     * Admin edit of an existing plan. Unlike the add path, it clears no session overrides and
     * sends no year-plan sync, so the year-plan state stays as the add or stop handlers left it.
     */
    @ResponseBody
    @RequestMapping(value = {"editHcCheckPlanSubmitAdmin"}, method = {RequestMethod.POST})
    @Log(title = "职业病危害因素检测工作-编辑", type = 20)
    public ResponseData<String> editHcCheckPlanSubmitAdmin(HcCheckPlan hc) {
        Long cid = UserUtils.getLoginStaffCompanyId();
        Long loginStaffId = UserUtils.getLoginStaffId();
        if (hc.getManager() == null) {
            hc.setManager(0L);
        }
        this.hcCheckPlanService.editHcCheckPlanSubmitAdmin(hc, loginStaffId, cid);
        return new ResponseData();
    }

    /**
     * Lists the collect types the user can add to plan hcId and marks those already chosen for it.
     */
    @RequestMapping(value = {"getAddHcCheckResultCollectPage"}, method = {RequestMethod.GET})
    public String getAddHcCheckResultCollectPage(ModelMap m, Long hcId) {
        Long cid = UserUtils.getLoginStaffCompanyId();
        List<HcCheckResultCollect> resultCollectList = this.hcCheckResultCollectService.getHcCheckResultCollectListByhcId(hcId, cid);
        Map<String, Boolean> map = new HashMap();
        // Keys are the collect-type codes as strings with value Global.TRUE, so the template can
        // test membership by code; types not yet chosen have no entry at all.
        for (HcCheckResultCollect h : resultCollectList) {
            map.put(h.getCollectType() + "", Global.TRUE);
        }
        m.put("map", map);
        // Index of every ResultCollectTypeEnum by its code string, used to turn the fixed order
        // below into enum values.
        Map<String, ResultCollectTypeEnum> map1 = new HashMap();
        for (ResultCollectTypeEnum r : ResultCollectTypeEnum.values()) {
            map1.put(r.getCode() + "", r);
        }
        List<ResultCollectTypeEnum> list = new ArrayList();
        // Fixed display order of the collect types: for example, code 12 is shown fourth and code
        // 3 thirteenth. A code with no matching enum value would add a null entry.
        // getDownHcCheckImportExcelPage repeats this order in its own array, so changing one
        // leaves the other as it was.
        String[] strs = new String[]{"1", "2", "4", "12","10","11", "9", "5", "7", "6", "8", "13", "3", "14","15","17","16"};
        for (String s : strs) {
            list.add(map1.get(s));
        }
        m.put("list", list);
        return "/work/hccheckplan/getAddHcCheckResultCollectPage";
    }

    /**
     * 下载Excel表格模板
     *
     * @param m
     * @return
     */
    @RequestMapping(value = {"getDownHcCheckImportExcelPage"}, method = {RequestMethod.GET})
    public String getDownHcCheckImportExcelPage(ModelMap m) {
        // Builds the same ordered collect-type list as getAddHcCheckResultCollectPage, but for
        // choosing which sheets the import template should contain; nothing is pre-ticked here.
        Map<String, ResultCollectTypeEnum> map = new HashMap();
        for (ResultCollectTypeEnum r : ResultCollectTypeEnum.values()) {
            map.put(r.getCode() + "", r);
        }
        List<ResultCollectTypeEnum> list = new ArrayList();
        String[] strs = new String[]{"1", "2", "4", "12","10","11","9", "5", "7", "6", "8", "13", "3", "14","15","17","16"};
        for (String s : strs) {
            list.add(map.get(s));
        }
        m.put("list", list);
        return "/work/hccheckplan/getDownHcCheckImportExcelPage";
    }

    /**
     * 弹窗
     *
     * @param m
     * @return
     */
    @RequestMapping(value = {"getImportHcCheckResultCollectPage"}, method = {RequestMethod.GET})
    public String getImportHcCheckResultCollectPage(ModelMap m) {
        return "/work/hccheckplan/getImportHcCheckResultCollectPage";
    }

    /**
     * 下载-导入表格  一般一次只选一个 但并不能保证
     */
    @RequestMapping(value = {"downHcCheckImportExcel"}, method = {RequestMethod.POST})
    public void downHcCheckImportExcel(HttpServletRequest request, HttpServletResponse response, String checkedTypes) throws Exception {
        // The file name is encoded to GBK bytes and those bytes are re-read as ISO-8859-1, so the
        // header carries the GBK bytes unchanged for clients that decode the name as GBK.
        response.setHeader("Content-Disposition", "attachment;filename=" + new String("职业病危害因素检测-结果汇总导入模板.xls".getBytes("GBK"), "ISO8859_1"));
        response.setContentType("application/octet-stream; charset=GBK");
        List<String> sheetNames = new ArrayList();
        // checkedTypes is a comma-separated list of collect-type codes. Integer.parseInt throws on
        // a non-numeric part, a null list throws at split, and a code with no enum name adds no
        // sheet.
        String[] collectTypes = checkedTypes.split(",");
        for (String type : collectTypes) {
            String name = ResultCollectTypeEnum.getNameByCode(Integer.valueOf(Integer.parseInt(type)));
            if (StringUtils.isNotEmpty(name)) {
                // Code 6 is the only type split into two sheets, one for each suffix. Example:
                // checkedTypes "1,6" gives three sheet names: type 1's name, then type 6's name
                // once with each suffix.
                if ("6".equals(type)) {
                    sheetNames.add(name + "-射线装置");
                    sheetNames.add(name + "-含源装置");
                } else {
                    sheetNames.add(name);
                }
            }
        }
        // The master template lives under template/ in the web root; ExcelUtil is given its path
        // and the wanted sheet names, and writes the workbook straight to the response stream.
        String filePath = request.getSession().getServletContext().getRealPath("/") + "template" + File.separator + "职业病危害因素检测-结果汇总导入模板.xls";

        ExcelUtil.getInstance().downExcelBySheetNames(filePath, sheetNames, response.getOutputStream());
    }

    /**
     * 添加检测结果采集
     *
     * @param hcId
     * @param collectTypes
     * @return
     */
    @ResponseBody
    @RequestMapping(value = {"addHcCheckResultCollectSubmit"})
    public ResponseData<String> addHcCheckResultCollectSubmit(Long hcId, String collectTypes) {
        Long cid = UserUtils.getLoginStaffCompanyId();
        Long loginStaffId = UserUtils.getLoginStaffId();
        // A null or empty collectTypes skips the service call and still returns a default
        // response; otherwise the codes are passed as split strings.
        if (StringUtils.isNotEmpty(collectTypes)) {
            this.hcCheckResultCollectService.addHcCheckResultCollectSubmit(hcId, collectTypes.split(","), cid, loginStaffId);
        }
        return new ResponseData();
    }

    @RequestMapping(value = {"getHcCheckCollectDatasPage"})
    public String getHcCheckCollectDatasPage(ModelMap m, Long hcId) {
        // The chosen collect items come from the check-select-item service, keyed by check id,
        // rather than from hcCheckResultCollectService.
        List<CheckSelectItem> items = this.checkSelectItemService.getByCheck(hcId);
        m.put("resultCollectList", items);
        return "/work/hccheckplan/getHcCheckCollectDatasPage";
    }

    /**
     * Opens one collect type's data panel for check hcId. The view comes from
     * ResultCollectTypeNewEnum under the keyFactorManagement component folder, while the add, edit
     * and clone collect pages below use ResultCollectTypeEnum and the work/hccheckplan folder.
     */
    @RequestMapping(value = {"getEveryCollectTypeDataPage"})
    public String getEveryCollectTypeDataPage(ModelMap m, Long resultCollectId, Long hcId, Integer collectType, Boolean pageEdit,String standardId) {
        m.put("resultCollectId", resultCollectId);
        m.put("hcId", hcId);
        m.put("standardId", standardId);
        // The begin date is read from the hazard check plan (CheckPlan) and converted by
        // DateUtil.getDate, and isBefore is true only when it falls before a fixed cutoff date. A
        // missing plan or date leaves it false, and any exception during conversion or parsing
        // also yields false.
        CheckPlan checkPlan = this.hazardCheckPlanService.getById(hcId);
        Boolean isBefore = Boolean.valueOf(false);
        try {
            if (checkPlan != null && checkPlan.getCheckDateBegin() != null) {
                isBefore = Boolean.valueOf(DateUtils.isBefore(DateUtil.getDate(checkPlan.getCheckDateBegin()), DateUtils.parseDate("2020-04-01", new String[]{"yyyy-MM-dd"})));
            }
        } catch (Exception e) {
            isBefore = Boolean.valueOf(false);
        }
        // A value saved by saveHcCheckBeginTime overrides the computed flag, but only for collect
        // type 1. Example: the user picks a begin date before the cutoff, so the session holds
        // true; the type 1 panel shows true even if the stored plan starts later, while a type 2
        // panel still uses the stored date.
        if ((this.session.getAttribute(hcId + "isBefore") != null) && (collectType.intValue() == 1)) {
            m.put("isBefore", this.session.getAttribute(hcId + "isBefore"));
        } else {
            m.put("isBefore", isBefore);
        }
        // The looked-up enum decides both the model value rct and the view path; if
        // getResultTypeByCode returns null for a code, r.getPage() throws.
        ResultCollectTypeNewEnum r = ResultCollectTypeNewEnum.getResultTypeByCode(collectType);
        m.put("rct", r);
        m.put("pageEditable", pageEdit);
        return "/views/keyFactorManagement/harmFactorCheck/components/" + r.getPage();
    }

    /**
     * Per-category result grid for one check. The request's cid is overwritten with the logged-in
     * company id before checkResultPageService pages the chemical rows; the other *ListData
     * handlers follow the same pattern with their own page method and list model.
     */
    @ResponseBody
    @RequestMapping(value = {"chemicalListData"})
    public JqGridData<ChemicalListModel> chemicalListData(JqGridParam jparam, ListParamModel param) {
        Long cid = UserUtils.getLoginStaffCompanyId();
        param.setCid(cid);
        PageInfo<ChemicalListModel> chemicalPage = checkResultPageService.chemicalPage(jparam, param);
        return new JqGridData(chemicalPage, jparam);
    }

    @ResponseBody
    @RequestMapping(value = {"radiateRiskListData"})
    public JqGridData<RadiateRiskListModel> radiateRiskListData(JqGridParam jparam, ListParamModel param) {
        Long cid = UserUtils.getLoginStaffCompanyId();
        param.setCid(cid);
        PageInfo<RadiateRiskListModel> radiateRiskPage = checkResultPageService.radiateRiskPage(jparam, param);
        return new JqGridData(radiateRiskPage, jparam);
    }

    @ResponseBody
    @RequestMapping(value = {"chemicalListDataStat"})
    public JqGridData<HcCollectChemicalV> chemicalListDataStat(JqGridParam jparam, HcCollectChemicalV chemical) {
        Long cid = UserUtils.getLoginStaffCompanyId();
        chemical.setCid(cid);
        // Forces the result filter to the NOTACCORD code as a string, so this statistics grid
        // returns only non-conforming chemical rows whatever result the client sent; every
        // *ListDataStat handler below does the same.
        chemical.setResult(HcCheckResultTypeEnum.NOTACCORD.getCode() + "");
        return new JqGridData(this.hcCheckResultCollectDataService.getHcCollectChemicalVStatBySearchParam(jparam, chemical), jparam);
    }

    @ResponseBody
    @RequestMapping(value = {"chemicalListStaffData"})
    public JqGridData<HcCollectChemicalV> chemicalListStaffData(JqGridParam jparam, HcCollectChemicalV chemical) {
        // Staff-oriented chemical grid: the same company scoping as the statistics grid, but no
        // result filter is set, so the client's own search fields decide which rows come back.
        Long cid = UserUtils.getLoginStaffCompanyId();
        chemical.setCid(cid);
        PageInfo<HcCollectChemicalV> list = this.hcCheckResultCollectDataService.getHcCollectChemicalVStaffBySearchParam(jparam, chemical);
        return new JqGridData(list, jparam);
    }

    @ResponseBody
    @RequestMapping(value = {"dustListData"})
    public JqGridData<DustListModel> dustListData(JqGridParam jparam, ListParamModel dust) {
        // Dust trio: dustListData pages DustListModel through checkResultPageService.dustPage,
        // while dustListDataStat and dustListStaffData page HcCollectDustV through
        // hcCheckResultCollectDataService, with the first of those two limited to non-conforming
        // rows.
        Long cid = UserUtils.getLoginStaffCompanyId();
        dust.setCid(cid);
        PageInfo<DustListModel> page = checkResultPageService.dustPage(jparam, dust);
        return new JqGridData(page, jparam);
    }

    @ResponseBody
    @RequestMapping(value = {"dustListDataStat"})
    public JqGridData<HcCollectDustV> dustListDataStat(JqGridParam jparam, HcCollectDustV dust) {
        Long cid = UserUtils.getLoginStaffCompanyId();
        dust.setCid(cid);
        dust.setResult(HcCheckResultTypeEnum.NOTACCORD.getCode() + "");
        PageInfo<HcCollectDustV> list = this.hcCheckResultCollectDataService.getHcCollectDustVStatBySearchParam(jparam, dust);
        return new JqGridData(list, jparam);
    }

    @ResponseBody
    @RequestMapping(value = {"dustListStaffData"})
    public JqGridData<HcCollectDustV> dustListStaffData(JqGridParam jparam, HcCollectDustV dust) {
        Long cid = UserUtils.getLoginStaffCompanyId();
        dust.setCid(cid);
        PageInfo<HcCollectDustV> list = this.hcCheckResultCollectDataService.getHcCollectDustVStaffBySearchParam(jparam, dust);
        return new JqGridData(list, jparam);
    }

    @ResponseBody
    @RequestMapping(value = {"biologicalListData"})
    public JqGridData<BiologicalListModel> biologicalListData(JqGridParam jparam, ListParamModel biological) {
        // Biological trio: the list grid uses biologicalPage and BiologicalListModel; the
        // statistics and staff grids use HcCollectBiologicalFactorV, with the statistics one
        // limited to non-conforming results.
        Long cid = UserUtils.getLoginStaffCompanyId();
        biological.setCid(cid);
        PageInfo<BiologicalListModel> page = checkResultPageService.biologicalPage(jparam, biological);
        return new JqGridData(page, jparam);
    }

    @ResponseBody
    @RequestMapping(value = {"biologicalListDataStat"})
    public JqGridData<HcCollectBiologicalFactorV> biologicalListDataStat(JqGridParam jparam, HcCollectBiologicalFactorV biological) {
        Long cid = UserUtils.getLoginStaffCompanyId();
        biological.setCid(cid);
        biological.setResult(HcCheckResultTypeEnum.NOTACCORD.getCode() + "");
        PageInfo<HcCollectBiologicalFactorV> list = this.hcCheckResultCollectDataService.getHcCollectBiologicalFactorVStatBySearchParam(jparam, biological);
        return new JqGridData(list, jparam);
    }

    @ResponseBody
    @RequestMapping(value = {"biologicalListStaffData"})
    public JqGridData<HcCollectBiologicalFactorV> biologicalListStaffData(JqGridParam jparam, HcCollectBiologicalFactorV biological) {
        Long cid = UserUtils.getLoginStaffCompanyId();
        biological.setCid(cid);
        PageInfo<HcCollectBiologicalFactorV> list = this.hcCheckResultCollectDataService.getHcCollectBiologicalFactorVStaffBySearchParam(jparam, biological);
        return new JqGridData(list, jparam);
    }

    @ResponseBody
    @RequestMapping(value = {"noiseListData"})
    public JqGridData<NoiseListModel> noiseListData(JqGridParam jparam, ListParamModel noise) {
        // Noise trio: noisePage returns NoiseListModel for the check, and the statistics and staff
        // grids page HcCollectNoiseV with the same company and result rules as chemical.
        Long cid = UserUtils.getLoginStaffCompanyId();
        noise.setCid(cid);
        PageInfo<NoiseListModel> page = checkResultPageService.noisePage(jparam, noise);
        return new JqGridData(page, jparam);
    }

    @ResponseBody
    @RequestMapping(value = {"noiseListDataStat"})
    public JqGridData<HcCollectNoiseV> noiseListDataStat(JqGridParam jparam, HcCollectNoiseV noise) {
        Long cid = UserUtils.getLoginStaffCompanyId();
        noise.setCid(cid);
        noise.setResult(HcCheckResultTypeEnum.NOTACCORD.getCode() + "");
        PageInfo<HcCollectNoiseV> list = this.hcCheckResultCollectDataService.getHcCollectNoiseVStatBySearchParam(jparam, noise);
        return new JqGridData(list, jparam);
    }

    @ResponseBody
    @RequestMapping(value = {"noiseListStaffData"})
    public JqGridData<HcCollectNoiseV> noiseListStaffData(JqGridParam jparam, HcCollectNoiseV noise) {
        Long cid = UserUtils.getLoginStaffCompanyId();
        noise.setCid(cid);
        PageInfo<HcCollectNoiseV> list = this.hcCheckResultCollectDataService.getHcCollectNoiseVStaffBySearchParam(jparam, noise);
        return new JqGridData(list, jparam);
    }

    @ResponseBody
    @RequestMapping(value = {"highTemperatureListData"})
    public JqGridData<HighTemperatureListModel> highTemperatureListData(JqGridParam jparam, ListParamModel highTemperature) {
        // High-temperature list grid through highTemperaturePage; the statistics and staff
        // variants page HcCollectHighTemperatureV.
        Long cid = UserUtils.getLoginStaffCompanyId();
        highTemperature.setCid(cid);
        PageInfo<HighTemperatureListModel> page = checkResultPageService.highTemperaturePage(jparam, highTemperature);
        return new JqGridData(page, jparam);
    }

    @ResponseBody
    @RequestMapping(value = {"highTemperatureListDataStat"})
    public JqGridData<HcCollectHighTemperatureV> highTemperatureListDataStat(JqGridParam jparam, HcCollectHighTemperatureV highTemperature) {
        Long cid = UserUtils.getLoginStaffCompanyId();
        highTemperature.setCid(cid);
        highTemperature.setResult(HcCheckResultTypeEnum.NOTACCORD.getCode() + "");
        PageInfo<HcCollectHighTemperatureV> list = this.hcCheckResultCollectDataService.getHcCollectHighTemperatureVStatBySearchParam(jparam, highTemperature);
        return new JqGridData(list, jparam);
    }

    @ResponseBody
    @RequestMapping(value = {"highTemperatureLisStafftData"})
    public JqGridData<HcCollectHighTemperatureV> highTemperatureLisStafftData(JqGridParam jparam, HcCollectHighTemperatureV highTemperature) {
        Long cid = UserUtils.getLoginStaffCompanyId();
        highTemperature.setCid(cid);
        PageInfo<HcCollectHighTemperatureV> list = this.hcCheckResultCollectDataService.getHcCollectHighTemperatureVStaffBySearchParam(jparam, highTemperature);
        return new JqGridData(list, jparam);
    }

    @ResponseBody
    @RequestMapping(value = {"ultravioletlightListData"})
    public JqGridData<UltravioletLightListModel> ultravioletlightListData(JqGridParam jparam, ListParamModel ultravioletlight) {
        // Ultraviolet trio: the list grid maps to ultravioletLightPage, while the statistics and
        // staff grids use HcCollectUltravioletlightV through the collect-data service.
        Long cid = UserUtils.getLoginStaffCompanyId();
        ultravioletlight.setCid(cid);
        PageInfo<UltravioletLightListModel> page = checkResultPageService.ultravioletLightPage(jparam, ultravioletlight);
        return new JqGridData(page, jparam);
    }

    @ResponseBody
    @RequestMapping(value = {"ultravioletlightListDataStat"})
    public JqGridData<HcCollectUltravioletlightV> ultravioletlightListDataStat(JqGridParam jparam, HcCollectUltravioletlightV ultravioletlight) {
        Long cid = UserUtils.getLoginStaffCompanyId();
        ultravioletlight.setCid(cid);
        ultravioletlight.setResult(HcCheckResultTypeEnum.NOTACCORD.getCode() + "");
        PageInfo<HcCollectUltravioletlightV> list = this.hcCheckResultCollectDataService.getHcCollectUltravioletlightVStatBySearchParam(jparam, ultravioletlight);
        return new JqGridData(list, jparam);
    }

    @ResponseBody
    @RequestMapping(value = {"ultravioletlightListStaffData"})
    public JqGridData<HcCollectUltravioletlightV> ultravioletlightListStaffData(JqGridParam jparam, HcCollectUltravioletlightV ultravioletlight) {
        Long cid = UserUtils.getLoginStaffCompanyId();
        ultravioletlight.setCid(cid);
        PageInfo<HcCollectUltravioletlightV> list = this.hcCheckResultCollectDataService.getHcCollectUltravioletlightVStaffBySearchParam(jparam, ultravioletlight);
        return new JqGridData(list, jparam);
    }

    @ResponseBody
    @RequestMapping(value = {"powerFrequencyElectricFieldListData"})
    public JqGridData<PowerFrequencyListModel> powerFrequencyElectricFieldListData(JqGridParam jparam, ListParamModel powerFrequencyElectricField) {
        // Power-frequency electric field trio: the list grid calls powerFrequencyPage and returns
        // PowerFrequencyListModel rows.
        Long cid = UserUtils.getLoginStaffCompanyId();
        powerFrequencyElectricField.setCid(cid);
        PageInfo<PowerFrequencyListModel> page = checkResultPageService.powerFrequencyPage(jparam, powerFrequencyElectricField);
        return new JqGridData(page, jparam);
    }

    @ResponseBody
    @RequestMapping(value = {"powerFrequencyElectricFieldListDataStat"})
    public JqGridData<HcCollectPowerFrequencyElectricFieldV> powerFrequencyElectricFieldListDataStat(JqGridParam jparam, HcCollectPowerFrequencyElectricFieldV powerFrequencyElectricField) {
        Long cid = UserUtils.getLoginStaffCompanyId();
        powerFrequencyElectricField.setCid(cid);
        powerFrequencyElectricField.setResult(HcCheckResultTypeEnum.NOTACCORD.getCode() + "");
        PageInfo<HcCollectPowerFrequencyElectricFieldV> list = this.hcCheckResultCollectDataService.getHcCollectPowerFrequencyElectricFieldVStatBySearchParam(jparam, powerFrequencyElectricField);
        return new JqGridData(list, jparam);
    }

    @ResponseBody
    @RequestMapping(value = {"powerFrequencyElectricFieldListStafffData"})
    public JqGridData<HcCollectPowerFrequencyElectricFieldV> powerFrequencyElectricFieldListStafffData(JqGridParam jparam, HcCollectPowerFrequencyElectricFieldV powerFrequencyElectricField) {
        Long cid = UserUtils.getLoginStaffCompanyId();
        powerFrequencyElectricField.setCid(cid);
        PageInfo<HcCollectPowerFrequencyElectricFieldV> list = this.hcCheckResultCollectDataService.getHcCollectPowerFrequencyElectricFieldVStaffBySearchParam(jparam, powerFrequencyElectricField);
        return new JqGridData(list, jparam);
    }

    @ResponseBody
    @RequestMapping(value = {"microwaveradiationListData"})
    public JqGridData<MicrowaveRadiationListModel> microwaveradiationListData(JqGridParam jparam, ListParamModel microwaveradiation) {
        // Microwave radiation trio: the list grid pages MicrowaveRadiationListModel through
        // microwaveRadiationPage.
        Long cid = UserUtils.getLoginStaffCompanyId();
        microwaveradiation.setCid(cid);
        PageInfo<MicrowaveRadiationListModel> page = checkResultPageService.microwaveRadiationPage(jparam, microwaveradiation);
        return new JqGridData(page, jparam);
    }

    @ResponseBody
    @RequestMapping(value = {"microwaveradiationListDataStat"})
    public JqGridData<HcCollectMicrowaveradiationV> microwaveradiationListDataStat(JqGridParam jparam, HcCollectMicrowaveradiationV microwaveradiation) {
        Long cid = UserUtils.getLoginStaffCompanyId();
        microwaveradiation.setCid(cid);
        microwaveradiation.setResult(HcCheckResultTypeEnum.NOTACCORD.getCode() + "");
        PageInfo<HcCollectMicrowaveradiationV> list = this.hcCheckResultCollectDataService.getHcCollectMicrowaveradiationVStatBySearchParam(jparam, microwaveradiation);
        return new JqGridData(list, jparam);
    }

    @ResponseBody
    @RequestMapping(value = {"microwaveradiationListStaffData"})
    public JqGridData<HcCollectMicrowaveradiationV> microwaveradiationListStaffData(JqGridParam jparam, HcCollectMicrowaveradiationV microwaveradiation) {
        Long cid = UserUtils.getLoginStaffCompanyId();
        microwaveradiation.setCid(cid);
        PageInfo<HcCollectMicrowaveradiationV> list = this.hcCheckResultCollectDataService.getHcCollectMicrowaveradiationVStaffBySearchParam(jparam, microwaveradiation);
        return new JqGridData(list, jparam);
    }

    @ResponseBody
    @RequestMapping(value = {"ehighFrequencyListData"})
    public JqGridData<HighFrequencyListModel> ehighFrequencyListData(JqGridParam jparam, ListParamModel ehighFrequency) {
        // The list grid for this category calls highFrequencyPage, although the URL and parameter
        // use the ehighFrequency name; the statistics and staff grids page
        // HcCollectEhighFrequencyV.
        Long cid = UserUtils.getLoginStaffCompanyId();
        ehighFrequency.setCid(cid);
        PageInfo<HighFrequencyListModel> page = checkResultPageService.highFrequencyPage(jparam, ehighFrequency);
        return new JqGridData(page, jparam);
    }

    @ResponseBody
    @RequestMapping(value = {"ehighFrequencyListDataStat"})
    public JqGridData<HcCollectEhighFrequencyV> ehighFrequencyListDataStat(JqGridParam jparam, HcCollectEhighFrequencyV ehighFrequency) {
        Long cid = UserUtils.getLoginStaffCompanyId();
        ehighFrequency.setCid(cid);
        ehighFrequency.setResult(HcCheckResultTypeEnum.NOTACCORD.getCode() + "");
        PageInfo<HcCollectEhighFrequencyV> list = this.hcCheckResultCollectDataService.getHcCollectEhighFrequencyVStatBySearchParam(jparam, ehighFrequency);
        return new JqGridData(list, jparam);
    }

    @ResponseBody
    @RequestMapping(value = {"ehighFrequencyListStaffData"})
    public JqGridData<HcCollectEhighFrequencyV> ehighFrequencyListStaffData(JqGridParam jparam, HcCollectEhighFrequencyV ehighFrequency) {
        Long cid = UserUtils.getLoginStaffCompanyId();
        ehighFrequency.setCid(cid);
        PageInfo<HcCollectEhighFrequencyV> list = this.hcCheckResultCollectDataService.getHcCollectEhighFrequencyVStaffBySearchParam(jparam, ehighFrequency);
        return new JqGridData(list, jparam);
    }

    @ResponseBody
    @RequestMapping(value = {"uhfRadiationListData"})
    public JqGridData<UltrahighFrequencyRadiationListModel> uhfRadiationListData(JqGridParam jparam, ListParamModel uhfRadiation) {
        // UHF radiation trio: the list grid calls ultrahighFrequencyRadiationPage and returns
        // UltrahighFrequencyRadiationListModel.
        Long cid = UserUtils.getLoginStaffCompanyId();
        uhfRadiation.setCid(cid);
        PageInfo<UltrahighFrequencyRadiationListModel> page = checkResultPageService.ultrahighFrequencyRadiationPage(jparam, uhfRadiation);
        return new JqGridData(page, jparam);
    }

    @ResponseBody
    @RequestMapping(value = {"uhfRadiationListDataStat"})
    public JqGridData<HcCollectUhfRadiationV> uhfRadiationListDataStat(JqGridParam jparam, HcCollectUhfRadiationV uhfRadiation) {
        Long cid = UserUtils.getLoginStaffCompanyId();
        uhfRadiation.setCid(cid);
        uhfRadiation.setResult(HcCheckResultTypeEnum.NOTACCORD.getCode() + "");
        PageInfo<HcCollectUhfRadiationV> list = this.hcCheckResultCollectDataService.getHcCollectUhfRadiationVStatBySearchParam(jparam, uhfRadiation);
        return new JqGridData(list, jparam);
    }

    @ResponseBody
    @RequestMapping(value = {"uhfRadiationListStaffData"})
    public JqGridData<HcCollectUhfRadiationV> uhfRadiationListStaffData(JqGridParam jparam, HcCollectUhfRadiationV uhfRadiation) {
        Long cid = UserUtils.getLoginStaffCompanyId();
        uhfRadiation.setCid(cid);
        PageInfo<HcCollectUhfRadiationV> list = this.hcCheckResultCollectDataService.getHcCollectUhfRadiationVStaffBySearchParam(jparam, uhfRadiation);
        return new JqGridData(list, jparam);
    }

    @ResponseBody
    @RequestMapping(value = {"ionizingradiationListData"})
    public JqGridData<RayDevice> ionizingradiationListData(JqGridParam jparam, ListParamModel ionizingradiation, Byte subtype) {
        Long cid = UserUtils.getLoginStaffCompanyId();
        ionizingradiation.setCid(cid);
        // Ray-device grid. Unlike the other *ListData handlers, the service receives only the
        // check id and the page and row counts taken from jparam, not the parameter object itself.
        PageInfo<RayDevice> page = checkResultPageService.ionizingRadiationPage(ionizingradiation.getCheckId(), jparam.getPage(), jparam.getRows());
        return new JqGridData(page, jparam);
    }

    @ResponseBody
    @RequestMapping(value = {"ionizingradiationSourceListData"})
    public JqGridData<RaySourceDevice> ionizingradiationSourceListData(JqGridParam jparam, ListParamModel param) {
        // Source-device counterpart of the ray-device grid, with the same check id and explicit
        // paging; no company id is read here.
        PageInfo<RaySourceDevice> page = checkResultPageService.ionizingRadiationSourcePage(param.getCheckId(), jparam.getPage(), jparam.getRows());
        return new JqGridData(page, jparam);
    }

    @ResponseBody
    @RequestMapping(value = {"ionizingradiationListDataStat"})
    public JqGridData<HcCollectIonizingradiationV> ionizingradiationListDataStat(JqGridParam jparam, HcCollectIonizingradiationV ionizingradiation) {
        Long cid = UserUtils.getLoginStaffCompanyId();
        ionizingradiation.setCid(cid);
        ionizingradiation.setResult(HcCheckResultTypeEnum.NOTACCORD.getCode() + "");
        PageInfo<HcCollectIonizingradiationV> list = this.hcCheckResultCollectDataService.getHcCollectIonizingradiationVStatBySearchParam(jparam, ionizingradiation);
        return new JqGridData(list, jparam);
    }

    @ResponseBody
    @RequestMapping(value = {"ionizingradiationListStaffData"})
    public JqGridData<HcCollectIonizingradiationV> ionizingradiationListStaffData(JqGridParam jparam, HcCollectIonizingradiationV ionizingradiation) {
        Long cid = UserUtils.getLoginStaffCompanyId();
        ionizingradiation.setCid(cid);
        PageInfo<HcCollectIonizingradiationV> list = this.hcCheckResultCollectDataService.getHcCollectIonizingradiationVStaffBySearchParam(jparam, ionizingradiation);
        return new JqGridData(list, jparam);
    }

    @ResponseBody
    @RequestMapping(value = {"handTransmittedVibrationListData"})
    public JqGridData<HandTranSmittedListModel> handTransmittedVibrationListData(JqGridParam jparam, ListParamModel handTransmittedVibration) {
        // Hand-transmitted vibration trio: the list grid calls handTranSmittedPage, and the
        // statistics and staff grids use HcCollectHandTransmittedVibrationV.
        Long cid = UserUtils.getLoginStaffCompanyId();
        handTransmittedVibration.setCid(cid);
        PageInfo<HandTranSmittedListModel> page = checkResultPageService.handTranSmittedPage(jparam, handTransmittedVibration);
        return new JqGridData(page, jparam);
    }

    @ResponseBody
    @RequestMapping(value = {"handTransmittedVibrationListDataStat"})
    public JqGridData<HcCollectHandTransmittedVibrationV> handTransmittedVibrationListDataStat(JqGridParam jparam, HcCollectHandTransmittedVibrationV handTransmittedVibration) {
        Long cid = UserUtils.getLoginStaffCompanyId();
        handTransmittedVibration.setCid(cid);
        handTransmittedVibration.setResult(HcCheckResultTypeEnum.NOTACCORD.getCode() + "");
        PageInfo<HcCollectHandTransmittedVibrationV> list = this.hcCheckResultCollectDataService.getHcCollectHandTransmittedVibrationVStatBySearchParam(jparam, handTransmittedVibration);
        return new JqGridData(list, jparam);
    }

    @ResponseBody
    @RequestMapping(value = {"handTransmittedVibrationListStaffData"})
    public JqGridData<HcCollectHandTransmittedVibrationV> handTransmittedVibrationListStaffData(JqGridParam jparam, HcCollectHandTransmittedVibrationV handTransmittedVibration) {
        Long cid = UserUtils.getLoginStaffCompanyId();
        handTransmittedVibration.setCid(cid);
        PageInfo<HcCollectHandTransmittedVibrationV> list = this.hcCheckResultCollectDataService.getHcCollectHandTransmittedVibrationVStaffBySearchParam(jparam, handTransmittedVibration);
        return new JqGridData(list, jparam);
    }

    @ResponseBody
    @RequestMapping(value = {"laserRadiationListData"})
    public JqGridData<LaserRadiationListModel> laserRadiationListData(JqGridParam jparam, ListParamModel laserRadiation) {
        // Laser radiation trio: the list grid pages LaserRadiationListModel through
        // laserRadiationPage.
        Long cid = UserUtils.getLoginStaffCompanyId();
        laserRadiation.setCid(cid);
        PageInfo<LaserRadiationListModel> page = checkResultPageService.laserRadiationPage(jparam, laserRadiation);
        return new JqGridData(page, jparam);
    }

    @ResponseBody
    @RequestMapping(value = {"laserRadiationListDataStat"})
    public JqGridData<HcCollectLaserRadiationV> laserRadiationListDataStat(JqGridParam jparam, HcCollectLaserRadiationV laserRadiation) {
        Long cid = UserUtils.getLoginStaffCompanyId();
        laserRadiation.setCid(cid);
        laserRadiation.setResult(HcCheckResultTypeEnum.NOTACCORD.getCode() + "");
        PageInfo<HcCollectLaserRadiationV> list = this.hcCheckResultCollectDataService.getHcCollectLaserRadiationVStatBySearchParam(jparam, laserRadiation);
        return new JqGridData(list, jparam);
    }

    @ResponseBody
    @RequestMapping(value = {"laserRadiationListStaffData"})
    public JqGridData<HcCollectLaserRadiationV> laserRadiationListStaffData(JqGridParam jparam, HcCollectLaserRadiationV laserRadiation) {
        Long cid = UserUtils.getLoginStaffCompanyId();
        laserRadiation.setCid(cid);
        PageInfo<HcCollectLaserRadiationV> list = this.hcCheckResultCollectDataService.getHcCollectLaserRadiationVStaffBySearchParam(jparam, laserRadiation);
        return new JqGridData(list, jparam);
    }

    @ResponseBody
    @RequestMapping(value = {"illuminationListData"})
    public JqGridData<IlluminancyListModel> illuminationListData(JqGridParam jparam, ListParamModel illumination) {
        // Illumination trio: the list grid calls illuminancyPage and returns IlluminancyListModel
        // rows.
        Long cid = UserUtils.getLoginStaffCompanyId();
        illumination.setCid(cid);
        PageInfo<IlluminancyListModel> page = checkResultPageService.illuminancyPage(jparam, illumination);
        return new JqGridData(page, jparam);
    }

    @ResponseBody
    @RequestMapping(value = {"illuminationListDataStat"})
    public JqGridData<HcCollectIlluminationV> illuminationListDataStat(JqGridParam jparam, HcCollectIlluminationV illumination) {
        Long cid = UserUtils.getLoginStaffCompanyId();
        illumination.setCid(cid);
        illumination.setResult(HcCheckResultTypeEnum.NOTACCORD.getCode() + "");
        PageInfo<HcCollectIlluminationV> list = this.hcCheckResultCollectDataService.getHcCollectIlluminationVStatBySearchParam(jparam, illumination);
        return new JqGridData(list, jparam);
    }

    @ResponseBody
    @RequestMapping(value = {"illuminationListStaffData"})
    public JqGridData<HcCollectIlluminationV> illuminationListStaffData(JqGridParam jparam, HcCollectIlluminationV illumination) {
        Long cid = UserUtils.getLoginStaffCompanyId();
        illumination.setCid(cid);
        PageInfo<HcCollectIlluminationV> list = this.hcCheckResultCollectDataService.getHcCollectIlluminationVStaffBySearchParam(jparam, illumination);
        return new JqGridData(list, jparam);
    }

    @ResponseBody
    @RequestMapping(value = {"microclimateListData"})
    public JqGridData<MicroclimateListModel> microclimateListData(JqGridParam jparam, ListParamModel microclimate) {
        // Microclimate list grid through microclimatePage; its statistics variant differs from all
        // others in how it filters results.
        Long cid = UserUtils.getLoginStaffCompanyId();
        microclimate.setCid(cid);
        PageInfo<MicroclimateListModel> page = checkResultPageService.microclimatePage(jparam, microclimate);
        return new JqGridData(page, jparam);
    }

    @ResponseBody
    @RequestMapping(value = {"microclimateListDataStat"})
    public JqGridData<HcCollectMicroclimateV> microclimateListDataStat(JqGridParam jparam, HcCollectMicroclimateV microclimate) {
        Long cid = UserUtils.getLoginStaffCompanyId();
        microclimate.setCid(cid);
        // Microclimate rows carry three separate results, and all three filters are set to the
        // NOTACCORD code; how the service combines the three conditions is decided there.
        microclimate.setResult1(HcCheckResultTypeEnum.NOTACCORD.getCode() + "");
        microclimate.setResult2(HcCheckResultTypeEnum.NOTACCORD.getCode() + "");
        microclimate.setResult3(HcCheckResultTypeEnum.NOTACCORD.getCode() + "");
        PageInfo<HcCollectMicroclimateV> list = this.hcCheckResultCollectDataService.getHcCollectMicroclimateVStatBySearchParam(jparam, microclimate);
        return new JqGridData(list, jparam);
    }

    @ResponseBody
    @RequestMapping(value = {"microclimateListStaffData"})
    public JqGridData<HcCollectMicroclimateV> microclimateListStaffData(JqGridParam jparam, HcCollectMicroclimateV microclimate) {
        Long cid = UserUtils.getLoginStaffCompanyId();
        microclimate.setCid(cid);
        PageInfo<HcCollectMicroclimateV> list = this.hcCheckResultCollectDataService.getHcCollectMicroclimateVStaffBySearchParam(jparam, microclimate);
        return new JqGridData(list, jparam);
    }

    @ResponseBody
    @RequestMapping(value = {"freshAirrateListData"})
    public JqGridData<FreshAirRateListModel> freshAirrateListData(JqGridParam jparam, ListParamModel freshAirrate) {
        // Fresh-air-rate trio: the list grid calls freshAirRatePage, and the statistics and staff
        // grids use HcCollectFreshAirrateV.
        Long cid = UserUtils.getLoginStaffCompanyId();
        freshAirrate.setCid(cid);
        PageInfo<FreshAirRateListModel> page = checkResultPageService.freshAirRatePage(jparam, freshAirrate);
        return new JqGridData(page, jparam);
    }

    @ResponseBody
    @RequestMapping(value = {"freshAirrateListDataStat"})
    public JqGridData<HcCollectFreshAirrateV> freshAirrateListDataStat(JqGridParam jparam, HcCollectFreshAirrateV freshAirrate) {
        Long cid = UserUtils.getLoginStaffCompanyId();
        freshAirrate.setCid(cid);
        freshAirrate.setResult(HcCheckResultTypeEnum.NOTACCORD.getCode() + "");
        PageInfo<HcCollectFreshAirrateV> list = this.hcCheckResultCollectDataService.getHcCollectFreshAirrateVStatBySearchParam(jparam, freshAirrate);
        return new JqGridData(list, jparam);
    }

    @ResponseBody
    @RequestMapping(value = {"freshAirrateListStaffData"})
    public JqGridData<HcCollectFreshAirrateV> freshAirrateListStaffData(JqGridParam jparam, HcCollectFreshAirrateV freshAirrate) {
        Long cid = UserUtils.getLoginStaffCompanyId();
        freshAirrate.setCid(cid);
        PageInfo<HcCollectFreshAirrateV> list = this.hcCheckResultCollectDataService.getHcCollectFreshAirrateVStaffBySearchParam(jparam, freshAirrate);
        return new JqGridData(list, jparam);
    }

    @ResponseBody
    @RequestMapping(value = {"windSpeedListData"})
    public JqGridData<WindSpeedListModel> windSpeedListData(JqGridParam jparam, ListParamModel windSpeed) {
        // Wind-speed trio: the list grid calls windSpeedPage; the statistics grid is limited to
        // non-conforming rows, and the staff grid is not.
        Long cid = UserUtils.getLoginStaffCompanyId();
        windSpeed.setCid(cid);
        PageInfo<WindSpeedListModel> page = checkResultPageService.windSpeedPage(jparam, windSpeed);
        return new JqGridData(page, jparam);
    }

    @ResponseBody
    @RequestMapping(value = {"windSpeedListDataStat"})
    public JqGridData<HcCollectWindSpeedV> windSpeedListDataStat(JqGridParam jparam, HcCollectWindSpeedV windSpeed) {
        Long cid = UserUtils.getLoginStaffCompanyId();
        windSpeed.setCid(cid);
        windSpeed.setResult(HcCheckResultTypeEnum.NOTACCORD.getCode() + "");
        PageInfo<HcCollectWindSpeedV> list = this.hcCheckResultCollectDataService.getHcCollectWindSpeedVStatBySearchParam(jparam, windSpeed);
        return new JqGridData(list, jparam);
    }

    @ResponseBody
    @RequestMapping(value = {"windSpeedListStaffData"})
    public JqGridData<HcCollectWindSpeedV> windSpeedListStaffData(JqGridParam jparam, HcCollectWindSpeedV windSpeed) {
        Long cid = UserUtils.getLoginStaffCompanyId();
        windSpeed.setCid(cid);
        PageInfo<HcCollectWindSpeedV> list = this.hcCheckResultCollectDataService.getHcCollectWindSpeedVStaffBySearchParam(jparam, windSpeed);
        return new JqGridData(list, jparam);
    }

    /**
     * Opens the form for adding rows of one collect type. Unlike getEveryCollectTypeDataPage, it
     * reads the begin date from HcCheckPlan.getCheckTimeBegin and picks the template through
     * ResultCollectTypeEnum.getPageEdit under work/hccheckplan.
     */
    @RequestMapping(value = {"getAddHcCheckPlanCollectPage"})
    public String getAddHcCheckPlanCollectPage(ModelMap m, Long resultCollectId, Long hcId, Integer collectType, Integer subtype) {
        m.put("resultCollectId", resultCollectId);
        m.put("hcId", hcId);
        HcCheckPlan hc = this.hcCheckPlanService.getById(hcId);
        Boolean isBefore = Boolean.valueOf(false);
        try {
            if ((hc != null) && (hc.getCheckTimeBegin() != null)) {
                isBefore = Boolean.valueOf(DateUtils.isBefore(hc.getCheckTimeBegin(), DateUtils.parseDate("2020-04-01", new String[]{"yyyy-MM-dd"})));
            }
        } catch (Exception e) {
            isBefore = Boolean.valueOf(false);
        }
        if ((this.session.getAttribute(hcId + "isBefore") != null) && (collectType.intValue() == 1)) {
            m.put("isBefore", this.session.getAttribute(hcId + "isBefore"));
        } else {
            m.put("isBefore", isBefore);
        }
        ResultCollectTypeEnum r = ResultCollectTypeEnum.getResultTypeByCode(collectType);
        m.put("collectType", collectType);
        // A fresh random rowFlag groups the rows entered in this form; the edit page reuses the
        // stored rowFlag and the clone page draws a new one.
        m.put("rowFlag", UUID.randomUUID().toString());
        m.put("rct", r);
        m.put("subtype", subtype);
        return "/work/hccheckplan/" + r.getPageEdit();
    }

    @ResponseBody
    @RequestMapping(value = {"addHcCheckResultCollectDataSubmit"})
    public ResponseData<String> addHcCheckResultCollectDataSubmit(HcCheckResultCollectDataForm form, Long resultCollectId, Long hcId, Integer collectType) {
        Long cid = UserUtils.getLoginStaffCompanyId();
        Long loginStaffId = UserUtils.getLoginStaffId();
        // Saves the rows in form.getList, stamped with the current company and staff id.
        this.hcCheckResultCollectDataService.addHcCheckResultCollectDataSubmit(form.getList(), cid, loginStaffId);
        return new ResponseData();
    }

    @RequestMapping(value = {"getEditHcCheckPlanCollectPage"})
    public String getEditHcCheckPlanCollectPage(ModelMap m, Long resultCollectId, Long hcId, Integer collectType,Long dataId, Integer subtype) {
        m.put("resultCollectId", resultCollectId);
        m.put("hcId", hcId);

        // rct is looked up before the begin-date check; the isBefore logic that follows is the
        // same as in getAddHcCheckPlanCollectPage.
        ResultCollectTypeEnum r = ResultCollectTypeEnum.getResultTypeByCode(collectType);

        HcCheckPlan hc = this.hcCheckPlanService.getById(hcId);
        Boolean isBefore = Boolean.valueOf(false);
        try {
            if ((hc != null) && (hc.getCheckTimeBegin() != null)) {
                isBefore = Boolean.valueOf(DateUtils.isBefore(hc.getCheckTimeBegin(), DateUtils.parseDate("2020-04-01", new String[]{"yyyy-MM-dd"})));
            }
        } catch (Exception e) {
            isBefore = Boolean.valueOf(false);
        }
        if ((this.session.getAttribute(hcId + "isBefore") != null) && (collectType.intValue() == 1)) {
            m.put("isBefore", this.session.getAttribute(hcId + "isBefore"));
        } else {
            m.put("isBefore", isBefore);
        }

        // Loads one stored row as a string map, and its rowFlag entry is put back in the model so
        // the edited rows keep their group id; a map without rowFlag puts null.
        Map<String, String> dataMap = this.hcCheckResultCollectDataService.getHcCheckPlanCollectDataMapBydataId(resultCollectId, hcId, collectType, dataId);
        m.put("dataMap", dataMap);
        m.put("rowFlag", dataMap.get("rowFlag"));
        m.put("collectType", collectType);
        m.put("rct", r);
        m.put("subtype", subtype);
        return "/work/hccheckplan/" + r.getPageEdit();
    }


    @RequestMapping(value = {"getCloneHcCheckPlanCollectPage"})
    public String getCloneHcCheckPlanCollectPage(ModelMap m, Long resultCollectId, Long hcId, Integer collectType,Long dataId, Integer subtype) {
        m.put("resultCollectId", resultCollectId);
        m.put("hcId", hcId);
        HcCheckPlan hc = this.hcCheckPlanService.getById(hcId);
        Boolean isBefore = Boolean.valueOf(false);
        try {
            if ((hc != null) && (hc.getCheckTimeBegin() != null)) {
                isBefore = Boolean.valueOf(DateUtils.isBefore(hc.getCheckTimeBegin(), DateUtils.parseDate("2020-04-01", new String[]{"yyyy-MM-dd"})));
            }
        } catch (Exception e) {
            isBefore = Boolean.valueOf(false);
        }
        if ((this.session.getAttribute(hcId + "isBefore") != null) && (collectType.intValue() == 1)) {
            m.put("isBefore", this.session.getAttribute(hcId + "isBefore"));
        } else {
            m.put("isBefore", isBefore);
        }
        ResultCollectTypeEnum r = ResultCollectTypeEnum.getResultTypeByCode(collectType);

        Map<String, String> dataMap = this.hcCheckResultCollectDataService.getHcCheckPlanCollectDataMapBydataId(resultCollectId, hcId, collectType, dataId);
        m.put("dataMap", dataMap);
        m.put("collectType", collectType);
        // The clone form is filled from the stored row but gets a new rowFlag, so its rows carry a
        // group id that differs from the source's.
        m.put("rowFlag", UUID.randomUUID().toString());
        m.put("rct", r);
        m.put("subtype", subtype);
        return "/work/hccheckplan/" + r.getPageEdit();
    }

    @ResponseBody
    @RequestMapping(value = {"deleteHcCheckPlanCollectDataByDataId"})
    public ResponseData<String> deleteHcCheckPlanCollectDataByDataId(Long resultCollectId, Long hcId, Integer collectType,Long dataId) {
        Long loginStaffId = UserUtils.getLoginStaffId();
        // Deletes one stored row identified by dataId within the given collect and type, passing
        // the staff id to the service.
        this.hcCheckResultCollectDataService.deleteHcCheckPlanCollectDataByDataId(resultCollectId, hcId, collectType, dataId, loginStaffId);
        return new ResponseData();
    }

    @ResponseBody
    @RequestMapping(value = {"deleteHcCheckPlanCollectByCollectType"})
    public ResponseData<String> deleteHcCheckPlanCollectByCollectType(Long resultCollectId, Long hcId, Integer collectType) {
        Long loginStaffId = UserUtils.getLoginStaffId();
        // Deletes the whole collect type for the plan rather than a single row.
        this.hcCheckResultCollectDataService.deleteHcCheckPlanCollectByCollectType(resultCollectId, hcId, collectType, loginStaffId);
        return new ResponseData();
    }

    @ResponseBody
    @RequestMapping(value = {"udpateHcCheckResultCollectDataSubmit"})
    public ResponseData<String> udpateHcCheckResultCollectDataSubmit(HcCheckResultCollectDataForm form, Long resultCollectId, Long hcId, Integer collectType, Long dataId) {
        Long cid = UserUtils.getLoginStaffCompanyId();
        Long loginStaffId = UserUtils.getLoginStaffId();
        // Updates one row: the collect id, plan id, type and row id all go to the service together
        // with the form rows, company and staff.
        this.hcCheckResultCollectDataService.udpateHcCheckResultCollectDataSubmit(form.getList(), resultCollectId, hcId, collectType, dataId, cid, loginStaffId);
        return new ResponseData();
    }

    /**
     * 导入数据
     *
     * @param importFileId
     * @param hcId
     * @return
     */
    @ResponseBody
    @RequestMapping(value = {"importHcCheckResultCollectDataSubmit"})
    public ResponseData<String> importHcCheckResultCollectDataSubmit(Long importFileId, Long hcId) {
        Long cid = UserUtils.getLoginStaffCompanyId();
        Long loginStaffId = UserUtils.getLoginStaffId();
        // importFileId names an uploaded file record, and SysFileUtil turns it into the file URL
        // that the service reads.
        String ossfile = SysFileUtil.getContextPathFileUrlByfid(importFileId);
        // The service returns its error lists keyed by a result code.
        Map<Integer, List<HcCollectDataErrorVo>> errors = this.hcCheckResultCollectDataService.importResultCollectDatas(hcId, ossfile, cid, loginStaffId);
        ResponseData<String> response = new ResponseData();
        // Each key overwrites result with its code, so when the map holds several codes the last
        // one iterated wins; an empty map leaves the default response. Only code 5 builds a
        // message: one entry per error with sheet name, row number, column title and message,
        // ending in an HTML line break. Example: sheet Noise, row 7 yields "Noise表:第7行:" followed
        // by the title, message and "</br>".
        for (Integer code : errors.keySet()) {
            response.setResult(code + "");
            if (code.intValue() == 5) {
                // Content starts as an empty string because the loop appends to getContent();
                // starting from null would put the text null in front of the first entry.
                response.setContent("");
                for (HcCollectDataErrorVo vo : (List<HcCollectDataErrorVo>) errors.get(code)) {
                    response.setContent(response.getContent() + vo.getSheetName() + "表:第" + vo.getRowNum() + "行:" + vo.getTitleName() + vo.getMessage() + "</br>");
                }
            }
        }
        return response;
    }

    @RequestMapping(value = {"getHcCheckPlaningSearchPage"})
    public String getHcCheckPlaningSearchPage(ModelMap m) {
        Long cid = UserUtils.getLoginStaffCompanyId();
        Long loginStaffId = UserUtils.getLoginStaffId();
        // The company and staff ids go to the in-progress search page, which loads its rows from
        // getHcCheckPlanData.
        m.put("cid", cid);
        m.put("loginStaffId", loginStaffId);
        return "/work/hccheckplan/getHcCheckPlaningSearchPage";
    }

    /**
     * In-progress plan grid. Third-organization users are served by a separate service query, and
     * both branches enable the web data-scope filter immediately before their query.
     */
    @Log(title = "职业病危害因素检测工作清单（进行中）", type = 2)
    @ResponseBody
    @RequestMapping(value = {"getHcCheckPlanData"})
    public JqGridData<HcCheckPlan> getHcCheckPlanData(JqGridParam jparam, HcCheckPlan hc) {
        Long cid = UserUtils.getLoginStaffCompanyId();
        hc.setCid(cid);

        if (UserUtils.hasThirdOrganization()) {
            // 添加数据权限过滤
            UserUtils.startWebDataScope();
            PageInfo<HcCheckPlan> list = this.hcCheckPlanService.getThirdHcCheckPlanListBySearchParam(jparam, hc);
            return new JqGridData(list, jparam);
        }

        // 添加数据权限过滤
        UserUtils.startWebDataScope();
        PageInfo<HcCheckPlan> list = this.hcCheckPlanService.getHcCheckPlanListBySearchParam(jparam, hc);
        return new JqGridData(list, jparam);
    }

    @RequestMapping(value = {"getHcCheckPlanedSearchPage"})
    public String getHcCheckPlanedSearchPage(ModelMap m) {
        Long cid = UserUtils.getLoginStaffCompanyId();
        Long loginStaffId = UserUtils.getLoginStaffId();
        m.put("cid", cid);
        m.put("loginStaffId", loginStaffId);
        return "/work/hccheckplan/getHcCheckPlanedSearchPage";
    }

    /**
     * Re-test plan search page. countCompletedReform is the company's count of finished
     * harm-factor rectification items, and isPop defaults to false when absent.
     */
    @RequestMapping(value = {"getHcCheckPlanAgainSearchPage"})
    public String getHcCheckPlanAgainSearchPage(ModelMap m,Boolean isPop) {
        Long cid = UserUtils.getLoginStaffCompanyId();
        Long loginStaffId = UserUtils.getLoginStaffId();
        Integer countCompletedReform = this.reformItemBasicService.getReformItemFinishedForHarmFactor(cid);
        m.put("countCompletedReform", countCompletedReform);
        m.put("cid", cid);
        m.put("loginStaffId", loginStaffId);
        if(isPop==null)
        {
            isPop=false;
        }
        m.put("isPop", isPop);
        // The view name spells getHcCHeckPlanAgainSearchPage with a capital H in Check, unlike the
        // handler name.
        return "/work/hccheckplan/getHcCHeckPlanAgainSearchPage";
    }

    /**
     * Picks a staff results page from the risk factor's paramcode. The chemical, biological and
     * dust tests use contains and run in that order, so a paramcode containing both the chemical
     * and dust markers resolves to chemical; only those three put checkProj. Other codes go
     * through getCodeByParamCode.
     */
    @RequestMapping(value = {"getStaffHcCheckCollectResultDataPage"})
    public String getStaffHcCheckCollectResultDataPage(ModelMap m, Long harmId) {
        OccupationalRiskFactors orf = occupationalRiskFactorsService.getById(harmId);
        Integer collectType = null;
        if ((orf != null) && (StringUtils.isNotEmpty(orf.getParamcode()))) {
            if (orf.getParamcode().contains(ResultCollectTypeEnum.CHEMICAL.getParamCode())) {
                collectType = ResultCollectTypeEnum.CHEMICAL.getCode();
                m.put("checkProj", harmId);
            } else if (orf.getParamcode().contains(ResultCollectTypeEnum.BIOLOGICAL.getParamCode())) {
                collectType = ResultCollectTypeEnum.BIOLOGICAL.getCode();
                m.put("checkProj", harmId);
            } else if (orf.getParamcode().contains(ResultCollectTypeEnum.DUST.getParamCode())) {
                collectType = ResultCollectTypeEnum.DUST.getCode();
                m.put("checkProj", harmId);
            } else {
                collectType = ResultCollectTypeEnum.getCodeByParamCode(orf.getParamcode());
            }
        }
        // With no factor, no paramcode or no match, collectType stays null, the null is still put
        // in the model, and the handler returns an empty view name.
        m.put("collectType", collectType);
        if (collectType != null) {
            ResultCollectTypeEnum r = ResultCollectTypeEnum.getResultTypeByCode(collectType);
            return "/work/hccheckplan/" + r.getStaffPage();
        }
        return "";
    }

    /**
     * 根据作业Id查询对应的暴露危害因素
     */
    @RequestMapping(value = "/getHarmfactorListByWork", method = RequestMethod.GET)
    @ResponseBody
    public ResponseData<JSONArray> getHarmfactorListByWork(Long workId) throws Exception {
        Long cid = UserUtils.getLoginStaffCompanyId();
        // The list is serialised with JsonMapper and re-parsed by fastjson2, so the JSONArray in
        // the response reflects JsonMapper's output of each item.
        List<HarmfactorWorkSourceInfoVo> list = this.harmfactorWorkService.getHarmfactorListByWork(cid, workId);
        ResponseData<JSONArray> data = new ResponseData();
        data.setResult(JSONArray.parseArray(JsonMapper.toJsonString(list)));
        return data;
    }

    /**
     * 上报职业病危害因素检测结果
     *
     * @param m
     * @return
     */
    @RequestMapping(value = "/getHcCheckResultReportingPage", method = RequestMethod.GET)
    public String getHcCheckResultReportingPage(ModelMap m) {
        return "/work/hccheckplan/getHcCheckResultReportingPage";
    }

    /**
     * 上报检测列表
     *
     * @param jparam
     * @param report
     * @return
     */
    @ResponseBody
    @RequestMapping(value = "/getHcCheckResultReportData", method = RequestMethod.GET)
    public JqGridData<HcCheckResultReport> getHcCheckResultReportData(JqGridParam jparam, HcCheckResultReport report) {
        // Report grid scoped to the login company without the data-scope filter;
        // getHcCheckPlanReportResultStatData is the variant that enables it and calls the
        // include-nullified query.
        report.setCid(UserUtils.getLoginStaffCompanyId());
        PageInfo<HcCheckResultReport> list = this.hcCheckResultReportService.getHcCheckResultReportListBySearchParam(jparam, report);
        return new JqGridData(list, jparam);
    }

    @RequestMapping(value = "/getAddHcCheckResultReportPage", method = RequestMethod.GET)
    public String getAddHcCheckResultReportPage(ModelMap m) {
        return "/work/hccheckplan/getAddHcCheckResultReportPage";
    }

    /**
     * Add-or-update: a report without an id is created for the login company, and otherwise
     * updated; either way the result is the saved id as a string. orgId is set from the login
     * organisation before either path.
     */
    @RepeatUrlFormData
    @ResponseBody
    @RequestMapping(value = {"/addHcCheckResultReportSubmit"}, method = RequestMethod.POST)
    public ResponseData<String> addHcCheckResultReportSubmit(HcCheckResultReport report) {
        Long cid = UserUtils.getLoginStaffCompanyId();
        Long loginStaffId = UserUtils.getLoginStaffId();
        Long orgId = UserUtils.getOrgId();
        report.setOrgId(orgId);
        ResponseData<String> data = new ResponseData();
        // A null file-id list becomes an empty string before saving; the two update handlers below
        // apply the same default.
        if (report.getReportFileIds() == null) {
            report.setReportFileIds("");
        }
        if (report.getId() == null) {
            HcCheckResultReport r = this.hcCheckResultReportService.addHcCheckResultReportSubmit(report, loginStaffId, cid);
            data.setResult(r.getId() + "");
        } else {
            HcCheckResultReport r = this.hcCheckResultReportService.updateHcCheckResultReportSubmit(report, loginStaffId);
            data.setResult(r.getId() + "");
        }
        return data;
    }

    @RequestMapping(value = "/getUpdateHcCheckResultReportPage", method = RequestMethod.GET)
    public String getUpdateHcCheckResultReportPage(ModelMap m, Long reportId) {
        m.put("report", this.hcCheckResultReportService.getHcCheckResultReportById(reportId));
        return "/work/hccheckplan/getUpdateHcCheckResultReportPage";
    }

    @RequestMapping(value = "/getAdminUpdateHcCheckResultReportPage", method = RequestMethod.GET)
    public String getAdminUpdateHcCheckResultReportPage(ModelMap m, Long reportId) {
        m.put("report", this.hcCheckResultReportService.getHcCheckResultReportById(reportId));
        return "/work/hccheckplan/getAdminUpdateHcCheckResultReportPage";
    }

    @RequestMapping(value = "/getViewHcCheckResultReportPage", method = RequestMethod.GET)
    public String getViewHcCheckResultReportPage(ModelMap m, Long reportId) {
        m.put("report", this.hcCheckResultReportService.getHcCheckResultReportById(reportId));
        // View-only page: the same report lookup as the edit pages, with page_editable set to
        // false.
        m.put("page_editable", Boolean.valueOf(false));
        return "/work/hccheckplan/getViewHcCheckResultReportPage";
    }

    @RepeatUrlFormData
    @ResponseBody
    @RequestMapping(value = {"/updateHcCheckResultReportSubmit"}, method = RequestMethod.POST)
    public ResponseData<String> updateHcCheckResultReportSubmit(HcCheckResultReport report) {
        Long loginStaffId = UserUtils.getLoginStaffId();
        if (report.getReportFileIds() == null) {
            report.setReportFileIds("");
        }
        // Ordinary update; the admin form posts to updateAdminHcCheckResultReportSubmit, which
        // calls a separate service method.
        this.hcCheckResultReportService.updateHcCheckResultReportSubmit(report, loginStaffId);
        return new ResponseData();
    }

    @RepeatUrlFormData
    @ResponseBody
    @RequestMapping(value = {"/updateAdminHcCheckResultReportSubmit"}, method = RequestMethod.POST)
    public ResponseData<String> updateAdminHcCheckResultReportSubmit(HcCheckResultReport report) {
        Long loginStaffId = UserUtils.getLoginStaffId();
        if (report.getReportFileIds() == null) {
            report.setReportFileIds("");
        }
        this.hcCheckResultReportService.updateAdminHcCheckResultReportSubmit(report, loginStaffId);
        return new ResponseData();
    }

    /**
     * Deletion is reached by GET and passes only the report id and staff id; the admin variant
     * below calls a separate service method.
     */
    @ResponseBody
    @RequestMapping(value = "/deleteHcCheckResultReportSubmit", method = RequestMethod.GET)
    public ResponseData<String> deleteHcCheckResultReportSubmit(Long id) {
        Long loginStaffId = UserUtils.getLoginStaffId();
        this.hcCheckResultReportService.deleteHcCheckResultReportById(id, loginStaffId);
        return new ResponseData();
    }

    @ResponseBody
    @RequestMapping(value = "/deleteAdminHcCheckResultReportSubmit", method = RequestMethod.GET)
    public ResponseData<String> deleteAdminHcCheckResultReportSubmit(Long id) {
        Long loginStaffId = UserUtils.getLoginStaffId();
        this.hcCheckResultReportService.deleteAdminHcCheckResultReportSubmit(id, loginStaffId);
        return new ResponseData();
    }

    /**
     * 选择挑选检测工作
     *
     * @param m
     * @return
     */
    @RequestMapping(value = "/getHcCheckPlanCompletedForHcCheckReport", method = RequestMethod.GET)
    public String getHcCheckPlanCompletedForHcCheckReport(ModelMap m) {
        return "/work/hccheckplan/getHcCheckPlanCompletedForHcCheckReport";
    }

    /**
     * 获取检测工作中不符合的检测数据条数
     *
     * @param hcId
     * @return
     */
    @ResponseBody
    @RequestMapping(value = "/getHcCheckCollectNotAccordDatasCountByhcId", method = RequestMethod.POST)
    public Integer getHcCheckCollectNotAccordDatasCountByhcId(Long hcId) {
        Long cid = UserUtils.getLoginStaffCompanyId();
        // The count is returned directly as the JSON body rather than wrapped in ResponseData.
        Integer count = this.hcCheckResultCollectDataService.getHcCheckCollectNotAccordDatasCountByhcId(cid, hcId);
        return count;
    }

    @RequestMapping(value = "/getRectificationItemListForCheckPage", method = RequestMethod.GET)
    public String getRectificationItemListForCheckPage(ModelMap m) {
        return "/work/hccheckplan/getRectificationItemListForCheckPage";
    }

    @RequestMapping(value = "/getHcCheckCollectNotAccordDatasPage", method = RequestMethod.GET)
    public String getHcCheckCollectNotAccordDatasPage(ModelMap m) {
        return "/work/hccheckplan/getHcCheckCollectNotAccordDatasPage";
    }

    @ResponseBody
    @RequestMapping("/getHcCheckCollectNotAccordDatas")
    public JqGridData<HcCheckCollectHarmFactorVo> getHcCheckCollectNotAccordDatas(JqGridParam jparam, Boolean isIgnore) {
        Long cid = UserUtils.getLoginStaffCompanyId();
        // Company-wide list of non-conforming collected data, with the plan id passed as null;
        // isIgnore is forwarded unchanged, and ignoreCheckData moves rows between the two states.
        PageInfo<HcCheckCollectHarmFactorVo> list = this.hcCheckResultCollectDataService.getHcCheckCollectNotAccordDatas(jparam, cid, null, isIgnore);
        return new JqGridData(list, jparam);
    }

    @ResponseBody
    @RequestMapping("/getReformItemPageForHarmFactor")
    public JqGridData<ReformItemListVo> getReformItemPageForHarmFactor(JqGridParam jparam) {
        Long cid = UserUtils.getLoginStaffCompanyId();
        PageInfo<ReformItemListVo> list = this.reformItemBasicService.getReformItemPageForHarmFactor(cid,jparam.getPage(),jparam.getRows());
        return new JqGridData(list, jparam);
    }

    @ResponseBody
    @RequestMapping(value = {"ignoreCheckData"}, method = {RequestMethod.POST})
    public ResponseData<String> ignoreCheckData(@RequestParam("list[]") String[] list, @RequestParam("isIgnore") Boolean isIgnore) {
        if (isIgnore.booleanValue()) {
            this.hcCheckResultCollectDataService.addIgNoreCheckDatas(list);
        } else {
            this.hcCheckResultCollectDataService.recoveryIgNoreCheckDatas(list);
        }
        return new ResponseData();
    }

    /**
     * First step of turning non-conforming rows into a rectification item: the service returns a
     * batch key for the selected rows. That key is then passed to getAddReformItemForHcCheckPage,
     * getNotAccordDatasToReformItem and saveReformItemBasicFromHarmFactor.
     */
    @ResponseBody
    @RequestMapping(value = {"addNotAccordDatasToReformItem"}, method = {RequestMethod.POST})
    public ResponseData<String> addNotAccordDatasToReformItem(@RequestParam("list[]") String[] list) {
        Long cid = UserUtils.getLoginStaffCompanyId();
        Long loginStaffId = UserUtils.getLoginStaffId();
        String batch = this.hcCheckResultCollectDataService.addNotAccordDatasToReformItem(list, cid, loginStaffId);
        ResponseData<String> data = new ResponseData();
        data.setResult(batch);
        return data;
    }

    @RequestMapping(value = {"getAddReformItemForHcCheckPage"})
    public String getAddReformItemForHcCheckPage(ModelMap m, String batch) {
        Long cid = UserUtils.getLoginStaffCompanyId();
        // The form for the new rectification item gets a hidden-danger rectification business
        // number, the batch key, and the source, level and type enum lists for its selects.
        m.put("businessNo", this.businessNoService.getBusinessNo(cid, BusinessNoTypeEnum.HIDDEN_DANGER_REFORM.getCode()));
        m.put("batch", batch);
        m.put("reformSources", ReformSourceEnum.values());
        m.put("reformItemLevel", ReformItemLevelEnum.values());
        m.put("reformItemType", ReformItemTypeEnum.values());
        return "/work/hccheckplan/getAddReformItemForHcCheckPage";
    }
	
    @ResponseBody
    @RequestMapping(value = {"/getNotAccordDatasToReformItem"})
    public JqGridData<SelectNoAccordCheckData> getNotAccordDatasToReformItem(JqGridParam jparam, String batch) {
        Long cid = UserUtils.getLoginStaffCompanyId();
        // Here the company id goes on jparam itself, not on a search object, before the rows of
        // the batch are paged.
        jparam.setCid(cid);
        PageInfo<SelectNoAccordCheckData> list = this.hcCheckResultCollectDataService.getNotAccordDatasToReformItem(jparam, batch);
        return new JqGridData(list, jparam);
    }

    @RequestMapping(value = {"getUpdateReformItemForHcCheckPage"})
    public String getUpdateReformItemForHcCheckPage(ModelMap m, Long reformId) {
        Long cid = UserUtils.getLoginStaffCompanyId();
        m.put("businessNo", this.businessNoService.getBusinessNo(cid, BusinessNoTypeEnum.HIDDEN_DANGER_REFORM.getCode()));
        // Edit form: the item is put under the key retormItem, spelled as shown, and the batch is
        // looked up from the reform id so the grid can reuse getNotAccordDatasToReformItem. A new
        // business number is still fetched on every load.
        m.put("retormItem", this.reformItemBasicService.getReformItemBasicForHarmFactorByReformId(reformId));
        String batch = this.hcCheckPlanService.getBatchByReformId(reformId);
        m.put("batch", batch);
        m.put("reformSources", ReformSourceEnum.values());
        m.put("reformItemLevel", ReformItemLevelEnum.values());
        m.put("reformItemType", ReformItemTypeEnum.values());
        return "/work/hccheckplan/getUpdateReformItemForHcCheckPage";
    }

    @RequestMapping(value = {"getViewReformItemForHcCheckPage"})
    public String getViewReformItemForHcCheckPage(ModelMap m, Long reformId) {
        Long cid = UserUtils.getLoginStaffCompanyId();
        m.put("businessNo", this.businessNoService.getBusinessNo(cid, BusinessNoTypeEnum.HIDDEN_DANGER_REFORM.getCode()));
        m.put("retormItem", this.reformItemBasicService.getReformItemBasicForHarmFactorByReformId(reformId));
        String batch = this.hcCheckPlanService.getBatchByReformId(reformId);
        m.put("batch", batch);
        m.put("reformSources", ReformSourceEnum.values());
        m.put("reformItemLevel", ReformItemLevelEnum.values());
        m.put("reformItemType", ReformItemTypeEnum.values());
        // View mode reuses the update template and differs only by page_editable false.
        m.put("page_editable", Boolean.valueOf(false));
        return "/work/hccheckplan/getUpdateReformItemForHcCheckPage";
    }

    @ResponseBody
    @RequestMapping("/saveReformItemBasicFromHarmFactor")
    public ResponseData<String> saveReformItemBasicFromHarmFactor(ReformItemBasicHarmFactor entity, String batch) {
        Long cid = UserUtils.getLoginStaffCompanyId();
        Long loginStaffId = UserUtils.getLoginStaffId();
        // Saves the rectification item for the batch and returns its id as a string.
        ReformItemBasicHarmFactor reform = this.hcCheckPlanService.saveReformItemBasicFromHarmFactor(entity, cid, loginStaffId, batch);
        ResponseData<String> data = new ResponseData();
        data.setResult(reform.getId() + "");
        return data;
    }


    @RequestMapping("/getHcCheckPlanCheckingListPage")
    public String getHcCheckPlanCheckingListPage(ModelMap m, Long checkType, Long checkYear) {
        Long cid = UserUtils.getLoginStaffCompanyId();
        Long loginStaffId = UserUtils.getLoginStaffId();
        m.put("cid", cid);
        m.put("loginStaffId", loginStaffId);
        m.put("checkType", checkType);
        m.put("checkYear", checkYear);
        // Third-organization users get their own checking-list template; the data comes from
        // getHcCheckPlanData, which makes the same split.
        if (UserUtils.hasThirdOrganization()) {
            return "/work/hccheckplan/getThirdHcCheckPlanCheckingListPage";
        }
        return "/work/hccheckplan/getHcCheckPlanCheckingListPage";
    }

    /**
     * Detail or edit page of one plan. The template is chosen in this order: re-test plans first,
     * then third-organization self-entry (data source 4), then third-organization, and otherwise
     * the default. The handler also drops stale begin-date overrides and blanks report-file fields
     * whose ids are not numeric.
     */
    @Log(title = "职业病危害因素检测工作-详情", type = 2)
    @RequestMapping("/editOrShowHcCheckPlanCheckingById")
    public String editOrShowHcCheckPlanCheckingById(Long hcId, Boolean pageEditable, ModelMap m) {
        Long cid = UserUtils.getLoginStaffCompanyId();
        m.put("staffCount", this.staffInfoService.getStaffCountByCid(cid, null));
        m.put("page_editable", pageEditable);
        HcCheckPlan hc = this.hcCheckPlanService.getHcCHeckPlanById(hcId);
        // The overrides are removed once the stored lastTime is earlier than the session's
        // last-accessed time. saveHcCheckBeginTime stores that time when it writes them, so the
        // overrides are cleared here after another request has advanced the session's
        // last-accessed time.
        if ((this.session.getAttribute(hcId + "lastTime") != null) && ((Long) this.session.getAttribute(hcId + "lastTime")).longValue() < this.session.getLastAccessedTime()) {
            this.session.removeAttribute(hcId + "isBefore");
            this.session.removeAttribute(hcId + "lastTime");
        }
        m.put("hc", hc);
        m.put("hcId", hcId);
        m.put("checkTypes", HcCheckTypeEnum.values());
        // 判断文件正确性
        if (hc != null && StringUtils.isNotEmpty(hc.getCheckReportName())) {
            String[] reportNamefiles = hc.getCheckReportName().split(",");
            for (String fileId : reportNamefiles) {
                if (StringUtils.isNotEmpty(fileId) && !StringUtils.isNumber(fileId.trim())) {
                    hc.setCheckReportName(null);
                    break;
                }
            }
        }
        // The same numeric-id rule is applied to the evaluation report field.
        if (hc != null && StringUtils.isNotEmpty(hc.getCheckEvaluateReportName())) {
            String[] reportNamefiles = hc.getCheckEvaluateReportName().split(",");
            for (String fileId : reportNamefiles) {
                if (StringUtils.isNotEmpty(fileId) && !StringUtils.isNumber(fileId.trim())) {
                    hc.setCheckEvaluateReportName(null);
                    break;
                }
            }
        }
        // Here any non-null, non-zero checkPlanType opens the re-test view, whereas the add page
        // tests for 3. The same de-duplication as in getAddHcCheckPlanPage builds pHcsWorkNos and
        // phcIds, but the plan list itself is not put in the model.
        if(hc!=null&&hc.getCheckPlanType()!=null&&hc.getCheckPlanType()!=0)//整改复测
        {
            if(StringUtils.isNotEmpty(hc.getReformItemIds()))
            {
                String[] reformIdStrs = hc.getReformItemIds().split(",");
                List<Long> reformIdList=new ArrayList<>();
                for(String s:reformIdStrs)
                {
                    reformIdList.add(Long.valueOf(s));
                }
                List<HcCheckPlan> pHcs = this.hcCheckPlanService.getHcCheckPlansByReformIdList(reformIdList);
                String pHcsWorkNos="";
                String phcIds="";
                for(int i=0;i<pHcs.size();i++)
                {
                    if(!(","+phcIds).contains(","+pHcs.get(i).getId()+","))
                    {
                        pHcsWorkNos+=pHcs.get(i).getCheckWorkNo();
                        phcIds+=pHcs.get(i).getId();
                        pHcsWorkNos+=",";
                        phcIds+=",";
                    }
                }
                if(phcIds.contains(","))
                {
                    m.put("pHcsWorkNos",pHcsWorkNos.substring(0,pHcsWorkNos.lastIndexOf(",")));
                    m.put("phcIds",phcIds.substring(0,phcIds.lastIndexOf(",")));
                }
            }
            return "/work/hccheckplan/editOrShowAgainHcCheckPlanCheckingById";
        }
        if (UserUtils.hasThirdOrganization()) {
            if (hc!= null && hc.getCheckDataSource()==4) {
                return "/work/hccheckplan/editOrShowThirdSelfHcCheckPlanCheckingById";
            }
            return "/work/hccheckplan/editOrShowThirdHcCheckPlanCheckingById";
        }
        return "/work/hccheckplan/editOrShowHcCheckPlanCheckingById";
    }

    @RequestMapping("/ShowHcCheckPlanCheckingById")
    public String showHcCheckPlanCheckingById(Long hcId, ModelMap m) {
        // Only the id goes to the model; getHcCheckPlanCheckingById below is the JSON endpoint
        // that returns the CheckPlanViewListModel for an id.
        m.put("id", hcId);
        return "/views/keyFactorManagement/harmFactorCheck/detail";
    }
    @GetMapping("/getHcCheckPlanCheckingById")
    @ResponseBody
    public ResponseData<CheckPlanViewListModel> getHcCheckPlanCheckingById(Long hcId) {
        // Any exception from the remote call is caught and turned into ResponseData.fail(), so the
        // client receives no error detail.
        try {
            return ResponseData.success(hazardCheckPlanService.getHcCheckPlanCheckingById(hcId));
        } catch (Exception e) {
            return ResponseData.fail();
        }
    }


    /**
     * Admin edit of a completed plan. The template selection is the same as in
     * editOrShowHcCheckPlanCheckingById, but without the session cleanup or the report-file id
     * check.
     */
    @RequestMapping({"/editAdminHcCheckPlanCheckCompleteById"})
    public String editAdminHcCheckPlanCheckCompleteById(Long hcId, Boolean pageEditable, ModelMap m) {
        Long cid = UserUtils.getLoginStaffCompanyId();
        m.put("staffCount", this.staffInfoService.getStaffCountByCid(cid, null));
        m.put("page_editable", pageEditable);
        HcCheckPlan hc = this.hcCheckPlanService.getHcCHeckPlanById(hcId);

        m.put("hc", hc);
        m.put("hcId", hcId);
        m.put("checkTypes", HcCheckTypeEnum.values());
        if(hc!=null&&hc.getCheckPlanType()!=null&&hc.getCheckPlanType()!=0)//整改复测
        {
            if(StringUtils.isNotEmpty(hc.getReformItemIds()))
            {
                String[] reformIdStrs = hc.getReformItemIds().split(",");
                List<Long> reformIdList=new ArrayList<>();
                for(String s:reformIdStrs)
                {
                    reformIdList.add(Long.valueOf(s));
                }
                List<HcCheckPlan> pHcs = this.hcCheckPlanService.getHcCheckPlansByReformIdList(reformIdList);
                String pHcsWorkNos="";
                String phcIds="";
                for(int i=0;i<pHcs.size();i++)
                {
                    if(!(","+phcIds).contains(","+pHcs.get(i).getId()+","))
                    {
                        pHcsWorkNos+=pHcs.get(i).getCheckWorkNo();
                        phcIds+=pHcs.get(i).getId();
                        pHcsWorkNos+=",";
                        phcIds+=",";
                    }
                }
                if(phcIds.contains(","))
                {
                    m.put("pHcsWorkNos",pHcsWorkNos.substring(0,pHcsWorkNos.lastIndexOf(",")));
                    m.put("phcIds",phcIds.substring(0,phcIds.lastIndexOf(",")));
                }
            }
            return "/work/hccheckplan/editAdminAgainHcCheckPlanCheckCompleteById";
        }
        if (UserUtils.hasThirdOrganization()) {
            if (hc != null && hc.getCheckDataSource()==4) {
                return "/work/hccheckplan/editAdminThirdSelfHcCheckPlanCheckCompleteById";
            }
            return "/work/hccheckplan/editAdminThirdHcCheckPlanCheckCompleteById";
        }
        return "/work/hccheckplan/editAdminHcCheckPlanCheckCompleteById";
    }

    @ResponseBody
    @RequestMapping({"/editHcCheckPlanCheckingSubmit"})
    public ResponseData<String> editHcCheckPlanCheckingSubmit(HcCheckPlan hc) {
        Long loginStaffId = UserUtils.getLoginStaffId();
        this.hcCheckPlanService.editHcCheckPlanCheckingSubmit(hc, loginStaffId);
        return new ResponseData();
    }

    /**
     * Stops the listed plans, then marks each one's year-plan detail unimplemented through the
     * same sync used on add; the guard skips the loop when no ids arrive.
     */
    @Log(title = "职业病危害因素检测工作-删除", type = 22)
    @ResponseBody
    @RequestMapping({"/stopHcCheckPlanChecking"})
    public ResponseData<String> stopHcCheckPlanChecking(@RequestParam("ids[]") Long[] ids) {
        Long cid = UserUtils.getLoginStaffCompanyId();
        Long loginStaffId = UserUtils.getLoginStaffId();
        this.hcCheckPlanService.stopHcCheckPlanCheckingByIds(ids, loginStaffId, cid);

        //移除同步数据
        if(ids != null && ids.length>0){
            for (Long hcId : ids) {
                // Only company, business type, id and state are set; the manager, dates and work
                // name sent on add are left unset here.
                PlanYearExecute plan = new PlanYearExecute();
                plan.setCid(cid);
                plan.setBusinessType(BusinessTypeEnum.hccheckplan.getCode());
                plan.setBusinessId(hcId);
                plan.setImplState(PlanYearDetailImplState.unimplemented);

                SyncBusinessUtil.executeUpdatePlanYearDetail(plan);
            }
        }

        return new ResponseData();
    }

    /**
     * Main result-statistics page. Besides passing the filters through, it adds the company's
     * check counts, the earliest check year and the ids of checks that have feedback, for the view
     * under keyFactorManagement.
     */
    @RequestMapping({"/getHcCheckPlanResultStatPage"})
    public String getHcCheckPlanResultStatPage(ModelMap m, String tabPage, Long checkType, Long checkYear, Boolean rectifyStatus,Integer checkDateEnd) {
        // checkDateEnd, a year, is put in the model only when sent; the grid handlers below turn
        // it into a date bound.
        if(checkDateEnd!=null) {
            m.put("checkDateEnd", checkDateEnd);
        }
        Long cid = UserUtils.getLoginStaffCompanyId();
        CompanyCheckListVo vo = this.checkStatisticService.countCheck(cid);
        // The type filter is a one-element list holding the string "2,3,4"; how that string is
        // split is left to the service.
        Integer earliestYear = this.hazardCheckPlanService.getEarliestCheckYear(cid, Collections.singletonList("2,3,4"));
        m.put("currentYearCount", vo.getCurrentYearCount());
        m.put("totalCount", vo.getTotalCount());
        m.put("currentYearFailCount", vo.getCurrentYearFailPoint());
        m.put("tabPage", tabPage);
        m.put("year", DateUtils.getThisYear());
        m.put("earliestYear", earliestYear);
        m.put("checkYear", checkYear);
        m.put("checkType", checkType);
        m.put("rectifyStatus", rectifyStatus);
        m.put("isActualize", this.isActualize);
        m.put("cid", cid);
        // Ids of checks with recorded feedback of type code 5, as returned by the feedback
        // service; no company id is passed to this query.
        List<Long> ids=projectFeedBackService.queryHaveFeedBackResultCheckIds(Byte.valueOf("5"));
        m.put("ids", ids);
        return "/views/keyFactorManagement/harmFactorCheck/list";
    }

    /**
     * Notification variant of the statistics page: the same counts and filters, but no earliest
     * year, company id or feedback ids, and a view under work/hccheckplan.
     */
    @RequestMapping({"/getNoticeHcCheckPlanResultStatPage"})
    public String getNoticeHcCheckPlanResultStatPage(ModelMap m, String tabPage, Long checkType, Long checkYear, Boolean rectifyStatus) {
        Long cid = UserUtils.getLoginStaffCompanyId();
        Integer.valueOf(DateUtils.getYear(new Date()));
        CompanyCheckListVo vo = this.checkStatisticService.countCheck(cid);
        m.put("currentYearCount", vo.getCurrentYearCount());
        m.put("totalCount", vo.getTotalCount());
        m.put("currentYearFailCount", vo.getCurrentYearFailPoint());
        m.put("tabPage", tabPage);
        m.put("year", DateUtils.getThisYear());
        m.put("checkYear", checkYear);
        m.put("checkType", checkType);
        m.put("rectifyStatus", rectifyStatus);
        m.put("isActualize", this.isActualize);
        return "/work/hccheckplan/getNoticeHcCheckPlanCompletedResultStatPage";
    }

    @RequestMapping(value = {"/getHcCheckPlanReformCompleted"})
    public String getHcCheckPlanReformCompleted(ModelMap m) {
        UserUtils.getLoginStaffCompanyId();
        return "/work/hccheckplan/getHcCheckPlanReformCompleted";
    }

    @ResponseBody
    @RequestMapping({"/getCheckPlanReformItemVos"})
    public JqGridData<CheckPlanReformItemVo> getCheckPlanReformItemVos(JqGridParam jparam, Long itemId)   {
        Long cid = UserUtils.getLoginStaffCompanyId();
        // Rectification items linked to checks, paged for the login company and narrowed by
        // itemId.
        PageInfo<CheckPlanReformItemVo> list = this.checkPlanReformItemService.page(jparam, cid, itemId);
        return new JqGridData(list, jparam);
    }

    @ResponseBody
    @RequestMapping({"/getHcCheckPlanCheckRate"})
    public HcCheckPlanCountVo getHcCheckPlanCheckRate(Integer year, Long checkType) {
        Long cid = UserUtils.getLoginStaffCompanyId();
        // Returns the completed-count object for the year and type directly as the JSON body.
        return this.hcCheckPlanService.getHcCheckPlanCompletedCountByYearAndType(year, cid, checkType);
    }

    @ResponseBody
    @RequestMapping({"/getHcCheckPlanCompletedDaliyData"})
    public JqGridData<HcCheckPlanCountDailyPageVo> getHcCheckPlanCompletedDaliyData(JqGridParam jparam, HcCheckPlanCountDailyPageParamVo paramVo) {
        Long cid = UserUtils.getLoginStaffCompanyId();
        paramVo.setCid(cid);

        // orgIds is a comma-separated id string parsed into a list. checkOrgId is set only when at
        // least one id results, so an empty string leaves the organisation filter unset.
        if (StringUtils.isNotEmpty(paramVo.getOrgIds())) {
            List<Long> checkOrgIds = StringUtils.parseToLongList(paramVo.getOrgIds(), ",");
            if (checkOrgIds.size() > 0)
                paramVo.setCheckOrgId(checkOrgIds);
        }

        PageInfo<HcCheckPlanCountDailyPageVo> pageInfo = this.hcCheckPlanService.getHcCheckPlanCountDailyPage(jparam, paramVo);
        return new JqGridData(pageInfo, jparam);
    }

    /**
     * Completed plans grid, including nullified ones. The organisation id is also set from the
     * login organisation, and the data-scope filter is enabled just before either branch's query.
     */
    @ResponseBody
    @RequestMapping({"/getHcCheckPlanCompletedResultStatData"})
    public JqGridData<HcCheckPlan> getHcCheckPlanCompletedResultStatData(JqGridParam jparam, HcCheckPlan hc) {
        Long cid = UserUtils.getLoginStaffCompanyId();
        Long orgId = UserUtils.getOrgId();
        hc.setCid(cid);
        hc.setOrgId(orgId);

        if (UserUtils.hasThirdOrganization()) {
            // 添加数据权限过滤
            UserUtils.startWebDataScope();
            PageInfo<HcCheckPlan> list = this.hcCheckPlanService.getThirdHcCheckPlanListInCludeNullifyBySearchParam(jparam, hc);
            return new JqGridData(list, jparam);
        }

        // 添加数据权限过滤
        UserUtils.startWebDataScope();
        PageInfo<HcCheckPlan> list = this.hcCheckPlanService.getHcCheckPlanListInCludeNullifyBySearchParam(jparam, hc);
        return new JqGridData(list, jparam);
    }

    @ResponseBody
    @RequestMapping({"/getHcCheckPlanCompletedResultData"})
    public JqGridData<CheckPlanList> getHcCheckPlanCompletedResultData(JqGridParam jparam, CheckPlanListParam hc,Integer checkYear,Integer checkDateEnd) {
        Long cid = UserUtils.getLoginStaffCompanyId();
        // checkDateEnd is a year, and the end bound becomes the first day of the following year:
        // year Y gives the first day of Y+1.
        if(checkDateEnd!=null) {
            hc.setCheckDateEnd(DateUtils.getYearFirstDay(checkDateEnd+1));
        }
        hc.setCid(cid);
        // checkYear sets begin and end to the first and last instants of that year and overwrites
        // any end set from checkDateEnd, so checkYear wins when both are sent.
        if(checkYear!=null) {
            Date beginTime = DateUtils.getYearFirstTime(checkYear);
            Date endTime = DateUtils.getYearLastTime(checkYear);
            hc.setCheckDateBegin(beginTime);
            hc.setCheckDateEnd(endTime);
        }
        // Type codes 2, 3, 4 and status codes 2, 3 are fixed here and replace whatever the client
        // sent.
        hc.setCheckTypes(Arrays.asList(2,3,4));
        hc.setStatus(Arrays.asList(2,3));


        // The over-point flag is removed from the query and applied afterwards in memory; the
        // service's third argument is true only when no such flag was sent.
        Boolean hasOverPoint = hc.getHasOverPoint();
        if(hasOverPoint != null){
            hc.setHasOverPoint(null);
        }

        PageInfo<CheckPlanList> list = this.hazardCheckPlanService.getCheckPlanPage(jparam,hc,hasOverPoint == null);
        if(hasOverPoint == null){
            return new JqGridData(list, jparam);
        }

        // true keeps plans with overPoints above 0 and false keeps those with exactly 0: plans
        // with 0 and 3 over points give [3] for true and [0] for false. A null list counts as
        // empty, and PageUtil builds the page from the filtered list with jparam's page and rows.
        List<CheckPlanList> checkPlanLists = Optional.ofNullable(list.getList()).orElse(new ArrayList<>()).stream().filter(item -> {
            if(hasOverPoint){
                return item.getOverPoints().intValue() > 0;
            }
            return item.getOverPoints().intValue() == 0;
        }).collect(Collectors.toList());

        return new JqGridData(PageUtil.getPageInfo(checkPlanLists,jparam.getPage(),jparam.getRows()), jparam);
    }

    @ResponseBody
    @RequestMapping({"/getHcCheckPlanCompletedResultDataList"})
    public ResponseData<List<CheckPlanList>> getHcCheckPlanCompletedResultDataList(CheckPlanListParam hc,Integer checkYear,Integer checkDateEnd) {
        // Unpaged list with the same year, type and status rules as
        // getHcCheckPlanCompletedResultData but no over-point filtering.
        Long cid = UserUtils.getLoginStaffCompanyId();
        if(checkDateEnd!=null) {
            hc.setCheckDateEnd(DateUtils.getYearFirstDay(checkDateEnd+1));
        }
        hc.setCid(cid);
        if(checkYear!=null) {
            Date beginTime = DateUtils.getYearFirstTime(checkYear);
            Date endTime = DateUtils.getYearLastTime(checkYear);
            hc.setCheckDateBegin(beginTime);
            hc.setCheckDateEnd(endTime);
        }
        hc.setCheckTypes(Arrays.asList(2,3,4));
        hc.setStatus(Arrays.asList(2,3));
        return ResponseData.success(this.hazardCheckPlanService.getCheckPlanList(hc));
    }

    /**
     * 上报检测评价列表
     *
     * @param jparam
     * @param report
     * @return
     */
    @ResponseBody
    @RequestMapping(value = "/getHcCheckPlanReportResultStatData", method = RequestMethod.GET)
    public JqGridData<HcCheckResultReport> getHcCheckPlanReportResultStatData(JqGridParam jparam, HcCheckResultReport report) {
        // Report statistics grid; it enables the data-scope filter before calling the service's
        // include-nullified list.
        report.setCid(UserUtils.getLoginStaffCompanyId());
        // 添加数据权限过滤
        UserUtils.startWebDataScope();
        PageInfo<HcCheckResultReport> list = this.hcCheckResultReportService.getHcCheckResultReportListIncludeNulltiyBySearchParam(jparam, report);
        return new JqGridData(list, jparam);
    }

    @ResponseBody
    @RequestMapping(value = {"/getHcCheckWorkRankingDataByYear"}, method = RequestMethod.GET)
    public JqGridData<HcCheckWorkRanking> getHcCheckWorkRankingDataByYear(JqGridParam jparam, Boolean isThisYear) {
        Long cid = UserUtils.getLoginStaffCompanyId();
        // Calendar.get(1) is Calendar.YEAR, so the current year goes to the service together with
        // isThisYear; the harm ranking below does the same through the service's newer ranking
        // query.
        PageInfo<HcCheckWorkRanking> list = this.hcCheckResultCollectDataService.getHcCheckWorkRankingDataByYear(jparam, isThisYear, cid, Calendar.getInstance().get(1));
        return new JqGridData(list, jparam);
    }

    @ResponseBody
    @RequestMapping(value = {"/getHcCheckHarmRankingDataByYear"}, method = RequestMethod.GET)
    public JqGridData<HcCheckHarmRanking> getHcCheckHarmRankingDataByYear(JqGridParam jparam, Boolean isThisYear) {
        Long cid = UserUtils.getLoginStaffCompanyId();
        PageInfo<HcCheckHarmRanking> list = this.hcCheckResultCollectDataService.getNewHcCheckHarmRankingDataByYear(jparam, isThisYear, cid, Calendar.getInstance().get(1));
        return new JqGridData(list, jparam);
    }

    @ResponseBody
    @RequestMapping(value = {"/getHcCheckTypeListByCid"}, method = RequestMethod.GET)
    public ResponseData<JSONArray> getHcCheckTypeListByCid() {
        Long cid = UserUtils.getLoginStaffCompanyId();
        List<HcCheckType> list = this.hcCheckPlanService.getHcCheckTypeListByCid(cid);
        ResponseData<JSONArray> data = new ResponseData();
        // Same JsonMapper-then-fastjson2 conversion as getHarmfactorListByWork, applied to the
        // company's check types.
        data.setResult(JSONArray.parseArray(JsonMapper.toJsonString(list)));
        return data;
    }

    @ResponseBody
    @RequestMapping(value = {"/getOccupationalRiskFactorsListByCid"}, method = RequestMethod.GET)
    public ResponseData<JSONArray> getOccupationalRiskFactorsListByCid(Integer type, String searchKey) {
        Long cid = UserUtils.getLoginStaffCompanyId();
        // type is mapped through OccTypeEnum to its name, which is sent as the category filter
        // together with searchKey and the company id.
        List<OccupationalRiskFactors> list = this.occupationalRiskFactorsService.getOccupationalRiskFactorsListByCid(OccTypeEnum.getThisEnumByType(type).getName(), searchKey, cid);
        ResponseData<JSONArray> data = new ResponseData();
        data.setResult(JSONArray.parseArray(JsonMapper.toJsonString(list)));
        return data;
    }

    @RequestMapping({"addHcCheckTypePage"})
    public String addHcCheckTypePage() {
        return "/work/hccheckplan/addHcCheckTypePage";
    }

    @ResponseBody
    @Log(title = "职业病危害因素检测类型-添加", type = 20)
    @RequestMapping({"addHcCheckTypeSubmit"})
    public ResponseData<String> addHcCheckTypeSubmit(HcCheckType hcCheckType) {
        Long cid = UserUtils.getLoginStaffCompanyId();
        Long loginStaffId = UserUtils.getLoginStaffId();
        // The service returns true when the type already exists, which is answered with a warning
        // state; otherwise the reply is success.
        Boolean isExist = this.hcCheckTypeService.addHcCheckTypeSubmit(hcCheckType, loginStaffId, cid);
        ResponseData<String> responseData = new ResponseData();
        if (isExist.booleanValue()) {
            responseData.setState(ResponseStateEnum.warning);
            responseData.setContent("该检测类型已存在！");
        } else {
            responseData.setState(ResponseStateEnum.success);
            responseData.setContent("添加成功！");
        }
        return responseData;
    }

    @ResponseBody
    @Log(title = "职业病危害因素检测类型-删除", type = 22)
    @RequestMapping({"deleteHcCheckTypeById"})
    public ResponseData<String> deleteHcCheckTypeById(Long id) {
        Long loginStaffId = UserUtils.getLoginStaffId();
        // Deletion sends an HcCheckType carrying only the id, together with the staff id.
        HcCheckType type = new HcCheckType();
        type.setId(id);
        this.hcCheckTypeService.delete(type, loginStaffId);
        return new ResponseData();
    }

    @RequestMapping({"addOtherOccupationalRiskFactorsPage"})
    public String addOtherOccupationalRiskFactorsPage(ModelMap m, Integer type) {
        m.put("type", type);
        // Puts both the raw type code and its OccTypeEnum value in the model for the add-factor
        // form.
        m.put("OccType", OccTypeEnum.getThisEnumByType(type));
        return "/work/hccheckplan/addOtherOccupationalRiskFactorsPage";
    }

    @ResponseBody
    @RequestMapping({"addOtherOccupationalRiskFactorsSubmit"})
    public ResponseData<String> addOtherOccupationalRiskFactorsSubmit(OccupationalRiskFactors factors) {
        Long cid = UserUtils.getLoginStaffCompanyId();
        Long loginStaffId = UserUtils.getLoginStaffId();
        // The code reads key true first: if present, that factor already exists; otherwise the
        // entry under false is the newly added one.
        Map<Boolean, OccupationalRiskFactors> isExist = this.occupationalRiskFactorsService.addOtherOccupationalRiskFactorsSubmit(factors, loginStaffId, cid);
        ResponseData<String> responseData = new ResponseData();
        if (isExist.containsKey(Boolean.valueOf(true))) {
            responseData.setState(ResponseStateEnum.warning);
            // The result is the factor id and Chinese name joined by a heart character. Both paths
            // use the same format, so the caller can split it the same way.
            responseData.setResult(((OccupationalRiskFactors) isExist.get(Boolean.valueOf(true))).getId() + "❤" + ((OccupationalRiskFactors) isExist.get(Boolean.valueOf(true))).getNameCh());
            responseData.setContent("该检危害因素已存在！");
        } else {
            OccupationalRiskFactors f = (OccupationalRiskFactors) isExist.get(Boolean.valueOf(false));

            // A new factor is also copied into a HarmFactor by matching property names via
            // BeanUtils.copyProperties and registered as a custom harm with the data-centre harm
            // service; an existing factor skips this.
            HarmFactor harmFactor = new HarmFactor();
            BeanUtils.copyProperties(f, harmFactor);
            this.harmFactorService.addCustomHarm(harmFactor, loginStaffId);
            responseData.setState(ResponseStateEnum.success);
            responseData.setResult(((OccupationalRiskFactors) isExist.get(Boolean.valueOf(false))).getId() + "❤" + ((OccupationalRiskFactors) isExist.get(Boolean.valueOf(false))).getNameCh());
            responseData.setContent("添加成功！");
        }
        return responseData;
    }

    @ResponseBody
    @RequestMapping({"deleteOtherOccupationalRiskFactorsById"})
    public ResponseData<String> deleteOtherOccupationalRiskFactorsById(Long id) {
        this.occupationalRiskFactorsService.deleteOtherOccupationalRiskFactorsById(id);
        return new ResponseData();
    }

    /**
     * 导出 职业病危害因素检测已完成清单
     *
     * @param hc
     * @param response
     * @throws Exception
     */
    @RequestMapping("/exportHcCheckPlanCompeledData")
    public void exportHcCheckPlanCompeledData(HcCheckPlan hc, HttpServletResponse response) throws Exception {
        // Each column pairs a header label with an HcCheckPlan property name, split at the bar
        // character.
        String[] colums = {"序号|id", "工作名称|checkWorkName", "检测时间|checkTime", "检测类型|checkTypeName", "负责人|managerName", "完成时间|checkOrgName"};
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
        // The file name ends with today's date in yyyy-MM-dd form and .xls; the header uses the
        // same GBK-to-ISO-8859-1 conversion as the template download.
        String fileName = "职业病危害因素检测已完成清单" + dateFormat.format(new Date()) + ".xls";
        response.setHeader("Content-Disposition", "attachment;filename=" + new String(fileName.getBytes("GBK"), "ISO8859_1"));
        response.setContentType("application/octet-stream; charset=GBK");
        Long cid = UserUtils.getLoginStaffCompanyId();
        hc.setCid(cid);

        // The third-organization flag is read before the data-scope filter starts and passed to
        // the export query.
        boolean isThirdOrganization = UserUtils.hasThirdOrganization();
        // 添加数据权限过滤
        UserUtils.startWebDataScope();
        List<HcCheckPlan> list = hcCheckPlanService.exportHcCheckPlanCompeledData(hc, isThirdOrganization);
        ExportExcel<HcCheckPlan> excelList = new ExportExcel();
        excelList.simpleExport2(fileName, colums, list, response.getOutputStream());
    }

    /**
     * 导出 上报职业病危害因素检测结果清单
     *
     * @param report
     * @param response
     * @throws Exception
     */
    @RequestMapping("/exportHcCheckPlanReportResultStatData")
    public void exportHcCheckPlanReportResultStatData(HcCheckResultReport report, HttpServletResponse response) throws Exception {
        // Report export: the same header and filename handling, with the data-scope filter enabled
        // before the query.
        String[] colums = {"序号|id", "检测工作名称|checkOrgName", "检测时间|checkDate", "检测类型|checkTypeName", "上报时间|updator"};
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
        String fileName = "职业病危害因素检测与评价结果上报已完成清单" + dateFormat.format(new Date()) + ".xls";
        response.setHeader("Content-Disposition", "attachment;filename=" + new String(fileName.getBytes("GBK"), "ISO8859_1"));
        response.setContentType("application/octet-stream; charset=GBK");
        report.setCid(UserUtils.getLoginStaffCompanyId());
        // 添加数据权限过滤
        UserUtils.startWebDataScope();
        List<HcCheckResultReport> list = hcCheckResultReportService.exportHcCheckPlanReportResultStatData(report);
        ExportExcel<HcCheckResultReport> excelList = new ExportExcel();
        excelList.simpleExport2(fileName, colums, list, response.getOutputStream());
    }

    /**
     * 检测工作作废
     *
     * @param hcId
     * @return
     */
    @ResponseBody
    @RequestMapping({"hcCheckPlanNullifyByHcId"})
    public ResponseData<String> hcCheckPlanNullifyByHcId(Long hcId) {
        Long loginStaffId = UserUtils.getLoginStaffId();
        // The service's Boolean decides the state and the message: true gives success, and false
        // gives fail with a generic failure text.
        Boolean success = this.hcCheckPlanService.hcCheckPlanNullifyByHcId(hcId, loginStaffId);
        ResponseData<String> responseData = new ResponseData();
        if (success.booleanValue()) {
            responseData.setState(ResponseStateEnum.success);
            responseData.setContent("作废成功！");
        } else {
            responseData.setState(ResponseStateEnum.fail);
            responseData.setContent("操作失败!");
        }
        return responseData;
    }

    @ResponseBody
    @RequestMapping({"hcCheckPlanResultNullifyById"})
    public ResponseData<String> hcCheckPlanResultNullifyById(Long resutlId) {
        Long loginStaffId = UserUtils.getLoginStaffId();
        // The same reply pattern, for nullifying a single result identified by resutlId.
        Boolean success = this.hcCheckPlanService.hcCheckPlanResultNullifyById(resutlId, loginStaffId);
        ResponseData<String> responseData = new ResponseData();
        if (success.booleanValue()) {
            responseData.setState(ResponseStateEnum.success);
            responseData.setContent("作废成功！");
        } else {
            responseData.setState(ResponseStateEnum.fail);
            responseData.setContent("操作失败!");
        }
        return responseData;
    }

    @ResponseBody
    @RequestMapping({"getAllCountResultDataByHcId"})
    public Integer getAllCountResultDataByHcId(Long hcId) {
        Long cid = UserUtils.getLoginStaffCompanyId();
        // Count of result data for the plan, returned directly as the JSON body.
        return this.hcCheckResultCollectDataService.getAllCountResultDataHasNoHarmsByHcId(cid, hcId);
    }

    @RequestMapping({"getNoExistHarmPage"})
    public String getNoExistHarmPage(ModelMap m, Long hcId) {
        m.put("hcId", hcId);
        return "/work/hccheckplan/getNoExistHarmPage";
    }

    @ResponseBody
    @RequestMapping({"noExistHarmListData"})
    public JqGridData<NoExistHarm> noExistHarmListData(JqGridParam jparam, Long hcId) {
        Long cid = UserUtils.getLoginStaffCompanyId();
        return new JqGridData(this.hcCheckResultCollectDataService.getNoExistHarmDataPageByCidAndHcId(jparam, cid, hcId), jparam);
    }

    @ResponseBody
    @RequestMapping({"getNoExistHarmListDataCount"})
    public Integer getNoExistHarmListDataCount(Long hcId) {
        Long cid = UserUtils.getLoginStaffCompanyId();
        // When the plan has no non-null check data, the count is 0 and is returned at once;
        // otherwise the no-exist-harm count is queried. Example: harmCount 0 returns 0 without the
        // second service call.
        Integer harmCount = this.hcCheckResultCollectDataService.getNotNullCheckDataByCidAndHcId(cid, hcId);
        if (harmCount.intValue() == 0) {
            return harmCount;
        }
        return this.hcCheckResultCollectDataService.getNoExistHarmListDataCountByHcId(cid, hcId);
    }

    @ResponseBody
    @RequestMapping({"deleteReformForHcCheckPlanByReformId"})
    public ResponseData<String> deleteReformForHcCheckPlanByReformId(Long reformId) {
        Long staffId = UserUtils.getLoginStaffId();
        this.hcCheckPlanService.deleteReformForHcCheckPlanByReformId(reformId, staffId);
        return new ResponseData();
    }

    @RequestMapping(value = {"/editIonizingRadiationCheckResutlPage"}, method = {RequestMethod.GET})
    public String editIonizingRadiationCheckResutlPage(Long resultCollectId, Long hcId, Integer collectType, Long dataId, ModelMap m) {
        // dataId selects the stored row, and its rowFlag keys the ionizing-radiation result list.
        HcCheckResultCollectData data = (HcCheckResultCollectData) this.hcCheckResultCollectDataService.getById(dataId);

        List<HcCheckOnizingRadiationResult> list = this.hcCheckResultCollectDataService.getHcCheckOnizingRadiationResultListByRowFlag(data.getRowFlag());
        // A null list is replaced, and an empty one gets a single blank result carrying the row's
        // rowFlag and cid and the plan id, so the form has at least one row to fill.
        if (list == null) {
            list = new ArrayList();
        }
         if (list.size() == 0) {
            HcCheckOnizingRadiationResult h = new HcCheckOnizingRadiationResult();
            list.add(h);
            h.setRowFlag(data.getRowFlag());
            h.setCid(data.getCid());
            h.setHcId(hcId);
        }
        m.put("list", list);
        return "/work/hccheckplan/editIonizingRadiationCheckResutlPage";
    }

    @ResponseBody
    @RequestMapping({"editIonizingRadiationCheckResutlSubmit"})
    public ResponseData<String> editIonizingRadiationCheckResutlSubmit(HcCheckResultCollectDataForm form, Long resultCollectId, Long hcId, Integer collectType, Long dataId) {
        Long staffId = UserUtils.getLoginStaffId();
        // Saves form.getCheckResultList, the form's result-row list, rather than getList as the
        // collect-data handlers do.
        this.hcCheckResultCollectDataService.editIonizingRadiationCheckResutlSubmit(form.getCheckResultList(), resultCollectId, hcId, collectType, dataId, staffId);
        return new ResponseData();
    }

    @RequestMapping(value = {"/viewIonizingRadiationCheckResutlPage"}, method = {RequestMethod.GET})
    public String viewIonizingRadiationCheckResutlPage(Long resultCollectId, Long hcId, Integer collectType, Long dataId, ModelMap m) {
        HcCheckResultCollectData data = (HcCheckResultCollectData) this.hcCheckResultCollectDataService.getById(dataId);

        // Read-only counterpart: no blank row is added, so a row without results shows whatever
        // list the service returns.
        List<HcCheckOnizingRadiationResult> list = this.hcCheckResultCollectDataService.getHcCheckOnizingRadiationResultListByRowFlag(data.getRowFlag());
        m.put("list", list);
        return "/work/hccheckplan/viewIonizingRadiationCheckResutlPage";
    }

    @RequestMapping(value = {"/getHcCheckNeedRelationPage"}, method = {RequestMethod.GET})
    public String getHcCheckNeedRelationPage(ModelMap m) {
        return "/work/hccheckplan/getHcCheckNeedRelationPage";

    }

    @ResponseBody
    @RequestMapping("getHcCheckNeedRelationData")
    public JqGridData<HcCheckPlan> getHcCheckNeedRelationData(JqGridParam jparam, HcCheckPlan hc) {
        Long cid = UserUtils.getLoginStaffCompanyId();
        hc.setCid(cid);
        // Relation-needed plans grid, with the same third-organization split and data-scope
        // placement as getHcCheckPlanData.
        if (UserUtils.hasThirdOrganization()) {
            // 添加数据权限过滤
            UserUtils.startWebDataScope();
            PageInfo<HcCheckPlan> list = this.hcCheckPlanService.getThirdHcCheckNeedRelationDataPage(jparam, hc);
            return new JqGridData(list, jparam);
        }

        // 添加数据权限过滤
        UserUtils.startWebDataScope();
        PageInfo<HcCheckPlan> list = this.hcCheckPlanService.getHcCheckNeedRelationDataPage(jparam, hc);
        return new JqGridData(list, jparam);
    }

    /**
     * 创建检查工作进行中关联表记录
     *
     * @param hcId
     * @return
     */
    @ResponseBody
    @RequestMapping({"createHarmfactorHccheckplanunderway"})
    public HarmfactorHccheckplanunderway createHarmfactorHccheckplanunderway(Long hcId) {
        Long staffId = UserUtils.getLoginStaffId();
        // Returns the underway relation record for plan hcId as JSON;
        // editHarmHccheckplanRelationFirstPage calls the same service method.
        return this.hcCheckPlanService.createHarmfactorHccheckplanunderway(hcId, staffId);

    }

    /**
     * 编辑关联页面(旧版本)
     *
     * @param hccheckUnderwayId
     * @param m
     * @return
     */
    @RequestMapping(value = {"/editHarmHccheckplanRelationPageOld"}, method = {RequestMethod.GET})
    public String editHarmHccheckplanRelationPageOld(ModelMap m, Long hccheckUnderwayId, Long hcId, @RequestParam(defaultValue = "false") boolean isAdminModel) {
        // Old relation editor for an existing underway record. The model is filled first. Asking
        // for admin mode then requires the super-administrator role, and without it
        // AuthorizationException is thrown; isAdminModel is put only after the role check.
        HarmfactorHccheckplanunderway hhccway = this.harmfactorWorkService.getHarmfactorHccheckplanunderwayById(hccheckUnderwayId);
        m.put("hhccway", hhccway);
        m.put("hcplanId", hcId);
        m.put("hccheckUnderwayId", hccheckUnderwayId);
        m.put("hc", this.hcCheckPlanService.getById(hcId));
        if (isAdminModel) {
            if (!UserUtils.hasRole("超级管理员")) {
                throw new AuthorizationException("没有权限，请联系管理员！");
            }
            m.put("isAdminModel", isAdminModel);
        }
        return "/work/hccheckplan/editHarmHccheckplanRelationPage";
    }

    /**
     * 查看关联页面(旧版本)
     *
     * @param hccheckUnderwayId
     * @param m
     * @return
     */
    @RequestMapping(value = {"/viewHarmHccheckplanRelationPageOld"}, method = {RequestMethod.GET})
    public String viewHarmHccheckplanRelationPageOld(ModelMap m, Long hccheckUnderwayId, Long hcId, @RequestParam(defaultValue = "false") boolean isAdminModel) {
        // Read-only twin of the old editor, with the same admin-mode role rule.
        HarmfactorHccheckplanunderway hhccway = this.harmfactorWorkService.getHarmfactorHccheckplanunderwayById(hccheckUnderwayId);
        m.put("hhccway", hhccway);
        m.put("hc", this.hcCheckPlanService.getById(hcId));

        m.put("hcplanId", hcId);
        m.put("hccheckUnderwayId", hccheckUnderwayId);
        if (isAdminModel) {
            if (!UserUtils.hasRole("超级管理员")) {
                throw new AuthorizationException("没有权限，请联系管理员！");
            }
            m.put("isAdminModel", isAdminModel);
        }
        return "/work/hccheckplan/viewHarmHccheckplanRelationPage";
    }

    @ResponseBody
    @RequestMapping("deleteHarmHccheckplanRelationById")
    public ResponseData<String> deleteHarmHccheckplanRelationById(Long hccheckUnderwayId) {
        Long staffId = UserUtils.getLoginStaffId();
        // Deletes the relation record by its underway id with the staff id.
        this.hcCheckPlanService.deleteHarmHccheckplanRelationById(hccheckUnderwayId, staffId);
        return new ResponseData();
    }

    /**
     * 编辑关联页面(新版本)
     *
     * @param hcId
     * @param m
     * @return
     */
    @RequestMapping(value = {"/editHarmHccheckplanRelationFirstPage"}, method = {RequestMethod.GET})
    public String editHarmHccheckplanRelationFirstPage(ModelMap m, Long hcId, @RequestParam(defaultValue = "false") boolean isAdminModel) {
        // New relation editor: instead of taking an underway id, it obtains the record from
        // createHarmfactorHccheckplanunderway for the plan and uses that record's id, so every
        // open goes through that call.
        Long staffId = UserUtils.getLoginStaffId();
        HarmfactorHccheckplanunderway hhccway = this.hcCheckPlanService.createHarmfactorHccheckplanunderway(hcId, staffId);
        m.put("hhccway", hhccway);
        m.put("hc", this.hcCheckPlanService.getById(hcId));
        m.put("hcplanId", hcId);
        m.put("hccheckUnderwayId", hhccway.getId());
        if (isAdminModel) {
            if (!UserUtils.hasRole("超级管理员")) {
                throw new AuthorizationException("没有权限，请联系管理员！");
            }
            m.put("isAdminModel", isAdminModel);
        }
        return "/work/hccheckplan/editHarmHccheckplanRelationPage";
    }

    /**
     * 保存关联页面(新版本)
     *
     * @param hccheckUnderwayId
     * @param hcplanId
     * @return
     */
    @ResponseBody
    @Log(title = "保存关联工作", type = 20)
    @RequestMapping(value = {"editHarmHccheckplanRelationSubmit"})
    public ResponseData<String> editHarmHccheckplanRelationSubmit(Long hccheckUnderwayId, @RequestParam(defaultValue = "false") boolean isAdminModel, Long hcplanId, String workrowDataJson, String areaRowDataJson, @RequestParam(defaultValue = "false") boolean isFinish) {
        Long staffId = UserUtils.getLoginStaffId();
        Long cid = UserUtils.getLoginStaffCompanyId();
        ResponseData<String> responseData = new ResponseData();
        // Any exception from the save becomes a fail response carrying its message, and the method
        // returns before the status update.
        try {
            this.hcCheckPlanService.editHarmHccheckplanRelationSubmit(hccheckUnderwayId, hcplanId, workrowDataJson, areaRowDataJson, isAdminModel, isFinish, staffId, cid);
        } catch (Exception e) {
            responseData.setState(ResponseStateEnum.fail);
            responseData.setContent("保存失败：" + e.getMessage());
            return responseData;
        }
        // 关联完成时更新检测工作的关联状态
        if (isFinish) {
            this.hazardCheckPlanService.updateRelevanceStatus(hcplanId, 2);
        }
        return responseData;
    }

    /**
     * 复制区域
     *
     * @param m
     * @return
     */
    @RequestMapping(value = {"/cloneAreaRelation"}, method = {RequestMethod.GET})
    public String cloneAreaRelation(ModelMap m) {
        return "/work/hccheckplan/relation/dialog_cloneAreaHarm";
    }

    /**
     * 判断是否存在峰接触浓度（pc）和峰接触时间（pt）值
     *
     * @param importFileId
     * @return
     */
    @ResponseBody
    @RequestMapping("isExistPeakcontactconcentrationAndTimesValues")
    public boolean isExistPeakcontactconcentrationAndTimesValues(Long importFileId) {
        // Resolves the uploaded file to its URL and asks the service whether it holds peak-contact
        // concentration and time values; the handler below lists them for the same file.
        String ossfile = SysFileUtil.getContextPathFileUrlByfid(importFileId);
        return this.hcCheckResultCollectDataService.isExistPeakcontactconcentrationAndTimesValues(ossfile);
    }

    @RequestMapping("getPeakcontactconcentrationAndTimesValuesInfo")
    public String getPeakcontactconcentrationAndTimesValuesInfo(Long importFileId, ModelMap m) {
        String ossfile = SysFileUtil.getContextPathFileUrlByfid(importFileId);
        List<HcCollectDataErrorVo> list = this.hcCheckResultCollectDataService.getPeakcontactconcentrationAndTimesValuesInfo(ossfile);
        m.put("list", list);
        return "/work/hccheckplan/getPeakcontactconcentrationAndTimesValuesInfo";
    }

    @ResponseBody
    @RequestMapping({"/saveHcCheckBeginTime"})
    public ResponseData<String> saveHcCheckBeginTime(String time, Long hcId) throws ParseException {
        // Stores the begin-date choice for plan hcId in the session: isBefore is true when time,
        // in yyyy-MM-dd form, is before the fixed cutoff date, and a malformed time throws
        // ParseException. lastTime records the session's last-accessed time, which
        // editOrShowHcCheckPlanCheckingById compares to decide when to drop both values.
        this.session.setAttribute(hcId + "isBefore", Boolean.valueOf(DateUtils.isBefore(DateUtils.parseDate(time, new String[]{"yyyy-MM-dd"}), DateUtils.parseDate("2020-04-01", new String[]{"yyyy-MM-dd"}))));
        this.session.setAttribute(hcId + "lastTime", Long.valueOf(this.session.getLastAccessedTime()));
        return new ResponseData();
    }

    @GetMapping("/feedBackPage")
    public String feedBackPage(ModelMap m, Long id) {


        // Renders the feedback form from the train-plan template folder with only the id.
        m.put("id", id);
        return "work/train/trainPlan/feedback";
    }

    @PostMapping("/saveFeedBack")
    @ResponseBody
    public ResponseData<ProjectFeedBack> saveFeedBack(ProjectFeedBack feedBack, Long projectId, Long thirdOrgId) {
        // Creates or updates the single test-type feedback for projectId. An existing record keeps
        // its id and is updated. Otherwise the submitted one is added with its id cleared and the
        // login company. The check plan is loaded on every call, but its organisation is used only
        // when thirdOrgId is not sent.
        ProjectFeedBack physicalCheckFeedBack = projectFeedBackService.getFeedBackByIdAndType(projectId, FeedBackTypeEnum.test.getValue());

        //若未传入第三方机构id则去check_plan中取
        CheckPlan checkPlan= hazardCheckPlanService.getById(projectId);
        if(thirdOrgId==null){
            thirdOrgId=checkPlan.getThirdOrgId();
        }
        if (Objects.isNull(physicalCheckFeedBack)) {
            feedBack.setType(FeedBackTypeEnum.test.getValue());
            feedBack.setId(null);
            feedBack.setCid(UserUtils.getLoginStaffCompanyId());
            feedBack.setThirdorgId(thirdOrgId);
            projectFeedBackService.addFeedBack(feedBack);
        }
        else {
            feedBack.setId(physicalCheckFeedBack.getId());
            feedBack.setThirdorgId(thirdOrgId);
            projectFeedBackService.update(feedBack);
        }

        ResponseData<ProjectFeedBack> data = new ResponseData<>();
        // The response echoes the submitted feedback object, which after an update carries the
        // existing record's id.
        data.setResult(feedBack);
        data.setContent("提交成功");
        return data;
    }

    @GetMapping("/getFeedBack")
    @ResponseBody
    public ResponseData<ProjectFeedBack> getFeedBack(Long projectId) {
        ResponseData<ProjectFeedBack> data = new ResponseData<>();
        // Returns the test-type feedback for the project as the service returns it, which may be
        // null when none exists.
        ProjectFeedBack physicalCheckFeedBack = projectFeedBackService.getFeedBackByIdAndType(projectId, FeedBackTypeEnum.test.getValue());
        data.setResult(physicalCheckFeedBack);
        return data;
    }


    @ResponseBody
    @GetMapping("initials/listData")
    public ResponseData<List<HarmModel>> initials_listData(String type, String keyword) {
        logger.info("危害因素选择插件：查询数据");
        ResponseData<List<HarmModel>> data = new ResponseData<>();
        // Harm-factor picker data: type and keyword go to getListByInitials with a null first
        // argument.
        List<HarmModel> list = harmFactorService.getListByInitials(null, type, keyword);
        data.setResult(list);
        return data;
    }

}
