/*
 * Serves the personal occupational-health archive pages and AJAX endpoints, always scoped to the
 * logged-in user's company. Each handler reads the company id and operator staff id from
 * UserUtils, delegates to Dubbo-referenced remote services for archives, staff, files, risk reform
 * and physical checks, and wraps the outcome in ResponseData, JqGridData or a view name. The
 * delete and batch-register handlers follow the data change with a CODE14 compliance refresh
 * message for archive type "6", so dependent compliance data is rebuilt. Private helpers build a
 * Word archive from a service-supplied data map, upload it to OSS and register it as a system
 * file.
 */
package cn.belrilia.web.controller.litearchive;

import cn.belrilia.common.annotation.Log;
import cn.belrilia.common.framework.database.persistence.ResponseData;
import cn.belrilia.common.framework.enums.FilesTypeEnum;
import cn.belrilia.common.framework.enums.ResponseStateEnum;
import cn.belrilia.common.framework.excel.ExportExcel;
import cn.belrilia.common.framework.jqgrid.JqGridData;
import cn.belrilia.common.framework.jqgrid.JqGridParam;
import cn.belrilia.common.framework.web.repeatform.RepeatUrlFormData;
import cn.belrilia.common.util.Java2WordGeneratorTemp;
import cn.belrilia.common.util.ServletsUtil;
import cn.belrilia.common.util.StringUtils;
import cn.belrilia.common.util.date.DateUtil;
import cn.belrilia.modules.datacentre.entity.Company;
import cn.belrilia.modules.datacentre.model.system.SysFileModel;
import cn.belrilia.modules.datacentre.provider.system.ISysFileProvideService;
import cn.belrilia.modules.health.compliance.enums.ComplianceCodeEnum;
import cn.belrilia.modules.health.compliance.service.IBusinessDataUpdateRefreshService;
import cn.belrilia.modules.health.entity.base.staff.vo.HarmWorkStaffInfoVo;
import cn.belrilia.modules.health.entity.base.staff.vo.StaffDocInfoVo;
import cn.belrilia.modules.health.entity.litearchive.CheckResultImportVo;
import cn.belrilia.modules.health.entity.litearchive.LiteArchive;
import cn.belrilia.modules.health.entity.litearchive.LiteArchiveFilePersonal;
import cn.belrilia.modules.health.entity.work.check.checkV3221.PhcPhysicalCheckSearchVo;
import cn.belrilia.modules.health.entity.work.check.vo.doc.Doc6Table4_2;
import cn.belrilia.modules.health.entity.work.reform.param.RiskListSearch;
import cn.belrilia.modules.health.entity.work.reform.vo.RiskListItemDataVo;
import cn.belrilia.modules.health.enums.archive.PersonalHarmFactorArchiveDataMapKeyEnum;
import cn.belrilia.modules.health.enums.reform.ReformGenerationSourceEnum;
import cn.belrilia.modules.health.enums.staff.StaffInfoImportStateEnum;
import cn.belrilia.modules.health.param.ArchiveSearchParam;
import cn.belrilia.modules.health.service.base.IBusinessNoService;
import cn.belrilia.modules.health.service.base.staff.IStaffInfoService;
import cn.belrilia.modules.health.service.litearchive.ILiteArchiveFilePersonalService;
import cn.belrilia.modules.health.service.litearchive.ILiteArchiveService;
import cn.belrilia.modules.health.service.work.check.checkV3221.IPhcPhysicalCheckV3221Service;
import cn.belrilia.modules.health.service.work.reform.IReformItemBasicService;
import cn.belrilia.modules.uploader.FileResourceEnum;
import cn.belrilia.web.controller.ControllerSupport;
import cn.belrilia.web.util.AppConfigHolder;
import cn.belrilia.web.util.SysFileUtil;
import cn.belrilia.web.util.UserUtils;

import com.github.pagehelper.PageInfo;

import jakarta.servlet.http.HttpServletRequest;
import jakarta.servlet.http.HttpServletResponse;
import jakarta.servlet.http.HttpSession;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import org.apache.commons.io.FileUtils;
import org.apache.dubbo.config.annotation.DubboReference;
import org.springframework.stereotype.Controller;
import org.springframework.ui.Model;
import org.springframework.ui.ModelMap;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.ResponseBody;

