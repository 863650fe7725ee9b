/*
 * Serves the staff import and export screens: checking an uploaded spreadsheet's format, importing
 * staff from it, exporting filtered staff lists, and downloading blank templates. Every import
 * first resolves the file id to a path, has a remote service parse the rows, and stops with the
 * row errors if any exist. Only then does it create any missing organizations and work roles,
 * insert new staff, and overwrite existing staff. The JSON import variant holds a per-company
 * Redisson lock and also checks first start times against the earliest physical check. The two
 * list exports share their parameter setup and then fill an .xls template with the service's rows.
 */
package cn.belrilia.web.controller.base.staff;

import cn.hutool.core.util.ObjectUtil;
import cn.belrilia.common.annotation.Log;
import cn.belrilia.common.config.Global;
import cn.belrilia.common.framework.database.persistence.ResponseData;
import cn.belrilia.common.util.StringUtils;
import cn.belrilia.common.util.excel.ExcelExportUtils;
import cn.belrilia.modules.health.compliance.enums.ComplianceCodeEnum;
import cn.belrilia.modules.health.compliance.service.IBusinessDataUpdateRefreshService;
import cn.belrilia.modules.health.entity.base.company.CompanyOrganization;
import cn.belrilia.modules.health.entity.base.staff.StaffBasicInfo;
import cn.belrilia.modules.health.entity.base.staff.StaffFieldChangeLog;
import cn.belrilia.modules.health.entity.base.staff.StaffInfoSearchParam;
import cn.belrilia.modules.health.entity.base.staff.StaffShowInfoExportVo;
import cn.belrilia.modules.health.entity.base.staff.importstaff.StaffInfoExcelImportVo;
import cn.belrilia.modules.health.entity.base.staff.importstaff.StaffInfoNeedImportVo;
import cn.belrilia.modules.health.entity.base.workinfo.WorkRoleInfo;
import cn.belrilia.modules.health.entity.work.check.earliestCheckModel;
import cn.belrilia.modules.health.enums.staff.StaffFieldChangeEnum;
import cn.belrilia.modules.health.enums.staff.StaffInfoImportStateEnum;
import cn.belrilia.modules.health.service.base.company.ICompanyOrganizationService;
import cn.belrilia.modules.health.service.base.staff.IStaffFieldChangeLogService;
import cn.belrilia.modules.health.service.base.staff.IStaffInfoExportService;
import cn.belrilia.modules.health.service.base.staff.IStaffInfoImportService;
import cn.belrilia.modules.health.service.base.staff.IStaffInfoService;
import cn.belrilia.modules.health.service.base.workinfo.IWorkRoleInfoService;
import cn.belrilia.modules.health.service.work.check.checkV3221.IPhcPhysicalStaffCheckInfoService;
import cn.belrilia.web.controller.ControllerSupport;
import cn.belrilia.web.util.SysFileUtil;
import cn.belrilia.web.util.UserUtils;

import jakarta.servlet.http.HttpServletRequest;
import jakarta.servlet.http.HttpServletResponse;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;
import java.util.stream.Collectors;

import org.apache.commons.collections.CollectionUtils;
import org.apache.dubbo.config.annotation.DubboReference;
import org.apache.poi.hssf.usermodel.HSSFWorkbook;
import org.redisson.api.RLock;
import org.springframework.stereotype.Controller;
import org.springframework.ui.ModelMap;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.ResponseBody;

/**
 * Page methods return view names under base/staff/import. The other methods write JSON or an .xls
 * file. Each service field is a remote Dubbo reference, so every call below is a remote call.
 */
