/*
 * Controller sharing the certificate URL prefix that maintains certificate names, lets users pick
 * devices for device certificates, and imports staff certificates from Excel. Name queries and
 * saves take the company id from the login, and saves check for a duplicate name within the same
 * company and type before they add or update. The device grid runs the shared device query with
 * extra search fields from setQueryInfo, then marks the devices that already have a certificate.
 * The import parses an uploaded file through the staff certificate service, hands all parsed rows
 * to that service and reports the count and whether any rows were flagged as errors.
 */
package cn.belrilia.web.controller.work.certificate;

import cn.belrilia.common.annotation.Log;
import cn.belrilia.common.framework.database.persistence.ResponseData;
import cn.belrilia.common.framework.enums.ResponseStateEnum;
import cn.belrilia.common.framework.jqgrid.JqGridData;
import cn.belrilia.common.framework.jqgrid.JqGridParam;
import cn.belrilia.common.framework.jqgrid.ParamSeachFieldVO;
import cn.belrilia.common.framework.web.repeatform.RepeatUrlFormData;
import cn.belrilia.modules.health.entity.base.device.DeviceListView;
import cn.belrilia.modules.health.entity.base.device.DeviceQueryVo;
import cn.belrilia.modules.health.entity.work.certificate.CertificateImportVo;
import cn.belrilia.modules.health.entity.work.certificate.CertificateName;
import cn.belrilia.modules.health.enums.staff.StaffInfoImportStateEnum;
import cn.belrilia.modules.health.service.base.device.IDeviceListViewService;
import cn.belrilia.modules.health.service.work.certificate.ICertificateDeviceService;
import cn.belrilia.modules.health.service.work.certificate.ICertificateNameService;
import cn.belrilia.modules.health.service.work.certificate.ICertificateStaffDetailService;
import cn.belrilia.web.controller.ControllerSupport;
import cn.belrilia.web.util.SysFileUtil;
import cn.belrilia.web.util.UserUtils;

import com.github.pagehelper.PageInfo;

import jakarta.servlet.http.HttpServletRequest;
import jakarta.servlet.http.HttpServletResponse;
import jakarta.servlet.http.HttpSession;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import org.apache.dubbo.config.annotation.DubboReference;
import org.apache.shiro.authz.annotation.RequiresPermissions;
import org.springframework.stereotype.Controller;
import org.springframework.ui.Model;
import org.springframework.ui.ModelMap;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.ResponseBody;

/**
 * 证书Controller层
 *
 */
@Controller
@RequestMapping("${adminPath}/work/certificate")
public class CertificateController extends ControllerSupport {
    /**
     * Dubbo remote proxies; in deviceListData each listed device causes one more call to the
     * device certificate service.
     */
    @DubboReference
    private ICertificateNameService certificateNameService;
    @DubboReference
    private IDeviceListViewService deviceListViewService;
    @DubboReference
    private ICertificateDeviceService certificateDeviceService;
    @DubboReference
    private ICertificateStaffDetailService certificateStaffDetailService;
    /**
     * 点击编辑证书 选择证书详情界面
     *
     * @param session
     * @param m
     * @param nameType
     * @param certId
     * @return
     */
    @RequestMapping(value = "selectName", method = RequestMethod.GET)
    public String infoTypes(HttpSession session, ModelMap m, String nameType, Long certId) {
        // Both values go to the selection dialog unchanged; its list is loaded separately through
        // getSelectNameList.
        m.put("nameType", nameType);
        m.put("certId", certId);
        return "work/certificate/certNameSelect";
    }

    /**
     * 获取所有类型
     *
     * @param info
     * @param session
     * @return
     */
    @RequestMapping(value = "getSelectNameList", method = RequestMethod.GET)
    public String getSelectNameList(HttpSession session, ModelMap m, CertificateName info) {
        // Setting cid after binding replaces any cid sent in the request, so only the caller's
        // company names are listed.
        Long cid = UserUtils.getLoginStaffCompanyId();
        info.setCid(cid);
        List<CertificateName> list = certificateNameService.getListByType(info);
        // The bound query is sent back so the view can refill its filter fields.
        m.put("query", info);
        m.put("list", list);
        return "work/certificate/certNameSelectList";
    }

    /**
     * 点击某证书类型，查看其对应得证书名称列表
     *
     * @param session
     * @return
     */
    @RequiresPermissions("certificate.view")
    @RequestMapping(value = "/nameSet", method = RequestMethod.GET)
    public String nameSet(CertificateName name, HttpSession session, ModelMap m) {
        Long cid = UserUtils.getLoginStaffCompanyId();
        name.setCid(cid);
        m.put("query", name);
        return "work/certificate/nameSet";
    }

