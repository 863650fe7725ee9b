/*
 * Spring MVC controller that serves the company certificate pages and their AJAX endpoints under
 * the adminPath/work/certificate prefix, with every query and save scoped to the logged-in staff
 * member's company id from UserUtils. Page handlers fill a model and return a view name. Data
 * handlers call Dubbo service proxies and wrap the results in JqGridData for grids or in
 * ResponseData (state plus message) for forms. When a certificate is saved, the file ids posted
 * with it are turned into CertificateFiles through SysFileUtil, and the listing turns those files
 * back into HTML links. The expiry page combines expired counts from the company, staff and device
 * services.
 */
package cn.belrilia.web.controller.work.certificate;

import cn.belrilia.common.annotation.Log;
import cn.belrilia.common.framework.database.persistence.ResponseData;
import cn.belrilia.common.framework.enums.ResponseStateEnum;
import cn.belrilia.common.framework.excel.ExportExcel;
import cn.belrilia.common.framework.jqgrid.JqGridData;
import cn.belrilia.common.framework.jqgrid.JqGridParam;
import cn.belrilia.common.framework.web.repeatform.RepeatUrlFormData;
import cn.belrilia.common.util.StringUtils;
import cn.belrilia.modules.datacentre.model.system.SysFileModel;
import cn.belrilia.modules.health.entity.work.certificate.CertificateCompany;
import cn.belrilia.modules.health.entity.work.certificate.CertificateFiles;
import cn.belrilia.modules.health.enums.certificate.CertificateExpireDealEnum;
import cn.belrilia.modules.health.service.work.certificate.ICertificateCompanyService;
import cn.belrilia.modules.health.service.work.certificate.ICertificateDeviceDetailService;
import cn.belrilia.modules.health.service.work.certificate.ICertificateFilesService;
import cn.belrilia.modules.health.service.work.certificate.ICertificateStaffDetailService;
import cn.belrilia.web.controller.ControllerSupport;
import cn.belrilia.web.util.SysFileUtil;
import cn.belrilia.web.util.UserUtils;

import com.github.pagehelper.PageInfo;

import jakarta.servlet.http.HttpServletRequest;
import jakarta.servlet.http.HttpServletResponse;
import jakarta.servlet.http.HttpSession;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.apache.commons.collections.CollectionUtils;
import org.apache.dubbo.config.annotation.DubboReference;
import org.apache.shiro.authz.annotation.RequiresPermissions;
import org.springframework.stereotype.Controller;
import org.springframework.ui.Model;
import org.springframework.ui.ModelMap;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.ResponseBody;
import org.springframework.web.util.HtmlUtils;

/**
 * 证书Controller层
 *
 */
@Controller
@RequestMapping("${adminPath}/work/certificate")
public class CertificateCompanyController extends ControllerSupport {
    /**
     * Remote Dubbo proxy, so every call below crosses the RPC boundary; in getComlistData the
     * files service is called once per listed certificate.
     */
    @DubboReference
    private ICertificateCompanyService certificateCompanyService;
    @DubboReference
    private ICertificateStaffDetailService certificateStaffDetailService;
    @DubboReference
    private ICertificateDeviceDetailService certificateDeviceDetailService;
    @DubboReference
    ICertificateFilesService certificateFilesService;

    /**
     * 进入企业证书管理首页
     *
     * @param session
     * @param m
     * @return
     */
    @Log(title = "企业证书列表", type = 2)
    @RequiresPermissions("certificate.view")
    @RequestMapping("/certCompList")
    public String certificaate_index(HttpSession session, Model m) {
        // Renders only the page shell; the grid rows come from getComlistData.
        return "work/certificate/certificateCompanyList";
    }