@Controller
@RequestMapping("${adminPath}/base/staff/staffInfo")
public class StaffImportAddExportComController extends ControllerSupport {
    /**
     * Used for the spreadsheet format check and for the ids of staff who have an archive.
     */
    @DubboReference
    private IStaffInfoService staffInfoService;
    @DubboReference
    private ICompanyOrganizationService companyOrganizationService;
    @DubboReference
    private IStaffInfoImportService staffInfoImportService;
    @DubboReference
    private IWorkRoleInfoService workRoleInfoService;
    @DubboReference
    private IStaffInfoExportService staffInfoExportService;
    /**
     * With check = false, startup does not fail when no provider of the refresh service is
     * available.
     */
    @DubboReference(check = false)
    private IBusinessDataUpdateRefreshService refreshService;
    @DubboReference
    private IStaffFieldChangeLogService staffFieldChangeLogService;
    /**
     * Timeout is 600000 ms (ten minutes), and the startup availability check is off. Used only to
     * look up the earliest physical check times during import.
     */
    @DubboReference(timeout = 600000, check = false)
    private IPhcPhysicalStaffCheckInfoService phcPhysicalStaffCheckInfoService;

    @RequestMapping("gotoImportStaffPage")
    public String getImportStaffPage(ModelMap m, Boolean isThirdParty) {
        // Only echoes the third-party flag so the page can choose which kind of staff to import.
        m.put("isThirdParty", isThirdParty);
        return "base/staff/import/getImportStaffPage";
    }

    @RequestMapping("importStaffExcelIsRight")
    public String importStaffExcelFormatIsRight(ModelMap m, Long fileId, Boolean isThirdParty, Byte outsource) {
        // Turns the uploaded file id into the location that the remote services read the
        // spreadsheet from.
        String ossfile = SysFileUtil.getContextPathFileUrlByfid(fileId);
        Boolean isRight = staffInfoService.importStaffExcelFormatIsRight(ossfile, isThirdParty, outsource);
        m.put("isThirdParty", isThirdParty);
        m.put("outsource", outsource);
        m.put("isRight", isRight);
        return "base/staff/import/importStaffExcelFormatIsRight";
    }


    @RequestMapping("/importStaffFromExcel")
    public String importStaffFromExcel(ModelMap m, Long fileId, Boolean isThirdParty) {
        Long loginStaffId = UserUtils.getLoginStaffId();
        Long cid = UserUtils.getLoginStaffCompanyId();
        String ossfile = SysFileUtil.getContextPathFileUrlByfid(fileId);
        // Same check as the format page, but outsource is passed as null here.
        Boolean isRight = staffInfoService.importStaffExcelFormatIsRight(ossfile, isThirdParty, null);
        if (!isRight) {
            m.put("isThirdParty", isThirdParty);
            m.put("isRight", isRight);
            return "base/staff/import/importStaffExcelFormatIsRight";
        }
        // haveDept becomes true when the company has at least one organization. For example, a
        // count of 3 gives true and a count of 0 gives false.
        Boolean haveDept = false;
        int orgNum = companyOrganizationService.getCountByCid(cid);
        if (orgNum > 0) {
            haveDept = true;
        }

        // The service returns the parsed rows, each carrying a data state, plus the organizations
        // and work roles that need creating and the names in workInfos.
        StaffInfoNeedImportVo info = staffInfoImportService.getStaffInfoFromExcel(ossfile, cid, isThirdParty, loginStaffId);
        List<StaffInfoExcelImportVo> list = info.getStaffList();
        List<CompanyOrganization> needAddOrgs = info.getNeedAddOrgs();
        List<WorkRoleInfo> needAddworks = info.getNeedAddwork();
        List<String> workInfos = info.getWorkAndDeptNames();

        // Gathers rows marked with the error state so they can be shown together.
        List<StaffInfoExcelImportVo> errorList = new ArrayList<>();
        for (StaffInfoExcelImportVo vo : list) {
            if (vo.getDataState() == StaffInfoImportStateEnum.error.getValue()) {
                errorList.add(vo);
            }
        }
        //如果有错误时
        if (errorList != null && errorList.size() > 0) {
            // Any error row sends the user to the error page before anything is created or saved.
            m.put("list", errorList);
            m.put("errorDataCount", errorList.size());
            return "base/staff/import/errorImportStaffsNew";
        }
        //判断部门与工种是否存在
        if (haveDept && workInfos != null && workInfos.size() > 0) {
            m.put("list", workInfos);
            return "base/staff/import/needAddWorkInfo";
        }
        try {
            //如果有数据时，如果没有'组织机构'or'岗位信息',则补充以上数据.
            if (needAddOrgs != null && needAddOrgs.size() > 0) {
                // Organizations and work roles are added before the staff rows are saved.
                companyOrganizationService.addOrgList(needAddOrgs);
            }

            if (needAddworks != null && needAddworks.size() > 0) {
                workRoleInfoService.addWorkRoleList(needAddworks);
            }

            //所有数据合法时.
            List<StaffInfoExcelImportVo> existData = staffInfoImportService.importStaffDataFromExcel(list, loginStaffId, cid);
            //已存在的数据则覆盖更新.
            List<StaffInfoExcelImportVo> updatedSheetDatas = new ArrayList<>();
            if (existData.size() > 0) {
                updatedSheetDatas = staffInfoImportService.coverUpdateStaffDataFromExcel(existData, loginStaffId);
            }
            // New rows are the total minus the existing ones. For example, 10 rows with 3 existing
            // report 7 imported, plus the size of the list the update returned.
            String importResult = "本次已导入的条数是" + (list.size() - existData.size()) + ",更新的条数是" + updatedSheetDatas.size();
            m.put("importResult", importResult);
        } catch (Exception e) {
            // Any exception becomes a message that includes its text. The user still lands on the
            // same result view as a successful import.
            String importResult = "导入失败" + e;
            m.put("importResult", importResult);
        }

        return "base/staff/import/successImportStaffsNew";
    }


