/*
 * Serves the archive module's pages and JSON endpoints under the admin path, scoped to the
 * logged-in staff member's company. Page handlers pick a view by archive type and fill the model.
 * Grid and list endpoints hand paging to remote Dubbo services and wrap the result for jqGrid. The
 * detail page also builds an extra JSON model for type-4 archives from check-plan, risk and
 * protective-equipment data, and refreshes item states for type 1. Update endpoints write through
 * the file-item service, then notify the workbench or compliance service. updateCreateFile guards
 * each archive with a Redisson lock and a processing-status flag.
 */
package cn.belrilia.web.controller.litearchive;

import cn.hutool.core.collection.CollUtil;
import cn.belrilia.common.annotation.Log;
import cn.belrilia.common.framework.database.persistence.ResponseData;
import cn.belrilia.common.framework.jqgrid.JqGridData;
import cn.belrilia.common.framework.jqgrid.JqGridParam;
import cn.belrilia.common.framework.mapper.JsonMapper;
import cn.belrilia.common.util.DateUtils;
import cn.belrilia.common.util.StringUtils;
import cn.belrilia.common.util.date.DateUtil;
import cn.belrilia.modules.health.compliance.enums.ComplianceCodeEnum;
import cn.belrilia.modules.health.compliance.service.IBusinessDataUpdateRefreshService;
import cn.belrilia.modules.health.entity.litearchive.LiteArchive;
import cn.belrilia.modules.health.entity.litearchive.LiteArchiveFileItem;
import cn.belrilia.modules.health.entity.work.reform.ReformItemBasic;
import cn.belrilia.modules.health.entity.work.reform.param.RiskListSearch;
import cn.belrilia.modules.health.entity.work.shield.ProtectEquipIssueRecord;
import cn.belrilia.modules.health.enums.archive.ArchiveType;
import cn.belrilia.modules.health.enums.reform.ReformGenerationSourceEnum;
import cn.belrilia.modules.health.enums.thirdtime.TsProjectPhraseEnum;
import cn.belrilia.modules.health.enums.thirdtime.TsProjectTypeEnum;
import cn.belrilia.modules.health.model.litearchive.ArchiveFileItemUpdateParam;
import cn.belrilia.modules.health.pojo.Archive4ExtraModel;
import cn.belrilia.modules.health.service.litearchive.ILiteArchiveFileItemService;
import cn.belrilia.modules.health.service.litearchive.ILiteArchiveFilePersonalService;
import cn.belrilia.modules.health.service.litearchive.ILiteArchiveService;
import cn.belrilia.modules.health.service.work.reform.IReformItemBasicService;
import cn.belrilia.modules.health.service.work.shield.IProtectEquipIssueRecordDetailService;
import cn.belrilia.modules.health.vo.litearchive.LiteArchiveFileDetailVo;
import cn.belrilia.modules.health.vo.litearchive.LiteArchiveVo;
import cn.belrilia.modules.health.vo.litearchive.TsLiteArchiveVo;
import cn.belrilia.modules.health.vo.litearchive.ZjArchiveCountView;
import cn.belrilia.services.hfi.api.model.list.CheckPlanList;
import cn.belrilia.services.hfi.api.model.list.CheckPlanListParam;
import cn.belrilia.services.hfi.api.service.ICheckPlanService;
import cn.belrilia.web.controller.ControllerSupport;
import cn.belrilia.web.util.UserUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.serializer.SerializerFeature;
import com.github.pagehelper.PageInfo;

import jakarta.servlet.http.HttpServletRequest;
import jakarta.servlet.http.HttpServletResponse;

import java.util.Arrays;
import java.util.Calendar;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.TimeUnit;

import org.apache.commons.collections.CollectionUtils;
import org.apache.dubbo.config.annotation.DubboReference;
import org.apache.shiro.authz.annotation.RequiresPermissions;
import org.redisson.api.RLock;
import org.springframework.stereotype.Controller;
import org.springframework.ui.Model;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.ResponseBody;

/**
 * 轻量级档案管理
 *
 */
@Controller
@RequestMapping(value = "${adminPath}/liteArchive")
public class LiteArchiveController extends ControllerSupport {

    /**
     * Remote Dubbo proxy for archive lookups by id, the company compliance check, the first type-5
     * archive and the type-5 completion counts.
     */
    @DubboReference
	private ILiteArchiveService liteArchiveService;