    /**
     * 获取所有企业类的证书
     *
     * @param param
     * @param name
     * @return
     */
    @ResponseBody
    @RequestMapping(value = "getComlistData", method = RequestMethod.GET)
    public JqGridData<CertificateCompany> getComlistData(JqGridParam param, String name) {
        // The company id comes from the login, not from the request, so the listing can't be
        // widened to another company by request parameters.
        Long cid = UserUtils.getLoginStaffCompanyId();
        CertificateCompany info = new CertificateCompany();
        info.setCid(cid);
        info.setName(name);
        //数据权限
        UserUtils.startWebDataScope();
        PageInfo<CertificateCompany> certPage = certificateCompanyService.getCertficateList(info, param);

        // A null or empty page skips the file enrichment entirely; JqGridData is still built from
        // whatever certPage holds.
        if (certPage != null && CollectionUtils.isNotEmpty(certPage.getList())) {
            List<CertificateCompany> list = certPage.getList();
            for (CertificateCompany cer : list) {
                // One remote lookup per row, so a page of 20 certificates costs 20 extra service
                // calls.
                List<CertificateFiles> files = certificateFilesService.getByCerid(cer.getId());
                String filename = null;
                String fileStr = null;
                // Certificates without files keep fileStr and fileNames unset, so the grid and the
                // export show nothing for them.
                if (files != null && files.size() != 0) {
                    //拼接附件访问路径
                    cer.setFiles(files);
                    for (CertificateFiles file : files) {
                        // ossClientBean is not declared in this class, so it is inherited from
                        // ControllerSupport; it turns the stored OSS path into a URL the browser
                        // can open.
                        String url = ossClientBean.getUrl(file.getFileUrl());
                        // Only the display name goes through HtmlUtils.htmlEscape, so a name like
                        // a<b.pdf shows as text instead of being parsed as markup.
                        String str = "<a href='" + url + "'  target='_blank'>" + HtmlUtils.htmlEscape(file.getFileName()) + "</a>";
                        // The first file sets both strings and later files are appended after a
                        // comma; files A.pdf and B.jpg give fileNames "A.pdf,B.jpg" and fileStr
                        // "<a ...>A.pdf</a>,<a ...>B.jpg</a>".
                        if (filename == null) {
                            filename = file.getFileName();
                            fileStr = str;
                        } else {
                            filename = filename + "," + file.getFileName();
                            fileStr = fileStr + "," + str;
                        }
                    }
                    cer.setFileStr(fileStr);
                    cer.setFileNames(filename);
                }
            }
        }
        // Raw-type construction; the grid wrapper takes the rows and paging numbers from certPage
        // and the request settings from param.
        JqGridData<CertificateCompany> data = new JqGridData(certPage, param);
        return data;
    }

    /**
     * 编辑企业证书
     *
     * @param m
     * @param id
     * @param isList
     * @param isExpire
     * @return
     */
    @RequiresPermissions("certificate.edit")
    @RequestMapping(value = "/addCerComp", method = RequestMethod.GET)
    public String addCerComp(ModelMap m, Long id, Boolean isList, Boolean isExpire) {
        // Without an id an empty entity is rendered, so the same form serves both create and edit.
        CertificateCompany certificateCompany = new CertificateCompany();
        if (id != null) {
            certificateCompany = certificateCompanyService.getByIdWithFile(id);
        }
        // isExpire and isList are passed to the view unchanged and can be null when the request
        // omits them.
        m.put("isExpire", isExpire);

        m.put("isList", isList);
        m.put("data", certificateCompany);
        return "work/certificate/certificateCompanyAdd";
    }

    /**
     * 新建/编辑企业类证书
     *
     * @param m
     * @param record
     * @return
     */
    @RequiresPermissions("certificate.edit")
    @Log(title = "新增/编辑企业证书", type = 21)
    @RepeatUrlFormData
    @ResponseBody
    @RequestMapping(value = "/addCertificateCompany", method = {RequestMethod.POST})
    public ResponseData<CertificateCompany> addCertificateCompany(HttpServletRequest request, ModelMap m, CertificateCompany record) {
        ResponseData<CertificateCompany> data = new ResponseData<CertificateCompany>();
        Long staffid = UserUtils.getLoginStaffId();
        Long cid = UserUtils.getLoginStaffCompanyId();
        // Each certFiles value is expected to be a numeric system file id; when the parameter is
        // absent, getFiles returns null and the record is saved with no file list.
        String[] fileids = request.getParameterValues("certFiles");
        Long orgId = cn.belrilia.web.util.UserUtils.getOrgId();
        // The caller's org id is filled in only for edits of records that carry none; new records
        // are left as bound from the form.
        if (record.getId() != null && StringUtils.isEmpty(record.getOrgId())) {
            record.setOrgId(orgId + "");
        }
        List<CertificateFiles> fileList = getFiles(fileids);
        record.setFiles(fileList);
        // Every save, create or edit, resets the expiry handling to the edit value, which replaces
        // an earlier ignore marker.
        record.setExpireDeal(CertificateExpireDealEnum.edit.getValue());
        if (record.getId() != null) {
            certificateCompanyService.updateCertComp(record, staffid);
            data.setResult(record);
            data.setState(ResponseStateEnum.success);
            data.setContent("编辑成功！");
        } else {
            // The duplicate check by name id and company runs only for new records; edits never
            // reach it.
            Boolean haveName = certificateCompanyService.haveThisName(record.getNameId(), cid);
            if (haveName) {
                data.setResult(record);
                data.setState(ResponseStateEnum.warning);
                data.setContent("该证书名称的证书已存在，请重新选择证书名称或者去编辑该证书！");
                // Returns early with a warning, so nothing is written when the name already
                // exists.
                return data;
            } else {
                certificateCompanyService.addCertComp(record, staffid, cid);
                data.setResult(record);
                data.setState(ResponseStateEnum.success);
                data.setContent("新增成功！");
            }
        }
        return data;
    }