    /*
     * 人员导入（特定导入）
     * */
    @ResponseBody
    @RequestMapping("/importStaffZJFromExcel")
    public ResponseData<List<String>> importStaffZJFromExcel(ModelMap m, Long fileId, Boolean isThirdParty) throws InterruptedException {
        // JSON variant of the import. It returns a list of messages: row errors, time conflicts,
        // or a single import summary.
        Long loginStaffId = UserUtils.getLoginStaffId();
        Long cid = UserUtils.getLoginStaffCompanyId();
        // The lock name includes the company id, so only imports within the same company block
        // each other.
        String lockName = "staffInfo:importStaffZJFromExcel:" + cid;
        RLock lock = redissonClient.getLock(lockName);
        // Waits up to 5 seconds for the lock and holds it for at most 600 seconds. A second
        // request from the same company that cannot get it in time receives the resubmit message
        // instead.
        if (lock.tryLock(5, 600, TimeUnit.SECONDS)) {
            try {
                String ossfile = SysFileUtil.getContextPathFileUrlByfid(fileId);
                // Uses a different parser from the page import, with the same result shape.
                StaffInfoNeedImportVo info = staffInfoImportService.getStaffInfoZJFromExcel(ossfile, cid, isThirdParty, loginStaffId);
                List<StaffInfoExcelImportVo> list = info.getStaffList();
                List<CompanyOrganization> needAddOrgs = info.getNeedAddOrgs();
                List<WorkRoleInfo> needAddworks = info.getNeedAddwork();
                List<String> workInfos = info.getWorkAndDeptNames();
                List<String> result = new ArrayList<>();
                if (list != null && list.size() > 0) {
                    // Runs over every row and does two things. It upper-cases non-empty ID card
                    // numbers in place, so a lowercase letter in a number is saved in upper case.
                    // It also collects each error row's reason.
                    list.forEach(e -> {
                        StaffBasicInfo staffBasicInfo = e.getStaffBasicInfo();
                        if (ObjectUtil.isNotNull(staffBasicInfo) && StringUtils.isNotEmpty(staffBasicInfo.getIdCard())) {
                            staffBasicInfo.setIdCard(staffBasicInfo.getIdCard().toUpperCase());
                        }
                        if (e.getDataState() == StaffInfoImportStateEnum.error.getValue()) {
                            result.add(e.getErrorReason());
                        }
                    });
                    // If any row failed validation, only the reasons are returned and nothing is
                    // written.
                    if (result.size() > 0) {
                        return ResponseData.fail(result);
                    }
                    // Distinct card numbers, so each person is looked up once even if they appear
                    // on several rows.
                    List<String> idcardList = list.stream().map(StaffInfoExcelImportVo::getCardNo).distinct().collect(Collectors.toList());
                    // 获取体检的时间与上岗时间限制
                    List<earliestCheckModel> earliestPhcDateList = phcPhysicalStaffCheckInfoService.getEarliestPhcDate(Collections.singletonList(cid), idcardList);
                    if (CollectionUtils.isNotEmpty(earliestPhcDateList)) {
                        // 根据idCard转map
                        Map<String, List<earliestCheckModel>> map = earliestPhcDateList.stream().collect(Collectors.groupingBy(earliestCheckModel::getIdCard));
                        // 首次上岗时间
                        for (StaffInfoExcelImportVo vo : list) {
                            List<earliestCheckModel> earliestCheckModels = map.get(vo.getCardNo());
                            if (CollectionUtils.isNotEmpty(earliestCheckModels)) {
                                earliestCheckModel earliestCheckModel1 = earliestCheckModels.get(0);
                                // A first start time later than that check time is rejected. For
                                // example, a start one day after the check adds a message naming
                                // the person and card. This line assumes every row has a current
                                // work role with a first begin time.
                                if (vo.getCurrentStaffWorkRole().getFirstBeginTime().getTime() > earliestCheckModel1.getCheckTime().getTime()) {
                                    result.add("人员：" + vo.getRealName() + " 身份证：" + vo.getCardNo() + "的首次上岗时间不能晚于最早一次的体检时间;");
                                }
                            }
                        }
                        // Returns every time conflict together, still before anything is written.
                        if (result.size() > 0) {
                            return ResponseData.fail(result);
                        }
                    }
                }
                // Write phase, same order as the page import: organizations, then work roles, then
                // new staff, then overwriting existing staff.
                String importResult = "";
                try {
                    if (needAddOrgs != null && needAddOrgs.size() > 0) {
                        companyOrganizationService.addOrgList(needAddOrgs);
                    }

                    if (needAddworks != null && needAddworks.size() > 0) {
                        workRoleInfoService.addWorkRoleList(needAddworks);
                    }
                    //所有数据合法时
                    List<StaffInfoExcelImportVo> existData = staffInfoImportService.importStaffDataFromExcel(list, loginStaffId, cid);
                    //已存在的数据则覆盖更新.
                    List<StaffInfoExcelImportVo> updatedSheetDatas = new ArrayList<>();
                    if (existData.size() > 0) {
                        updatedSheetDatas = staffInfoImportService.coverUpdateStaffDataFromExcel(existData, loginStaffId);
                    }
                    // The null guard lets an empty parse report 0 minus the existing count.
                    importResult = "本次已导入的条数是" + ((list != null ? list.size() : 0) - existData.size()) + ",更新的条数是" + updatedSheetDatas.size();
                } catch (Exception e) {
                    // A failure stores a fixed message and logs the exception instead of
                    // rethrowing it, so the refresh below still runs.
                    importResult = "导入失败。";
                    logger.error("StaffImportAddExportComController-------------人员导入失败。", e);
                }

                // 通知业务数据刷新
                HashMap<String, Object> params = new HashMap<>();
                params.put(ComplianceCodeEnum.CODE14.getCode() + ":archiveTypeStr", "6");
                // Eight compliance codes are included in the refresh.
                ComplianceCodeEnum[] array = {
                        ComplianceCodeEnum.CODE03,
                        ComplianceCodeEnum.CODE05,
                        ComplianceCodeEnum.CODE09,
                        ComplianceCodeEnum.CODE11,
                        ComplianceCodeEnum.CODE12,
                        ComplianceCodeEnum.CODE13,
                        ComplianceCodeEnum.CODE14,
                        ComplianceCodeEnum.CODE15,
                };
                // Sent for the login company only.
                refreshService.addBusinessDataUpdateMsg(cid, params, array);
                result.add(importResult);
                // The outcome is read from the summary text: a message containing the failure word
                // makes the response a failure.
                if (importResult.contains("失败")) {
                    return ResponseData.fail(result);
                }

                return ResponseData.success(result);
            } finally {
                // Released in finally, so the lock is freed on every return path inside the try,
                // including the early validation failures.
                lock.unlock();
            }
        } else {
            // Reached only when tryLock timed out after 5 seconds.
            return ResponseData.fail(Arrays.asList("请勿重复提交！"));

        }
    }