    /**
     * Used only by index for type 6, to add personal archives for the company on a background
     * thread.
     */
    @DubboReference
    private ILiteArchiveFilePersonalService liteArchiveFilePersonalService;

    /**
     * File-item service behind detail paging, item-state judging, file and storage-location
     * updates, regeneration and the two merge endpoints.
     */
    @DubboReference
    private ILiteArchiveFileItemService archiveFileItemService;

    /**
     * Check-plan service queried by both year-based check-plan lookups.
     */
    @DubboReference
    private ICheckPlanService hazardCheckPlanService;

    /**
     * Supplies the single risk-list row for type-4 archives and changes the status of
     * archive-sourced workbench items after updates.
     */
    @DubboReference
    private IReformItemBasicService reformItemBasicService;

    /**
     * Protective-equipment issue records, read only when building the type-4 extra model.
     */
    @DubboReference
    private IProtectEquipIssueRecordDetailService protectEquipIssueRecordDetailService;

    /**
     * With check = false, Dubbo does not fail at startup when no provider is available. Used by
     * updateStorageLocation to queue compliance update messages.
     */
    @DubboReference(check = false)
    private IBusinessDataUpdateRefreshService refreshService;

    /**
     * Archive home page, gated by the doc.menu permission.
     */
    @Log(title = "档案管理首页", type = 2)
    @RequiresPermissions("doc.menu")
    @RequestMapping(method = RequestMethod.GET)
    public String page_archiveIndex(HttpServletRequest request, HttpServletResponse response, Model model){
        logger.info("档案管理首页");
        // Every ArchiveType constant, so the home page can list all archive categories.
        model.addAttribute("archiveList",ArchiveType.values());
        return "/archive/archive-home";
    }

    /**
     * Routes by archiveType to the type-1 project index, the personal archive page (6), straight
     * to the type-5 detail, or the generic list. archiveType is required, because equals is called
     * on it.
     */
    @RequestMapping(value = "/index", method = RequestMethod.GET)
    public String index(Integer archiveType, Model model) {
        Long companyId=UserUtils.getLoginStaffCompanyId();
        // A non-null return marks the company as a compliance company; the flag derived two lines
        // below is what the views get.
        Long complianceCompany=liteArchiveService.isComplianceCompany(companyId);
        Long loginStaffId= UserUtils.getLoginStaffId();
        boolean iscompliance=complianceCompany!=null;
        if(archiveType.equals(1)) {
            model.addAttribute("tsprojecttype", JsonMapper.toJsonString(TsProjectTypeEnum.getAllValues()));
            // Phase options for the type-1 view, leaving out the phase whose code byte is 4.
            List<Map<String,Object>> tsprojectPhrase= TsProjectPhraseEnum.getAllValues(t->t.getCode().byteValue()!=(byte)4);
            model.addAttribute("tsprojectPhrase", JsonMapper.toJsonString(tsprojectPhrase) );
            return "views/keyFactorManagement/liteArchive/ts/tsindex";
        } else if (archiveType.equals(6)){

            // Personal archive generation runs on a new thread, so the page returns without
            // waiting for it. Synchronizing on the controller instance lets only one such run
            // proceed at a time across requests. companyId and loginStaffId were read on the
            // request thread and captured by the lambda.
            new Thread(()->{
                synchronized (this){
                    liteArchiveFilePersonalService.addPersonalArchiveByCid(null,companyId,loginStaffId,null);
                }
            }).start();

            model.addAttribute("iscompliance",iscompliance);
            return "views/keyFactorManagement/liteArchive/liteArchiveDetailPersonal";
        }else{
            // Every other type gets the generic list page with its fixed title and the compliance
            // flag.
            model.addAttribute("archiveType", archiveType);
            model.addAttribute("title", getArchiveTitleByType(archiveType));
            model.addAttribute("compliance",iscompliance);
            if(archiveType.equals(5)) {
                // Type 5 skips the list: it forwards to the detail of the company's first type-5
                // archive and carries the compliance flag in the query string.
                LiteArchive doc5 = liteArchiveService.getFirstArchive5ByCid(companyId,UserUtils.getLoginStaffId());
                return "forward:/liteArchive/detail?id="+doc5.getId()+"&iscompliance="+iscompliance;
            }
            return "views/keyFactorManagement/liteArchive/liteArchiveIndex";
        }
    }