/**
 * 个人建档信息
 */
@Controller
@RequestMapping(value = "${adminPath}/liteArchive")
public class LiteArchivePersonalController extends ControllerSupport {
    @DubboReference
    private ILiteArchiveFilePersonalService liteArchiveFilePersonalService;

    @DubboReference
    IBusinessNoService businessNoService;

    /**
     * Dubbo timeouts are in milliseconds, so this file service may take up to 5,000,000 ms (about
     * 83 minutes) before a call fails.
     */
    @DubboReference(timeout = 5000000)
    private ISysFileProvideService sysFileProvideService;

    @DubboReference
    IStaffInfoService staffInfoService;

    @DubboReference
    private ILiteArchiveService liteArchiveService;

    /**
     * With check = false, Dubbo does not fail at startup when no provider of the refresh service
     * is available; the missing provider only surfaces when a call is made.
     */
    @DubboReference(check = false)
    private IBusinessDataUpdateRefreshService refreshService;

    @DubboReference
    private IReformItemBasicService reformItemBasicService;

    /**
     * Allows physical-check calls up to 600,000 ms (10 minutes), and, like the refresh service,
     * skips the startup availability check.
     */
    @DubboReference(timeout = 600000, check = false)
    private IPhcPhysicalCheckV3221Service phcPhysicalCheckV3221Service;

    /**
     * 个人档案列表
     *
     * @param jqGridParam
     * @param param
     * @return
     */
    @RequestMapping("/personalData")
    @ResponseBody
    public JqGridData<LiteArchiveFilePersonal> personalData(JqGridParam jqGridParam, ArchiveSearchParam param) {
        // Any cid the client sent in ArchiveSearchParam is overwritten with the login company's
        // id, so the page only ever lists that company's archives.
        Long cid = UserUtils.getLoginStaffCompanyId();

        //补充信息
        param.setCid(cid);

        // Paging and sorting come from jqGridParam; the returned PageInfo is re-wrapped below into
        // the grid's response shape.
        PageInfo<LiteArchiveFilePersonal> pageInfo = liteArchiveFilePersonalService.queryDetail(jqGridParam, param);

        // 重组PageInfo，使其能返回JqGirdData类型
        return new JqGridData<LiteArchiveFilePersonal>(pageInfo, jqGridParam);

    }

    @RequestMapping("/personalDetail")
    public String detail(Long id, Model model, Boolean iscompliance) {
        LiteArchiveFilePersonal liteArchive = liteArchiveFilePersonalService.getById(id);
        model.addAttribute("title", liteArchive.getStaffName() + "的个人职业健康监护档案");
        model.addAttribute("id", id);
        model.addAttribute("liteArchivePersonal", liteArchive);
        //获取个人档案编辑权限
        boolean archiveEditSec = UserUtils.hasPermissionCode("recordFile.6.edit");
        model.addAttribute("archiveEditSec", archiveEditSec);
        // The detail view is shared with other archive types, so a LiteArchive carrying type 6 and
        // the personal archive's id is built to tell it which kind to render; 6 matches the
        // "recordFile.6.edit" permission checked above.
        LiteArchive la = new LiteArchive();
        la.setArchiveType(6);
        la.setId(liteArchive.getId());
        // iscompliance is passed through unchanged and may be null when the request omits it.
        model.addAttribute("iscompliance", iscompliance);
        model.addAttribute("liteArchive", la);
        return "views/keyFactorManagement/liteArchive/liteArchiveDetail";
    }


    @ResponseBody
    @RequestMapping("getDocStaffIds")
    public ResponseData<String> getDocStaffIds(HttpSession session, ModelMap m) {
        ResponseData<String> data = new ResponseData<String>();
        // The string has a leading comma per id, e.g. ids 3 and 7 give ",3,7"; no archived staff
        // gives "".
        String staffIds = getDocStaffIdsToStr();
        data.setResult(staffIds);
        return data;
    }