    /**
     * 人员实体列表,导出
     *
     * @throws Exception
     */
    @Log(title = "导出人员信息", type = 24)
    @RequestMapping("exportAllStaffList")
    public void exportStaffInfoList(HttpServletRequest request, StaffInfoSearchParam param, Boolean isThirdParty,
                                    HttpServletResponse response) throws Exception {
        // Exports the filtered staff of the login company into a template. SimpleDateFormat is
        // created per call because it is not thread-safe, and it is used only for the date in the
        // file name.
        final SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
        Long cid = UserUtils.getLoginStaffCompanyId();
        // GBK is declared to match the file name encoding used in the Content-Disposition header
        // below.
        response.setContentType("application/octet-stream; charset=GBK");

        if (param.getIsSeniorSearch() == null) {
            // A missing advanced-search flag defaults to Global.FALSE.
            param.setIsSeniorSearch(Global.FALSE);
        }

        if (StringUtils.isEmpty(param.getSearchKey())) {
            // An empty search key is normalized to null before the parameter reaches the service.
            param.setSearchKey(null);
        }
        // The company and third-party flag are always overwritten from the session and request,
        // whatever the client sent in param.
        param.setCid(cid);
        param.setIsThirdParty(isThirdParty);

        // An org id of 0 is treated like no org filter. Otherwise the org itself and all of its
        // descendants go into orgIds. For example, org 5 with children 8 and 9 gives 5, 8, 9 added
        // to whatever orgIds already held.
        if (param.getOrgId() != null && param.getOrgId() != 0) {
            // 获取该组织机构下的所有子组织机构
            List<CompanyOrganization> orgList = companyOrganizationService.getAllChildrenCompanyOrganizationsByPid(param.getOrgId(), param.getCid());
            param.getOrgIds().add(param.getOrgId());
            for (CompanyOrganization co : orgList) {
                param.getOrgIds().add(co.getId());
            }
        }
        // Called immediately before the export query, so that query runs after the web data scope
        // is started.
        UserUtils.startWebDataScope();
        //正式导出
        List<StaffShowInfoExportVo> staffShowInfos = staffInfoExportService.exportStaffInfosBySearchParam(param);
        // 1.获取模板信息
        List<String> sheetNames = new ArrayList<>();
        // Templates are read from template/staff under the web application's real root path.
        String filePath = request.getSession().getServletContext().getRealPath("/") + "template" +
                File.separator + "staff" + File.separator;
        // The options sheet name is always passed first, followed by the one data sheet that
        // matches the staff kind.
        sheetNames.add("选项标签");
        String[] attrs;
        if (isThirdParty) {
            sheetNames.add("外来人员");
            // The file name's GBK bytes are reinterpreted as ISO-8859-1. This lets the Chinese
            // name pass through the header byte for byte.
            response.setHeader("Content-Disposition", "attachment;filename=" +
                    new String(("外来人员" + dateFormat.format(new Date()) + ".xls").getBytes("GBK"), "ISO8859_1"));
            filePath += "人员信息列表（外来人员lite）.xls";
            // The order of these property names sets the column order in the sheet. It has 23
            // entries for third-party staff, against 21 in the own-company list below.
            attrs = new String[]{"otherCompany", "outsourceName", "workNo", "realName", "workName",
                    "sexName", "mobile", "idCardNo", "workStatusName", "currentWorkBeginTimeStr",
                    "jobTitle", "nativePlace", "nation", "marriageName", "educationName", "major", "workTimeStr",
                    "joinTimeStr" ,"isRadiationName", "radiationYearStr", "radiationTypeName", "specialoperationsName", "specialWorkName"};
            // try-with-resources closes the workbook after it is written to the response stream,
            // including when writing fails.
            try (HSSFWorkbook hwb = ExcelExportUtils.getNeedExcelSheet(filePath, sheetNames)) {
                // Fills the named data sheet with the export rows, using the property list and the
                // number 2 as arguments to the utility.
                ExcelExportUtils.getExportSheetData(hwb, "外来人员", attrs, 2, staffShowInfos);
                hwb.write(response.getOutputStream());
            }
        } else {
            sheetNames.add("本企业人员");
            response.setHeader("Content-Disposition", "attachment;filename=" +
                    new String(("本企业人员" + dateFormat.format(new Date()) + ".xls").getBytes("GBK"), "ISO8859_1"));
            filePath += "人员信息列表（本企业人员lite）.xls";
            // Own-company columns leave out the other-company and outsource fields and are ordered
            // differently.
            attrs = new String[]{"realName", "workName", "sexName", "mobile", "idCardNo",
                    "workStatusName", "joinTimeStr", "nativePlace", "educationName", "currentWorkBeginTimeStr",
                    "workNo", "jobTitle", "nation", "marriageName", "major", "workTimeStr","isRadiationName", "radiationYearStr",
                    "radiationTypeName", "specialoperationsName", "specialWorkName"};

            try (HSSFWorkbook hwb = ExcelExportUtils.getNeedExcelSheet(filePath, sheetNames)) {
                ExcelExportUtils.getExportSheetData(hwb, "本企业人员", attrs, 2, staffShowInfos);
                hwb.write(response.getOutputStream());
            }
        }

    }