    /**
     * Grid data for the generic list, always filtered by the login company's cid.
     */
    @RequestMapping(value = "/data.json")
    @ResponseBody
    public JqGridData<LiteArchiveVo> data(JqGridParam jqGridParam, Integer archiveType, boolean iscompliance) {

        Long cid = UserUtils.getLoginStaffCompanyId();

        PageInfo<LiteArchiveVo> pageInfo =
                this.liteArchiveService.queryVoPage(jqGridParam, cid, archiveType, iscompliance);
        return new JqGridData<>(pageInfo, jqGridParam);
    }

    /**
     * Type-1 project grid, filtered by the keyword kw within the login company.
     */
    @RequestMapping(value = "/tslistdata")
    @ResponseBody
    public JqGridData<TsLiteArchiveVo> tslistdata(JqGridParam jqGridParam,String kw) {

        Long cid = UserUtils.getLoginStaffCompanyId();

        PageInfo<TsLiteArchiveVo> pageInfo = this.liteArchiveService.pageTsLiteArchiveVo(jqGridParam, kw, cid);
        return new JqGridData<>(pageInfo, jqGridParam);
    }

    /**
     * Detail page. It validates ownership, sets the title and edit permission, then adds
     * type-specific model data: the extra model for type 4, item-state judging for type 1 and
     * completion text for type 5.
     */
    @RequestMapping(value = "/detail")
    public String detail(Long id, Model model, Boolean iscompliance) {

        // A missing flag means non-compliance; this also keeps the later if (iscompliance) from
        // unboxing null.
        if(iscompliance == null){
            iscompliance = false;
        }

        LiteArchive liteArchive = liteArchiveService.getById(id);
        // A missing archive and an archive of another company fail with the same message, so ids
        // from other companies cannot be viewed here.
        if(liteArchive == null || !Objects.equals(liteArchive.getCid(), UserUtils.getLoginStaffCompanyId())){
            throw new RuntimeException("档案不存在");
        }
        model.addAttribute("id", id);

        Long cid = UserUtils.getLoginStaffCompanyId();

        // Default empty extra model, so the view always has a value. Type 4 overwrites it below
        // with the same serializer features: single quotes, null strings as empty and plain
        // BigDecimal.
        model.addAttribute("archive4ExtraModel", JSON.toJSONString(new Archive4ExtraModel(), SerializerFeature.WriteBigDecimalAsPlain, SerializerFeature.UseSingleQuotes, SerializerFeature.WriteNullStringAsEmpty));
        // Type 1 shows the archive's own title; the other types show the fixed title for their
        // type.
        if(Integer.valueOf(1).equals(liteArchive.getArchiveType())){
            model.addAttribute("title", liteArchive.getTitle());
        }else{
            model.addAttribute("title", getArchiveTitleByType(liteArchive.getArchiveType()));
        }

        model.addAttribute("liteArchive", liteArchive);
        model.addAttribute("iscompliance", iscompliance);

        // For types 2–4 the title holds the year: a numeric title such as "2023" is shown as
        // "2023年", and any other title is shown unchanged.
        if (Objects.equals(liteArchive.getArchiveType(), 2) || Objects.equals(liteArchive.getArchiveType(), 3)
                || Objects.equals(liteArchive.getArchiveType(), 4)) {
            String title = liteArchive.getTitle();
            model.addAttribute("archiveYear", StringUtils.isNumber(title) ? title + "年" : title);
        }

        // The permission code is built from the type, e.g. type 3 checks recordFile.3.edit.
        model.addAttribute("archiveEditSec", UserUtils.hasPermissionCode("recordFile." + liteArchive.getArchiveType() + ".edit"));

        // Type 4 uses the stored extraJson when it parses to a model; otherwise the model is
        // rebuilt from live data on each view, since this method does not write it back.
        if(Objects.equals(ArchiveType.Archive4.getType(), liteArchive.getArchiveType().byteValue())) {
            /* ------------4：增加单独模型--------------------*/
            Archive4ExtraModel archive4ExtraModel = null;
            if (StringUtils.isNotBlank(liteArchive.getExtraJson())) {
                archive4ExtraModel = JSON.parseObject(liteArchive.getExtraJson(), Archive4ExtraModel.class);
            }
            // Also covers extraJson that is present but parses to null.
            if (archive4ExtraModel == null) {
                archive4ExtraModel = new Archive4ExtraModel();
                //要从风险辨识吧数据存进去。
                int year = StringUtils.isNumber(liteArchive.getTitle()) ? Integer.parseInt(liteArchive.getTitle()) : 2022;
                // Picks a check plan in the window from the start of the year three years back to
                // the end of the chosen year; see getCheckPlanIdByYear2.
                Long getLastCheckDataId = getCheckPlanIdByYear2(year);
                archive4ExtraModel.setCheckId(getLastCheckDataId);
                // The risk-resolution plan is consulted only when no check plan was found.
                if (Objects.isNull(getLastCheckDataId)) {
                    //没有检测数据时，取风险辨识计划及其整改状态
                    ReformItemBasic isFinished = getRiskResolutionCheckPlanIsFinished();
                    if(Objects.nonNull(isFinished)) {
                        archive4ExtraModel.setRiskId(isFinished.getId());
                        Byte status = isFinished.getStatus();
                        archive4ExtraModel.setReformStatus(status);
                        // Status 3, 4 or 5 marks the reform as finished. A null or other status
                        // leaves reformFinish at the model's default while still recording the
                        // status.
                        if(status != null && (status == (byte)3 || status == (byte)4 || status == (byte)5)) {
                            archive4ExtraModel.setReformFinish(true);
                        }
                    }
                }

                //职业卫生防护设施台账记录数据
                ProtectEquipIssueRecord param = new ProtectEquipIssueRecord();
                param.setCid(cid);
                // Records from the start of the archive year onward; only the first returned
                // record's id is used.
                param.setBeginTime(DateUtils.getYearFirstTime(year));
                List<ProtectEquipIssueRecord> protectEquipIssueRecordDatas = protectEquipIssueRecordDetailService.getDataTypeForArchive(param);

                if (CollectionUtils.isNotEmpty(protectEquipIssueRecordDatas)) {
                    ProtectEquipIssueRecord protectEquipIssueRecordData = protectEquipIssueRecordDatas.get(0);
                    // Guards against a null element in the returned list.
                    if(protectEquipIssueRecordData != null) {
                        archive4ExtraModel.setEquipIssueId(protectEquipIssueRecordData.getId());
                    }
                }
            }
            // Replaces the default serialized model with the type-4 model, using the same
            // serializer features.
            model.addAttribute("archive4ExtraModel", JSON.toJSONString(archive4ExtraModel, SerializerFeature.WriteBigDecimalAsPlain, SerializerFeature.UseSingleQuotes, SerializerFeature.WriteNullStringAsEmpty));
            /*--------------end-----------------------------------*/
        }

        /*----------3---------------*/
        if(Objects.equals(ArchiveType.Archive3.getType(), liteArchive.getArchiveType().byteValue())){

        }
        // On every view of a type-1 archive, item states for the fixed file-name id list are
        // re-judged. updateArchiveFiles uses the same list.
        if (Objects.equals(ArchiveType.Archive1.getType(), liteArchive.getArchiveType().byteValue())) {
            List<Long> fileNameIdList = Arrays.asList(104L, 105L, 106L, 107L, 109L, 110L, 102L);
            //判断档案类型1项目是否已完成环评、预评价、验收检测，且开环评监督检查指派表已反馈，拟开工申请表已批准，并拥有监督检测合同
            ArchiveFileItemUpdateParam param = new ArchiveFileItemUpdateParam();
            param.setArchiveId(liteArchive.getId());
            this.archiveFileItemService.judgeAndUpdateArchiveFilteItemDataState(param, fileNameIdList);

        }
        if(Objects.equals(ArchiveType.Archive5.getType(), liteArchive.getArchiveType().byteValue())) {
            ZjArchiveCountView view = new ZjArchiveCountView();
            String year = "" + DateUtil.getYear();
            // With false the service returns normal completion counts; the map's finsihNum and
            // totalNum keys feed getComleteStatus. An empty map adds nothing to the model.
            Map<String,Integer> map =  liteArchiveService.getDoc5FileIdsStatus(view,cid,false);

            //计算年度总的完成个数
            if(!map.keySet().isEmpty()) {
                String info = getComleteStatus(map);

                model.addAttribute("info", info);
                model.addAttribute("doc5",true);

            }

            //合规档案补充的情况
            if(iscompliance) {
                // Only for compliance companies: the same count with true gives the
                // compliance-supplement completion, shown under a separate model key.
                map =  liteArchiveService.getDoc5FileIdsStatus(view,cid,true);

                if(!map.keySet().isEmpty()) {
                    String info = getComleteStatus(map);

                    model.addAttribute("complianceCompleteStatus", info);
                    model.addAttribute("doc5",true);

                }
            }

        }

        // Formats completion text from the map. Example: 0 of 8 gives "【未完善 0/8】", 3 of 8 gives
        // "【未完善 3/8】", and 8 of 8 (or more finished than total) gives "【已完善】". Both keys must be
        // present, because the counts are unboxed.
        return "views/keyFactorManagement/liteArchive/liteArchiveDetail";
    }