    /**
     * 获取已建档人员id
     *
     * @return
     */
    private String getDocStaffIdsToStr() {
        //获取当前用户cid
        Long cid = UserUtils.getLoginStaffCompanyId();
        StringBuilder staffIds = new StringBuilder();

        //获取当前年度
        Integer year = DateUtil.getYear();


        // Ids of staff in the company who already have a personal archive; a null list is treated
        // like an empty one below.
        List<Long> list = liteArchiveFilePersonalService.getArchiveStaffIdsByCid(cid);

        if (list != null) {
            for (Long mem : list) {
                staffIds.append(",").append(mem);
            }
        }
        return staffIds.toString();
    }

    @RequestMapping("/checkResultList")
    public String personalHistoryPage(Model model) {
        Long cid = UserUtils.getLoginStaffCompanyId();
        model.addAttribute("cid", cid);
        return "views/keyFactorManagement/liteArchive/personal/checkResultPage";
    }

    @RequestMapping("/goToView")
    @ResponseBody
    public ResponseData<String> goToView(ModelMap m) {
        try {
            //判断是否有职业体检数据，若有数据，则跳转原职业体检，若无则跳转至风险评估模块
            PhcPhysicalCheckSearchVo searchVo = new PhcPhysicalCheckSearchVo();
            // Fills cid, unified social credit code and company name from the current company;
            // with no current company the search object stays unfilled.
            this.settingValueForSearchVo(searchVo);
            // Limits the count to body-check type 2.
            searchVo.setBodyCheckType((byte) 2);
            Long checkCount = phcPhysicalCheckV3221Service.getCountBySearchVo(searchVo);

            String targetUrl = null;
            // A null or zero count means no matching physical-check data, so the risk list decides
            // the target; any positive count goes straight to the check index page.
            if (checkCount == null || checkCount == 0L) {
                //无职业体检检查数据，跳转风险评估
                RiskListSearch search = new RiskListSearch();
                search.setCid(UserUtils.getLoginStaffCompanyId());
                //来源菜单
                search.setSearchSource(10);
                JqGridParam param = new JqGridParam();
                PageInfo<RiskListItemDataVo> pageInfo = reformItemBasicService.getRiskListDataPage(param,
                        search, true, 0);
                // A null page is treated the same as an empty one, which also falls back to the
                // check index page.
                List<RiskListItemDataVo> items = pageInfo == null ? null : pageInfo.getList();
                if (items == null || items.isEmpty()) {
                    targetUrl = "/work/newCheck/toIndex";
                } else {
                    // Only the first risk row is used, e.g. id 42 yields
                    // "/riskResolution/riskInfo?id=42".
                    Long searchId = items.get(0).getId();
                    targetUrl = "/riskResolution/riskInfo?id=" + searchId;
                }
            } else {
                //有职业体检检查数据，跳转原页面
                targetUrl = "/work/newCheck/toIndex";
            }

            return ResponseData.success(targetUrl);
        } catch (Exception ex) {
            // Any failure in the count or risk lookup becomes a fail response carrying the
            // exception message instead of propagating.
            return ResponseData.fail("请求处理发生异常：" + ex.getMessage());
        }

    }

    /**
     * Copies identity fields of the current company into the physical-check search so the count in
     * goToView is limited to that company.
     */
    private void settingValueForSearchVo(PhcPhysicalCheckSearchVo searchVo) {
        Company company = UserUtils.getCurrentCompany();
        if (company != null) {
            searchVo.setCid(company.getId());
            searchVo.setUnifiedSocialCc(company.getUnifiedSocialCc());
            searchVo.setCompanyName(company.getName());
        }
    }

    /**
     * 新增个人建档信息
     *
     * @param staffIds
     * @return
     * @throws Exception
     */
    @RepeatUrlFormData
    @ResponseBody
    @RequestMapping(value = "addPersonalArchive", method = RequestMethod.POST)
    public ResponseData<String> addPersonalArchive(String staffIds) throws Exception {
        logger.info("添加个人档案");
        Long cid = UserUtils.getLoginStaffCompanyId();
        Long staffId = UserUtils.getLoginStaffId();

        // A null or empty id string is still reported as success, with the message "无数据" and no
        // archive created.
        if (StringUtils.isNotEmpty(staffIds)) {
            List<Long> staffInfoIdList = StringUtils.parseToLongList(staffIds);
            // The comma-separated ids are parsed into a list and archived in one service call for
            // the login company, recording the operator as creator.
            liteArchiveFilePersonalService.addPersonalArchiveByCid(staffInfoIdList, cid,staffId, null);
            return ResponseData.success("新增成功");
        }
        return ResponseData.success("无数据");
    }