    /**
     * 查看企业证书
     *
     * @param m
     * @param id
     * @param isCount
     * @param isExpire
     * @return
     */
    @RequiresPermissions("certificate.view")
    @RequestMapping(value = "/viewCerComp", method = RequestMethod.GET)
    public String viewCerComp(ModelMap m, Long id, Boolean isCount, Boolean isExpire) {
        // Same lookup as addCerComp, but the result goes to the read-only view.
        CertificateCompany certificateCompany = new CertificateCompany();
        if (id != null) {
            certificateCompany = certificateCompanyService.getByIdWithFile(id);
        }
        m.put("data", certificateCompany);
        m.put("isExpire", isExpire);

        m.put("isCount", isCount);
        return "work/certificate/certificateCompanyView";
    }

    /**
     * 删除企业证书
     *
     * @param session
     * @param id
     * @param m
     * @return
     */
    @RequiresPermissions("certificate.edit")
    @Log(title = "删除企业证书", type = 22)
    @ResponseBody
    @RequestMapping(value = "/delCertComp", method = {RequestMethod.DELETE})
    public ResponseData<Integer> delCertComp(HttpSession session, Long id, ModelMap m) {
        ResponseData<Integer> data = new ResponseData<Integer>();
        CertificateCompany info = new CertificateCompany();
        Long staffid = UserUtils.getLoginStaffId();
        Long cid = UserUtils.getLoginStaffCompanyId();
        info.setId(id);

        // The record is marked invalid rather than removed, and deleWithHis also gets the staff
        // and company ids, which it can use for history.
        info.setIsValid(false);
        try {
            certificateCompanyService.deleWithHis(info, staffid, cid);
            // On success the state is not set, so the client sees ResponseData's default state.
            data.setContent("删除成功！");
        } catch (Exception e) {
            e.printStackTrace();
            data.setState(ResponseStateEnum.warning);
            data.setContent("删除失败！");
        }
        return data;
    }

    /************************************
     * 到期企业证书列表
     ***********************************/
    @Log(title = "到期企业证书列表", type = 2)
    @RequiresPermissions("certificate.view")
    @RequestMapping("/expireCertCompList")
    public String expireCertCompList(HttpSession session, ModelMap m) {
        // The three counts come from three separate services for the same company and go into
        // separate model keys.
        Long cid = UserUtils.getLoginStaffCompanyId();
        int expireComNum = certificateCompanyService.getExpireCertficateNum(cid);
        int expireStaffNum = certificateStaffDetailService.getExpireCertficateNum(cid);
        int expireDevNum = certificateDeviceDetailService.getExpireCertficateNum(cid);
        m.put("expireComNum", expireComNum);
        m.put("expireStaffNum", expireStaffNum);
        m.put("expireDevNum", expireDevNum);
        return "work/certificate/expireCertCompanyList";
    }