    /**
     * 根据每个档案归档情况获取完整度
     *
     * @param map
     * @return
     */
    private String getComleteStatus(Map<String, Integer> map) {
        Integer finsihNum = map.get("finsihNum");
        Integer totalNum = map.get("totalNum");

        String info = "";

        if(finsihNum == 0) {
            info = "【未完善 0/" + totalNum +"】";
        }else if(finsihNum < totalNum) {
            info = "【未完善 "+ finsihNum +"/" + totalNum +"】";
        }else{
            info = "【已完善】";
        }
        return info;

    }

    /**
     * 获取风险辨识计划完成情况
     */
    public ReformItemBasic getRiskResolutionCheckPlanIsFinished() {
        // Asks for page 1 with a single row, so the service returns one ReformItemBasic for the
        // login company with search source 14, or null.
        JqGridParam jparam = new JqGridParam();
        jparam.setRows(1);
        jparam.setPage(1);

        RiskListSearch search = new RiskListSearch();
        search.setCid(UserUtils.getLoginStaffCompanyId());
        search.setSearchSource(14);

        return reformItemBasicService.getRiskListDataToArchive(jparam, search, false);
    }

    /**
     * 获取某年的需要作为档案关联的风险排查与治理知检查台账及等
     *
     * @param checkYear
     * @return
     */
    public Long getCheckPlanIdByYear(Integer checkYear) {
        // Fetches every matching plan on one page (rows = Integer.MAX_VALUE), then picks the one
        // with the latest checkBeginTime locally; an empty result gives null.
        JqGridParam jparam = new JqGridParam();
        jparam.setRows(Integer.MAX_VALUE);
        jparam.setPage(1);

        CheckPlanListParam hc = new CheckPlanListParam();
        hc.setCid(UserUtils.getLoginStaffCompanyId());
        // Restricts to check types 2, 3 and 4 within the login company.
        hc.setCheckTypes(Arrays.asList(2, 3, 4));
        // A null year leaves the date bounds unset, so plans of any date match.
        if (Objects.nonNull(checkYear)) {
            Calendar cal = Calendar.getInstance();
            cal.setTime(DateUtils.getYearFirstTime(checkYear));
            // For year Y, the window starts on the first day of Y−3 and ends at the last moment of
            // Y, spanning four calendar years.
            cal.add(Calendar.YEAR, -3);
            //指定时间范围：自动检测检出时间为往前三年到选中年份的请年底
            hc.setCheckDateBegin(cal.getTime());
            hc.setCheckDateEnd(DateUtils.getYearLastTime(checkYear));
        }
        PageInfo<CheckPlanList> list = hazardCheckPlanService.getCheckPlanPage(jparam, hc, false);
        List<CheckPlanList> rst = list.getList();

        //检测时间最近的一条
        return CollUtil.isNotEmpty(rst) && rst.size() > 0 ? rst.stream().max(Comparator.comparing(CheckPlanList::getCheckBeginTime)).get().getId() : null;

    }