    /**
     * 更新个人建档状态
     *
     * @param archiveId
     * @return
     */

    @RepeatUrlFormData
    @ResponseBody
    @RequestMapping(value = "updatePersonalArchive", method = RequestMethod.POST)
    public ResponseData<String> updatePersonalArchive(Long archiveId) throws Exception {
        logger.info("更新个人档案");
        Long cid = UserUtils.getLoginStaffCompanyId();
        Long staffId = UserUtils.getLoginStaffId();
        // Only id, updater and update time are sent; the setters are chained, so each returns the
        // same entity. A failure here propagates, unlike the step below.
        liteArchiveFilePersonalService.updatePersionArchive(new LiteArchiveFilePersonal().setId(archiveId).setUpdateBy(staffId).setUpdateDate(new Date()));
        //风险验收
        try {
            // After the update, reform items of this company generated from archives are moved to
            // status 3 by this operator; a failure is logged and swallowed so the archive update
            // still reports success.
            reformItemBasicService.changeStatusByCidAndGenerationSource(cid, ReformGenerationSourceEnum.ARCHIVES.getValue(), (byte) 3, staffId, null);
        } catch (Exception e) {
            logger.info("档案自动验收失败，报错方法：cn.belrilia.web.controller.litearchive.LiteArchivePersonalController.updatePersonalArchive");
            e.printStackTrace();
        }
        return ResponseData.success("更新成功");

    }

    /**
     * 删除个人档案
     *
     * @param archiveIds
     * @return
     */
    @Log(title = "个人档案删除", type = 22)
    @RepeatUrlFormData
    @ResponseBody
    @RequestMapping(value = "delPersonalDoc", method = RequestMethod.POST)
    public ResponseData<String> delPersonalDoc(String archiveIds)  {

        Long cid = UserUtils.getLoginStaffCompanyId();
        Long staffid = UserUtils.getLoginStaffId();

        ResponseData<String> r = new ResponseData<>();
        // Only null is rejected; an empty string is handed to parseToLongList. On success the
        // default ResponseData is returned unchanged.
        if (archiveIds != null) {
            List<Long> arcs = StringUtils.parseToLongList(archiveIds);
            // Each archive is deleted with its own service call, recording the operator id.
            for (Long id : arcs) {
                LiteArchiveFilePersonal arc = new LiteArchiveFilePersonal();
                arc.setId(id);
                liteArchiveFilePersonalService.delete(arc, staffid);
            }
            //添加档案修改消息
            Map<String, Object> params = new HashMap<>();
            // The parameter key is the CODE14 code followed by ":archiveTypeStr", valued "6" for
            // the personal archive type; one message is posted after all deletions.
            params.put(ComplianceCodeEnum.CODE14.getCode() + ":archiveTypeStr", "6");
            refreshService.addBusinessDataUpdateMsg(cid, params, ComplianceCodeEnum.CODE14);

            return r;
        }
        r.setState(ResponseStateEnum.fail);
        r.setContent("参数错误");
        return r;
    }

    /**
     * 批量更新个人档案
     *
     * @param archiveIds 个人建档材料id 以，分隔
     * @return
     */
    @Log(title = "个人档案批量更新", type = 21)
    @RepeatUrlFormData
    @ResponseBody
    @RequestMapping(value = "updatePersonalDoc", method = RequestMethod.POST)
    public ResponseData<String> updatePersonalDoc(String archiveIds)  {

        Long staffid = UserUtils.getLoginStaffId();

        ResponseData<String> r = new ResponseData<>();
        // Unlike delete, empty strings are rejected too; the raw comma-separated string is passed
        // on and parsed by the service, and no compliance refresh is sent here.
        if (StringUtils.isNotEmpty(archiveIds)) {
            liteArchiveFilePersonalService.updatePersonalArchive(archiveIds, staffid);

            return r;
        }
        r.setState(ResponseStateEnum.fail);
        r.setContent("参数错误");
        return r;
    }

