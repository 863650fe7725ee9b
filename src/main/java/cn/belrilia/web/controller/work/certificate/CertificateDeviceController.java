/*
 * Serves the device-certificate pages and their AJAX calls, where a certificate header
 * (CertificateDevice) holds detail certificate entries (CertificateDeviceDetail) that can have
 * files attached. Page handlers fill a ModelMap and return a view name, and data handlers return
 * ResponseData or JqGridData as JSON. Most handlers read the login staff id and company id from
 * UserUtils and pass them to the remote services, so results are scoped to the caller's company. A
 * new header is created blank as soon as its form opens, so details can attach to its id; it is
 * later saved through addCertificateDevice or removed through cancelDeviceSave.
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
import cn.belrilia.modules.health.entity.work.certificate.CertificateDevice;
import cn.belrilia.modules.health.entity.work.certificate.CertificateDeviceDetail;
import cn.belrilia.modules.health.entity.work.certificate.CertificateFiles;
import cn.belrilia.modules.health.enums.certificate.CertificateExpireDealEnum;
import cn.belrilia.modules.health.service.work.certificate.ICertificateCompanyService;
import cn.belrilia.modules.health.service.work.certificate.ICertificateDeviceDetailService;
import cn.belrilia.modules.health.service.work.certificate.ICertificateDeviceService;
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

import org.apache.dubbo.config.annotation.DubboReference;
import org.apache.shiro.authz.annotation.RequiresPermissions;
import org.springframework.stereotype.Controller;
import org.springframework.ui.Model;
import org.springframework.ui.ModelMap;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.ResponseBody;

@Controller
@RequestMapping("${adminPath}/work/certificate")
public class CertificateDeviceController extends ControllerSupport {

    /**
     * Each service is a Dubbo remote reference, so every call below goes to another process and
     * can fail with a remote exception.
     */
    @DubboReference
    private ICertificateDeviceService certificateDeviceService;
    @DubboReference
    private ICertificateDeviceDetailService certificateDeviceDetailService;
    @DubboReference
    private ICertificateCompanyService certificateCompanyService;
    @DubboReference
    private ICertificateStaffDetailService certificateStaffDetailService;
    /**
     * 设备证书清单-首页
     */
    @Log(title = "设备证书清单", type = 2)
    @RequiresPermissions("certificate.view")
    @RequestMapping({"/certDeviceList"})
    public String certificaate_index(HttpSession session, Model m){
        // Only the view name is returned here; the grid rows come from getDeviceListData.
        return "work/certificate/certificateDeviceList";
    }

    @ResponseBody
    @RequestMapping(value = "getDeviceListData" ,method = RequestMethod.GET)
    public JqGridData<CertificateDevice> getDeviceListData(JqGridParam param, String deviceName){
        // Filters the listing to the login staff's company; deviceName is passed as given and may
        // be null.
        Long cid = UserUtils.getLoginStaffCompanyId();
        CertificateDevice info = new CertificateDevice();
        info.setCid(cid);
        info.setDeviceName(deviceName);
        // Called between building the filter and the paged query, and in this class only on the
        // main listing path.
        UserUtils.startWebDataScope();
        PageInfo<CertificateDevice> certPage =certificateDeviceService.getCertficateList(info,param);
        // Wraps the PageInfo page together with the request's grid parameters into the shape the
        // jqGrid client reads.
        JqGridData<CertificateDevice> data = new JqGridData<>(certPage,param);
        return data;
    }

    @RequiresPermissions("certificate.edit")
    @RequestMapping(value = "/addCerDevice",method = RequestMethod.GET)
    public String addCerDevice(ModelMap m,Long id,Boolean isList){
        Long staffid = UserUtils.getLoginStaffId();
        Long cid = UserUtils.getLoginStaffCompanyId();
        CertificateDevice certificateDevice = new CertificateDevice();
        if (id != null) {
            certificateDevice = certificateDeviceService.getById(id);
        } else {
            certificateDevice = certificateDeviceService.addWithHistory(certificateDevice, staffid,cid);
        }
        m.put("isList",isList);
        m.put("data",certificateDevice);
        return "work/certificate/certificateDeviceAdd";
    }


    @RequiresPermissions("certificate.edit")
    @RequestMapping(value = "/cloneCerDevice",method = RequestMethod.GET)
    public String cloneCerDevice(ModelMap m,Long id,Boolean isList){
        Long staffid = UserUtils.getLoginStaffId();
        Long cid = UserUtils.getLoginStaffCompanyId();
        CertificateDevice certificateDevice = new CertificateDevice();
        certificateDevice = certificateDeviceService.addWithHistory(certificateDevice, staffid,cid);
        CertificateDevice oldCert = certificateDeviceService.getById(id);
        certificateDevice.setStorageLocation(oldCert.getStorageLocation());
        List<CertificateDeviceDetail> list =  certificateDeviceDetailService.getCertListByCertId(id);
        if(list != null){
            for (CertificateDeviceDetail info : list) {
                // Each detail is moved onto the new header. Its id and audit fields are cleared so
                // the copy has none of the source row's identity or audit data and is added as a
                // new detail.
                info.setCertId(certificateDevice.getId());
                info.setId(null);
                info.setCreateDate(null);
                info.setUpdateBy(null);
                info.setUpdateDate(null);
                info.setCreateBy(null);
                certificateDeviceDetailService.addCertDeviceDetail(info, staffid,cid);
            }
        }
        m.put("isList",isList);
        m.put("data",certificateDevice);
        return "work/certificate/certificateDeviceAdd";
    }

    @RequiresPermissions("certificate.view")
    @RequestMapping(value = "getCertDevicesList",method = RequestMethod.GET)
    public String getCertDevicesList(ModelMap m,Long certid){
        List<CertificateDeviceDetail> list =  certificateDeviceDetailService.getCertListByCertId(certid);
        m.put("list",list);
        return "work/certificate/deviceCertContent";
    }

    @RequiresPermissions("certificate.view")
    @RequestMapping(value = "/viewCerDevice",method = RequestMethod.GET)
    public String viewCerDevice(ModelMap m,Long id,Boolean isCount){
        CertificateDevice certificateDevice = new CertificateDevice();
        if (id != null) {
            certificateDevice = certificateDeviceService.getById(id);
        }
        List<CertificateDeviceDetail> list =  certificateDeviceDetailService.getCertListByCertId(certificateDevice.getId());
        m.put("isCount",isCount);
        m.put("list",list);
        m.put("data",certificateDevice);
        return "work/certificate/certificateDeviceView";
    }


    @RequiresPermissions("certificate.edit")
    @ResponseBody
    @RequestMapping(value = "/cancelDeviceSave" ,method = RequestMethod.POST)
    public ResponseData<CertificateDevice> cancelDeviceSave(HttpServletRequest request, ModelMap m,Long Id){
        ResponseData<CertificateDevice> data = new ResponseData<>();
        Long staffid = UserUtils.getLoginStaffId();
        Long cid = UserUtils.getLoginStaffCompanyId();
        CertificateDevice certificateDevice = certificateDeviceService.getById(Id);
        // Deletes only when deviceId is still null and the header belongs to the login company. A
        // null company id is checked first, so equals is never called on null.
        if(certificateDevice.getDeviceId() == null && cid != null && cid.equals(certificateDevice.getCid())){
            certificateDeviceService.delete(certificateDevice,staffid);
            // The header's details are deleted by its certificate id right after the header, so no
            // details are left pointing at the deleted header.
            certificateDeviceDetailService.delByCertId(certificateDevice.getId(),staffid);
        }
        return data;
    }

    @RequiresPermissions("certificate.edit")
    @Log(title = "新增/编辑设备证书", type = 21)
    @RepeatUrlFormData
    @ResponseBody
    @RequestMapping(value = "/addCertificateDevice", method = RequestMethod.POST)
    public ResponseData<CertificateDevice> addCertificateDevice(HttpServletRequest request,ModelMap m,CertificateDevice record){
        ResponseData<CertificateDevice> data = new ResponseData<>();
        Long staffid = UserUtils.getLoginStaffId();
        Long cid = UserUtils.getLoginStaffCompanyId();
        Long orgId = UserUtils.getOrgId();
        // A missing orgId is filled with the login staff's org id, converted to a string.
        if(StringUtils.isEmpty(record.getOrgId())){
            record.setOrgId(orgId+"");
        }
        // The duplicate check runs before any write. When it reports a match, a warning is
        // returned with the submitted record and nothing is saved.
        Boolean haveName = certificateDeviceService.haveThisDevice(record.getId(),record.getDeviceId(),cid);
        if(haveName){
            data.setResult(record);
            data.setState(ResponseStateEnum.warning);
            data.setContent("该设备证书已存在，请重新选择设备或去编辑该设备证书！");
            return data;
        }
        if(record.getId() != null){
            certificateDeviceService.updateWithHistory(record,staffid);
        }else{
            certificateDeviceService.addWithHistory(record,staffid,cid);
        }
        data.setResult(record);
        data.setContent("编辑成功！");
        return data;
    }

    @RequiresPermissions({"certificate.edit"})
    @Log(title = "删除设备证书", type = 22)
    @ResponseBody
    @RequestMapping(value = "/delCertDevice", method = RequestMethod.DELETE)
    public ResponseData<Integer> delCertDevice(HttpSession session, Long id, ModelMap m) {
        ResponseData<Integer> data = new ResponseData<>();
        CertificateDevice info = new CertificateDevice();
        Long staffid = UserUtils.getLoginStaffId();
        Long cid = UserUtils.getLoginStaffCompanyId();
        info.setId(id);
        info.setIsValid(false);
        try {
            certificateDeviceService.delWithHis(info,staffid,cid);
            data.setContent("删除成功！");
        } catch (Exception e) {
            e.printStackTrace();
            data.setState(ResponseStateEnum.warning);
            data.setContent("删除失败！");
        }
        return data;
    }


    @ResponseBody
    @RequestMapping(value = "getDeviceListById" ,method = RequestMethod.GET)
    public List<CertificateDeviceDetail> getDeviceListById(Long id){
        List<CertificateDeviceDetail> list =  certificateDeviceDetailService.getCertListByCertId(id);
        return list;
    }

    @RequiresPermissions("certificate.edit")
    @RequestMapping(value = "addDetailCert",method = RequestMethod.GET)
    public String addDetailCert(ModelMap m,Long deviceId,Long id){
        CertificateDeviceDetail cerDevice = new CertificateDeviceDetail();
        if(id != null){
            cerDevice = certificateDeviceDetailService.getByIdWithAll(id);
            deviceId = cerDevice.getCertId();
        }
        m.put("data",cerDevice);
        m.put("deviceId",deviceId);
        return "work/certificate/certificateDeviceDetailAdd";
    }

    @RequiresPermissions("certificate.edit")
    @Log(title = "新增设备证书", type = 20)
    @RepeatUrlFormData
    @ResponseBody
    @RequestMapping(value = "/addCertDeviceDetail", method = RequestMethod.POST)
    public ResponseData<CertificateDeviceDetail> addCertDeviceDetail(HttpServletRequest request, ModelMap m,CertificateDeviceDetail record){
        ResponseData<CertificateDeviceDetail> data = new ResponseData<>();
        Long cid = UserUtils.getLoginStaffCompanyId();
        Long staffid = UserUtils.getLoginStaffId();
        String[] fileids = request.getParameterValues("certFiles");
        List<CertificateFiles> fileList = getFiles(fileids);
        record.setFiles(fileList);
        // Editing or adding sets expireDeal to edit, while ignoreExpireDevice sets ignore; this
        // field records how an expiry reminder was handled.
        record.setExpireDeal(CertificateExpireDealEnum.edit.getValue());
        certificateDeviceDetailService.addCertDeviceDetail(record, staffid,cid);
        data.setResult(record);
        data.setContent("添加成功！");
        data.setState(ResponseStateEnum.success);
        return data;
    }

    @RequiresPermissions("certificate.edit")
    @Log(title = "编辑设备证书", type = 21)
    @RepeatUrlFormData
    @ResponseBody
    @RequestMapping(value = "/editCertDeviceDetail", method = RequestMethod.POST)
    public ResponseData<CertificateDeviceDetail> editCertDeviceDetail(HttpServletRequest request, ModelMap m,CertificateDeviceDetail record){
        ResponseData<CertificateDeviceDetail> data = new ResponseData<>();
        Long cid = UserUtils.getLoginStaffCompanyId();
        Long staffid = UserUtils.getLoginStaffId();
        String[] fileids = request.getParameterValues("certFiles");
        List<CertificateFiles> fileList = getFiles(fileids);
        record.setFiles(fileList);
        record.setExpireDeal(CertificateExpireDealEnum.edit.getValue());
        certificateDeviceDetailService.updateCertDeviceDetail(record,staffid,cid);
        data.setResult(record);
        data.setContent("编辑成功");
        return data;
    }

    @RequiresPermissions({"certificate.edit"})
    @Log(title = "删除设备证书", type = 22)
    @ResponseBody
    @RequestMapping(value = "/delCertDeviceDetail", method = RequestMethod.DELETE)
    public ResponseData<Integer> delCertDeviceDetail(HttpSession session, Long id, ModelMap m) {
        ResponseData<Integer> data = new ResponseData<>();
        CertificateDeviceDetail info = new CertificateDeviceDetail();
        Long staffid = UserUtils.getLoginStaffId();
        Long cid = UserUtils.getLoginStaffCompanyId();
        info.setId(id);
        info.setIsValid(false);
        try {
            certificateDeviceDetailService.delWithHis(info,staffid,cid);
            data.setContent("删除成功！");
        } catch (Exception e) {
            e.printStackTrace();
            data.setState(ResponseStateEnum.warning);
            data.setContent("删除失败！");
        }
        return data;
    }


    @ResponseBody
    @RequestMapping(value = "/haveThisDeviceCert", method = RequestMethod.GET)
    public ResponseData<Boolean> haveThisDeviceCert(HttpSession session, Long deviceId, ModelMap m) {
        ResponseData<Boolean> data = new ResponseData<>();
        Long cid = UserUtils.getLoginStaffCompanyId();
        // A null record id is passed because this check is made before any header is chosen.
        Boolean haveName = certificateDeviceService.haveThisDevice(null,deviceId,cid);
        if(haveName){
            data.setResult(false);
            data.setState(ResponseStateEnum.warning);
            data.setContent("该项设备已存在该名称的证书，请重新选择证书名称！");
        }else {
            data.setResult(true);
            data.setContent("可以！");
            data.setState(ResponseStateEnum.success);
        }
        return data;
    }


    @ResponseBody
    @RequestMapping(value = "/haveThisNameAdd", method = RequestMethod.GET)
    public ResponseData<Boolean> haveThisNameAdd(HttpSession session, Long nameId,Long certId, ModelMap m) {
        ResponseData<Boolean> data = new ResponseData<>();
        Long cid = UserUtils.getLoginStaffCompanyId();
        Boolean haveName = certificateDeviceDetailService.haveThisName(nameId,cid,certId);
        if(haveName){
            data.setResult(false);
            data.setState(ResponseStateEnum.warning);
            data.setContent("该项设备已存在该名称的证书，请重新选择证书名称！");
        }else {
            data.setResult(true);
            data.setContent("可以！");
            data.setState(ResponseStateEnum.success);
        }
        return data;
    }

    @ResponseBody
    @RequestMapping(value = "/haveThisNameEdit", method = RequestMethod.GET)
    public ResponseData<Boolean> haveThisNameEdit(HttpSession session, Long nameId,Long certId,Long deviceId, ModelMap m) {
        ResponseData<Boolean> data = new ResponseData<>();
        Long cid = UserUtils.getLoginStaffCompanyId();
        CertificateDeviceDetail info = certificateDeviceDetailService.getById(certId);
        // An unchanged name is always accepted, so a detail is never rejected for clashing with
        // its own name. The stored nameId is dereferenced, so the detail must exist and have a
        // name set.
        if(info.getNameId().equals(nameId)){
            data.setResult(true);
            data.setContent("可以添加！");
            data.setState(ResponseStateEnum.success);
        }else {
            Boolean haveName = certificateDeviceDetailService.haveThisName(nameId,cid,deviceId);
            if(haveName){
                data.setResult(false);
                data.setState(ResponseStateEnum.warning);
                data.setContent("该项设备已存在该名称的证书，请重新选择证书名称！");
            }else {
                data.setResult(true);
                data.setContent("可以添加！");
                data.setState(ResponseStateEnum.success);
            }
        }

        return data;
    }

    /**
     * Turns file id strings into CertificateFiles records, copying each file's id, name and OSS
     * URL from SysFileUtil. For example, ["12","15"] gives two entries in that order. Each string
     * must be numeric, or Long.parseLong throws NumberFormatException.
     */
    private List<CertificateFiles> getFiles(String[] fileids) {
        if(fileids != null && fileids.length != 0){
            List<CertificateFiles> files = new ArrayList<>();
            for( int i=0;i<fileids.length;i++ ) {
                CertificateFiles certfile = new CertificateFiles();
                long id = Long.parseLong(fileids[i]);
                SysFileModel file = SysFileUtil.getFileById(id);
                certfile.setFileId(id);
                certfile.setFileName(file.getFileName());
                certfile.setFileUrl(file.getOssUrl());
                files.add(certfile);
            }
            return files;
        }
        // A null or empty input gives null rather than an empty list, so the record's files field
        // is set to null.
        return null;
    }

    /**
     * 到期设备证书清单-首页
     */
    @Log(title = "到期设备证书列表", type = 2)
    @RequiresPermissions("certificate.view")
    @RequestMapping({"/expireCertDeviceList"})
    public String expireCertDeviceList(HttpSession session, ModelMap m){
        // The page shows expired-certificate counts for all three kinds, company, staff and
        // device, with each count taken from its own service for the login company.
        Long cid = UserUtils.getLoginStaffCompanyId();
        int expireComNum = certificateCompanyService.getExpireCertficateNum(cid);
        int expireStaffNum = certificateStaffDetailService.getExpireCertficateNum(cid);
        int expireDevNum = certificateDeviceDetailService.getExpireCertficateNum(cid);
        m.put("expireComNum",expireComNum);
        m.put("expireStaffNum",expireStaffNum);
        m.put("expireDevNum",expireDevNum);
        return "work/certificate/expireCertDeviceList";
    }

    @ResponseBody
    @RequestMapping(value = "getExpireDevicelistData" ,method = RequestMethod.GET)
    public JqGridData<CertificateDeviceDetail> getExpireDevicelistData(JqGridParam param){
        Long cid = UserUtils.getLoginStaffCompanyId();
        CertificateDeviceDetail info = new CertificateDeviceDetail();
        info.setCid(cid);
        PageInfo<CertificateDeviceDetail> certPage =certificateDeviceDetailService.getExpireCertficateList(info,param);
        JqGridData<CertificateDeviceDetail> data = new JqGridData<>(certPage,param);
        return data;
    }


    @RequiresPermissions("certificate.edit")
    @Log(title = "忽略设备证书到期提醒", type = 21)
    @ResponseBody
    @RequestMapping(value = "/ignoreExpireDevice", method = RequestMethod.DELETE)
    public ResponseData<Integer> ignoreExpireDevice(HttpSession session, Long id, ModelMap m) {
        ResponseData<Integer> data = new ResponseData<>();
        CertificateDeviceDetail info = new CertificateDeviceDetail();
        Long staffid = UserUtils.getLoginStaffId();
        info.setId(id);
        info.setExpireDeal(CertificateExpireDealEnum.ignore.getValue());
        try {
            certificateDeviceDetailService.update(info,staffid);
            data.setContent("忽略成功！");
        } catch (Exception e) {
            e.printStackTrace();
            data.setState(ResponseStateEnum.warning);
            data.setContent("忽略失败！");
        }
        return data;
    }

    @RequiresPermissions("certificate.view")
    @RequestMapping(value = "/editExpireCert",method = RequestMethod.GET)
    public String editExpireCert(ModelMap m,Long id,Boolean isedit){
        CertificateDeviceDetail certificateDeviceDetail = certificateDeviceDetailService.getById(id);
        CertificateDevice certificateDevice = certificateDeviceService.getById(certificateDeviceDetail.getCertId());
        List<CertificateDeviceDetail> list =  certificateDeviceDetailService.getCertListByCertId(certificateDevice.getId());
        Boolean isExpire = true;
        m.put("list",list);
        m.put("data",certificateDevice);
        m.put("isExpire",isExpire);
        if(isedit != null && isedit){
            return "work/certificate/certificateDeviceAdd";
        }else{
            return "work/certificate/certificateDeviceView";
        }

    }

    /**
     * 设备证书统计-首页
     */
    @RequiresPermissions("certificate.view")
    @RequestMapping({"/countCertDeviceList"})
    public String countCertDeviceList(HttpSession session, Model m){
        // Only the view name is returned.
        return "work/certificate/countCertDeviceList";
    }

    /**
     * 导出设备证书清单
     */
    @RequiresPermissions("certificate.view")
    @Log(title = "导出设备证书清单", type = 24)
    @RequestMapping("exportCertDevice")
    public void exportCertComp(HttpServletResponse response)throws Exception{
        logger.info("ajax-【设备证书清单】-导出Excel");
        SimpleDateFormat dateFormat=new SimpleDateFormat("yyyy-MM-dd");
        String fileName="设备证书清单"+dateFormat.format(new Date())+".xls";
        Long cid = UserUtils.getLoginStaffCompanyId();
        // Each entry is "column header|property name"; the part after the bar names the
        // CertificateDevice property written into that column.
        String[] colums = new String[]{
                "序号|serialNum"
                ,"设备名称|deviceName"
                ,"设备类别|deviceType"
                ,"设备型号|deviceModel"
                ,"设备证书|certStr"
        };
        List<CertificateDevice> list = certificateDeviceService.getExportListByCid(cid);
        response.setContentType("application/vnd.ms-excel");
        // The GBK bytes of the name are re-read as ISO-8859-1, so the header carries those raw GBK
        // bytes and the Chinese file name passes through the header unchanged.
        response.setHeader("Content-Disposition", "attachment;filename="
                + new String(fileName.getBytes("GBK"), "ISO8859_1"));
        // This second setContentType call replaces the first, so application/octet-stream with GBK
        // is the content type sent.
        response.setContentType("application/octet-stream; charset=GBK");
        ExportExcel<CertificateDevice> listexcel = new ExportExcel<CertificateDevice>();
        //指定导出的列，列字段，添加的列表数据，输出流
        listexcel.simpleExport3("设备证书清单",colums,list,response.getOutputStream());

    }

}