    /**
     * 通过不同证书名称类型，获取对应证书名称列表
     */
    @ResponseBody
    @RequestMapping(value = "getCertNameByType", method = RequestMethod.GET)
    public JqGridData<CertificateName> getCertNameByType(JqGridParam param, CertificateName info) {
        Long cid = UserUtils.getLoginStaffCompanyId();
        info.setCid(cid);
        PageInfo<CertificateName> certPage = certificateNameService.getCertNameList(info, param);
        JqGridData<CertificateName> data = new JqGridData(certPage, param);
        return data;
    }

    /**
     * 新增或修改证书类型
     *
     * @return
     */
    @RequestMapping(value = "/getCertName", method = RequestMethod.GET)
    public String getCertName(HttpSession session, ModelMap m, CertificateName info) {
        // With an id, the bound object is replaced by the stored record; without one, the bound
        // object is rendered as a new, unsaved name.
        if (info != null && info.getId() != null) {
            info = certificateNameService.getById(info.getId());
        }
        m.put("data", info);
        return "work/certificate/certNameInfo";
    }

    /**
     * 新建证书名称
     *
     * @param info
     * @param m
     * @return
     */
    @RequiresPermissions("certificate.edit")
    @Log(title = "新增/编辑证书名称", type = 20)
    @RepeatUrlFormData
    @ResponseBody
    @RequestMapping(value = "/addCertName", method = {RequestMethod.POST})
    public ResponseData<Integer> addType(CertificateName info, ModelMap m) {
        Long cid = UserUtils.getLoginStaffCompanyId();
        Long staffid = UserUtils.getLoginStaffId();
        ResponseData<Integer> data = new ResponseData<Integer>();
        // Looks for a match on name, company and type together.
        Boolean haveName = certificateNameService.haveThisName(info.getName(), cid, info.getNameType());
        // On edit the match may be the record itself. haveName stays true only if the stored
        // record is gone or its name or type changed. Editing id 5 and keeping name X and type 1
        // gives false, so the update runs; renaming id 5 to Y while another Y exists gives true,
        // so a warning is returned.
        if (haveName && info.getId() != null) {
            CertificateName old = certificateNameService.getById(info.getId());
            haveName = old == null || !Objects.equals(old.getName(), info.getName())
                    || !Objects.equals(old.getNameType(), info.getNameType());
        }
        if (haveName) {
            data.setState(ResponseStateEnum.warning);
            data.setContent("证书名称已存在，请重新输入！");
        } else {
            // The presence of an id decides between update and insert; both service calls receive
            // the staff id, and the insert also gets the company id.
            if (info != null && info.getId() != null) {
                certificateNameService.updateWithHistory(info, staffid);
            } else {
                info = certificateNameService.addWithHistory(info, staffid, cid);
            }
            data.setContent("操作成功！");
        }

        return data;
    }

    /**
     * 删除某一条证书名称
     *
     * @param id
     * @return
     */
    @RequiresPermissions("certificate.edit")
    @Log(title = "删除证书名称", type = 22)
    @ResponseBody
    @RequestMapping(value = "/delCertName", method = {RequestMethod.DELETE})
    public ResponseData<Integer> delCertName(HttpSession session, Long id, ModelMap m) {
        ResponseData<Integer> data = new ResponseData<Integer>();
        CertificateName info = new CertificateName();
        Long staffid = UserUtils.getLoginStaffId();
        Long cid = UserUtils.getLoginStaffCompanyId();
        info.setId(id);
        // A soft delete: the name is flagged invalid and delWithHis gets the staff and company
        // ids, which it can use for history.
        info.setIsValid(false);
        try {
            certificateNameService.delWithHis(info, staffid, cid);
            data.setContent("删除成功！");
        } catch (Exception e) {
            e.printStackTrace();
            data.setState(ResponseStateEnum.warning);
            data.setContent("删除失败！");
        }
        return data;
    }

    /**
     * 证书名称维护页面
     *
     * @param session
     * @return
     */
    @RequiresPermissions("certificate.view")
    @RequestMapping(value = "/goCertNamePage", method = RequestMethod.GET)
    public String goCertNamePage(Byte nameType, HttpSession session, ModelMap m) {
        // The name type is passed to the maintenance page unchanged and may be null.
        m.put("nameType", nameType);
        return "work/certificate/nameSetPage";
    }

    @RequestMapping("/selectDevice")
    public String selectOneDevice() {
        // Device picker dialog; its rows come from deviceListData.
        return "work/certificate/selectOneDevice";
    }