    /**
     * 个人档案-批量登记-存放位子
     *
     * @param archiveIds  个人档案id,以，分隔
     * @param storageLocation 存放位置
     * @return
     */
    @Log(title = "个人档案批量登记", type = 21)
    @ResponseBody
    @PostMapping("/batchUpdatePersonalRegister")
    public ResponseData<String> batchUpdatePersonalRegister(String archiveIds, String storageLocation) {
        Long operateId = UserUtils.getLoginStaffId();
        Long cid = UserUtils.getLoginStaffCompanyId();

        // The ids are checked first, so a request missing both values gets "未勾选人员".
        if (StringUtils.isEmpty(archiveIds)) {
            return ResponseData.fail("未勾选人员");
        }
        if (StringUtils.isEmpty(storageLocation)) {
            return ResponseData.fail("存放位子不能为空");
        }
        // Storage location is applied to all listed archives in one call; the compliance refresh
        // follows only after it returns.
        liteArchiveFilePersonalService.batchUpdatePersonalRegister(StringUtils.parseToLongList(archiveIds), cid, storageLocation, operateId, null);

        Map<String, Object> params = new HashMap<>();
        params.put(ComplianceCodeEnum.CODE14.getCode() + ":archiveTypeStr", "6");
        refreshService.addBusinessDataUpdateMsg(cid, params, ComplianceCodeEnum.CODE14);
        return ResponseData.success("成功");
    }

    /**
     * 上传附件
     *
     * @param id
     * @param fileId2
     * @return
     */
    @RepeatUrlFormData
    @ResponseBody
    @RequestMapping(value = "fileUpPersonal", method = RequestMethod.POST)
    public ResponseData<String> ajax_fileUp(Long id, Long[] fileId2) {
        logger.info("ajax-制度预案》管理制度》上传附件");

        Long cid = UserUtils.getLoginStaffCompanyId();
        Long staffid = UserUtils.getLoginStaffId();

        ResponseData<String> r = new ResponseData<>();


        // Both the archive id and the file id array are required; an empty array still passes this
        // check. The upload is recorded with the final addFile flag false.
        if (id == null || fileId2 == null) {
            r.setState(ResponseStateEnum.fail);
            r.setContent("参数错误");
            return r;
        }

        //调用service层处理业务
        liteArchiveFilePersonalService.addFile(id, fileId2, cid, staffid, false);

        return r;
    }

    /**
     * 上传附件
     *
     * @param id
     * @return
     */
    @RepeatUrlFormData
    @ResponseBody
    @RequestMapping(value = "fileUpPersonalNow", method = RequestMethod.POST)
    public ResponseData<String> ajax_fileUpNow(Long id, Long[] fileId2) {
        logger.info("ajax-制度预案》管理制度》上传附件");

        Long cid = UserUtils.getLoginStaffCompanyId();
        Long staffid = UserUtils.getLoginStaffId();

        ResponseData<String> r = new ResponseData<>();


        // Same checks as fileUpPersonal; the only difference is that addFile receives true as its
        // final flag.
        if (id == null || fileId2 == null) {
            r.setState(ResponseStateEnum.fail);
            r.setContent("参数错误");
            return r;
        }
        //调用service层处理业务
        liteArchiveFilePersonalService.addFile(id, fileId2, cid, staffid, true);
        return r;
    }

    /**
     * Creates one personal archive record per harm-work staff member the staff service reports as
     * lacking an archive, filling company, staff id, name and creator; an empty list adds nothing.
     */
    private void addHarmWorkStaffToArchive(Long cid, Long staffId) throws Exception {
        // 查询没有档案的人员信息
        List<HarmWorkStaffInfoVo> staffs = staffInfoService.getHarmWorkStaffInfosNotInArchive(cid);
        for (HarmWorkStaffInfoVo staff : staffs) {
            LiteArchiveFilePersonal arc = new LiteArchiveFilePersonal();
            arc.setCid(cid);
            arc.setStaffId(staff.getStaffId());
            arc.setStaffName(staff.getRealName());
            arc.setCreateBy(staffId);
            liteArchiveFilePersonalService.addPersionArchive(arc);
        }
    }