    /**
     * 人员实体列表,导出(特定)
     *
     * @throws Exception
     */
    @Log(title = "导出人员信息", type = 24)
    @RequestMapping("exportAllStaffListZJ")
    public void exportAllStaffListZJ(HttpServletRequest request, StaffInfoSearchParam param, Boolean isThirdParty,
                                     HttpServletResponse response) throws Exception {
        // Same flow as the standard export, with two differences. It records an export entry in
        // the staff change log, and it restricts the export to staff who have an archive.
        final SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
        Long cid = UserUtils.getLoginStaffCompanyId();
        response.setContentType("application/octet-stream; charset=GBK");

        // The log entry is written only when a login staff id is present. It records the company
        // and the export field code.
        if (UserUtils.getLoginStaffId() != null) {
            // 记录操作日志
            StaffFieldChangeLog log = new StaffFieldChangeLog();
            log.setCid(cid);
            log.setField(StaffFieldChangeEnum.STAFF_EXPORT.getCode());
            staffFieldChangeLogService.addChangeLogList(Collections.singletonList(log), UserUtils.getLoginStaffId());
        }

        if (param.getIsSeniorSearch() == null) {
            param.setIsSeniorSearch(Global.FALSE);
        }

        if (StringUtils.isEmpty(param.getSearchKey())) {
            param.setSearchKey(null);
        }
        param.setCid(cid);
        param.setIsThirdParty(isThirdParty);

        if (param.getOrgId() != null && param.getOrgId() != 0) {
            // 获取该组织机构下的所有子组织机构
            List<CompanyOrganization> orgList = companyOrganizationService.getAllChildrenCompanyOrganizationsByPid(param.getOrgId(), param.getCid());
            param.getOrgIds().add(param.getOrgId());
            for (CompanyOrganization co : orgList) {
                param.getOrgIds().add(co.getId());
            }
        }
        // 1.获取有档案人员的staffId
        List<Long> staffIds = staffInfoService.getStaffIdWithArchive(cid, null);
        param.getStaffInfoIdList().addAll(staffIds);

        // As in the standard export, the scope is started right before the query.
        UserUtils.startWebDataScope();
        //正式导出
        List<StaffShowInfoExportVo> staffShowInfos = staffInfoExportService.exportStaffInfosBySearchParam(param);
        // 1.获取模板信息
        List<String> sheetNames = new ArrayList<>();
        String filePath = request.getSession().getServletContext().getRealPath("/") + "template" +
                File.separator + "staff" + File.separator;
        sheetNames.add("选项标签");
        String[] attrs;
        if (isThirdParty) {
            sheetNames.add("外来人员");
            response.setHeader("Content-Disposition", "attachment;filename=" +
                    new String(("外来人员列表导出" + dateFormat.format(new Date()) + ".xls").getBytes("GBK"), "ISO8859_1"));
            // Uses the same template file that exportBlankTemplateZJ serves empty.
            filePath += "外来人员列表模版.xls";
            // Sixteen third-party columns. The own-company list below drops the first two and
            // keeps the other fourteen in the same order.
            attrs = new String[]{"otherCompany", "outsourceName", "realName", "idCardNo", "firstBeginTimeStr",
                    "currentWorkBeginTimeStr", "orgName", "workName", "workStatusName", "currentWorkLeaveTimeStr",
                    "isRadiationName", "mobile", "nativePlace", "hobby", "workNo", "nation"};
            try (HSSFWorkbook hwb = ExcelExportUtils.getNeedExcelSheet(filePath, sheetNames)) {
                ExcelExportUtils.getExportSheetData(hwb, "外来人员", attrs, 2, staffShowInfos);
                hwb.write(response.getOutputStream());
            }
        } else {
            sheetNames.add("本企业人员");
            response.setHeader("Content-Disposition", "attachment;filename=" +
                    new String(("本企业人员列表导出" + dateFormat.format(new Date()) + ".xls").getBytes("GBK"), "ISO8859_1"));
            // Own-company counterpart of the third-party template, with a different file name
            // prefix.
            filePath += "本企业人员列表模版.xls";
            attrs = new String[]{"realName", "idCardNo", "firstBeginTimeStr",
                    "currentWorkBeginTimeStr", "orgName", "workName", "workStatusName", "currentWorkLeaveTimeStr",
                    "isRadiationName", "mobile", "nativePlace", "hobby",
                    "workNo", "nation"};
            try (HSSFWorkbook hwb = ExcelExportUtils.getNeedExcelSheet(filePath, sheetNames)) {
                ExcelExportUtils.getExportSheetData(hwb, "本企业人员", attrs, 2, staffShowInfos);
                hwb.write(response.getOutputStream());
            }
        }
    }