    /**
     * 获取检测id
     *
     * @param checkYear
     * @return
     */
    public Long getCheckPlanIdByYear2(Integer checkYear) {
        // Applies the same company, type and date-window filters as getCheckPlanIdByYear, but the
        // service picks and returns the single id.
        CheckPlanListParam hc = new CheckPlanListParam();
        hc.setCid(UserUtils.getLoginStaffCompanyId());
        hc.setCheckTypes(Arrays.asList(2, 3, 4));
        if (Objects.nonNull(checkYear)) {
            Calendar cal = Calendar.getInstance();
            cal.setTime(DateUtils.getYearFirstTime(checkYear));
            cal.add(Calendar.YEAR, -3);
            //指定时间范围：自动检测检出时间为往前三年到选中年份的请年底
            hc.setCheckDateBegin(cal.getTime());
            hc.setCheckDateEnd(DateUtils.getYearLastTime(checkYear));
        }
        return hazardCheckPlanService.getCheckPlanIdBySearch(hc);

    }

    /**
     * Detail grid for one archive. The login company is set on the grid param, and staffId and the
     * compliance flag (null treated as false) are passed through to the query.
     */
    @RequestMapping(value = "/detailData.json")
    @ResponseBody
    public JqGridData<LiteArchiveFileDetailVo> detailData(Long id, Long staffId, JqGridParam jqGridParam,Boolean iscompliance) {
        if(iscompliance == null){
            iscompliance = false;
        }

        jqGridParam.setCid(UserUtils.getLoginStaffCompanyId());

        PageInfo<LiteArchiveFileDetailVo> pageInfo = this.archiveFileItemService.queryDetail(jqGridParam, id,staffId,iscompliance);
        return new JqGridData<>(pageInfo, jqGridParam);
    }