    /**
     * 个人档案-删除附件
     *
     * @param id
     * @param fileId
     * @return
     */
    @Log(title = "个人档案删除附件", type = 22)
    @RepeatUrlFormData
    @ResponseBody
    @RequestMapping(value = "delPersonalfile", method = RequestMethod.POST)
    public ResponseData<String> delPersonalfile(Long id, Long fileId)  {

        Long cid = UserUtils.getLoginStaffCompanyId();

        Long staffid = UserUtils.getLoginStaffId();

        ResponseData<String> r = new ResponseData<>();

        // Both the archive id and the file id must be present before the service detaches the
        // file.
        if (id == null || fileId == null) {
            r.setState(ResponseStateEnum.fail);
            r.setContent("参数错误");
            return r;
        }
        liteArchiveFilePersonalService.delFile(id, fileId, cid, staffid);

        return r;
    }


    /**
     * Builds the data map for one staff member, adds a generated document number, renders the Word
     * template, uploads the result and returns a comma-terminated list of file ids.
     */
    private String generatorPersonalArchive(Long staffId, Long cid) throws Exception {
        //封装数据
        Map<String, Object> dataMap = liteArchiveFilePersonalService.getPersonalDocMap(cid, staffId);


        // The document number is issued per company for the "doc6" key and stored in the map under
        // the docNo key used by the template.
        String docNo = businessNoService.getDocNo(cid, "doc6", null);
        dataMap.put(PersonalHarmFactorArchiveDataMapKeyEnum.docNo.name(), docNo);

        String targetFileName = FilesTypeEnum.phc.getTargetFilenameFormat();
        FilesTypeEnum.phc.getDirs();


        StaffDocInfoVo staffVo = (StaffDocInfoVo) dataMap.get(PersonalHarmFactorArchiveDataMapKeyEnum.staffInfo.name());
        // Null name or document number parts become "", e.g. name "A" with document number "001"
        // gives the folder "劳动者个人职业健康监护档案（A001）".
        String destFileDir = String.format("劳动者个人职业健康监护档案（%s%s）",
                staffVo.getRealName() == null ? "" : staffVo.getRealName(),
                staffVo.getDocNumber() == null ? "" : staffVo.getDocNumber());
        String name = (staffVo.getRealName() == null ? "" : staffVo.getRealName()) + (staffVo.getDocNumber() == null ? "" : staffVo.getDocNumber());

        // Here the real name is concatenated directly, so a null name would appear as the text
        // null in the local file name.
        String destFileName = "劳动者个人职业健康监护档案(" + staffVo.getRealName() + ").doc";

        String datadir = AppConfigHolder.getConfig("ossclient.ossdir");

        // OSS objects for the company go under "<cid>/archive", e.g. cid 15 gives "15/archive",
        // and the same path is appended to the configured local data directory.
        String ossPath = cid + "/archive";

        String targetDir = datadir + "/" + ossPath;
        String destFilePath = targetDir + "/" + destFileDir + "/";

        dataMap.put("archive_doc__filename", destFileDir);

        // The template "doc6phc/phcFile.ftl" is filled with the map and written to destFilePath
        // plus destFileName.
        File file = Java2WordGeneratorTemp.createDoc(dataMap, "doc6phc/phcFile.ftl", destFilePath + destFileName);

        SysFileModel sysFile = uploadFile(file, ossPath, "劳动者个人职业健康监护档案（" + staffVo.getRealName() + ").doc", "doc");

        // Every id is followed by a comma, e.g. generated file 100 with certificates 5 and 6
        // yields "100,5,6,".
        String fileIds = sysFile.getId().toString() + ",";

        // Certificate files attached to each history row are appended after the generated
        // document's id; rows without certificates add nothing.
        List<Doc6Table4_2> testProveBookHistory = (List<Doc6Table4_2>) dataMap.get(PersonalHarmFactorArchiveDataMapKeyEnum.testProveBookHistory.name());
        if (testProveBookHistory != null) {
            for (Doc6Table4_2 d : testProveBookHistory) {
                if (d.getCerts() != null) {
                    for (SysFileModel sf : d.getCerts()) {
                        fileIds += sf.getId() + ",";
                    }
                }
            }
        }
        return fileIds;

    }

