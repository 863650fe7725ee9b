/*
 * Imports an occupational hazard check report submitted as JSON, validating it in stages and
 * storing it only when every stage produces no messages. A first validation pass checks the raw
 * request. The remote company, organisation and area services then resolve codes and names into
 * ids and flags on the same object, and a second pass validates the enriched data. The attached
 * report files, other files and check-data rows are validated next. Only then are the files
 * downloaded from their URLs, uploaded to OSS and registered as system files, and their ids are
 * written back before the report is persisted. The response always carries the accumulated message
 * list.
 */
package cn.belrilia.web.controller.api;

import cn.belrilia.common.framework.beans.OssClientBean;
import cn.belrilia.common.framework.database.persistence.ResponseData;
import cn.belrilia.common.framework.enums.ResponseStateEnum;
import cn.belrilia.common.util.FileUtil;
import cn.belrilia.common.util.StringUtils;
import cn.belrilia.modules.datacentre.model.CompanyBaseInfoModel;
import cn.belrilia.modules.datacentre.model.supervise.CompanySuperviseModel;
import cn.belrilia.modules.datacentre.model.system.SysFileModel;
import cn.belrilia.modules.datacentre.provider.ICompanyProvideBySuperviseService;
import cn.belrilia.modules.datacentre.provider.system.ISysAreaProvideService;
import cn.belrilia.modules.datacentre.provider.system.ISysFileProvideService;
import cn.belrilia.modules.health.entity.work.check.vo.CheckReportCheckDataVo;
import cn.belrilia.modules.health.entity.work.check.vo.CheckReportDataVo;
import cn.belrilia.modules.health.entity.work.check.vo.CheckReportFileVo;
import cn.belrilia.modules.health.entity.work.check.vo.CheckReportTipVo;
import cn.belrilia.modules.health.entity.work.check.vo.CustomizeValidUtils;
import cn.belrilia.modules.health.thirdOrganization.entity.org.ThirdOrganization;
import cn.belrilia.modules.health.thirdOrganization.service.check.IProjectCheckService;
import cn.belrilia.modules.health.thirdOrganization.service.org.IThirdOrganizationService;
import cn.belrilia.modules.health.thirdOrganization.service.sys.ISysAreaService;
import cn.belrilia.modules.platform.model.AreaModel;
import cn.belrilia.modules.uploader.FileResourceEnum;
import cn.belrilia.web.controller.ControllerSupport;
import cn.belrilia.web.util.UserUtils;

import jakarta.servlet.http.HttpServletRequest;

import java.io.File;
import java.io.IOException;
import java.util.Collections;
import java.util.List;
import java.util.UUID;

import org.apache.commons.io.FileUtils;
import org.apache.dubbo.config.annotation.DubboReference;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.ResponseBody;

@Controller
@RequestMapping("/api/projectCheck")
public class ProjectCheckApiController extends ControllerSupport {

    /**
     * Used twice: to count existing reports with the same project number, and to persist the
     * finished report.
     */
    @DubboReference
    IProjectCheckService projectCheckService;

    @DubboReference
    ISysAreaService sysAreaService;
    @DubboReference
    IThirdOrganizationService thirdOrganizationService;
    @DubboReference(version = "1.0.0")
    private ISysAreaProvideService sysAreaProvideService;


    /**
     * Injected only when such a bean exists, so the field can be null; uploadFile is the only
     * member here that uses it.
     */
    @Autowired(required = false)
    protected OssClientBean ossClientBean;

    @DubboReference(timeout = 5000000)
    private ISysFileProvideService sysFileProvideService;


    @DubboReference(version = "1.0.0")
    private ICompanyProvideBySuperviseService companyProvideBySuperviseService;