    @RequestMapping(value = "/detailDataList")
    @ResponseBody
    public ResponseData<List<LiteArchiveFileDetailVo>> detailDataList(Long id) {
        ResponseData<List<LiteArchiveFileDetailVo>> responseDatas=new ResponseData<>();
        // Unpaged list of the archive's file items, wrapped in ResponseData.
        List<LiteArchiveFileDetailVo> list=this.archiveFileItemService.queryDetailList(id);
        responseDatas.setResult(list);
        return responseDatas;
    }

    @RequestMapping(value = "/updateArchiveFiles")
    @ResponseBody
    public ResponseData<Long> updateArchiveFiles(ArchiveFileItemUpdateParam param) {
        // The login staff id is set on the param before the update, so the service receives who
        // made it.
        Long loginStaffId = UserUtils.getLoginStaffId();
        param.setStaffId(loginStaffId);
        //更新当前子档案状态
        Long itemId = this.archiveFileItemService.updateArchiveFiles(param);

        //判断档案类型1项目是否已完成环评、预评价、验收检测，且开环评监督检查指派表已反馈，
        // 拟开工申请表已批准，并拥有监督检测合同
        List<Long> fileNameIdList = Arrays.asList(104L, 105L, 106L, 107L, 109L, 110L, 102L);
        // Item states are re-judged only when the updated item's fileNameId is in the fixed list.
        boolean archive1 = fileNameIdList.contains(param.getFileNameId());
        if (archive1) {
            this.archiveFileItemService.judgeAndUpdateArchiveFilteItemDataState(param, fileNameIdList);
        }

        ResponseData<Long> data=new ResponseData<>();
        data.setResult(itemId);

        // The workbench update sets archive-sourced reform items of the company to status 3. A
        // failure there is only logged, so the already-saved file update still returns its item
        // id.
        try {
            //更新工作台
            Long cid = UserUtils.getLoginStaffCompanyId();
            this.reformItemBasicService.changeStatusByCidAndGenerationSource(cid, ReformGenerationSourceEnum.ARCHIVES.getValue(), (byte) 3, loginStaffId, null);
        } catch (Exception e) {
            e.printStackTrace();
            this.logger.info("档案自动验收失败，报错方法：cn.belrilia.web.controller.litearchive.LiteArchiveController.updateArchiveFiles");
        }
        return data;
    }

    /**
     * Saves the storage location, then queues a CODE14 compliance message that carries the
     * affected archive type as a string.
     */
    @RequestMapping("/updateStorageLocation")
    @ResponseBody
    public ResponseData<String> updateStorageLocation(LiteArchiveFileItem item){
        ResponseData<String> data = new ResponseData<>();
        Long loginStaffId = UserUtils.getLoginStaffId();

        Long cid = UserUtils.getLoginStaffCompanyId();
        this.archiveFileItemService.updateStorageLocation(item, loginStaffId);

        //合规反馈处理：更新归档位置通知合规
        Map<String,Object> params = new HashMap<>();
        //文件名称605按个人档案（类型6）通知合规
        if(item.getFileNameId() != null && item.getFileNameId().equals(605L)){
            params.put(ComplianceCodeEnum.CODE14.getCode() + ":archiveTypeStr", "6");
            refreshService.addBusinessDataUpdateMsg(cid, params, ComplianceCodeEnum.CODE14);
        }else{
            Long liteArchiveId = item.getLiteArchiveId();
            // When the request omits the archive id, the stored item is read to find it. If no
            // archive is found, no message is sent, but success is still returned.
            if(liteArchiveId == null){
                LiteArchiveFileItem dbItemData = this.archiveFileItemService.getById(item.getId());
                if(dbItemData != null){
                    liteArchiveId = dbItemData.getLiteArchiveId();
                }
            }

            LiteArchive archive = liteArchiveService.getById(liteArchiveId);
            if(archive != null){
                params.put(ComplianceCodeEnum.CODE14.getCode() + ":archiveTypeStr", String.valueOf(archive.getArchiveType()));
                refreshService.addBusinessDataUpdateMsg(cid, params, ComplianceCodeEnum.CODE14);
            }
        }

        data.setResult("保存成功");
        return data;
    }