    /**
     * Stores the file in OSS under a random UUID name with a ".doc" suffix, then registers a
     * SysFileModel describing it for the login company; the stored model, with its id, is
     * returned.
     */
    private SysFileModel uploadFile(File obj, String ossPath, String fileName, String ext) throws IOException {
        SysFileModel file;
        file = new SysFileModel();
        // 1. 上传cid
        Long cid = UserUtils.getLoginStaffCompanyId();
        // 2. 上传对象
        // 3. 完成上传
        String oss = ossClientBean.OSSPutObject(UUID.randomUUID() + ".doc", obj, ossPath, fileName, "" + FileUtils.checksumCRC32(obj));
        file.setFileName(fileName);
        file.setCid(cid);
        file.setResource(FileResourceEnum.companyHealth_07.getValue());
        file.setFileSize("" + FileUtils.sizeOf(obj));
        file.setFileExt(ext);
        file.setFileHash("" + FileUtils.checksumCRC32(obj));
        file.setOssUrl(oss);
        file.setDescription("档案文件");
        // The model returned by addSysFile replaces the local one, so the caller sees the id
        // assigned by the file service.
        file = sysFileProvideService.addSysFile(file, 0L);
        return file;
    }


    @RequestMapping("/imporCheckResultData")
    @ResponseBody
    public ResponseData<String> imporCheckResultData(Long fileId, Integer year) {

        ResponseData<String> res = new ResponseData<String>();
        Long loginStaffId = UserUtils.getLoginStaffId();
        Long cid = UserUtils.getLoginStaffCompanyId();
        String ossfile = SysFileUtil.getContextPathFileUrlByfid(fileId);
        // The uploaded file is located by its id and parsed by the service into rows, each
        // carrying a data state and an error reason.
        List<CheckResultImportVo> importData = liteArchiveFilePersonalService.getCheckResultData(ossfile, loginStaffId, cid);

        // A null or empty parse result gives a warning and imports nothing.
        if (importData == null || importData.size() < 1) {
            res.setResult("上传的文件中没有数据，请重新上传");
            res.setState(ResponseStateEnum.warning);
            return res;
        } else {
            List<String> errorList = new ArrayList<>();
            for (CheckResultImportVo vo : importData) {
                if (vo.getDataState() == StaffInfoImportStateEnum.error.getValue()) {
                    errorList.add(vo.getErrorReason());
                }
            }

            // A single invalid row blocks the whole import; the reasons are returned as the list's
            // text form, e.g. "[reason1, reason2]".
            if (errorList != null && errorList.size() > 0) {
                res.setResult(errorList.toString());
                res.setState(ResponseStateEnum.warning);
                return res;
            } else {
                try {
                    // Import runs only when every row is valid; any exception is turned into a
                    // fail response containing the exception's text.
                    liteArchiveFilePersonalService.importCheckResultData(importData, year, cid, loginStaffId, fileId);
                    res.setResult("导入成功");
                    res.setState(ResponseStateEnum.success);
                } catch (Exception e) {
                    res.setResult("导入失败" + e);
                    res.setState(ResponseStateEnum.fail);
                }
            }
        }
        return res;
    }

    @ResponseBody
    @RequestMapping(value = "exportCheckResult", method = RequestMethod.POST)
    public void exportWorkRoleInfo(HttpServletResponse response) throws Exception {
        Long cid = UserUtils.getLoginStaffCompanyId();
        List<CheckResultImportVo> list = liteArchiveFilePersonalService.getFilePersonalList(cid);

        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
        // The download name ends with today's date in yyyy-MM-dd and the ".xls" extension.
        String fileName = "工作场所职业病危害因素检测结果导入" + dateFormat.format(new Date()) + ".xls";
        // Each entry is "header|property": the text before the bar is the column title and the
        // text after it names the CheckResultImportVo field.
        String[] colums = new String[]{"姓名|name", "档案号|docNo", "岗位|workName", "检测时间|checkTime", "检测机构|checkOrg",
                "职业病危害因素名称|harmName", "职业病危害因素检测结果|result", "保护措施|protect", "备注|remark"};

        response.setContentType("application/vnd.ms-excel");
        // The file name's GBK bytes are re-read as ISO-8859-1 so the header carries those bytes
        // unchanged.
        response.setHeader("Content-Disposition", "attachment;filename=" + new String(fileName.getBytes("GBK"), "ISO8859_1"));
        // This second call replaces the Excel content type set above; the response is sent as a
        // generic octet stream in GBK.
        response.setContentType("application/octet-stream; charset=GBK");
        ExportExcel<CheckResultImportVo> listexcel = new ExportExcel<>();
        // The workbook is written straight into the response output stream, so nothing else may be
        // written to the response afterwards.
        listexcel.simpleExportAutoWidthAndHeight("工作场所职业病危害因素检测结果导入", colums, list, 20000, response.getOutputStream());
    }