    /**
     * 导入职业病危害因素检测报告
     *
     * @param request
     * @return
     * @throws Exception
     */
    @ResponseBody
    @RequestMapping(value = "importProjectCheck", method = RequestMethod.POST)
    public ResponseData<List<CheckReportTipVo>> importProjectCheck(HttpServletRequest request, @RequestBody CheckReportDataVo data) throws Exception {
        // The first pass (flag true) runs on the request as received. The lookups below and the
        // second pass run only when this pass returns no messages.
        List<CheckReportTipVo> errMsgVos = CustomizeValidUtils.getValidMessages(data, true);
        if (errMsgVos.size() == 0) {
            //判断项目编号是否存在,没关系
            int count = projectCheckService.getCheckCountByNo(data.getProjNo());
            // A duplicate project number is not rejected; it only sets isSameProjNo on the data,
            // as the comment above notes.
            if (count > 0) {
                data.setIsSameProjNo(true);
            }
            //判断委托单位(机构)编号是否存在
            CompanyBaseInfoModel cpm = null;
            List<CompanySuperviseModel> cpms = companyProvideBySuperviseService.getCompanyAndCompanySuperviseByUnitCodeExcludeDelete(Collections.singletonList(data.getClientCode()));
            if (cpms!=null) {
                // Among the records for the client code, this picks the first whose company type
                // equals the request's client type. When none matches, an empty model stands in,
                // so cid and companyName become null.
                cpm=cpms.stream().filter(s->Integer.valueOf(data.getClientType().intValue()).equals(s.getCompanyType())).findFirst().orElse(new CompanySuperviseModel());
            }
            // A null company type counts as 0. For example, a client type of 2 with no match gives
            // 0 != 2, so isExitClientCode is false.
            Long clientType = cpm.getCompanyType() == null ? 0L : cpm.getCompanyType().longValue();
            if (clientType.longValue() == data.getClientType().longValue()) {
                data.setIsExitClientCode(true);
            } else {
                data.setIsExitClientCode(false);
            }
            data.setCid(cpm.getId());
            data.setCompanyName(cpm.getName());

            // The organisation is matched by its trimmed name. On a hit, its id goes into hospital
            // and its stored name replaces the submitted one.
            ThirdOrganization checkOrg = thirdOrganizationService.getByName(data.getCheckOrgName().trim());
            if (checkOrg == null) {
                data.setIsExitCheckOrg(false);
            } else {
                data.setIsExitCheckOrg(true);
                data.setHospital(checkOrg.getId());
                data.setCheckOrgName(checkOrg.getName());
            }
            // 获取地区id

            if (StringUtils.isNotEmpty(data.getCompanyAreaNames())) {
                AreaModel am = sysAreaProvideService.getAreaByName(data.getCompanyAreaNames());
                if (am != null) {
                    data.setCompanyAreaId(am.getId());
                }
            }

            // The second pass replaces the first list, so it sees the flags and ids set above.
            errMsgVos = CustomizeValidUtils.getValidMessages(data, false);
        }
        ResponseData<List<CheckReportTipVo>> responseData = new ResponseData<>();
        if (errMsgVos.size() == 0) {
            // Files and check data are validated only after the report itself is clean, and their
            // messages accumulate in the same list.
            List<CheckReportFileVo> checkReportFiles = data.getCheckReportFiles();//校验检测报告文件
            for (CheckReportFileVo vo : checkReportFiles) {
                errMsgVos.addAll(CustomizeValidUtils.getValidMessages(vo, false));
            }
            List<CheckReportFileVo> otherFiles = data.getOtherFiles();
            if (otherFiles != null && otherFiles.size() > 0) {
                for (CheckReportFileVo vo : otherFiles) {
                    errMsgVos.addAll(CustomizeValidUtils.getValidMessages(vo, false));
                }
            }
            //检测数据沿用委托单位类型
            data.getCheckDatas().forEach(s -> {
                s.setClientType(data.getClientType());
            });
            for (CheckReportCheckDataVo vo : data.getCheckDatas()) {
                errMsgVos.addAll(CustomizeValidUtils.getValidMessages(vo, false));
            }
            if (errMsgVos.size() == 0) {
                // Uploads happen only when every item has validated. Each list becomes a
                // comma-joined id string, which is empty when the list is null or empty.
                data.setCheckReportFileIds(getSysFile(data.getCheckReportFiles()));
                data.setOtherFileIds(getSysFile(data.getOtherFiles()));
                for (CheckReportCheckDataVo vo : data.getCheckDatas()) {
                    vo.setCid(data.getCid());
                    // For client type 1, the staff belong to the client itself. Otherwise the
                    // staff company is looked up by the row's company code, keeping the first
                    // record of company type 1; a miss leaves staffCid null.
                    if (vo.getClientType() == 1) {
                        vo.setStaffCid(data.getCid());
                    } else {
                        //按单位编码查找员工所属企业
                        CompanyBaseInfoModel cpm = null;
                        List<CompanySuperviseModel> cpms = companyProvideBySuperviseService.getCompanyAndCompanySuperviseByUnitCodeExcludeDelete(Collections.singletonList(vo.getCompanyCode()));
                        if (cpms!=null) {
                            cpm=cpms.stream().filter(s->Integer.valueOf(1).equals(s.getCompanyType())).findFirst().orElse(new CompanySuperviseModel());
                        }
                        vo.setStaffCid(cpm.getId());
                    }
                }
                // The report is persisted only in this branch, after every file has been uploaded
                // and every row has been given its cid and staffCid.
                projectCheckService.addCheckReportDataVo(data);
            } else {
                responseData.setState(ResponseStateEnum.fail);
            }
        } else {
            responseData.setState(ResponseStateEnum.fail);
        }
        // The result is always the message list. On success it is empty and the state is left
        // untouched; on failure the state is set to fail.
        responseData.setResult(errMsgVos);
        return responseData;
    }