    /**
     * Marks the archive as processing (procStatus 1), regenerates its created-file items, updates
     * the workbench, then resets procStatus to 0.
     */
    @RequestMapping("/updateCreateFile")
    @ResponseBody
    public ResponseData<String> updateCreateFile(Long liteArchiveId) throws InterruptedException {
        LiteArchive liteArchive = new LiteArchive();
        liteArchive.setId(liteArchiveId);
        liteArchive.setProcStatus(1);

        Long loginStaffId = UserUtils.getLoginStaffId();

        // One lock per archive id. tryLock(0, 60) gives up at once if the lock is held and
        // releases it automatically after 60 seconds.
        RLock lock = redissonClient.getLock("liteArchive:updateCreateFile:" + liteArchiveId);
        if (lock.tryLock(0, 60, TimeUnit.SECONDS)) {
            // The processing flag is written before the try, so a failure here leaves the lock
            // held until its 60-second lease runs out.
            liteArchiveService.update(liteArchive, loginStaffId);
            try {
                this.archiveFileItemService.autoRefreshCreateFileItems(liteArchiveId);

                //更新工作台
                Long cid = UserUtils.getLoginStaffCompanyId();
                this.reformItemBasicService.changeStatusByCidAndGenerationSource(cid, ReformGenerationSourceEnum.ARCHIVES.getValue(), (byte) 3, loginStaffId, null);
            } catch (Exception e) {
                e.printStackTrace();
                this.logger.info("档案自动验收失败，报错方法：cn.belrilia.web.controller.litearchive.LiteArchiveController.updateCreateFile");
                // The failure message is returned, but finally still resets the status and
                // releases the lock.
                return new ResponseData<>("档案更新失败！");
            } finally {
                // Runs on both success and failure, so the archive never stays at procStatus 1
                // after a locked run.
                liteArchive.setProcStatus(0);
                liteArchiveService.update(liteArchive, UserUtils.getLoginStaffId());
                lock.unlock();
            }
            return new ResponseData<>("该档案已更新！");
        }
        // Returned when another request holds this archive's lock.
        return new ResponseData<>("档案正在更新中...请稍后！");
    }

    /**
     * Maps types 1–6 to their fixed display titles; any other value gives an empty string. A null
     * type cannot be switched on.
     */
    private String getArchiveTitleByType(Integer archiveType) {
        switch (archiveType) {
            case 1:
                return "建设项目职业卫生“三同时”档案";
            case 2:
                return "职业卫生管理档案";
            case 3:
                return "职业卫生宣传培训档案";
            case 4:
                return "职业病危害因素监测与检测评价档案";
            case 5:
                return "用人单位职业健康监护管理档案";
            case 6:
                return "劳动者个人职业健康监护档案";
            default:
                return "";
        }
    }

    /**
     * Ignores its parameters, runs the service-wide mergeData and returns an empty ResponseData.
     */
    @RequestMapping("/mergeData")
    @ResponseBody
    public ResponseData<String> mergeData(Long id,JqGridParam jqGridParam){
        ResponseData<String> data = new ResponseData<>();

        this.archiveFileItemService.mergeData();

        return data;
    }

    /**
     * Like mergeData: parameters are ignored, mergeYearData runs, and an empty ResponseData is
     * returned.
     */
    @RequestMapping("/mergeYearData")
    @ResponseBody
    public ResponseData<String> mergeYearData(Long id,JqGridParam jqGridParam){
        ResponseData<String> data = new ResponseData<>();

        this.archiveFileItemService.mergeYearData();

        return data;
    }
}