    /**
     * 获取档案信息
     *
     * @param staffId
     * @return
     */
    @GetMapping("/getStaffDocInfo")
    @ResponseBody
    public ResponseData<StaffDocInfoVo> getStaffDocInfo(Long staffId) {
        Long cid = UserUtils.getLoginStaffCompanyId();

        // The staff service takes a batch map of company id to staff ids, so a single-entry map
        // with one staff id is built.
        Map<Long, List<Long>> cidAndStaffIdListMap = new HashMap<>();
        cidAndStaffIdListMap.put(cid, Collections.singletonList(staffId));

        Map<Long, Map<Long, StaffDocInfoVo>> map = staffInfoService.getStaffDocInfoVoMap(cidAndStaffIdListMap);

        // The result is keyed first by company id and then by staff id; a missing level at either
        // key yields "没找到数据".
        Map<Long, StaffDocInfoVo> docInfoVoMap = map.get(cid);

        if (docInfoVoMap == null || docInfoVoMap.get(staffId) == null) {
            return ResponseData.fail("没找到数据");
        }

        StaffDocInfoVo vo = docInfoVoMap.get(staffId);
        // The face photo's file record is attached only when a face id is set.
        if (vo.getFaceId() != null) {
            SysFileModel file = sysFileProvideService.getFileById(vo.getFaceId());
            vo.setFaceFile(file);
        }

        return ResponseData.success(vo);
    }

    /**
     * 下载人员文件附件
     *
     * @param staffId
     * @param request
     * @param response
     */
    @Log(title = "个人信息文件下载", type = 25)
    @RequestMapping("downloadStaffDocInfo")
    public void downloadStaffDocInfo(Long staffId, HttpServletRequest request, HttpServletResponse response) throws IOException {
        Long cid = UserUtils.getLoginStaffCompanyId();

        OutputStream os = null;
        InputStream inputStream = null;
        File file = null;

        try {
            // The service produces a file on local disk; it is removed in the finally block once
            // streamed.
            file = liteArchiveFilePersonalService.getStaffDocInfoFile(cid, staffId);

            // Sets the download headers from the file's own name, using the request as well.
            ServletsUtil.setFileDownloadHeader(response, file.getName(), request);

            inputStream= Files.newInputStream(file.toPath());

            os = response.getOutputStream();
            // Copies the file in 2048-byte chunks until read reports no more bytes.
            byte[] b = new byte[2048];
            int length;
            while ((length = inputStream.read(b)) > 0) {
                os.write(b, 0, length);
            }
        } catch (Exception e) {
            logger.error("个人信息文件下载异常：", e);

            throw e;
        } finally {
            // The file is deleted whether or not the copy succeeded, before the streams are
            // closed; an exception is logged and rethrown.
            if (file != null) {
                file.delete();
            }

            // The input stream is closed first, then the output is flushed and closed.
            if (inputStream != null) {
                inputStream.close();
            }

            if (os != null) {
                os.flush();
                os.close();
            }
        }

    }


    /**
     * 进存档、出存档脏数据处理
     */
    @GetMapping("/handDirtyData")
    @ResponseBody
    public ResponseData<String> handDirtyData(String cids) {
        // Only super administrators may run the cleanup; anyone else gets "非法请求".
        if (!UserUtils.isSuperAdmin()) {
            return ResponseData.fail("非法请求");
        }
        // The cids string is passed to the service unparsed, and its returned text becomes the
        // success result.
        return ResponseData.success(liteArchiveFilePersonalService.handDirtyData(cids));
    }

}