    @ResponseBody
    @RequestMapping("deviceListData")
    public JqGridData<DeviceListView> listData(HttpSession session, JqGridParam param, DeviceQueryVo query) {
        Long cid = UserUtils.getLoginStaffCompanyId();
        // Extra search fields are appended to param before the company id is set and the query
        // runs.
        setQueryInfo(param, query);
        param.setCid(cid);
        PageInfo<DeviceListView> page = deviceListViewService.getDeviceInfoItemList(param);


        // page is dereferenced without a null check, so this code relies on the service returning
        // a page object.
        List<DeviceListView> list = page.getList();
        if (list != null) {
            for (DeviceListView de : list) {
                // The first argument is null, so the check is by device and company only; a true
                // result means the device already has a certificate.
                Boolean haveName = certificateDeviceService.haveThisDevice(null, de.getId(), cid);
                if (haveName) {
                    // isValid is reused as an in-memory marker on the grid row; nothing is saved
                    // here.
                    de.setIsValid(false);
                }
            }
        }
        JqGridData<DeviceListView> data = new JqGridData<>(page, param);
        return data;
    }

    /**
     * Adds search fields to param.getPostDatas() from the query flags instead of binding them
     * directly.
     */
    private void setQueryInfo(JqGridParam param, DeviceQueryVo query) {
        // Only an explicit true adds onlyCommonly=1; null and false add nothing.
        if (query.getOnlyCommonly() != null && query.getOnlyCommonly()) {
            ParamSeachFieldVO<Object> e = new ParamSeachFieldVO<>();
            e.setSearchField("onlyCommonly");
            e.setSearchValue("1");
            param.getPostDatas().add(e);
        }
        Boolean isDefault = query.getIsDefault();
        // An explicit false stops here so no default type filter is added; null is treated like
        // true. With isDefault null and defaultTypePid 7, typePid "7" is added.
        if (isDefault != null && !isDefault) {
            return;
        }
        if (query.getDefaultTypePid() != null) {
            ParamSeachFieldVO<Object> e = new ParamSeachFieldVO<>();
            e.setSearchField("typePid");
            e.setSearchValue(String.valueOf(query.getDefaultTypePid()));
            param.getPostDatas().add(e);
        }
    }

    /***********************************************
     * 导入证书
     * *******************************************/
    @Log(title = "人员证书清单", type = 2)
    @RequestMapping("/goToCertImport")
    public String goToCertImport(HttpSession session, Model m) {
        // Renders only the import page shell; the upload result is handled by importCertInfo.
        return "work/certificate/certificateStaffImportPage";
    }

    /**
     * 导入人员证书主页面
     *
     * @param m
     * @return
     */
    @RequestMapping("getImportCertPage")
    public String getImportStaffPage(ModelMap m) {
        return "work/certificate/importCertPage";
    }

    @RequestMapping("/importCertInfo")
    public String importWorkInfo(Long fileId, HttpServletResponse response, HttpServletRequest request, ModelMap m) throws Exception {
        UserUtils.getLoginStaffId();
        UserUtils.getLoginStaffCompanyId();
        // Turns the uploaded file id into the file location that getCertInfoFromExcel reads.
        String ossfile = SysFileUtil.getContextPathFileUrlByfid(fileId);
        Boolean haveError = false;
        Boolean isImport = false;
        String importResult = null;
        List<CertificateImportVo> list = certificateStaffDetailService.getCertInfoFromExcel(ossfile);
        // A null or empty parse result sets noData and returns the result page without calling the
        // import.
        if (list == null || list.size() < 1) {
            m.put("noData", true);
            return "work/certificate/importCertInfo";
        }
        List<CertificateImportVo> errorList = new ArrayList<>();
        // Collects the rows the parser flagged as errors; only their presence is used below, and
        // the full list, error rows included, is passed to importCertInfo.
        for (CertificateImportVo vo : list) {
            if (vo.getDataState() == StaffInfoImportStateEnum.error.getValue()) {
                errorList.add(vo);
            }
        }
        try {
            int importNum = certificateStaffDetailService.importCertInfo(list);
            isImport = true;
            importResult = "导入成功！导入证书数据" + importNum + "条。";
            m.put("importResult", importResult);
        } catch (Exception e) {
            isImport = true;
            importResult = "导入失败" + e;
            m.put("importResult", importResult);
        }

        // haveError is put into the model only when at least one row was flagged; otherwise the
        // key is absent.
        if (errorList != null && errorList.size() > 0) {
            haveError = true;
            m.put("haveError", haveError);
        }
        m.put("isImport", isImport);

        return "work/certificate/importCertInfo";
    }

}