    /**
     * 下载人员基础信息导入模版,导出(特定)
     *
     * @throws Exception
     */
    @Log(title = "下载人员信息空白模版", type = 24)
    @RequestMapping("exportBlankTemplateZJ")
    public void exportBlankTemplateZJ(HttpServletRequest request, Boolean isThirdParty,
                                      HttpServletResponse response) throws Exception {
        // Serves a template with no data. No login company or search is involved, only the
        // third-party flag that chooses the file.
        final SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");

        response.setContentType("application/octet-stream; charset=GBK");

        // 1.获取模板信息
        List<String> sheetNames = new ArrayList<>();
        String filePath = request.getSession().getServletContext().getRealPath("/") + "template" +
                File.separator + "staff" + File.separator;
        sheetNames.add("选项标签");
        // The flag picks both the data sheet name and the template file. The date in the download
        // name is only today's date.
        if (isThirdParty) {
            sheetNames.add("外来人员");
            response.setHeader("Content-Disposition", "attachment;filename=" +
                    new String(("外来人员列表模版" + dateFormat.format(new Date()) + ".xls").getBytes("GBK"), "ISO8859_1"));
            filePath += "外来人员列表模版.xls";
            // The workbook is written back unchanged apart from whatever the sheet selection in
            // the utility does.
            try (HSSFWorkbook hwb = ExcelExportUtils.getNeedExcelSheet(filePath, sheetNames)) {
                hwb.write(response.getOutputStream());
            }
        } else {
            sheetNames.add("本企业人员");
            response.setHeader("Content-Disposition", "attachment;filename=" +
                    new String(("本企业人员列表模版" + dateFormat.format(new Date()) + ".xls").getBytes("GBK"), "ISO8859_1"));
            filePath += "本企业人员列表模版.xls";

            // Same handling as the third-party branch, with the own-company template and sheet.
            try (HSSFWorkbook hwb = ExcelExportUtils.getNeedExcelSheet(filePath, sheetNames)) {
                hwb.write(response.getOutputStream());
            }
        }
    }
}