    /**
     * Downloads, uploads and registers each file in list order, returning the new system file ids
     * joined by commas, or "" for a null or empty list.
     */
    private String getSysFile(List<CheckReportFileVo> fileParamList) throws IOException {
        if (fileParamList == null || fileParamList.isEmpty()) {
            return "";
        }
        StringBuilder ids = new StringBuilder();
        for (CheckReportFileVo fileParam : fileParamList) {

            // The URL goes through checkFetchUrl before FileUtil fetches it into a local file.
            checkFetchUrl(fileParam.getFileUrl());
            File file = FileUtil.getNetUrl(fileParam.getFileUrl());
            try {
                ids.append(uploadFile(file, "api/check", fileParam.getFileName()).getId()).append(",");
            } finally {
                // The local copy is deleted even when the upload throws.
                FileUtils.deleteQuietly(file);
            }
        }
        // This drops the trailing comma; for example, ids 7 and 9 build "7,9," and return "7,9".
        return ids.substring(0, ids.length() - 1);
    }

    /**
     * Stores the local file in OSS under ossPath and registers a system file record that points at
     * the returned OSS URL.
     */
    private SysFileModel uploadFile(File localFile, String ossPath, String fileName) throws IOException {
        SysFileModel file = new SysFileModel();
        // The object key is a random UUID plus the text after the last '='. For example,
        // "report.pdf" has no '=' and yields a key ending ".report.pdf", while "x=pdf" yields one
        // ending ".pdf".
        String[] arr = fileName.split("\\=");

        String oss = ossClientBean.OSSPutObject(UUID.randomUUID() + "." + arr[arr.length - 1], localFile, ossPath, fileName, null);
        file.setFileName(fileName);
        file.setResource(FileResourceEnum.companyHealth_07.getValue());
        // The size is stored in readable form (2048 bytes becomes "2 KB"), and the hash is the
        // CRC32 checksum as decimal text.
        file.setFileSize("" + FileUtils.byteCountToDisplaySize(FileUtils.sizeOf(localFile)));
        // The extension is the text after the last dot; it is left unset when the name has no dot.
        if (fileName.contains(".")) {
            file.setFileExt(fileName.substring(fileName.lastIndexOf(".") + 1));
        }
        file.setFileHash("" + FileUtils.checksumCRC32(localFile));
        file.setOssUrl(oss);
        file.setDescription("");
        // The company id comes from the logged-in staff member, not from the report's cid.
        file.setCid(UserUtils.getLoginStaffCompanyId());

        // The model returned by the provider is the one returned here, so its id is what
        // getSysFile collects.
        file = sysFileProvideService.addSysFile(file, 0L);
        return file;
    }

}