    /************************************
     * 忽略企业证书
     ***********************************/
    @RequiresPermissions("certificate.edit")
    @Log(title = "忽略企业证书到期提醒", type = 21)
    @ResponseBody
    @RequestMapping(value = "/ignoreExpireComp", method = {RequestMethod.DELETE})
    public ResponseData<Integer> ignoreExpireComp(HttpSession session, Long id, ModelMap m) {
        ResponseData<Integer> data = new ResponseData<Integer>();
        CertificateCompany info = new CertificateCompany();
        Long staffid = UserUtils.getLoginStaffId();
        info.setId(id);
        // Only the id and the ignore marker are set on the entity passed to update.
        info.setExpireDeal(CertificateExpireDealEnum.ignore.getValue());
        try {
            certificateCompanyService.update(info, staffid);
            data.setContent("忽略成功！");
        } catch (Exception e) {
            e.printStackTrace();
            data.setContent("忽略失败！");
        }
        return data;
    }

    /************************************
     * 获取到期的企业证书列表
     ***********************************/
    @ResponseBody
    @RequestMapping(value = "getExpireComlistData", method = RequestMethod.GET)
    public JqGridData<CertificateCompany> getExpireComlistData(JqGridParam param) {
        Long cid = UserUtils.getLoginStaffCompanyId();
        CertificateCompany info = new CertificateCompany();
        info.setCid(cid);
        // Unlike getComlistData, this query applies no name filter and does not call
        // startWebDataScope.
        PageInfo<CertificateCompany> certPage = certificateCompanyService.getExpireCertficateList(info, param);
        JqGridData<CertificateCompany> data = new JqGridData(certPage, param);
        return data;
    }

    //证书统计页面
    @RequiresPermissions("certificate.view")
    @RequestMapping("/countCertCompList")
    public String countCertCompList(HttpSession session, Model m) {
        return "work/certificate/countCertCompanyList";
    }

    /**
     * 导出清单
     *
     * @param response
     * @throws Exception
     */
    @RequiresPermissions("certificate.view")
    @Log(title = "导出企业证书清单", type = 24)
    @RequestMapping("exportCertComp")
    public void exportCertComp(HttpServletResponse response) throws Exception {
        logger.info("ajax-【企业证书清单】-导出Excel");
        // Produces a file name of the form 企业证书清单 plus a yyyy-MM-dd stamp plus .xls, taken from
        // the server clock.
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
        String fileName = "企业证书清单" + dateFormat.format(new Date()) + ".xls";
        Long cid = UserUtils.getLoginStaffCompanyId();
        // Each entry is "header|property": the text before the bar is the column title and the
        // text after it names the CertificateCompany property that fills the column.
        String[] colums = {"序号|serialNum", "证书名称|name",
                "编号|certificateNo", "取证日期|certCreateDate", "有效期至|validityDate", "复审日期|repeatData", "附件|fileNames"};
        List<CertificateCompany> list = certificateCompanyService.getExportListByCid(cid);
        response.setContentType("application/vnd.ms-excel");
        // The name's GBK bytes are repacked as ISO-8859-1 characters so the header carries them
        // unchanged; a client that decodes the header as GBK sees the Chinese name.
        response.setHeader("Content-Disposition",
                "attachment;filename=" + new String(fileName.getBytes("GBK"), "ISO8859_1"));
        // This second setContentType replaces the Excel type set two lines above.
        response.setContentType("application/octet-stream; charset=GBK");
        ExportExcel<CertificateCompany> listexcel = new ExportExcel<>();
        // The workbook is written straight to the response stream; the method returns void, so no
        // view is rendered afterwards.
        listexcel.simpleExport3("企业证书清单", colums, list, response.getOutputStream());
    }

    /**
     * Turns posted file id strings into CertificateFiles and returns null, not an empty list, when
     * there are none.
     */
    private List<CertificateFiles> getFiles(String[] fileids) {
        if (fileids == null || fileids.length == 0) {
            return null;
        }
        List<CertificateFiles> files = new ArrayList<>();
        for (int i = 0; i < fileids.length; i++) {
            CertificateFiles certfile = new CertificateFiles();
            // A non-numeric id throws NumberFormatException and ends the request before anything
            // is saved.
            long id = Long.parseLong(fileids[i]);
            SysFileModel file = SysFileUtil.getFileById(id);
            certfile.setFileId(id);
            certfile.setFileName(file.getFileName());
            // Stores the raw OSS path; the listing later turns it into a link through
            // ossClientBean.getUrl.
            certfile.setFileUrl(file.getOssUrl());
            files.add(certfile);
        }
        return files;
    }
}
